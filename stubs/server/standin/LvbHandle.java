// Stand-in backend: IMChatHandle/LvbHandle.ashx (follows).
package standin;

import java.util.Map;

public class LvbHandle extends Handler {
    public LvbHandle(Store store) {
        super(store);
    }

    /** Member_ID follows Member_ID_Friend (once); a guest or oneself cannot be followed. */
    public Object AddAttention(Map<String, String> p) {
        String me = p.getOrDefault("Member_ID", ""), friend = p.getOrDefault("Member_ID_Friend", "");
        if (store.byId("members", me) == null || store.byId("members", friend) == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "用户不存在");
        if (me.equals(friend)) return Store.obj("errorCode", "404", "msg", "失败", "data", "不能关注自己");
        if (!follows(me, friend)) {
            store.insert("attentions", Store.obj("Member_ID", me, "Member_ID_Friend", friend, "Name", p.get("Name"),
                    "user_Group_ID", p.get("user_Group_ID")));
        }
        return ok("关注成功");
    }

    /** Member_ID stops following Member_ID_Friend. */
    public Object DelAttention(Map<String, String> p) {
        boolean gone = store.remove("attentions", a -> Store.str(a, "Member_ID").equals(p.get("Member_ID"))
                && Store.str(a, "Member_ID_Friend").equals(p.get("Member_ID_Friend")));
        return gone ? ok("取消关注成功") : Store.obj("errorCode", "404", "msg", "失败", "data", "未关注该用户");
    }

    private boolean follows(String me, String friend) {
        return !store.where("attentions", a -> Store.str(a, "Member_ID").equals(me) && Store.str(a, "Member_ID_Friend").equals(friend)).isEmpty();
    }

    // ---- part articles-home ----

    // ---- end articles-home ----

    // ---- part publish-recruit ----

    /** 200 when Member_ID follows Member_ID_Friend, else 404. */
    public Object GetAttentionState(Map<String, String> p) {
        return follows(p.getOrDefault("Member_ID", ""), p.getOrDefault("Member_ID_Friend", ""))
                ? ok("已关注") : ArticleHandle.prFail("未关注");
    }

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
