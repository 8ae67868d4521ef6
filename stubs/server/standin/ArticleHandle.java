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

    /** Publishes a member's article (int_type 1), or a video (int_type 2) when a videoFile comes with it. */
    public Object Article_Add(Map<String, String> p) {
        String video = p.getOrDefault("videoFile", "");
        if (!video.startsWith("file:")) return prPublish(p, "1", Store.obj());
        String path = IosJson.prSaveUpload(store, p.getOrDefault("Member_ID", ""), video.substring(5));
        return prPublish(p, "2", Store.obj("vodUrl", url(path)));
    }

    /** Publishes an activity (int_type 5) with its dates, fee, sign-up fields and chat-group choice. */
    public Object PublishArticleApply(Map<String, String> p) {
        return prPublish(p, "5", Store.obj("otherParameter", p.getOrDefault("otherParameter", ""),
                "pubDate_AD_begin", p.getOrDefault("pubDate_AD_begin", ""), "pubDate_AD_last", p.getOrDefault("pubDate_AD_last", ""),
                "Costs", p.getOrDefault("Costs", ""), "bit_create_group", "1".equals(p.get("IsCreateGroup")) ? "True" : "False"));
    }

    /** Publishes an atlas (int_type 7): its pictures with one text per picture. */
    public Object PublishArticleImages(Map<String, String> p) {
        return prPublish(p, "7", Store.obj("PicArr_Text", p.getOrDefault("PicArr_Text", ""), "vodUrl", p.getOrDefault("vodUrl", ""),
                "otherParameter", p.getOrDefault("otherParameter", "")));
    }

    /** Publishes a vote (int_type 6): its options ("a|b"), how many may be chosen, the deadline and whether voters must be members. */
    public Object PublishArticleVote(Map<String, String> p) {
        if (p.getOrDefault("Article_vote", "").isEmpty()) return prFail("请设置投票选项");
        return prPublish(p, "6", Store.obj("Article_vote", p.get("Article_vote"), "vote_type", p.getOrDefault("vote_type", "1"),
                "vote_bit_Registered", "1".equals(p.get("vote_bit_Registered")) ? "true" : "false",
                "pubDate_AD_last", p.getOrDefault("pubDate_AD_last", "")));
    }

    /** Publishes a job position (int_type 8) with its nature, category, place, number, education, experience, salary and highlights. */
    public Object PublishPostion(Map<String, String> p) {
        return prPublish(p, "8", Store.obj("PositionNature", p.getOrDefault("PositionNature", ""), "JobType", p.getOrDefault("PostionType", ""),
                "WorkCity", p.getOrDefault("PostionAddress", ""), "Count", p.getOrDefault("PostionNumber", ""),
                "EducationalNature", p.getOrDefault("EducationalNature", ""), "WorkNature", p.getOrDefault("WorkNature", ""),
                "SalaryNature", p.getOrDefault("SalaryNature", ""), "JobHighlights", p.getOrDefault("JobHighlights", ""),
                "pubDate_AD_last", p.getOrDefault("pubDate_AD_last", "")));
    }

    /** The city's position natures (full-time, part-time ...) for the recruit form. */
    public Object GetPositionNature(Map<String, String> p) {
        return prOptions(p, "PositionNature");
    }

    /** The city's salary ranges for the recruit form. */
    public Object GetSalaryNature(Map<String, String> p) {
        return prOptions(p, "SalaryNature");
    }

    /** The city's education levels for the recruit form. */
    public Object GetEducationalNature(Map<String, String> p) {
        return prOptions(p, "EducationalNature");
    }

    /** The city's experience levels for the recruit form. */
    public Object GetWorkNature(Map<String, String> p) {
        return prOptions(p, "WorkNature");
    }

    /** The city's job highlights for the recruit form. */
    public Object GetJobHighlights(Map<String, String> p) {
        return prOptions(p, "JobHighlights");
    }

    /** The position ID in detail form (RecruitInfoBean), with its author's introduction as job_business. */
    public Object GetZhaoPinInfo(Map<String, String> p) {
        Map<String, Object> a = store.byId("articles", p.get("ID"));
        if (a == null || !Store.str(a, "int_type").equals("8")) return Store.obj("errorCode", "404", "msg", "招聘信息不存在", "data", new ArrayList<>());
        String viewer = p.getOrDefault("Member_ID", ""), author = Store.str(a, "Member_ID");
        Map<String, Object> m = store.byId("members", author);
        Map<String, Object> row = new java.util.LinkedHashMap<>(a);
        for (String k : List.of("pic_count", "int_hist", "int_Praise", "int_Favorite", "int_Share", "int_Comments", "int_type")) row.put(k, prInt(a, k));
        for (String k : List.of("bit_show_pic", "bit_Top", "bit_create_group")) row.put(k, Store.str(a, k).equalsIgnoreCase("true") || Store.str(a, k).equals("1"));
        row.put("Address_X", MallHandler.num(a, "Address_X"));
        row.put("Address_Y", MallHandler.num(a, "Address_Y"));
        row.put("Name", MemberHandle.name(m));
        row.put("headimgurl", url(Store.str(m, "headimgurl")));
        row.put("job_business", Store.str(m, "Job_business"));
        row.put("IsAttentionMember", store.where("attentions", x -> Store.str(x, "Member_ID").equals(viewer)
                && Store.str(x, "Member_ID_Friend").equals(author)).isEmpty() ? 0 : 1);
        row.put("IsAttention", store.where("collects", x -> Store.str(x, "Articel_ID").equals(Store.str(a, "ID"))
                && Store.str(x, "Member_ID").equals(viewer)).isEmpty() ? 0 : 1);
        row.put("IsPraise", store.where("praises", x -> Store.str(x, "Articel_ID").equals(Store.str(a, "ID"))
                && Store.str(x, "Article_Comments_ID").isEmpty() && Store.str(x, "Member_ID").equals(viewer)).isEmpty() ? 0 : 1);
        return ok(List.of(row));
    }

    /** One page of the positions Member_ID sent a résumé to, newest first, each with its publisher and place. */
    public Object recruitment(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : newestFirst(store.where("resumes", r -> Store.str(r, "Member_ID").equals(p.get("Member_ID"))))) {
            Map<String, Object> a = store.byId("articles", r.get("Article_ID"));
            if (a == null) continue;
            Map<String, Object> author = store.byId("members", a.get("Member_ID"));
            rows.add(Store.obj("Article_ID", Store.str(a, "ID"), "Member_ID", Store.str(a, "Member_ID"), "Title", Store.str(a, "Title"),
                    "PicUrl", url(Store.str(author, "headimgurl")),
                    "Address", Store.str(a, "WorkCity").isEmpty() ? Store.str(a, "Address") : Store.str(a, "WorkCity")));
        }
        return ok(paged(rows, p, 10));
    }

    /** One page of the résumés sent to the position Article_ID, newest first; only its publisher Member_ID sees them. */
    public Object recruitment_Article(Map<String, String> p) {
        Map<String, Object> a = store.byId("articles", p.get("Article_ID"));
        if (a == null || !Store.str(a, "Member_ID").equals(p.get("Member_ID"))) return prFail("只能查看自己发布的招聘");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : newestFirst(store.where("resumes", r -> Store.str(r, "Article_ID").equals(Store.str(a, "ID"))))) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(r);
            String head = url(Store.str(store.byId("members", r.get("Member_ID")), "headimgurl"));
            row.put("headimgurl", head);
            row.put("PicUrl", head);
            rows.add(row);
        }
        return ok(paged(rows, p, 10));
    }

    /** Counts one more view of the article ID. */
    public Object Update_int_hist(Map<String, String> p) {
        Map<String, Object> a = store.byId("articles", p.get("ID"));
        if (a == null) return prFail("内容不存在");
        a.put("int_hist", String.valueOf(prInt(a, "int_hist") + 1));
        return ok(Store.str(a, "int_hist"));
    }

    /**
     * Inserts the article of member Member_ID in channel Channel_ID (a first- or second-level channel),
     * published at once, with the fields the list (ZXDate) and detail (ZXInfo) read; extra holds its kind's own fields.
     */
    private Object prPublish(Map<String, String> p, String type, Map<String, Object> extra) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return prFail("请先登录");
        if (p.getOrDefault("Title", "").trim().isEmpty()) return prFail("请填写标题");
        Map<String, Object> ch = store.byId("channels", p.get("Channel_ID"));
        boolean second = ch != null && !Store.str(ch, "Parent_ID").isEmpty() && !Store.str(ch, "Parent_ID").equals("0");
        String pics = p.getOrDefault("picArr", ""), desc = p.getOrDefault("Description", "");
        Map<String, Object> a = Store.obj("Account_ID", p.getOrDefault("Account_ID", ""), "user_Group_ID", p.getOrDefault("user_Group_ID", ""),
                "Member_ID", Store.str(m, "ID"), "Channel_one", ch == null ? "0" : second ? Store.str(ch, "Parent_ID") : Store.str(ch, "ID"),
                "Channel_two", second ? Store.str(ch, "ID") : "0", "Channel_Account_ID", p.getOrDefault("Channel_Account_ID", ""),
                "int_type", type, "Title", p.get("Title").trim(), "Description", desc,
                "introduction", desc.replaceAll("<[^>]*>", "").substring(0, Math.min(100, desc.replaceAll("<[^>]*>", "").length())),
                "PicUrl", pics, "PicArr", pics, "PicArr_Text", "", "pic_count", String.valueOf(pics.isEmpty() ? 0 : pics.split("\\|").length),
                "int_hist", "0", "int_Praise", "0", "int_Share", "0", "int_Comments", "0", "int_Favorite", "0",
                "url", "", "Url_app", "", "vodUrl", "", "Vod_ID", "", "Vod_Resoures", "", "otherParameter", "",
                "bit_show_pic", "False", "bit_state", "1", "Lable", "", "bit_Top", "False", "pubDate", prNow(),
                "headimgurl", url(Store.str(m, "headimgurl")), "Name", MemberHandle.name(m),
                "Address", p.getOrDefault("Address", ""), "Address_X", p.getOrDefault("Address_X", ""), "Address_Y", p.getOrDefault("Address_Y", ""),
                "Longitude", p.getOrDefault("Longitude", ""), "Latitude", p.getOrDefault("Latitude", ""),
                "IsFanPush", p.getOrDefault("IsFanPush", "0"), "MachineVersion", p.getOrDefault("MachineVersion", ""));
        a.putAll(extra);
        Map<String, Object> rec = store.insert("articles", a);
        Map<String, Object> answer = ok("发布成功");
        answer.put("ID", Store.str(rec, "ID"));
        return answer;
    }

    /** The names of the city's recruit options of one kind, in their order; 404 when the city has none. */
    private Object prOptions(Map<String, String> p, String kind) {
        List<Map<String, Object>> found = store.where("recruitoptions", o -> Store.str(o, "user_Group_ID").equals(p.get("user_Group_ID"))
                && Store.str(o, "Kind").equals(kind));
        found.sort(Comparator.comparing(o -> prInt(o, "int_OrderID")));
        List<String> names = new ArrayList<>();
        for (Map<String, Object> o : found) names.add(Store.str(o, "Name"));
        return names.isEmpty() ? prFail("暂无数据") : ok(names);
    }

    /** A failure whose data is the message the screen shows. */
    static Map<String, Object> prFail(String why) {
        return Store.obj("errorCode", "404", "msg", "失败", "data", why);
    }

    static int prInt(Map<String, Object> r, String key) {
        try {
            return (int) Double.parseDouble(Store.str(r, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Now, as the app's beans show dates. */
    static synchronized String prNow() {
        return new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date());
    }

    // ---- end publish-recruit ----

    // ---- part account ----

    /** The carousel of the channel Channel_one ("0" all): the city's newest published articles that have a picture, at most 5. */
    public Object GetArticleRecommendList(Map<String, String> p) {
        String one = p.get("Channel_one");
        boolean any = all(one) || List.of("-1", "100", "200").contains(one);
        List<Map<String, Object>> found = newestFirst(store.where("articles", a -> Store.str(a, "user_Group_ID").equals(p.get("user_Group_ID"))
                && (any || Store.str(a, "Channel_one").equals(one)) && !Store.str(a, "PicUrl").isEmpty()
                && !Store.str(a, "bit_state").equals("0") && !Store.str(a, "bit_state").equalsIgnoreCase("false")));
        return ok(Store.page(found, 1, 5));
    }

    /** The Alipay order for Member_ID's unpaid authentication fee, as MemberHandle answers it. */
    public Object GetRenzhenAliPayOrderInfo(Map<String, String> p) {
        return new MemberHandle(store).GetRenzhenAliPayOrderInfo(p);
    }

    /** The WeChat prepay data for Member_ID's unpaid authentication fee, as MemberHandle answers it. */
    public Object GetMemberAuthWxPay(Map<String, String> p) {
        return new MemberHandle(store).GetMemberAuthWxPay(p);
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
