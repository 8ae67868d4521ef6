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

    // ---- part articles-home ----

    // ---- end articles-home ----

    // ---- part publish-recruit ----

    // ---- end publish-recruit ----

    // ---- part account ----

    // ---- end account ----

    // ---- part shop ----

    // ---- end shop ----

    // ---- part new-retail ----

    // ---- end new-retail ----

    // ---- part carpool-maps ----

    // ---- end carpool-maps ----

    // ---- part chat-calls ----

    // ---- end chat-calls ----

    // ---- part live-video ----

    // ---- end live-video ----
}
