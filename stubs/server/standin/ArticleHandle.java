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

    // ---- end shop ----

    // ---- part new-retail ----

    // ---- end new-retail ----

    // ---- part carpool-maps ----

    // ---- end carpool-maps ----

    // ---- part chat-calls ----

    // ---- end chat-calls ----

    // ---- part live-video ----

    /** The title, description, channel and cover of Member_ID's latest live article; errorCode 404 when it has none. */
    public Object ArticleLvbGet(Map<String, String> p) {
        List<Map<String, Object>> lives = store.where("articles", a -> Store.str(a, "Member_ID").equals(p.get("Member_ID"))
                && Store.str(a, "int_type").equals("10"));
        if (lives.isEmpty()) return fail("404", "暂无直播记录");
        Map<String, Object> a = lives.get(lives.size() - 1);
        Map<String, Object> channel = store.byId("channels", Store.str(a, "Channel_ID"));
        return ok(List.of(Store.obj("ID", Store.str(a, "ID"), "Title", Store.str(a, "Title"), "Description", Store.str(a, "introduction"),
                "Channel_ID", Store.str(a, "Channel_ID"), "Channel_Name", Store.str(channel, "Channel_Name"), "PicUrl", Store.str(a, "PicUrl"))));
    }

    /**
     * Publishes Member_ID's live broadcast: opens its live room and adds a live article (int_type "10", IsLive "1")
     * of channel Channel_ID with the cover imgFile or PicUrl; the member's earlier live articles become replays.
     */
    public Object PublishArticleLvb(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return fail("404", "请先登录");
        String file = p.getOrDefault("imgFile", ""), title = p.getOrDefault("Title", ""), des = p.getOrDefault("Description", "");
        String pic = file.startsWith("file:") ? url("upload/live/" + System.currentTimeMillis() + "_" + file.substring(5)) : p.getOrDefault("PicUrl", "");
        if (title.isEmpty() || pic.isEmpty()) return Store.obj("errorCode", "404", "msg", "失败", "data", "请填写直播标题并添加封面图");
        Map<String, Object> room = LvbHandle.openRoom(store, m, p, title, des, pic);
        for (Map<String, Object> a : store.where("articles", a -> Store.str(a, "Member_ID").equals(Store.str(m, "ID")) && Store.str(a, "int_type").equals("10"))) {
            a.put("IsLive", "0");
        }
        Map<String, Object> channel = store.byId("channels", p.getOrDefault("Channel_ID", "0"));
        String parent = Store.str(channel, "Parent_ID");
        Map<String, Object> a = store.insert("articles", Store.obj("Account_ID", p.get("Account_ID"), "user_Group_ID", p.get("user_Group_ID"),
                "Member_ID", Store.str(m, "ID"), "Channel_ID", channel == null ? "0" : Store.str(channel, "ID"),
                "Channel_one", channel == null ? "0" : parent.isEmpty() || parent.equals("0") ? Store.str(channel, "ID") : parent,
                "Channel_two", channel == null || parent.isEmpty() || parent.equals("0") ? "0" : Store.str(channel, "ID"),
                "Title", title, "PicUrl", pic, "PicArr", pic, "pic_count", "1", "int_hist", "0", "int_Praise", "0", "int_Share", "0",
                "int_Comments", "0", "int_Favorite", "0", "Url_app", "", "introduction", des, "int_type", "10",
                "vodUrl", Store.str(room, "FileStream_Pull"), "vod_ID", Store.str(room, "Stream_ID"), "vod_Resoures", Store.str(room, "FileStream_Push"),
                "otherParameter", Store.str(room, "LVB_ID"), "bit_show_pic", "1", "bit_state", "1", "Lable", "", "bit_Top", "0",
                "pubDate", IMHandler.now(), "headimgurl", url(Store.str(m, "headimgurl")), "Name", MemberHandle.name(m),
                "Live_ID", Store.str(room, "ID"), "IsLive", "1", "Longitude", p.getOrDefault("Longitude", ""), "Latitude", p.getOrDefault("Latitude", ""),
                "MachineVersion", p.getOrDefault("MachineVersion", "")));
        a.put("url", url("Live.aspx?ID=" + Store.str(a, "ID")));
        a.put("shareurl", Store.str(a, "url"));
        return ok(Store.obj("ID", Integer.parseInt(Store.str(a, "ID")), "Member_ID", Integer.parseInt(Store.str(m, "ID")),
                "Channel_ID", Integer.parseInt(Store.str(a, "Channel_ID")), "int_type", 10, "Title", title, "Description", des,
                "PicUrl", pic, "PicArr", pic, "otherParameter", Store.str(room, "LVB_ID"), "Vod_ID", Store.str(room, "Stream_ID"),
                "Vod_Resoures", Store.str(room, "FileStream_Push"), "vodUrl", Store.str(room, "FileStream_Pull"), "Url", Store.str(a, "url"),
                "Longitude", number(p.get("Longitude")), "Latitude", number(p.get("Latitude")), "MachineVersion", p.getOrDefault("MachineVersion", ""),
                "bit_state", true, "bit_pub", true));
    }

    /** A coordinate parameter as a number (0 when absent). */
    private static double number(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- end live-video ----
}
