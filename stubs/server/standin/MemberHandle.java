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

    // ---- part articles-home ----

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

    // ---- end articles-home ----

    // ---- part publish-recruit ----

    // ---- end publish-recruit ----

    // ---- part account ----

    // ---- end account ----

    // ---- part shop ----

    /** Sends (stores) a new 6-digit SMS code for Mobile; the withdrawal screens check it. */
    public Object GetQrCode(Map<String, String> p) {
        String mobile = p.getOrDefault("Mobile", "");
        if (!mobile.matches("1\\d{10}")) return fail("404", "手机号码不正确");
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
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

    // ---- end shop ----

    // ---- part new-retail ----

    // ---- end new-retail ----

    // ---- part carpool-maps ----

    // ---- end carpool-maps ----

    // ---- part chat-calls ----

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

    // ---- end chat-calls ----

    // ---- part live-video ----

    // ---- end live-video ----
}
