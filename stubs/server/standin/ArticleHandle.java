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
     * With both channels "0" a list-style type (not 0, -1, 100 home, 200 newest) keeps that int_type; KeyWord in the title.
     */
    public Object GetArticleList(Map<String, String> p) {
        String one = p.get("Channel_one"), two = p.get("Channel_two"), type = p.getOrDefault("type", "0"), key = p.getOrDefault("KeyWord", "");
        boolean byType = all(one) && all(two) && !List.of("", "0", "-1", "100", "200").contains(type);
        List<Map<String, Object>> found = store.where("articles", a -> Store.str(a, "user_Group_ID").equals(p.get("user_Group_ID"))
                && (all(one) || Store.str(a, "Channel_one").equals(one)) && (all(two) || Store.str(a, "Channel_two").equals(two))
                && (!byType || Store.str(a, "int_type").equals(type)) && !Store.str(a, "bit_state").equals("0")
                && Store.str(a, "Title").contains(key));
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

    /** The article ID in detail form (ZXInfo): numbers and flags typed, author, and what Member_ID has done with it. */
    public Object GetArticlInfo(Map<String, String> p) {
        Map<String, Object> a = store.byId("articles", p.get("ID"));
        if (a == null) return Store.obj("errorCode", "404", "msg", "内容不存在", "data", new ArrayList<>());
        return ok(List.of(detail(a, p.get("Member_ID"))));
    }

    /** The vote article ID in detail form with IsVote (whether Member_ID has voted) and its vote settings. */
    public Object GetArticlVoteInfo(Map<String, String> p) {
        Map<String, Object> a = store.byId("articles", p.get("ID"));
        if (a == null) return Store.obj("errorCode", "404", "msg", "投票不存在", "data", new ArrayList<>());
        Map<String, Object> row = detail(a, p.get("Member_ID"));
        row.put("IsVote", voted(Store.str(a, "ID"), p.get("Member_ID")) ? 1 : 0);
        row.put("vote_type", num(a, "vote_type"));
        row.put("vote_bit_Registered", Store.str(a, "vote_bit_Registered"));
        return ok(List.of(row));
    }

    /** The options of the vote Articel_ID (made from the article's Article_vote text on first use). */
    public Object GetVoteItems(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : voteItems(p.get("Articel_ID"))) {
            rows.add(Store.obj("ID", Store.str(i, "ID"), "Article_ID", Store.str(i, "Article_ID"), "VoteName", Store.str(i, "VoteName"),
                    "pubDate", Store.str(i, "pubDate")));
        }
        return ok(rows);
    }

    /** Member_ID votes for the options Article_vote_ID ("id1|id2") of Article_ID: once, at most vote_type options. */
    public Object Vote(Map<String, String> p) {
        Map<String, Object> a = store.byId("articles", p.get("Article_ID"));
        String me = p.getOrDefault("Member_ID", "");
        if (a == null) return fail404("投票不存在");
        if ("true".equalsIgnoreCase(Store.str(a, "vote_bit_Registered")) && store.byId("members", me) == null) return fail404("请先登录");
        if (voted(Store.str(a, "ID"), me)) return fail404("您已投过票");
        String[] ids = p.getOrDefault("Article_vote_ID", "").split("\\|");
        if (num(a, "vote_type") > 0 && ids.length > num(a, "vote_type")) return fail404("最多可选" + num(a, "vote_type") + "项");
        for (String id : ids) {
            Map<String, Object> item = store.byId("voteitems", id);
            if (item == null || !Store.str(item, "Article_ID").equals(Store.str(a, "ID"))) return fail404("投票选项不存在");
        }
        for (String id : ids) {
            store.insert("votes", Store.obj("Article_ID", Store.str(a, "ID"), "Member_ID", me, "Article_vote_ID", id,
                    "VoteName", Store.str(store.byId("voteitems", id), "VoteName"), "MachineVersion", p.getOrDefault("MachineVersion", ""),
                    "Longitude", p.getOrDefault("Longitude", ""), "Latitude", p.getOrDefault("Latitude", ""), "pubDate", now(), "IP", ""));
        }
        return ok("投票成功");
    }

    /** Each option of the vote Articel_ID with its number of votes, the total and its share of the total. */
    public Object GetVoteResult(Map<String, String> p) {
        List<Map<String, Object>> items = voteItems(p.get("Articel_ID"));
        List<Map<String, Object>> votes = store.where("votes", v -> Store.str(v, "Article_ID").equals(p.get("Articel_ID")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : items) {
            long n = votes.stream().filter(v -> Store.str(v, "Article_vote_ID").equals(Store.str(i, "ID"))).count();
            rows.add(Store.obj("ID", Store.str(i, "ID"), "pubDate", Store.str(i, "pubDate"), "VoteName", Store.str(i, "VoteName"),
                    "int_count", String.valueOf(n), "totlecount", String.valueOf(votes.size()),
                    "Percent", (votes.isEmpty() ? 0 : Math.round(n * 100.0 / votes.size())) + "%"));
        }
        return ok(rows);
    }

    /** The votes given to the option Article_vote_ID of Articel_ID, newest first, with each voter's name and picture. */
    public Object GetVoteItemResult(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : newestFirst(store.where("votes", v -> Store.str(v, "Article_ID").equals(p.get("Articel_ID"))
                && Store.str(v, "Article_vote_ID").equals(p.get("Article_vote_ID"))))) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(v);
            Map<String, Object> m = store.byId("members", v.get("Member_ID"));
            row.put("RealName", MemberHandle.name(m));
            row.put("headimgurl", url(Store.str(m, "headimgurl")));
            rows.add(row);
        }
        return ok(paged(rows, p, 20));
    }

    /** One page of the members who voted on Articel_ID (each once), latest voter first. */
    public Object GetVoteMembers(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (Map<String, Object> v : newestFirst(store.where("votes", v -> Store.str(v, "Article_ID").equals(p.get("Articel_ID"))))) {
            if (seen.add(Store.str(v, "Member_ID"))) rows.add(person(store.byId("members", v.get("Member_ID")), Store.str(v, "Member_ID"), Store.str(v, "pubDate")));
        }
        return ok(paged(rows, p, 100));
    }

    /** Member_ID signs up for Article_ID (once); the answer carries the sign-up's ID, which a fee is paid for. */
    public Object Apply(Map<String, String> p) {
        Map<String, Object> a = store.byId("articles", p.get("Article_ID"));
        String me = p.getOrDefault("Member_ID", "");
        if (a == null) return fail404("活动不存在");
        if (store.byId("members", me) == null) return fail404("请先登录");
        if (!store.where("applies", x -> Store.str(x, "Article_ID").equals(Store.str(a, "ID")) && Store.str(x, "Member_ID").equals(me)).isEmpty()) {
            return fail404("您已报名");
        }
        double money = toDouble(p.get("CostsMoney"));
        Map<String, Object> ap = store.insert("applies", Store.obj("Article_ID", Store.str(a, "ID"), "Member_ID", me,
                "Account_ID", p.getOrDefault("Account_ID", ""), "user_Group_ID", p.getOrDefault("user_Group_ID", ""),
                "NickName", p.getOrDefault("NickName", ""), "Mobile", p.getOrDefault("Mobile", ""),
                "otherParameter", p.getOrDefault("otherParameter", ""), "bit_create_group", p.getOrDefault("bit_create_group", ""),
                "CostsName", p.getOrDefault("CostsName", ""), "CostsMoney", p.getOrDefault("CostsMoney", "0"), "PaidMoney", "0",
                "isFinished", money > 0 ? "0" : "1", "pubDate", now()));
        Map<String, Object> answer = ok(money > 0 ? "报名成功，请支付报名费" : "报名成功");
        answer.put("ID", Store.str(ap, "ID"));
        return answer;
    }

    /** The Alipay order string for the unpaid sign-up ID of Member_ID (its fee and the activity's title). */
    public Object GetAliPayOrderInfo(Map<String, String> p) {
        Map<String, Object> ap = store.byId("applies", p.get("ID"));
        if (ap == null || !Store.str(ap, "Member_ID").equals(p.get("Member_ID"))) return fail404("报名信息不存在");
        if (Store.str(ap, "isFinished").equals("1")) return fail404("该报名已支付");
        Map<String, Object> a = store.byId("articles", ap.get("Article_ID"));
        return ok("out_trade_no=BM" + Store.str(ap, "ID") + "&total_amount=" + String.format("%.2f", toDouble(Store.str(ap, "CostsMoney")))
                + "&subject=" + java.net.URLEncoder.encode(Store.str(a, "Title"), java.nio.charset.StandardCharsets.UTF_8)
                + "&body=" + java.net.URLEncoder.encode(Store.str(ap, "CostsName"), java.nio.charset.StandardCharsets.UTF_8));
    }

    /** One page of the sign-ups for Articel_ID, newest first, with each member's name and picture. */
    public Object GetApplyResult(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> ap : newestFirst(store.where("applies", x -> Store.str(x, "Article_ID").equals(p.get("Articel_ID"))))) {
            rows.add(apply(ap));
        }
        return ok(paged(rows, p, 100));
    }

    /** One page of Member_ID's sign-ups (KeyWord in the activity title), newest first, with the activity's title and dates. */
    public Object GetMyApply(Map<String, String> p) {
        String key = p.getOrDefault("KeyWord", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> ap : newestFirst(store.where("applies", x -> Store.str(x, "Member_ID").equals(p.get("Member_ID"))))) {
            Map<String, Object> a = store.byId("articles", ap.get("Article_ID"));
            if (!Store.str(a, "Title").contains(key)) continue;
            Map<String, Object> row = apply(ap);
            row.putAll(Store.obj("Title", Store.str(a, "Title"), "pubDate_AD_begin", Store.str(a, "pubDate_AD_begin"),
                    "pubDate_AD_last", Store.str(a, "pubDate_AD_last")));
            rows.add(row);
        }
        return ok(paged(rows, p, 20));
    }

    /** Member_ID collects the article Articel_ID (once). */
    public Object ArticleAttention(Map<String, String> p) {
        Map<String, Object> a = store.byId("articles", p.get("Articel_ID"));
        String me = p.getOrDefault("Member_ID", "");
        if (a == null || store.byId("members", me) == null) return fail404("收藏失败");
        if (!collected(Store.str(a, "ID"), me)) {
            store.insert("collects", Store.obj("Articel_ID", Store.str(a, "ID"), "Member_ID", me, "pubDate", now()));
            count(a, "int_Favorite", 1);
        }
        return ok("收藏成功");
    }

    /** Member_ID takes the article Articel_ID out of the collection. */
    public Object ArticleAttention_Del(Map<String, String> p) {
        boolean gone = store.remove("collects", c -> Store.str(c, "Articel_ID").equals(p.get("Articel_ID"))
                && Store.str(c, "Member_ID").equals(p.get("Member_ID")));
        if (gone) count(store.byId("articles", p.get("Articel_ID")), "int_Favorite", -1);
        return gone ? ok("取消收藏成功") : fail404("未收藏该内容");
    }

    /** Records that Member_Id shared the article Articel_ID and counts it. */
    public Object Article_Share(Map<String, String> p) {
        Map<String, Object> a = store.byId("articles", p.get("Articel_ID"));
        if (a == null) return fail404("内容不存在");
        store.insert("shares", Store.obj("Articel_ID", Store.str(a, "ID"), "Member_ID", p.getOrDefault("Member_ID", ""), "pubDate", now()));
        count(a, "int_Share", 1);
        return ok("分享成功");
    }

    /** Brings the member's own article Articel_ID up to now (its publication time becomes the present). */
    public Object Article_Refresh(Map<String, String> p) {
        Map<String, Object> a = store.byId("articles", p.get("Articel_ID"));
        if (a == null || !Store.str(a, "Member_ID").equals(p.get("Member_ID"))) return fail404("只能刷新自己发布的内容");
        a.put("pubDate", now());
        return ok("刷新成功");
    }

    /** Member_ID praises the comment Article_Comments_ID, or without one the article Articel_ID (once each). */
    public Object Article_Praise(Map<String, String> p) {
        String me = p.getOrDefault("Member_ID", ""), cid = p.getOrDefault("Article_Comments_ID", "");
        Map<String, Object> target = cid.isEmpty() ? store.byId("articles", p.get("Articel_ID")) : store.byId("comments", cid);
        if (target == null || store.byId("members", me) == null) return fail404("点赞失败");
        String aid = cid.isEmpty() ? Store.str(target, "ID") : Store.str(target, "Articel_ID");
        if (praised(aid, cid, me)) return fail404("您已赞过");
        store.insert("praises", Store.obj("Articel_ID", aid, "Article_Comments_ID", cid, "Member_ID", me, "pubDate", now()));
        count(target, "int_Praise", 1);
        return ok("点赞成功");
    }

    /** One page of who praised the comment Article_Comments_ID (or the article Articel_ID), latest first; 404 when nobody. */
    public Object GetArticlePraise(Map<String, String> p) {
        String cid = p.getOrDefault("Article_Comments_ID", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> pr : newestFirst(store.where("praises", x -> Store.str(x, "Article_Comments_ID").equals(cid)
                && (!cid.isEmpty() || Store.str(x, "Articel_ID").equals(p.get("Articel_ID")))))) {
            Map<String, Object> m = store.byId("members", pr.get("Member_ID"));
            Map<String, Object> row = person(m, Store.str(pr, "Member_ID"), Store.str(pr, "pubDate"));
            row.putAll(Store.obj("Member_ID", Store.str(pr, "Member_ID"), "int_Article_count", row.get("int_Member_Article"),
                    "bit_auth", Store.str(m, "bit_auth"), "Account_ID", String.valueOf(num(m, "Account_ID")),
                    "user_Group_ID", String.valueOf(num(m, "user_Group_ID"))));
            rows.add(row);
        }
        List<Map<String, Object>> page = paged(rows, p, 100);
        return page.isEmpty() ? Store.obj("errorCode", "404", "msg", "暂无点赞", "data", page) : ok(page);
    }

    /** Member_Id comments on Articel_ID, or replies to the comment Article_Comments_ID; answers the new comment. */
    public Object Article_Comments_Add(Map<String, String> p) {
        String me = p.getOrDefault("Member_ID", ""), parent = p.getOrDefault("Article_Comments_ID", "");
        Map<String, Object> up = parent.isEmpty() ? null : store.byId("comments", parent);
        String aid = p.getOrDefault("Articel_ID", "").isEmpty() && up != null ? Store.str(up, "Articel_ID") : p.getOrDefault("Articel_ID", "");
        Map<String, Object> m = store.byId("members", me);
        if (m == null) return Store.obj("errorCode", "404", "msg", "请先登录", "data", new ArrayList<>());
        if (p.getOrDefault("CommentsContent", "").trim().isEmpty()) return Store.obj("errorCode", "404", "msg", "评论内容不能为空", "data", new ArrayList<>());
        Map<String, Object> a = store.byId("articles", aid);
        if (a == null && up == null) return Store.obj("errorCode", "404", "msg", "内容不存在", "data", new ArrayList<>());
        Map<String, Object> c = store.insert("comments", Store.obj("Articel_ID", aid, "Article_Comments_ID", parent, "Member_ID", me,
                "Member_ID_Parent", Store.str(m, "Member_ID_Parent"), "Comments_Member_ID", p.getOrDefault("Comments_Member_ID", ""),
                "CommentsContent", p.get("CommentsContent"), "int_Praise", "0", "bit_del", "0", "bit_state", "1",
                "Longitude", p.getOrDefault("Longitude", ""), "Latitude", p.getOrDefault("Latitude", ""),
                "MachineVersion", p.getOrDefault("MachineVersion", ""), "Account_ID", p.getOrDefault("Account_ID", Store.str(a, "Account_ID")),
                "user_Group_ID", p.getOrDefault("user_Group_ID", Store.str(a, "user_Group_ID")), "pubDate", now()));
        count(a, "int_Comments", 1);
        return ok(List.of(Store.obj("ID", Store.str(c, "ID"), "Member_ID", me, "CommentsContent", Store.str(c, "CommentsContent"),
                "pubDate", Store.str(c, "pubDate"), "RealName", MemberHandle.name(m), "headimgurl", url(Store.str(m, "headimgurl")))));
    }

    /** Deletes the comment Article_Comments_ID with its replies. */
    public Object Article_Comments_Del(Map<String, String> p) {
        Map<String, Object> c = store.byId("comments", p.get("Article_Comments_ID"));
        if (c == null) return fail404("评论不存在");
        String id = Store.str(c, "ID");
        int before = store.table("comments").size();
        store.remove("comments", x -> Store.str(x, "ID").equals(id) || Store.str(x, "Article_Comments_ID").equals(id));
        count(store.byId("articles", c.get("Articel_ID")), "int_Comments", store.table("comments").size() - before);
        return ok("删除成功");
    }

    /** One page of the comments on Articel_ID (or the replies to Article_Comments_ID), newest first; 404 when none. */
    public Object GetComments(Map<String, String> p) {
        String parent = p.getOrDefault("Article_Comments_ID", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(store.where("comments", x -> Store.str(x, "Article_Comments_ID").equals(parent)
                && (!parent.isEmpty() || Store.str(x, "Articel_ID").equals(p.get("Articel_ID")))))) {
            Map<String, Object> row = comment(c);
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> r : newestFirst(store.where("comments", x -> Store.str(x, "Article_Comments_ID").equals(Store.str(c, "ID"))))) {
                replies.add(comment(r));
            }
            row.put("replyCount", String.valueOf(replies.size()));
            row.put("CommentReply", replies);
            rows.add(row);
        }
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? Store.obj("errorCode", "404", "msg", "暂无评论", "data", page) : ok(page);
    }

    /** One page of the city's articles for auditing: type "0" those waiting (unpublished), "2" all; KeyWord in the title. */
    public Object GetArticleListForAudit(Map<String, String> p) {
        String key = p.getOrDefault("KeyWord", ""), type = p.getOrDefault("type", "2");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : newestFirst(store.where("articles", a -> Store.str(a, "user_Group_ID").equals(p.get("user_Group_ID"))
                && Store.str(a, "Title").contains(key) && (!type.equals("0") || !published(a))))) {
            rows.add(listRow(a));
        }
        return ok(paged(rows, p, 21));
    }

    /** One page of the city's comments for auditing (KeyWord in the text), newest first, each with its article. */
    public Object GetArticleCommentListForAudit(Map<String, String> p) {
        String key = p.getOrDefault("KeyWord", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(store.where("comments", c -> Store.str(c, "CommentsContent").contains(key)))) {
            Map<String, Object> a = store.byId("articles", c.get("Articel_ID"));
            if (a == null || !Store.str(a, "user_Group_ID").equals(p.get("user_Group_ID"))) continue;
            Map<String, Object> row = listRow(a);
            Map<String, Object> m = store.byId("members", c.get("Member_ID"));
            row.putAll(Store.obj("ID", Store.str(c, "ID"), "CommentsContent", Store.str(c, "CommentsContent"),
                    "MachineVersion", Store.str(c, "MachineVersion"), "pubDate", Store.str(c, "pubDate"), "Articel_ID", Store.str(a, "ID"),
                    "Member_ID", Store.str(c, "Member_ID"), "RealName", MemberHandle.name(m), "headimgurl", url(Store.str(m, "headimgurl")),
                    "bit_state", "0".equals(Store.str(c, "bit_state")) ? "False" : "True"));
            rows.add(row);
        }
        return ok(paged(rows, p, 20));
    }

    /** Publishes the article ID (or, when no article of that ID has that Title, shows the comment ID). */
    public Object Approve(Map<String, String> p) {
        return approve(p, "1");
    }

    /** Takes the article ID (or, when no article of that ID has that Title, the comment ID) off the site. */
    public Object ApproveCancel(Map<String, String> p) {
        return approve(p, "0");
    }

    /** One page of the recordings of the live article Article_ID that are not deleted, newest first. */
    public Object GetArticleLvbList(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> l : newestFirst(store.where("lives", l -> Store.str(l, "Article_ID").equals(p.get("Article_ID"))
                && !Store.str(l, "bit_del").equals("1")))) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(l);
            row.put("bit_state", "0".equals(Store.str(l, "bit_state")) || "False".equals(Store.str(l, "bit_state")) ? "False" : "True");
            row.put("PicUrl", url(Store.str(l, "PicUrl")));
            rows.add(row);
        }
        return ok(paged(rows, p, 50));
    }

    /** Member_ID shows (state "1") or hides (state "0") the recording ID of their live. */
    public Object UpdateArticle_Livebitstate(Map<String, String> p) {
        Map<String, Object> l = store.byId("lives", p.get("ID"));
        if (l == null || !Store.str(l, "Member_ID").equals(p.get("Member_ID"))) return fail404("该直播不存在或不是您发布的");
        l.put("bit_state", "1".equals(p.get("state")) ? "1" : "0");
        return ok("1".equals(p.get("state")) ? "已上架" : "已下架");
    }

    /** The city's newest TV ad (shown before a live TV stream); 404 when it has none. */
    public Object GetTvAdv(Map<String, String> p) {
        List<Map<String, Object>> ads = store.where("tvads", a -> Store.str(a, "user_Group_ID").equals(p.get("user_Group_ID")));
        if (ads.isEmpty()) return Store.obj("errorCode", "404", "msg", "暂无广告", "data", new ArrayList<>());
        Map<String, Object> ad = new java.util.LinkedHashMap<>(ads.get(ads.size() - 1));
        ad.put("PicUrl", url(Store.str(ad, "PicUrl")));
        return ok(List.of(ad));
    }

    /** One page of the members who rewarded the article Articel_ID, latest first. */
    public Object GetArticleReward(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : newestFirst(store.where("rewards", r -> Store.str(r, "Article_ID").equals(p.get("Articel_ID"))))) {
            Map<String, Object> m = store.byId("members", r.get("Member_ID"));
            Map<String, Object> row = person(m, Store.str(r, "Member_ID"), Store.str(r, "pubDate"));
            row.putAll(Store.obj("Member_ID", num(r, "Member_ID"), "int_Member_Article", num(row, "int_Member_Article"),
                    "authID", num(m, "authID"), "bit_auth", "1".equals(Store.str(m, "bit_auth")), "int_orderID", num(m, "int_orderID"),
                    "Member_ID_Parent", num(m, "Member_ID_Parent")));
            rows.add(row);
        }
        return ok(paged(rows, p, 20));
    }

    /** Up to 10 other published articles of the same city and channel as Articel_ID, newest first. */
    public Object GetMyRelateArticleList(Map<String, String> p) {
        Map<String, Object> a = store.byId("articles", p.get("Articel_ID"));
        if (a == null) return ok(new ArrayList<>());
        List<Map<String, Object>> found = newestFirst(store.where("articles", x -> !Store.str(x, "ID").equals(Store.str(a, "ID")) && published(x)
                && Store.str(x, "user_Group_ID").equals(Store.str(a, "user_Group_ID")) && Store.str(x, "Channel_one").equals(Store.str(a, "Channel_one"))));
        return ok(paged(found, Map.of(), 10));
    }

    /** A record's field as a whole number (0 when absent or not a number). */
    static int num(Map<String, Object> r, String key) {
        try {
            return (int) Double.parseDouble(Store.str(r, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An article is published unless its bit_state says "0" / "False". */
    static boolean published(Map<String, Object> a) {
        String s = Store.str(a, "bit_state");
        return !(s.equals("0") || s.equalsIgnoreCase("false"));
    }

    /** Adds delta to a counter of the record (kept as text, as the list beans read it). */
    private static void count(Map<String, Object> r, String key, int delta) {
        if (r != null) r.put(key, String.valueOf(Math.max(0, num(r, key) + delta)));
    }

    /** An article as a row of the audit lists (ZXDate): its record with bit_state as "True"/"False". */
    private static Map<String, Object> listRow(Map<String, Object> a) {
        Map<String, Object> row = new java.util.LinkedHashMap<>(a);
        row.put("bit_state", published(a) ? "True" : "False");
        return row;
    }

    private Object approve(Map<String, String> p, String state) {
        Map<String, Object> a = store.byId("articles", p.get("ID"));
        String title = p.getOrDefault("Title", "");
        if (a != null && (title.isEmpty() || Store.str(a, "Title").equals(title))) {
            a.put("bit_state", state);
            return ok(state.equals("1") ? "审核通过" : "已取消审核");
        }
        Map<String, Object> c = store.byId("comments", p.get("ID"));
        if (c == null) return fail404("内容不存在");
        c.put("bit_state", state);
        return ok(state.equals("1") ? "审核通过" : "已取消审核");
    }

    /** The article in the typed detail form, seen by member viewer. */
    private Map<String, Object> detail(Map<String, Object> a, String viewer) {
        Map<String, Object> row = new java.util.LinkedHashMap<>(a);
        String id = Store.str(a, "ID"), author = Store.str(a, "Member_ID");
        Map<String, Object> m = store.byId("members", author);
        for (String k : List.of("pic_count", "int_hist", "int_Praise", "int_Favorite", "int_Share", "int_Comments", "int_type")) row.put(k, num(a, k));
        row.put("Address_X", toDouble(Store.str(a, "Address_X")));
        row.put("Address_Y", toDouble(Store.str(a, "Address_Y")));
        row.put("bit_show_pic", "1".equals(Store.str(a, "bit_show_pic")) || "true".equalsIgnoreCase(Store.str(a, "bit_show_pic")));
        row.put("bit_Top", "1".equals(Store.str(a, "bit_Top")) || "true".equalsIgnoreCase(Store.str(a, "bit_Top")));
        row.put("bit_create_group", "1".equals(Store.str(a, "bit_create_group")) || "true".equalsIgnoreCase(Store.str(a, "bit_create_group")));
        row.put("Name", MemberHandle.name(m));
        row.put("headimgurl", url(Store.str(m, "headimgurl")));
        row.put("IsAttention", collected(id, viewer) ? 1 : 0);
        row.put("IsPraise", praised(id, "", viewer) ? 1 : 0);
        row.put("IsAttentionMember", store.where("attentions", x -> Store.str(x, "Member_ID").equals(viewer)
                && Store.str(x, "Member_ID_Friend").equals(author)).isEmpty() ? 0 : 1);
        for (String k : List.of("Title", "PicUrl", "PicArr", "PicArr_Text", "url", "pubDate", "pubDate_AD_begin", "pubDate_AD_last", "Costs",
                "IsLive", "Lable", "Description", "vodUrl", "Vod_ID", "Vod_Resoures", "otherParameter", "Address", "vote_type", "eid", "introduction")) {
            row.put(k, Store.str(a, k));
        }
        if (Store.str(a, "vote_type").isEmpty()) row.put("vote_type", "0");
        return row;
    }

    /** A member as a row of the people lists (voters, rewarders, praisers). */
    private Map<String, Object> person(Map<String, Object> m, String id, String when) {
        return Store.obj("ID", id, "RealName", MemberHandle.name(m), "headimgurl", url(Store.str(m, "headimgurl")),
                "int_Member_Article", String.valueOf(store.where("articles", a -> Store.str(a, "Member_ID").equals(id) && published(a)).size()),
                "job_business", Store.str(m, "Job_business"), "authID", Store.str(m, "authID"), "Class_Name", Store.str(m, "Class_Name"),
                "int_orderID", String.valueOf(num(m, "int_orderID")), "pubDate", when);
    }

    /** A sign-up with its member's name and picture. */
    private Map<String, Object> apply(Map<String, Object> ap) {
        Map<String, Object> row = new java.util.LinkedHashMap<>(ap);
        Map<String, Object> m = store.byId("members", ap.get("Member_ID"));
        row.put("RealName", MemberHandle.name(m));
        row.put("headimgurl", url(Store.str(m, "headimgurl")));
        return row;
    }

    /** A comment with its writer's name, phone and picture. */
    private Map<String, Object> comment(Map<String, Object> c) {
        Map<String, Object> row = new java.util.LinkedHashMap<>(c);
        Map<String, Object> m = store.byId("members", c.get("Member_ID"));
        row.putAll(Store.obj("RealName", MemberHandle.name(m), "NickName", Store.str(m, "NickName"), "Mobile", Store.str(m, "Mobile"),
                "headimgurl", url(Store.str(m, "headimgurl"))));
        return row;
    }

    /** The vote options of the article, made from its Article_vote text ("a|b|c") when it has none yet. */
    private List<Map<String, Object>> voteItems(String articleId) {
        List<Map<String, Object>> items = store.where("voteitems", i -> Store.str(i, "Article_ID").equals(articleId));
        Map<String, Object> a = store.byId("articles", articleId);
        if (items.isEmpty() && a != null && !Store.str(a, "Article_vote").isEmpty()) {
            for (String name : Store.str(a, "Article_vote").split("\\|")) {
                items.add(store.insert("voteitems", Store.obj("Article_ID", articleId, "VoteName", name, "pubDate", Store.str(a, "pubDate"))));
            }
        }
        return items;
    }

    private boolean voted(String articleId, String member) {
        return !store.where("votes", v -> Store.str(v, "Article_ID").equals(articleId) && Store.str(v, "Member_ID").equals(member)).isEmpty();
    }

    private boolean collected(String articleId, String member) {
        return !store.where("collects", c -> Store.str(c, "Articel_ID").equals(articleId) && Store.str(c, "Member_ID").equals(member)).isEmpty();
    }

    private boolean praised(String articleId, String commentId, String member) {
        return !store.where("praises", x -> Store.str(x, "Member_ID").equals(member) && Store.str(x, "Article_Comments_ID").equals(commentId)
                && (!commentId.isEmpty() || Store.str(x, "Articel_ID").equals(articleId))).isEmpty();
    }

    /** Publishes a member's article (int_type 1), or a video (int_type 2) when a videoFile comes with it. */
    public Object Article_Add(Map<String, String> p) {
        String video = p.getOrDefault("videoFile", "");
        if (!video.startsWith("file:")) return publish(p, "1", Store.obj());
        String path = IosJson.saveUpload(store, p.getOrDefault("Member_ID", ""), video.substring(5));
        return publish(p, "2", Store.obj("vodUrl", url(path)));
    }

    /** Publishes an activity (int_type 5) with its dates, fee, sign-up fields and chat-group choice. */
    public Object PublishArticleApply(Map<String, String> p) {
        return publish(p, "5", Store.obj("otherParameter", p.getOrDefault("otherParameter", ""),
                "pubDate_AD_begin", p.getOrDefault("pubDate_AD_begin", ""), "pubDate_AD_last", p.getOrDefault("pubDate_AD_last", ""),
                "Costs", p.getOrDefault("Costs", ""), "bit_create_group", "1".equals(p.get("IsCreateGroup")) ? "True" : "False"));
    }

    /** Publishes an atlas (int_type 7): its pictures with one text per picture. */
    public Object PublishArticleImages(Map<String, String> p) {
        return publish(p, "7", Store.obj("PicArr_Text", p.getOrDefault("PicArr_Text", ""), "vodUrl", p.getOrDefault("vodUrl", ""),
                "otherParameter", p.getOrDefault("otherParameter", "")));
    }

    /** Publishes a vote (int_type 6): its options ("a|b"), how many may be chosen, the deadline and whether voters must be members. */
    public Object PublishArticleVote(Map<String, String> p) {
        if (p.getOrDefault("Article_vote", "").isEmpty()) return fail404("请设置投票选项");
        return publish(p, "6", Store.obj("Article_vote", p.get("Article_vote"), "vote_type", p.getOrDefault("vote_type", "1"),
                "vote_bit_Registered", "1".equals(p.get("vote_bit_Registered")) ? "true" : "false",
                "pubDate_AD_last", p.getOrDefault("pubDate_AD_last", "")));
    }

    /** Publishes a job position (int_type 8) with its nature, category, place, number, education, experience, salary and highlights. */
    public Object PublishPostion(Map<String, String> p) {
        return publish(p, "8", Store.obj("PositionNature", p.getOrDefault("PositionNature", ""), "JobType", p.getOrDefault("PostionType", ""),
                "WorkCity", p.getOrDefault("PostionAddress", ""), "Count", p.getOrDefault("PostionNumber", ""),
                "EducationalNature", p.getOrDefault("EducationalNature", ""), "WorkNature", p.getOrDefault("WorkNature", ""),
                "SalaryNature", p.getOrDefault("SalaryNature", ""), "JobHighlights", p.getOrDefault("JobHighlights", ""),
                "pubDate_AD_last", p.getOrDefault("pubDate_AD_last", "")));
    }

    /** The city's position natures (full-time, part-time ...) for the recruit form. */
    public Object GetPositionNature(Map<String, String> p) {
        return options(p, "PositionNature");
    }

    /** The city's salary ranges for the recruit form. */
    public Object GetSalaryNature(Map<String, String> p) {
        return options(p, "SalaryNature");
    }

    /** The city's education levels for the recruit form. */
    public Object GetEducationalNature(Map<String, String> p) {
        return options(p, "EducationalNature");
    }

    /** The city's experience levels for the recruit form. */
    public Object GetWorkNature(Map<String, String> p) {
        return options(p, "WorkNature");
    }

    /** The city's job highlights for the recruit form. */
    public Object GetJobHighlights(Map<String, String> p) {
        return options(p, "JobHighlights");
    }

    /** The position ID in detail form (RecruitInfoBean), with its author's introduction as job_business. */
    public Object GetZhaoPinInfo(Map<String, String> p) {
        Map<String, Object> a = store.byId("articles", p.get("ID"));
        if (a == null || !Store.str(a, "int_type").equals("8")) return Store.obj("errorCode", "404", "msg", "招聘信息不存在", "data", new ArrayList<>());
        String viewer = p.getOrDefault("Member_ID", ""), author = Store.str(a, "Member_ID");
        Map<String, Object> m = store.byId("members", author);
        Map<String, Object> row = new java.util.LinkedHashMap<>(a);
        for (String k : List.of("pic_count", "int_hist", "int_Praise", "int_Favorite", "int_Share", "int_Comments", "int_type")) row.put(k, num(a, k));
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
        if (a == null || !Store.str(a, "Member_ID").equals(p.get("Member_ID"))) return fail404("只能查看自己发布的招聘");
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
        if (a == null) return fail404("内容不存在");
        a.put("int_hist", String.valueOf(num(a, "int_hist") + 1));
        return ok(Store.str(a, "int_hist"));
    }

    /**
     * Inserts the article of member Member_ID in channel Channel_ID (a first- or second-level channel),
     * published at once, with the fields the list (ZXDate) and detail (ZXInfo) read; extra holds its kind's own fields.
     */
    private Object publish(Map<String, String> p, String type, Map<String, Object> extra) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return fail404("请先登录");
        if (p.getOrDefault("Title", "").trim().isEmpty()) return fail404("请填写标题");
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
                "bit_show_pic", "False", "bit_state", "1", "Lable", "", "bit_Top", "False", "pubDate", now(),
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
    private Object options(Map<String, String> p, String kind) {
        List<Map<String, Object>> found = store.where("recruitoptions", o -> Store.str(o, "user_Group_ID").equals(p.get("user_Group_ID"))
                && Store.str(o, "Kind").equals(kind));
        found.sort(Comparator.comparing(o -> num(o, "int_OrderID")));
        List<String> names = new ArrayList<>();
        for (Map<String, Object> o : found) names.add(Store.str(o, "Name"));
        return names.isEmpty() ? fail404("暂无数据") : ok(names);
    }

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

    /** The Alipay order for Member_ID's unpaid authentication fee, asked by the fee screen (same answer as GetRenzhenAliPayOrderInfo). */
    public Object GetRenzhenAliPayOrderInfoV2(Map<String, String> p) {
        return new MemberHandle(store).GetRenzhenAliPayOrderInfo(p);
    }

    /** WeChat's prepay data for Member_ID's unpaid paid sign-up ID to article Article_ID (the payment itself never completes here). */
    public Object GetWxPayOrderInfo(Map<String, String> p) {
        Map<String, Object> s = store.byId("applies", p.get("ID"));
        if (s == null || !Store.str(s, "Member_ID").equals(p.get("Member_ID"))) return fail404("报名信息不存在");
        if ("1".equals(Store.str(s, "isFinished"))) return fail404("该报名已付款");
        double fee = MallHandler.num(s, "CostsMoney");
        return MallHandler.prepay("552", "BM" + Store.str(s, "ID"), fee, "报名费");
    }

    /** One page of the published articles filed under the shop channel Channel_one, newest first, with their writers. */
    public Object GetAccountArticleList(Map<String, String> p) {
        String channel = p.getOrDefault("Channel_one", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : newestFirst(store.where("articles", a -> !channel.isEmpty()
                && Store.str(a, "Channel_Account_ID").equals(channel) && !Store.str(a, "bit_state").equals("0")))) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(a);
            Map<String, Object> m = store.byId("members", a.get("Member_ID"));
            row.put("Name", MemberHandle.name(m));
            row.put("headimgurl", url(Store.str(m, "headimgurl")));
            rows.add(row);
        }
        return ok(paged(rows, p, 10));
    }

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
        if (m == null) return fail404("请先登录");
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
                "pubDate", now(), "headimgurl", url(Store.str(m, "headimgurl")), "Name", MemberHandle.name(m),
                "Live_ID", Store.str(room, "ID"), "IsLive", "1", "Longitude", p.getOrDefault("Longitude", ""), "Latitude", p.getOrDefault("Latitude", ""),
                "MachineVersion", p.getOrDefault("MachineVersion", "")));
        a.put("url", url("Live.aspx?ID=" + Store.str(a, "ID")));
        a.put("shareurl", Store.str(a, "url"));
        return ok(Store.obj("ID", Integer.parseInt(Store.str(a, "ID")), "Member_ID", Integer.parseInt(Store.str(m, "ID")),
                "Channel_ID", Integer.parseInt(Store.str(a, "Channel_ID")), "int_type", 10, "Title", title, "Description", des,
                "PicUrl", pic, "PicArr", pic, "otherParameter", Store.str(room, "LVB_ID"), "Vod_ID", Store.str(room, "Stream_ID"),
                "Vod_Resoures", Store.str(room, "FileStream_Push"), "vodUrl", Store.str(room, "FileStream_Pull"), "Url", Store.str(a, "url"),
                "Longitude", toDouble(p.get("Longitude")), "Latitude", toDouble(p.get("Latitude")), "MachineVersion", p.getOrDefault("MachineVersion", ""),
                "bit_state", true, "bit_pub", true));
    }
}
