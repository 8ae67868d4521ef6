// Stand-in backend: ios_json.ashx (the chat friends' blacklist).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IosJson extends Handler {
    public IosJson(Store store) {
        super(store);
    }

    /** Member_ID puts Member_Friend_ID on the blacklist (once). */
    public Object BlacklistFriend(Map<String, String> p) {
        String me = p.getOrDefault("Member_ID", ""), friend = p.getOrDefault("Member_Friend_ID", "");
        if (store.byId("members", me) == null || store.byId("members", friend) == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "用户不存在");
        if (store.where("blacklist", b -> Store.str(b, "Member_ID").equals(me) && Store.str(b, "Member_Friend_ID").equals(friend)).isEmpty()) {
            store.insert("blacklist", Store.obj("Member_ID", me, "Member_Friend_ID", friend, "user_Group_ID", p.get("user_Group_ID")));
        }
        return ok("已移入黑名单");
    }

    /** Member_ID takes Member_Friend_ID off the blacklist. */
    public Object BackListBlock(Map<String, String> p) {
        boolean gone = store.remove("blacklist", b -> Store.str(b, "Member_ID").equals(p.get("Member_ID"))
                && Store.str(b, "Member_Friend_ID").equals(p.get("Member_Friend_ID")));
        return gone ? ok("已移出黑名单") : Store.obj("errorCode", "404", "msg", "失败", "data", "不在黑名单中");
    }

    /** One page of Member_ID's blacklist with each friend's name and picture. */
    public Object BackList(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : store.where("blacklist", b -> Store.str(b, "Member_ID").equals(p.get("Member_ID")))) {
            Map<String, Object> friend = store.byId("members", b.get("Member_Friend_ID"));
            rows.add(Store.obj("ID", Store.str(b, "ID"), "Member_Friend_ID", Store.str(b, "Member_Friend_ID"),
                    "Connect_UserName", MemberHandle.name(friend), "headimgurl", url(Store.str(friend, "headimgurl"))));
        }
        return ok(paged(rows, p, 20));
    }

    /** Keeps the name of the uploaded picture imgFile of Member_ID; data is its address on this server. */
    public Object UpLoadpic(Map<String, String> p) {
        String file = p.getOrDefault("imgFile", "");
        if (!file.startsWith("file:")) return fail404("请选择图片");
        return ok(url(saveUpload(store, p.getOrDefault("Member_ID", ""), file.substring(5))));
    }

    /** The member Member_ID_Friend (the live host) with the picture the live screens show. */
    public Object SessionRequest(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID_Friend"));
        if (m == null) return Store.obj("errorCode", "404", "msg", "用户不存在", "data", new ArrayList<>());
        return ok(List.of(Store.obj("ID", Store.str(m, "ID"), "NickName", MemberHandle.name(m), "headimgurl", url(Store.str(m, "headimgurl")))));
    }

    /** Records an uploaded file (its name only) and returns its path on this server, "upload/<ID>_<name>". */
    static String saveUpload(Store store, String member, String fileName) {
        Map<String, Object> u = store.insert("uploads", Store.obj("Member_ID", member, "FileName", fileName, "pubDate", now()));
        String path = "upload/" + Store.str(u, "ID") + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        u.put("Path", path);
        return path;
    }

    /** Logs in with mobile and password (checked against the member's PassWord); a wrong pair answers data as a message. */
    public Object login(Map<String, String> p) {
        Map<String, Object> m = MemberHandle.byMobile(store, p.get("user_Group_ID"), p.getOrDefault("mobile", "").trim());
        if (m == null || Store.str(m, "PassWord").isEmpty() || !Store.str(m, "PassWord").equals(p.getOrDefault("password", ""))) {
            return fail404("用户名或密码错误");
        }
        m.putAll(Store.obj("WeChatID_app", p.getOrDefault("WeChatID_app", ""), "Longitude", p.getOrDefault("Longitude", ""),
                "Latitude", p.getOrDefault("Latitude", ""), "pubDate_last", now()));
        return ok(MemberHandle.user(store, m, Store.str(m, "ID")));
    }

    /** Keeps the device token (WeChatID_Token) that Member_ID logged in with. */
    public Object loginCallback(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return fail404("用户不存在");
        m.put("WeChatID_Token", p.getOrDefault("WeChatID_Token", ""));
        return ok("");
    }

    /** One page of the members Member_ID follows, KeyWord in their name. */
    public Object Attentions(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : store.where("attentions", a -> Store.str(a, "Member_ID").equals(p.get("Member_ID")))) {
            Map<String, Object> f = store.byId("members", a.get("Member_ID_Friend"));
            if (f != null && MemberHandle.name(f).contains(p.getOrDefault("KeyWord", ""))) rows.add(listRow(f));
        }
        return ok(paged(rows, p, 20));
    }

    /** One page of Member_ID's customers: the members whose inviter Member_ID is. */
    public Object Customers(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : store.where("members", m -> Store.str(m, "Member_ID_invite").equals(p.get("Member_ID")) && !all(p.get("Member_ID")))) {
            rows.add(listRow(m));
        }
        return ok(paged(rows, p, 20));
    }

    /** Makes the uploaded imgFile Member_ID's head picture; data is its address. */
    public Object ModifiyLoadpic(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        String file = p.getOrDefault("imgFile", "");
        if (m == null) return fail404("用户不存在");
        if (!file.startsWith("file:")) return fail404("请选择图片");
        m.put("headimgurl", saveUpload(store, Store.str(m, "ID"), file.substring(5)));
        return ok(url(Store.str(m, "headimgurl")));
    }

    /** A member as a row of the follow and customer lists (MyListInfo). */
    private Map<String, Object> listRow(Map<String, Object> m) {
        String id = Store.str(m, "ID");
        return Store.obj("Member_ID", id, "RealName", MemberHandle.name(m), "job_business", Store.str(m, "Job_business"),
                "int_Article_count", String.valueOf(store.where("articles", a -> Store.str(a, "Member_ID").equals(id)
                        && !Store.str(a, "bit_state").equals("0")).size()),
                "bit_auth", Store.str(m, "bit_auth").isEmpty() ? "0" : Store.str(m, "bit_auth"), "Class_Name", Store.str(m, "Class_Name"),
                "headimgurl", url(Store.str(m, "headimgurl")), "Account_ID", ArticleHandle.num(m, "Account_ID"),
                "user_Group_ID", ArticleHandle.num(m, "user_Group_ID"));
    }

    /** One page of Member_ID's fans (the members who follow it), KeyWord in their names, newest first. */
    public Object Fans(Map<String, String> p) {
        String me = p.getOrDefault("Member_ID", ""), key = p.getOrDefault("KeyWord", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> follows = store.where("attentions", a -> Store.str(a, "Member_ID_Friend").equals(me));
        for (int i = follows.size() - 1; i >= 0; i--) {
            String fan = Store.str(follows.get(i), "Member_ID");
            Map<String, Object> m = store.byId("members", fan);
            if (m != null && MemberHandle.name(m).contains(key)) rows.add(IMHandler.memberRow(store, fan));
        }
        return ok(paged(rows, p, 20));
    }

    /** Member_ID gives its friend Member_ID_Friend the display name displayName (the name searches show). */
    public Object ModifiyFriendDisplayName(Map<String, String> p) {
        String me = p.getOrDefault("Member_ID", ""), friend = p.getOrDefault("Member_ID_Friend", "");
        if (store.byId("members", me) == null || store.byId("members", friend) == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "用户不存在");
        store.remove("frienddisplaynames", d -> Store.str(d, "Member_ID").equals(me) && Store.str(d, "Member_ID_Friend").equals(friend));
        store.insert("frienddisplaynames", Store.obj("Member_ID", me, "Member_ID_Friend", friend, "displayName", p.getOrDefault("displayName", "")));
        return ok("修改成功");
    }

    /**
     * The members of the city other than Member_ID whose name, mobile or ID matches KeyWord, named as Member_ID
     * calls them; status "1" when Member_ID already follows one. errorCode 404 when none matches.
     */
    public Object SearchKey(Map<String, String> p) {
        String me = p.getOrDefault("Member_ID", ""), key = p.getOrDefault("KeyWord", "").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : store.where("members", m -> Store.str(m, "user_Group_ID").equals(p.get("user_Group_ID"))
                && !Store.str(m, "ID").equals(me) && !key.isEmpty() && (MemberHandle.name(m).contains(key)
                || Store.str(m, "Mobile").equals(key) || Store.str(m, "ID").equals(key)))) {
            String id = Store.str(m, "ID");
            List<Map<String, Object>> named = store.where("frienddisplaynames", d -> Store.str(d, "Member_ID").equals(me)
                    && Store.str(d, "Member_ID_Friend").equals(id) && !Store.str(d, "displayName").isEmpty());
            boolean follows = !store.where("attentions", a -> Store.str(a, "Member_ID").equals(me) && Store.str(a, "Member_ID_Friend").equals(id)).isEmpty();
            rows.add(Store.obj("Member_Friend_ID", id, "Member_Friend_Request_ID", me,
                    "Connect_UserName", named.isEmpty() ? MemberHandle.name(m) : Store.str(named.get(0), "displayName"),
                    "headimgurl", url(Store.str(m, "headimgurl")), "isTemporaryConver", "0", "status", follows ? "1" : "0"));
        }
        return rows.isEmpty() ? Store.obj("errorCode", "404", "msg", "未找到该用户", "data", rows) : ok(rows);
    }
}
