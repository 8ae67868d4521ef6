// Stand-in backend: ajax/MemberHandle.ashx (members, talents, authentication, publish functions, start-up reports).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MemberHandle extends Handler {
    public MemberHandle(Store store) {
        super(store);
    }

    /** Records an app start with its device and position. */
    public Object StartApp(Map<String, String> p) {
        store.insert("starts", Store.obj("Member_ID", p.get("Member_ID"), "WeChatID", p.get("WeChatID"),
                "Longitude", p.get("Longitude"), "Latitude", p.get("Latitude"), "user_Group_ID", p.get("user_Group_ID")));
        return ok("");
    }

    /** The number of published articles by the members whom Member_ID follows, as the main screen's red dot reads it. */
    public Object GetAttentionNewsCount(Map<String, String> p) {
        List<String> followed = new ArrayList<>();
        for (Map<String, Object> a : store.where("attentions", a -> Store.str(a, "Member_ID").equals(p.get("Member_ID")))) {
            followed.add(Store.str(a, "Member_ID_Friend"));
        }
        int n = store.where("articles", a -> followed.contains(Store.str(a, "Member_ID")) && ArticleHandle.published(a)).size();
        return ok(List.of(Store.obj("NewsCount", String.valueOf(n))));
    }

    /**
     * One page of the city's members (talents): KeyWord in name or job, Channel_One / Channel_Two their
     * channels, type their authentication class; IsAttention says whether Member_ID follows each.
     */
    public Object GetMemberList(Map<String, String> p) {
        String key = p.getOrDefault("KeyWord", ""), one = p.get("Channel_One"), two = p.get("Channel_Two"), type = p.get("type");
        List<Map<String, Object>> found = store.where("members", m -> Store.str(m, "user_Group_ID").equals(p.get("user_Group_ID"))
                && (name(m).contains(key) || Store.str(m, "Job_business").contains(key))
                && (all(one) || Store.str(m, "Channel_one").equals(one)) && (all(two) || Store.str(m, "Channel_two").equals(two))
                && (all(type) || Store.str(m, "authID").equals(type)));
        found.sort(Comparator.comparing((Map<String, Object> m) -> intOf(m, "int_orderID")).thenComparing(m -> intOf(m, "ID")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : found) rows.add(talent(m, p.get("Member_ID")));
        return ok(paged(rows, p, 50));
    }

    /** The member's latest authentication request with its state; errorCode 404 when there is none. */
    public Object GetAuthenticationState_v2(Map<String, String> p) {
        List<Map<String, Object>> auths = store.where("auths", a -> Store.str(a, "Member_ID").equals(p.get("Member_ID")));
        if (auths.isEmpty()) return fail("404", "未认证");
        Map<String, Object> a = new java.util.LinkedHashMap<>(auths.get(auths.size() - 1));
        a.put("authID", a.get("ID"));
        a.put("CertifiedImage", url(Store.str(a, "CertifiedImage")));
        return ok(List.of(a));
    }

    /** The city's publish functions, each saying whether Member_ID ("0" a guest) may use it and why not. */
    public Object GetFuntionAllGroup(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : store.where("functions", f -> Store.str(f, "user_Group_ID").equals(p.get("user_Group_ID")))) {
            String refusal = m == null ? "请先登录" : refusal(f, m);
            rows.add(Store.obj("ID", Store.str(f, "ID"), "Function_Name", Store.str(f, "Function_Name"), "Icon", url(Store.str(f, "Icon")),
                    "Type", Store.str(f, "type"), "bit_allowed", refusal.isEmpty() ? "1" : "0",
                    "bit_auth", "1".equals(Store.str(m, "bit_auth")) ? "1" : "0", "Message", refusal));
        }
        return ok(rows);
    }

    /** Why member m may not use function f ("" when it may): some functions need an authenticated member. */
    static String refusal(Map<String, Object> f, Map<String, Object> m) {
        boolean needsAuth = "1".equals(Store.str(f, "bit_need_auth"));
        return needsAuth && !"1".equals(Store.str(m, "bit_auth")) ? "发布" + Store.str(f, "Function_Name") + "需要先完成认证" : "";
    }

    /** The name a member shows: the nickname, else the real name. */
    static String name(Map<String, Object> m) {
        return Store.str(m, "NickName").isEmpty() ? Store.str(m, "RealName") : Store.str(m, "NickName");
    }

    /** A member as a row of the talent list, seen by the member viewer. */
    private Map<String, Object> talent(Map<String, Object> m, String viewer) {
        String id = Store.str(m, "ID");
        return Store.obj("ID", id, "RealName", name(m), "headimgurl", url(Store.str(m, "headimgurl")),
                "int_Member_Article", String.valueOf(store.where("articles", a -> Store.str(a, "Member_ID").equals(id)
                        && !Store.str(a, "bit_state").equals("0")).size()),
                "job_business", Store.str(m, "Job_business"), "authID", Store.str(m, "authID"), "bit_auth", "1".equals(Store.str(m, "bit_auth")),
                "Class_Name", Store.str(m, "Class_Name"), "int_orderID", String.valueOf(intOf(m, "int_orderID")),
                "IsAttention", store.where("attentions", a -> Store.str(a, "Member_ID").equals(viewer)
                        && Store.str(a, "Member_ID_Friend").equals(id)).isEmpty() ? "0" : "1");
    }

    private static int intOf(Map<String, Object> m, String key) {
        try {
            return Integer.parseInt(Store.str(m, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page of the articles that Member_ID collected (KeyWord in the title), latest collected first. */
    public Object GetMyCollectArticleList(Map<String, String> p) {
        String key = p.getOrDefault("KeyWord", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> mine = store.where("collects", c -> Store.str(c, "Member_ID").equals(p.get("Member_ID")));
        for (int i = mine.size() - 1; i >= 0; i--) {
            Map<String, Object> a = store.byId("articles", mine.get(i).get("Articel_ID"));
            if (a != null && Store.str(a, "Title").contains(key)) rows.add(a);
        }
        return ok(paged(rows, p, 21));
    }

    /** The profile of Member_ID (MemberInfo) as Member_ID_LoginIn sees it: counts per article kind, follows, authentication. */
    public Object Member_Info(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return Store.obj("errorCode", "404", "msg", "用户不存在", "data", new ArrayList<>());
        String id = Store.str(m, "ID"), viewer = p.getOrDefault("Member_ID_LoginIn", "");
        List<Map<String, Object>> mine = store.where("articles", a -> Store.str(a, "Member_ID").equals(id)
                && !Store.str(a, "bit_state").equals("0") && !Store.str(a, "bit_state").equalsIgnoreCase("false"));
        List<Map<String, Object>> auths = store.where("auths", a -> Store.str(a, "Member_ID").equals(id));
        Map<String, Object> auth = auths.isEmpty() ? null : auths.get(auths.size() - 1);
        Map<String, Object> row = Store.obj("ID", ArticleHandle.num(m, "ID"), "nickName", name(m), "realname", Store.str(m, "RealName"),
                "sex", ArticleHandle.num(m, "sex"), "mobile", Store.str(m, "Mobile"), "Tel", Store.str(m, "Tel"),
                "headimgurl", url(Store.str(m, "headimgurl")), "shareUrl", "", "CompanyName", Store.str(m, "CompanyName"),
                "job_position", Store.str(m, "job_position"), "job_business", Store.str(m, "Job_business"), "Address", Store.str(m, "Address"),
                "user_area_ID", ArticleHandle.num(m, "user_area_ID"), "user_area_Name", Store.str(m, "user_area_Name"),
                "Email", Store.str(m, "Email"), "WeiXin", Store.str(m, "WeiXin"), "Introduce", Store.str(m, "Introduce"),
                "AttentionCount", store.where("attentions", a -> Store.str(a, "Member_ID").equals(id)).size(),
                "FunsCount", store.where("attentions", a -> Store.str(a, "Member_ID_Friend").equals(id)).size(),
                "IsAttention", store.where("attentions", a -> Store.str(a, "Member_ID").equals(viewer) && Store.str(a, "Member_ID_Friend").equals(id)).isEmpty() ? 0 : 1,
                "Card_ID", Store.str(m, "Card_ID"), "CertifiedImage", Store.str(auth, "CertifiedImage"), "IsRole", 0,
                "int_Member_Article", mine.size(), "Class_Name", Store.str(m, "Class_Name"),
                "IsMyClient", !viewer.isEmpty() && Store.str(m, "Member_ID_invite").equals(viewer) ? "1" : "0",
                "IsCompanyNameShow", Store.str(m, "CompanyName").isEmpty() ? 0 : 1, "int_type_news", ArticleHandle.num(auth, "int_type_news"),
                "bit_auth", Store.str(m, "bit_auth").isEmpty() ? "0" : Store.str(m, "bit_auth"), "color_shop_Back", "",
                "Role_Arr", MallHandler.shopsOf(store, id).isEmpty() ? "" : "销售", "Role_Arr_FunctionList", "",
                "Account_ID_admin", MallHandler.shopsOf(store, id).isEmpty() ? "0" : MallHandler.shopsOf(store, id).get(0),
                "Member_ID_Parent", parentId(m));
        for (String t : List.of("1", "2", "5", "6", "7", "8", "10")) {
            row.put("int_Article_count_" + t, (int) mine.stream().filter(a -> Store.str(a, "int_type").equals(t)).count());
        }
        return ok(List.of(row));
    }

    /** Sends a 6-digit code to Mobile (kept in the "codes" table for Register and phone binding); data says it was sent. */
    public Object GetCode(Map<String, String> p) {
        String mobile = p.getOrDefault("Mobile", "").trim();
        if (mobile.isEmpty()) return fail404("请输入手机号");
        store.remove("codes", c -> Store.str(c, "Mobile").equals(mobile));
        // In this stub the code is only stored with its time, and no SMS or voice call is placed,
        // even though the answer below says the code was sent.
        store.insert("codes", Store.obj("Mobile", mobile, "QuHao", p.getOrDefault("QuHao", "86"), "sendType", p.getOrDefault("sendType", "1"),
                "Code", String.format("%06d", new java.security.SecureRandom().nextInt(1000000)), "pubDate", now()));
        return ok("2".equals(p.get("sendType")) ? "语音验证码已发送，请注意接听" : "验证码已发送，请注意查收");
    }

    /** Registers Mobile with password when verifyMobile is the code sent to it; data is the new member. */
    public Object Register(Map<String, String> p) {
        String mobile = p.getOrDefault("Mobile", "").trim(), pass = p.getOrDefault("password", "");
        if (mobile.isEmpty() || pass.isEmpty()) return fail404("请输入手机号和密码");
        if (byMobile(store, p.get("user_Group_ID"), mobile) != null) return fail404("该手机号已注册");
        if (!useCode(mobile, p.get("verifyMobile"))) return fail404("验证码错误");
        Map<String, Object> m = newMember(p, mobile, pass, "", "");
        Map<String, Object> inviter = byMobile(store, p.get("user_Group_ID"), p.getOrDefault("Mobile_invite", ""));
        if (inviter != null) m.putAll(Store.obj("Member_ID_invite", Store.str(inviter, "ID"), "Mobile_invite", Store.str(inviter, "Mobile")));
        return ok(Store.obj("Member_ID", Store.str(m, "ID"), "Mobile", mobile, "NickName", name(m)));
    }

    /** Gives the member of Mobile a new password and sends it to the phone (kept in "smsmessages"). */
    public Object FindKey(Map<String, String> p) {
        Map<String, Object> m = byMobile(store, p.get("user_Group_ID"), p.getOrDefault("Mobile", "").trim());
        if (m == null) return fail404("该手机号未注册");
        m.put("PassWord", String.format("%06d", new java.security.SecureRandom().nextInt(1000000)));
        // The new password is only written as a row of "smsmessages", and this stub sends no text
        // message to the phone.
        store.insert("smsmessages", Store.obj("Mobile", Store.str(m, "Mobile"), "Content", "您的新密码是" + Store.str(m, "PassWord"),
                "pubDate", now()));
        return ok("新密码已发送到您的手机，请查收");
    }

    /** Member_ID changes its password from oldPassword to newPassword. */
    public Object ChangePassword(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return fail404("请先登录");
        if (!Store.str(m, "PassWord").equals(p.getOrDefault("oldPassword", ""))) return fail404("原密码错误");
        if (p.getOrDefault("newPassword", "").isEmpty()) return fail404("请输入新密码");
        m.put("PassWord", p.get("newPassword"));
        return ok("密码修改成功");
    }

    /** Member_ID names its inviter by the inviter's Mobile. */
    public Object ChangeInvite(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        Map<String, Object> inviter = byMobile(store, p.get("user_Group_ID"), p.getOrDefault("Mobile", "").trim());
        if (m == null) return fail404("请先登录");
        if (inviter == null) return fail404("该手机号未注册");
        if (inviter == m) return fail404("不能填写自己的手机号");
        m.putAll(Store.obj("Member_ID_invite", Store.str(inviter, "ID"), "Mobile_invite", Store.str(inviter, "Mobile")));
        return ok("邀请人修改成功");
    }

    /** The city's authentication types (int_type 1 enterprise, 2 creator) with their fee; 404 when none. */
    public Object GetAuthType(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : store.where("authtypes", t -> Store.str(t, "user_Group_ID").equals(p.get("user_Group_ID")))) {
            rows.add(Store.obj("ID", Store.str(t, "ID"), "Class_Name", Store.str(t, "Class_Name"), "Class_Remark", Store.str(t, "Class_Remark"),
                    "int_type", Store.str(t, "int_type"), "Amount", Store.str(t, "Amount"), "authurl", Store.str(t, "authurl")));
        }
        return rows.isEmpty() ? Store.obj("errorCode", "404", "msg", "暂无认证类型", "data", rows) : ok(rows);
    }

    /** member_ID applies for the authentication type authid; the request waits for review (int_auth_status 1). */
    public Object Authentication(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        Map<String, Object> t = store.byId("authtypes", p.get("authid"));
        if (m == null) return fail404("请先登录");
        if (t == null) return fail404("请选择认证类型");
        store.remove("auths", a -> Store.str(a, "Member_ID").equals(Store.str(m, "ID")) && !Store.str(a, "int_auth_status").equals("2"));
        store.insert("auths", Store.obj("Member_ID", Store.str(m, "ID"), "AuthType_ID", Store.str(t, "ID"), "Class_Name", Store.str(t, "Class_Name"),
                "int_type_news", p.getOrDefault("int_type_new", "").isEmpty() ? Store.str(t, "int_type") : p.get("int_type_new"),
                "NickName", p.getOrDefault("nickName", ""), "RealName", p.getOrDefault("realName", ""), "Card_ID", p.getOrDefault("Card_ID", ""),
                "Card_SN", p.getOrDefault("Card_SN", ""), "CompanyName", p.getOrDefault("CompanyName", ""), "job_business", p.getOrDefault("job_business", ""),
                "CaiJi_Channel_one", p.getOrDefault("channel_one", ""), "CaiJi_Channel_two", p.getOrDefault("channel_two", ""),
                "CertifiedImage", p.getOrDefault("CertifiedImage", ""), "AmountName", Store.str(t, "Class_Name") + "认证费",
                "Amount", Store.str(t, "Amount").isEmpty() ? "0" : Store.str(t, "Amount"), "Amount_Paid", "0",
                "Function_Amount", Store.str(t, "Amount").isEmpty() ? "0" : Store.str(t, "Amount"), "Function_Amount_deposit", "0",
                "authurl", Store.str(t, "authurl"), "int_auth_status", "1", "authRejectRemark", "", "pubDate", now()));
        return ok("提交成功，请等待审核");
    }

    /** The newer form of Authentication (adds job_business and Card_SN); same request. */
    public Object Authentication_v2(Map<String, String> p) {
        return Authentication(p);
    }

    /** member_ID's latest authentication request (AuthInfoBean); authID is its type. 404 when none. */
    public Object GetMember_AuthInfo(Map<String, String> p) {
        Map<String, Object> a = latestAuth(p.get("Member_ID"));
        if (a == null) return Store.obj("errorCode", "404", "msg", "未认证", "data", new ArrayList<>());
        return ok(List.of(Store.obj("asnickname", Store.str(a, "NickName"), "companyname", Store.str(a, "CompanyName"),
                "CaiJi_Channel_one", Store.str(a, "CaiJi_Channel_one"), "Channel_one_name", Store.str(store.byId("channels", a.get("CaiJi_Channel_one")), "Channel_Name"),
                "CaiJi_Channel_two", Store.str(a, "CaiJi_Channel_two"), "Channel_two_name", Store.str(store.byId("channels", a.get("CaiJi_Channel_two")), "Channel_Name"),
                "RealName", Store.str(a, "RealName"), "int_auth_status", Store.str(a, "int_auth_status"), "Card_ID", Store.str(a, "Card_ID"),
                "CertifiedImage", Store.str(a, "CertifiedImage"), "int_type_news", Store.str(a, "int_type_news"), "authID", Store.str(a, "AuthType_ID"),
                "Amount", Store.str(a, "Amount"), "Amount_Paid", Store.str(a, "Amount_Paid"), "Class_Name", Store.str(a, "Class_Name"),
                "authRejectRemark", Store.str(a, "authRejectRemark"), "authurl", Store.str(a, "authurl"))));
    }

    /** WeChat prepay data for the unpaid fee of Member_ID's latest authentication request (nothing is paid here). */
    public Object GetMemberAuthWxPay(Map<String, String> p) {
        Map<String, Object> a = latestAuth(p.get("Member_ID"));
        double due = a == null ? 0 : MallHandler.num(a, "Amount") - MallHandler.num(a, "Amount_Paid");
        if (due <= 0) return fail404("无需缴费");
        String no = "RZ" + Store.str(a, "ID"), nonce = Long.toHexString(new java.security.SecureRandom().nextLong());
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        // In this stub appid and partnerid are empty, prepayid is built locally and sign is a hash
        // of a Java String. WeChat Pay's app payment needs the merchant's app and partner IDs, a
        // prepayid issued by WeChat's order API and a signature made with the merchant key, so the
        // WeChat SDK cannot start a real payment from this answer.
        return ok(Store.obj("appid", "", "partnerid", "", "prepayid", "wx" + no + stamp, "package", "Sign=WXPay", "noncestr", nonce,
                "timeStamp", stamp, "timestamp", stamp, "out_trade_no", no, "total_fee", String.format("%.2f", due),
                "sign", Integer.toHexString((no + nonce + stamp).hashCode()).toUpperCase()));
    }

    /** The same prepay data, asked by the enterprise fee screen. */
    public Object GetMemberAuthWxPay_v2(Map<String, String> p) {
        return GetMemberAuthWxPay(p);
    }

    /** The Alipay order string for the unpaid fee of Member_ID's latest authentication request. */
    public Object GetRenzhenAliPayOrderInfo(Map<String, String> p) {
        Map<String, Object> a = latestAuth(p.get("Member_ID"));
        double due = a == null ? 0 : MallHandler.num(a, "Amount") - MallHandler.num(a, "Amount_Paid");
        if (due <= 0) return fail404("无需缴费");
        // This stub's order string holds only the trade number, the amount and the subject, with
        // no app_id, method or signature. Alipay's app payment expects a signed order string built
        // from the merchant's app_id and keys, so the Alipay SDK cannot pay with it.
        return ok("out_trade_no=RZ" + Store.str(a, "ID") + "&total_amount=" + String.format("%.2f", due)
                + "&subject=" + java.net.URLEncoder.encode(Store.str(a, "AmountName"), java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * One page of the people who praised Member_ID's articles (SearchType 0), or whose articles Member_ID
     * praised (1), each once with how many praises (int_hist) and the latest date; 404 when the page is empty.
     */
    public Object GetMemberLikes(Map<String, String> p) {
        String me = p.getOrDefault("Member_ID", "");
        boolean mine = !"1".equals(p.get("SearchType"));
        Map<String, Map<String, Object>> people = new java.util.LinkedHashMap<>();
        for (Map<String, Object> pr : store.where("praises", x -> Store.str(x, "Article_Comments_ID").isEmpty())) {
            Map<String, Object> a = store.byId("articles", pr.get("Articel_ID"));
            if (a == null) continue;
            String author = Store.str(a, "Member_ID"), fan = Store.str(pr, "Member_ID");
            String other = mine && author.equals(me) ? fan : !mine && fan.equals(me) ? author : null;
            Map<String, Object> m = other == null || other.equals(me) ? null : store.byId("members", other);
            if (m == null) continue;
            Map<String, Object> row = people.computeIfAbsent(other, k -> Store.obj("ID", ArticleHandle.num(m, "ID"),
                    "Member_ID_Parent", ArticleHandle.num(Store.obj("p", parentId(m)), "p"), "RealName", name(m),
                    "headimgurl", url(Store.str(m, "headimgurl")), "pubDate", "", "int_hist", 0,
                    "Member_ID", ArticleHandle.num(m, "ID"), "job_business", Store.str(m, "Job_business")));
            row.put("int_hist", (int) row.get("int_hist") + 1);
            if (Store.str(pr, "pubDate").compareTo(Store.str(row, "pubDate")) > 0) row.put("pubDate", Store.str(pr, "pubDate"));
        }
        List<Map<String, Object>> rows = new ArrayList<>(people.values());
        rows.sort(Comparator.comparing((Map<String, Object> r) -> Store.str(r, "pubDate")).reversed());
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? Store.obj("errorCode", "404", "msg", "暂无数据", "data", page) : ok(page);
    }

    /** One page of the third-party accounts bound to Member_ID. */
    public Object GetThreeParts(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : store.where("threeparts", t -> Store.str(t, "Member_ID").equals(p.get("Member_ID")) && !all(p.get("Member_ID")))) {
            rows.add(Store.obj("ID", Store.str(t, "ID"), "Member_ID", Store.str(t, "Member_ID"), "Login_ID", Store.str(t, "Login_ID"),
                    "int_type", Store.str(t, "int_type"), "NickName", Store.str(t, "NickName"), "headimgurl", url(Store.str(t, "headimgurl")),
                    "pubDate_create", Store.str(t, "pubDate_create")));
        }
        return ok(paged(rows, p, 20));
    }

    /** Unbinds the third-party account ID from Member_ID. */
    public Object CancelThreeParts(Map<String, String> p) {
        boolean gone = store.remove("threeparts", t -> Store.str(t, "ID").equals(p.get("ID")) && Store.str(t, "Member_ID").equals(p.get("Member_ID")));
        return gone ? ok("解除绑定成功") : fail404("该账号未绑定");
    }

    /** The third-party logins the city offers ("qq", "wx", "facebook", "twitter"). */
    public Object Load3PartItems(Map<String, String> p) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> t : store.where("threepartitems", t -> Store.str(t, "user_Group_ID").equals(p.get("user_Group_ID")))) {
            names.add(Store.str(t, "Name"));
        }
        return names.isEmpty() ? fail404("暂无第三方登录") : ok(names);
    }

    /** The country calling codes the city accepts for phone numbers. */
    public Object LoadAccount_Country(Map<String, String> p) {
        List<Integer> codes = new ArrayList<>();
        for (Map<String, Object> c : store.where("countries", c -> Store.str(c, "user_Group_ID").equals(p.get("user_Group_ID")))) {
            codes.add(ArticleHandle.num(c, "QuHao"));
        }
        return codes.isEmpty() ? fail404("暂无数据") : ok(codes);
    }

    /** Whether Mobile can take the third-party login int_type: 200 new number, 404 registered (bind with password), 403 already bound. */
    public Object ThreePartCheckMobile(Map<String, String> p) {
        Map<String, Object> m = byMobile(store, p.get("user_Group_ID"), p.getOrDefault("Mobile", "").trim());
        if (m == null) return ok("该手机号可以绑定");
        boolean bound = !store.where("threeparts", t -> Store.str(t, "Member_ID").equals(Store.str(m, "ID"))
                && Store.str(t, "int_type").equals(p.get("int_type"))).isEmpty();
        return bound ? Store.obj("errorCode", "403", "msg", "失败", "data", "该手机号已绑定其他账号")
                : fail404("该手机号已注册，请输入密码绑定");
    }

    /** Logs in with the third-party account (int_type, Login_ID): its member when bound, else Member_ID "0" and the account's ID to bind. */
    public Object ThreePartLogin(Map<String, String> p) {
        Map<String, Object> t = threePart(p);
        Map<String, Object> m = store.byId("members", t.get("Member_ID"));
        if (m != null) return ok(user(store, m, Store.str(t, "ID")));
        return ok(Store.obj("ID", Store.str(t, "ID"), "Member_ID", "0", "NickName", Store.str(t, "NickName"), "wechat_app", "",
                "IM_PassWord", "", "LineStatus", "0", "passwrod", "", "Mobile", "", "headimgurl", url(Store.str(t, "headimgurl")), "WeChatID_Token", ""));
    }

    /** Binds the third-party account ThreePartID to a new member of Mobile (with Password) when Code is the code sent to it. */
    public Object ThreePartNewMobileLogin(Map<String, String> p) {
        String mobile = p.getOrDefault("Mobile", "").trim();
        if (mobile.isEmpty() || p.getOrDefault("Password", "").isEmpty()) return fail404("请输入手机号和密码");
        if (byMobile(store, p.get("user_Group_ID"), mobile) != null) return fail404("该手机号已注册");
        if (!useCode(mobile, p.get("Code"))) return fail404("验证码错误");
        Map<String, Object> m = newMember(p, mobile, p.get("Password"), p.getOrDefault("NickName", ""), p.getOrDefault("headimgurl", ""));
        threePart(p).put("Member_ID", Store.str(m, "ID"));
        return ok(user(store, m, Store.str(m, "ID")));
    }

    /** Binds the third-party account ThreePartID to the registered member of Mobile when Password is right. */
    public Object ThreePartOldMobileLogin(Map<String, String> p) {
        Map<String, Object> m = byMobile(store, p.get("user_Group_ID"), p.getOrDefault("Mobile", "").trim());
        if (m == null || Store.str(m, "PassWord").isEmpty() || !Store.str(m, "PassWord").equals(p.getOrDefault("Password", ""))) {
            return fail404("用户名或密码错误");
        }
        threePart(p).put("Member_ID", Store.str(m, "ID"));
        return ok(user(store, m, Store.str(m, "ID")));
    }

    /** The member of the city with that mobile number, or null. */
    static Map<String, Object> byMobile(Store store, String city, String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        List<Map<String, Object>> found = store.where("members", m -> Store.str(m, "Mobile").equals(mobile) && Store.str(m, "user_Group_ID").equals(city));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The member's parent member ID: its Member_ID_Parent, or its own ID when it has none. */
    static String parentId(Map<String, Object> m) {
        String parent = Store.str(m, "Member_ID_Parent");
        return parent.isEmpty() || parent.equals("0") ? Store.str(m, "ID") : parent;
    }

    /** A logged-in member as the login answers carry it (User.DataBean); id is the answer's ID. */
    static Map<String, Object> user(Store store, Map<String, Object> m, String id) {
        return Store.obj("ID", id, "Member_ID", Store.str(m, "ID"), "NickName", name(m), "IM_PassWord", Store.str(m, "IM_PassWord"),
                "LineStatus", "1", "passwrod", "", "Mobile", Store.str(m, "Mobile"), "headimgurl", url(Store.str(m, "headimgurl")),
                "WeChatID_Token", Store.str(m, "WeChatID_Token"), "wechat_app", Store.str(m, "WeChatID_app"), "parent_ID", parentId(m),
                "bit_auth", Store.str(m, "bit_auth").isEmpty() ? "0" : Store.str(m, "bit_auth"));
    }

    /** True (and the code used up) when code is the one last sent to mobile. */
    private boolean useCode(String mobile, String code) {
        return code != null && !code.isEmpty() && store.remove("codes", c -> Store.str(c, "Mobile").equals(mobile) && Store.str(c, "Code").equals(code.trim()));
    }

    /** Inserts a member of the request's city with mobile and password; the nickname defaults to the masked number. */
    private Map<String, Object> newMember(Map<String, String> p, String mobile, String pass, String nick, String head) {
        String masked = mobile.length() >= 7 ? mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4) : mobile;
        return store.insert("members", Store.obj("user_Group_ID", p.getOrDefault("user_Group_ID", ""), "Account_ID", p.getOrDefault("Account_ID", ""),
                "Mobile", mobile, "QuHao", p.getOrDefault("QuHao", "86"), "PassWord", pass, "RealName", "", "NickName", nick.isEmpty() ? masked : nick,
                "sex", "0", "headimgurl", head, "Job_business", "", "Address", "", "bit_auth", "0", "Class_Name", "", "Card_ID", "", "authID", "",
                "Channel_one", "", "int_orderID", "0", "Member_ID_Parent", "", "Member_ID_invite", "", "IM_PassWord", "",
                "WeChatID", p.getOrDefault("WeChatID", ""), "pubDate_reg", now()));
    }

    /** The third-party account ThreePartID, else the one of (int_type, Login_ID), made unbound when new; its name and picture refreshed. */
    private Map<String, Object> threePart(Map<String, String> p) {
        Map<String, Object> t = store.byId("threeparts", p.get("ThreePartID"));
        if (t == null) {
            List<Map<String, Object>> found = store.where("threeparts", x -> Store.str(x, "int_type").equals(p.get("int_type"))
                    && Store.str(x, "Login_ID").equals(p.getOrDefault("Login_ID", "")));
            t = found.isEmpty() ? store.insert("threeparts", Store.obj("user_Group_ID", p.getOrDefault("user_Group_ID", ""), "Member_ID", "0",
                    "Login_ID", p.getOrDefault("Login_ID", ""), "int_type", p.getOrDefault("int_type", ""), "pubDate_create", now())) : found.get(0);
        }
        if (!p.getOrDefault("NickName", "").isEmpty()) t.put("NickName", p.get("NickName"));
        if (!p.getOrDefault("headimgurl", "").isEmpty()) t.put("headimgurl", p.get("headimgurl"));
        return t;
    }

    /** Member_ID's latest authentication request, or null. */
    private Map<String, Object> latestAuth(String member) {
        List<Map<String, Object>> auths = store.where("auths", a -> Store.str(a, "Member_ID").equals(member) && member != null && !member.isEmpty());
        return auths.isEmpty() ? null : auths.get(auths.size() - 1);
    }

    // OPs that the account screens call besides the ones above.

    /** The profile of Member_ID as its edit screens read it (PersonalInfoBean); 404 when there is no such member. */
    public Object Get_Member_Info(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return Store.obj("errorCode", "404", "msg", "用户不存在", "data", new ArrayList<>());
        Map<String, Object> row = Store.obj("Member_ID", Store.str(m, "ID"), "Member_ID_Parent", parentId(m), "Mobile", Store.str(m, "Mobile"),
                "nickName", name(m), "realname", Store.str(m, "RealName"), "sex", ArticleHandle.num(m, "sex"),
                "job_business", Store.str(m, "Job_business"), "Address", Store.str(m, "Address"), "Email", Store.str(m, "Email"),
                "CompanyName", Store.str(m, "CompanyName"), "job_position", Store.str(m, "job_position"),
                "headimgurl", url(Store.str(m, "headimgurl")), "Card_ID", Store.str(m, "Card_ID"), "Class_Name", Store.str(m, "Class_Name"),
                "bit_auth", Store.str(m, "bit_auth").isEmpty() ? "0" : Store.str(m, "bit_auth"),
                "Member_ID_invite", ArticleHandle.num(m, "Member_ID_invite"), "Mobile_invite", Store.str(m, "Mobile_invite"),
                "HasInvite", Store.str(m, "Member_ID_invite").isEmpty() ? 0 : 1);
        return ok(List.of(row));
    }

    /** Member_ID changes the profile fields it sends (sex, NickName, job_business, Address, Email, CompanyName, job_position, introduce). */
    public Object Member_UpdateInfo(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return fail404("请先登录");
        String[][] fields = {{"sex", "sex"}, {"NickName", "NickName"}, {"job_business", "Job_business"}, {"Address", "Address"},
                {"Email", "Email"}, {"CompanyName", "CompanyName"}, {"job_position", "job_position"}, {"introduce", "Introduce"}};
        int changed = 0;
        for (String[] f : fields) {
            if (p.containsKey(f[0])) {
                m.put(f[1], p.get(f[0]));
                changed++;
            }
        }
        return changed == 0 ? fail404("没有要修改的信息") : ok("修改成功");
    }

    /** Member_ID completes its profile after registering: nickname and introduction (job_business), both needed. */
    public Object ModMemberInfo(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return fail404("请先登录");
        if (p.getOrDefault("NickName", "").trim().isEmpty()) return fail404("昵称不能为空");
        m.put("NickName", p.get("NickName").trim());
        m.put("Job_business", p.getOrDefault("job_business", ""));
        return ok("保存成功");
    }

    /** The ways the authentication fee can be paid (the shop's pay types: System_Class_ID 19 Alipay, 552 WeChat). */
    public Object GetAccountAuthPayStyle(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : store.table("paytypes")) {
            rows.add(Store.obj("System_Class_ID", Store.str(t, "System_Class_ID"), "PayName", Store.str(t, "PayName"), "Pic", url(Store.str(t, "pic"))));
        }
        return rows.isEmpty() ? fail404("暂无支付方式") : ok(rows);
    }

    /** Member_ID's latest authentication request in the fuller form the certification screens read (BoHuiBean). */
    @SuppressWarnings("unchecked")
    public Object GetMember_AuthInfo_v2(Map<String, String> p) {
        Map<String, Object> answer = (Map<String, Object>) GetMember_AuthInfo(p);
        List<Map<String, Object>> auths = store.where("auths", a -> Store.str(a, "Member_ID").equals(p.get("Member_ID")) && !all(p.get("Member_ID")));
        if (auths.isEmpty()) return answer;
        Map<String, Object> a = auths.get(auths.size() - 1);
        Map<String, Object> row = new java.util.LinkedHashMap<>(((List<Map<String, Object>>) answer.get("data")).get(0));
        row.putAll(Store.obj("NickName", Store.str(a, "NickName"), "CompanyName", Store.str(a, "CompanyName"), "job_business", Store.str(a, "job_business"),
                "Card_SN", Store.str(a, "Card_SN"), "AmountName", Store.str(a, "AmountName"), "Amount_deposit", Store.str(a, "Function_Amount_deposit")));
        return ok(List.of(row));
    }

    /** Member_ID adds a customer: a member of its city with the uploaded head picture (imgFile), invited by Member_ID. */
    public Object Member_Add(Map<String, String> p) {
        Map<String, Object> me = store.byId("members", p.get("Member_ID"));
        String mobile = p.getOrDefault("mobile", "").trim(), file = p.getOrDefault("imgFile", "");
        if (me == null) return fail404("请先登录");
        if (mobile.isEmpty()) return fail404("请填写手机号");
        if (byMobile(store, p.get("user_Group_ID"), mobile) != null) return fail404("该手机号已注册");
        Map<String, Object> m = newMember(p, mobile, "", p.getOrDefault("NickName", ""), file.startsWith("file:") ? IosJson.saveUpload(store, Store.str(me, "ID"), file.substring(5)) : "");
        m.putAll(Store.obj("RealName", p.getOrDefault("RealName", ""), "sex", p.getOrDefault("sex", "0"), "Job_business", p.getOrDefault("job_business", ""),
                "CompanyName", p.getOrDefault("CompanyName", ""), "job_position", p.getOrDefault("job_position", ""), "Tel", p.getOrDefault("companytel", ""),
                "Address", p.getOrDefault("Address", ""), "Email", p.getOrDefault("Email", ""), "Member_ID_invite", Store.str(me, "ID"), "Mobile_invite", Store.str(me, "Mobile")));
        return ok("添加成功");
    }

    /** Sends (stores) a new 6-digit SMS code for Mobile; the withdrawal screens check it. */
    public Object GetQrCode(Map<String, String> p) {
        String mobile = p.getOrDefault("Mobile", "");
        if (!mobile.matches("1\\d{10}")) return fail("404", "手机号码不正确");
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        // As with GetCode, the code is only stored in "smscodes", and this stub sends no SMS to
        // the number.
        store.insert("smscodes", Store.obj("Mobile", mobile, "code", code, "pubDate", MallHandler.now()));
        return ok("验证码已发送");
    }

    /** One page of the shops that Member_ID runs. */
    public Object Get_SalerAccount(Map<String, String> p) {
        List<Map<String, Object>> rows = new java.util.ArrayList<>();
        for (String id : MallHandler.shopsOf(store, p.get("Member_ID"))) {
            Map<String, Object> s = store.byId("accounts", id);
            Map<String, Object> owner = store.byId("members", Store.str(s, "Member_ID"));
            rows.add(Store.obj("ID", id, "Account_UserName", Store.str(owner, "Mobile"), "site_title", Store.str(s, "site_title"), "Slogan", Store.str(s, "Slogan"),
                    "site_url", "", "site_logo", url(Store.str(s, "site_Logo")), "AccountLinkAPP", id, "AccountLinkPC", "", "pubDate", Store.str(s, "pubDate"),
                    "shop_CompanyName", Store.str(s, "site_title"), "site_Logo_www", url(Store.str(s, "site_Logo")), "site_Logo_icon", url(Store.str(s, "site_Logo")),
                    "site_Logo_oa", "", "int_OrderID", Store.str(s, "int_OrderID"), "Account_Level", "1", "shop_Person_name", name(owner),
                    "shop_Person_mobile", Store.str(owner, "Mobile"), "shop_technology_Name", "", "shop_technology_mobile", ""));
        }
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("404", "暂无店铺") : ok(page);
    }

    /** One page of the goods of the shops that Member_ID runs, newest first. */
    public Object Get_SalerProducts(Map<String, String> p) {
        List<String> shops = MallHandler.shopsOf(store, p.get("Member_ID"));
        List<Map<String, Object>> rows = new java.util.ArrayList<>();
        List<Map<String, Object>> found = store.where("products", g -> shops.contains(Store.str(g, "Account_ID")) && "1".equals(Store.str(g, "bit_On")));
        for (int i = found.size() - 1; i >= 0; i--) {
            Map<String, Object> g = found.get(i);
            Map<String, Object> s = store.byId("accounts", g.get("Account_ID"));
            rows.add(Store.obj("product_ID", Store.str(g, "ID"), "Description", Store.str(g, "一句话描述"), "int_hist", Store.str(g, "int_hist"),
                    "int_sell", Store.str(g, "int_sell"), "商品主图", url(Store.str(g, "商品主图")), "商品名称", Store.str(g, "商品名称"), "销售价", Store.str(g, "销售价"),
                    "市场价", Store.str(g, "市场价"), "成本价", Store.str(g, "成本价"), "site_title", Store.str(s, "site_title"), "site_url", "",
                    "productLinkApp", Store.str(g, "ID"), "AccountLinkAPP", Store.str(s, "ID"), "productLinkPC", "", "AccountLinkPC", "",
                    "Account_ID", Store.str(s, "ID"), "货号_平台", Store.str(g, "货号_平台")));
        }
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("404", "暂无商品") : ok(page);
    }

    /** One page of the messages sent to Member_ID, newest first. */
    public Object GetMessageList(Map<String, String> p) {
        String me = p.getOrDefault("Member_ID", "");
        if (store.byId("members", me) == null) return Store.obj("errorCode", "404", "msg", "失败", "data", new ArrayList<>());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> msg : store.where("messages", msg -> Store.str(msg, "Member_ID").equals(me))) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(msg);
            row.put("ImgUrl", url(Store.str(msg, "ImgUrl")));
            rows.add(0, row);
        }
        return ok(paged(rows, p, 50));
    }
}
