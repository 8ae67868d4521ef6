// Stand-in backend: ajax/WxHandle.ashx.
package standin;

public class WxHandle extends Handler {
    public WxHandle(Store store) {
        super(store);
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
