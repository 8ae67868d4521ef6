// Stand-in backend: ajax/ArticleHandle.ashx (ads, channels, articles).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ArticleHandle extends Handler {
    public ArticleHandle(Store store) {
        super(store);
    }

    /** The start-up ad of the city (user_Group_ID); errorCode 404 when the city has none. */
    public Object AppLoadAdv(Map<String, String> p) {
        List<Map<String, Object>> ads = store.where("ads", a -> Store.str(a, "user_Group_ID").equals(p.get("user_Group_ID")));
        if (ads.isEmpty()) return fail("404", "暂无广告");
        Map<String, Object> ad = ads.get(ads.size() - 1);
        return ok(Store.obj("ID", ad.get("ID"), "PicArr", url(Store.str(ad, "PicArr")), "Url_app", Store.str(ad, "Url_app"),
                "otherParameter", Store.str(ad, "otherParameter")));
    }

    /** The channels of the city, in their order, each with its second-level channels. */
    public Object GetChannelListJson(Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : store.where("channels", c -> Store.str(c, "user_Group_ID").equals(p.get("user_Group_ID"))
                && Store.str(c, "Parent_ID").isEmpty())) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(c);
            row.put("ChannelTwo", store.where("channels", t -> Store.str(t, "Parent_ID").equals(Store.str(c, "ID"))));
            out.add(row);
        }
        return ok(out);
    }

    /**
     * One page (PageSize, CurrentIndex) of the city's published articles of a channel, newest first.
     * With both channels "0" a list-style type (not 0, -1, 100 home, 200 newest) keeps that int_type.
     */
    public Object GetArticleList(Map<String, String> p) {
        String one = p.get("Channel_one"), two = p.get("Channel_two"), type = p.getOrDefault("type", "0");
        boolean byType = all(one) && all(two) && !List.of("", "0", "-1", "100", "200").contains(type);
        List<Map<String, Object>> found = store.where("articles", a -> Store.str(a, "user_Group_ID").equals(p.get("user_Group_ID"))
                && (all(one) || Store.str(a, "Channel_one").equals(one)) && (all(two) || Store.str(a, "Channel_two").equals(two))
                && (!byType || Store.str(a, "int_type").equals(type)) && !Store.str(a, "bit_state").equals("0"));
        return ok(paged(newestFirst(found), p, 20));
    }

    /** One page of a member's articles (type: "" all, else that int_type); others see only the published ones. */
    public Object GetMyArticleList(Map<String, String> p) {
        String owner = p.get("Member_ID"), type = p.getOrDefault("type", "");
        boolean self = owner != null && owner.equals(p.get("Member_ID_SignIn"));
        List<Map<String, Object>> found = store.where("articles", a -> Store.str(a, "Member_ID").equals(owner)
                && (type.isEmpty() || Store.str(a, "int_type").equals(type)) && (self || !Store.str(a, "bit_state").equals("0")));
        return ok(paged(newestFirst(found), p, 21));
    }

    /** Deletes the member's own article Articel_ID; the answer's data is the message shown. */
    public Object Article_Del(Map<String, String> p) {
        boolean gone = store.remove("articles", a -> Store.str(a, "ID").equals(p.get("Articel_ID"))
                && Store.str(a, "Member_ID").equals(p.get("Member_ID")));
        return gone ? ok("删除成功") : Store.obj("errorCode", "404", "msg", "删除失败", "data", "该内容不存在或不是您发布的");
    }

    /** Deletes the member's own live article Article_ID and marks its live (ID) deleted. */
    public Object UpdateArticle_Livebitdel(Map<String, String> p) {
        Map<String, Object> live = store.byId("lives", p.get("ID"));
        if (live != null && Store.str(live, "Member_ID").equals(p.get("Member_ID"))) live.put("bit_del", "1");
        boolean gone = store.remove("articles", a -> Store.str(a, "ID").equals(p.get("Article_ID"))
                && Store.str(a, "Member_ID").equals(p.get("Member_ID")));
        return gone ? ok("删除成功") : Store.obj("errorCode", "404", "msg", "删除失败", "data", "该直播不存在或不是您发布的");
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        list.sort(Comparator.comparing((Map<String, Object> a) -> Integer.parseInt(Store.str(a, "ID"))).reversed());
        return list;
    }

    // ---- part articles-home ----

    // ---- end articles-home ----

    // ---- part publish-recruit ----

    // ---- end publish-recruit ----

    // ---- part account ----

    // ---- end account ----

    // ---- part shop ----

    /** WeChat's prepay data for Member_ID's unpaid paid sign-up ID to article Article_ID (the payment itself never completes here). */
    public Object GetWxPayOrderInfo(Map<String, String> p) {
        Map<String, Object> s = store.byId("signups", p.get("ID"));
        if (s == null || !Store.str(s, "Member_ID").equals(p.get("Member_ID"))) return fail("404", "报名信息不存在");
        if ("1".equals(Store.str(s, "bit_pay"))) return fail("404", "该报名已付款");
        Map<String, Object> a = store.byId("articles", p.get("Article_ID"));
        double fee = MallHandler.num(s, "Money") > 0 ? MallHandler.num(s, "Money") : MallHandler.num(a, "Money");
        return MallHandler.prepay("552", "BM" + Store.str(s, "ID"), fee, "报名费");
    }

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
