// Stand-in backend: ajax/IMHandler.ashx.
package standin;

public class IMHandler extends Handler {
    public IMHandler(Store store) {
        super(store);
    }

    // ---- part articles-home ----

    // ---- end articles-home ----

    // ---- part publish-recruit ----

    // ---- end publish-recruit ----

    // ---- part account ----

    /** Registers Member_ID for chat: gives it a chat password once; data is that password. */
    public Object EasemoReg(java.util.Map<String, String> p) {
        java.util.Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return ArticleHandle.prFail("用户不存在");
        if (Store.str(m, "IM_PassWord").isEmpty()) m.put("IM_PassWord", java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        return ok(Store.str(m, "IM_PassWord"));
    }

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
