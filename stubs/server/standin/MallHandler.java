// Stand-in backend: ajax/MallHandler.ashx (the retail tab: shops, shop channels, group-buy orders).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MallHandler extends Handler {
    public MallHandler(Store store) {
        super(store);
    }

    /** The retail tab's head: the city's shop channels, newest articles, retail functions and retail ads. */
    public Object GetAccountPageInit(Map<String, String> p) {
        String city = p.get("user_Group_ID");
        List<Map<String, Object>> articles = new ArrayList<>();
        List<Map<String, Object>> published = store.where("articles", a -> Store.str(a, "user_Group_ID").equals(city) && !Store.str(a, "bit_state").equals("0"));
        for (int i = published.size() - 1; i >= 0 && articles.size() < 5; i--) {
            Map<String, Object> a = published.get(i);
            articles.add(Store.obj("ID", Store.str(a, "ID"), "title", Store.str(a, "Title"), "int_hist", Store.str(a, "int_hist").isEmpty() ? "0" : Store.str(a, "int_hist")));
        }
        List<Map<String, Object>> ads = new ArrayList<>();
        for (Map<String, Object> ad : store.where("retailads", a -> Store.str(a, "user_Group_ID").equals(city))) {
            ads.add(Store.obj("ID", Store.str(ad, "ID"), "title", Store.str(ad, "title"), "PicUrl", url(Store.str(ad, "PicUrl")), "Url_app", Store.str(ad, "Url_app"), "int_hist", "0"));
        }
        return Store.obj("errorCode", "200", "msg", "成功", "ChannleData", channels(city, "0"), "ArticleData", articles,
                "FunctionData", store.where("retailfunctions", f -> Store.str(f, "user_Group_ID").equals(city)), "AdvertData", ads);
    }

    /** The city's shop channels under parentid ("0" the top level). */
    public Object GetChannelList(Map<String, String> p) {
        return ok(channels(p.get("user_Group_ID"), p.getOrDefault("parentid", "0")));
    }

    /**
     * One page of the city's shops of channel Channel_one / Channel_two with KeyWord in the name, and their
     * distance from x (longitude), y (latitude). type: 0 nearest first, 1 system order, 2/3 score down/up,
     * 4..8 within 1, 3, 5, 10, 50 km.
     */
    public Object GetAccountList(Map<String, String> p) {
        String one = p.get("Channel_one"), two = p.get("Channel_two"), key = p.getOrDefault("KeyWord", "");
        int type = intParam(p, "type", 0);
        double[] within = {1, 3, 5, 10, 50};
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : store.where("accounts", s -> Store.str(s, "user_Group_ID").equals(p.get("user_Group_ID"))
                && (all(one) || Store.str(s, "Channel_one").equals(one)) && (all(two) || Store.str(s, "Channel_two").equals(two))
                && Store.str(s, "site_title").contains(key))) {
            double km = km(s, p);
            if (type >= 4 && type <= 8 && !(km <= within[type - 4])) continue;
            rows.add(shop(s, km));
        }
        Comparator<Map<String, Object>> order = type == 1 ? Comparator.comparing(s -> num(s, "int_OrderID"))
                : type == 2 ? Comparator.comparing((Map<String, Object> s) -> num(s, "int_score")).reversed()
                : type == 3 ? Comparator.comparing(s -> num(s, "int_score")) : Comparator.comparing(s -> num(s, "km"));
        rows.sort(order);
        rows.forEach(r -> r.remove("km"));
        return ok(paged(rows, p, 10));
    }

    /** One page of Member_ID's orders of state OrderNm_state_ID ("0" all) with KeyWord in the product name, newest first. */
    public Object GetOrderList(Map<String, String> p) {
        String state = p.get("OrderNm_state_ID"), key = p.getOrDefault("KeyWord", "");
        List<Map<String, Object>> found = store.where("orders", o -> Store.str(o, "Member_ID").equals(p.get("Member_ID"))
                && (all(state) || Store.str(o, "OrderNm_state_ID").equals(state)) && Store.str(o, "商品名称").contains(key));
        found.sort(Comparator.comparing((Map<String, Object> o) -> num(o, "ID")).reversed());
        return ok(paged(found, p, 10));
    }

    /** The order OrderNm_ID (of Member_ID when given), with its shop's name. */
    public Object GetOrderInfo(Map<String, String> p) {
        String id = p.get("OrderNm_ID"), member = p.get("Member_ID");
        List<Map<String, Object>> found = store.where("orders", o -> (Store.str(o, "ID").equals(id) || Store.str(o, "OrderID").equals(id))
                && (member == null || member.isEmpty() || Store.str(o, "Member_ID").equals(member)));
        if (found.isEmpty()) return fail("404", "订单不存在");
        Map<String, Object> o = new java.util.LinkedHashMap<>(found.get(0));
        o.put("AccountName", Store.str(store.byId("accounts", o.get("Account_ID_Current")), "site_title"));
        return ok(List.of(o));
    }

    private List<Map<String, Object>> channels(String city, String parent) {
        List<Map<String, Object>> found = store.where("mallchannels", c -> Store.str(c, "user_Group_ID").equals(city) && Store.str(c, "Parent_ID").equals(parent));
        found.sort(Comparator.comparing(c -> num(c, "int_OrderID")));
        return found;
    }

    /** A shop as a list row: its distance as text and its newest coupon as the second line. */
    private Map<String, Object> shop(Map<String, Object> s, double km) {
        List<Map<String, Object>> coupons = store.where("coupons", c -> Store.str(c, "Account_ID").equals(Store.str(s, "ID")));
        return Store.obj("ID", Store.str(s, "ID"), "x", Store.str(s, "x"), "y", Store.str(s, "y"), "site_Logo", url(Store.str(s, "site_Logo")),
                "site_title", Store.str(s, "site_title"), "Slogan", Store.str(s, "Slogan"), "int_score", Store.str(s, "int_score"),
                "CostPerPerson", Store.str(s, "CostPerPerson"), "distance", Double.isNaN(km) ? "未知" : String.format("%.1fkm", km),
                "icon1", url(Store.str(s, "icon1")), "des1", Store.str(s, "des1"), "icon2", url(Store.str(s, "icon2")),
                "des2", coupons.isEmpty() ? "" : Store.str(coupons.get(coupons.size() - 1), "CouponName"),
                "int_OrderID", Store.str(s, "int_OrderID"), "km", Double.isNaN(km) ? Double.MAX_VALUE : km);
    }

    /** Great-circle distance in km from the asker's x/y to the shop; NaN when either position is unknown. */
    private static double km(Map<String, Object> s, Map<String, String> p) {
        try {
            double lon1 = Math.toRadians(Double.parseDouble(p.get("x"))), lat1 = Math.toRadians(Double.parseDouble(p.get("y")));
            double lon2 = Math.toRadians(Double.parseDouble(Store.str(s, "x"))), lat2 = Math.toRadians(Double.parseDouble(Store.str(s, "y")));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static double num(Map<String, Object> r, String key) {
        try {
            return Double.parseDouble(Store.str(r, key));
        } catch (NumberFormatException e) {
            return 0;
        }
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

    /** The shop Account_ID's own article channels under parentid ("0" the top level), in their order. */
    public Object GetAccountChannelList(Map<String, String> p) {
        String parent = all(p.get("parentid")) ? "0" : p.get("parentid");
        List<Map<String, Object>> found = store.where("accountchannels", c -> Store.str(c, "Account_ID").equals(p.get("Account_ID"))
                && (Store.str(c, "Parent_ID").isEmpty() ? "0" : Store.str(c, "Parent_ID")).equals(parent));
        found.sort(Comparator.comparing(c -> num(c, "int_OrderID")));
        return ok(found);
    }

    /** The shop ID's page: its details, pictures, score and how many comments it has. */
    public Object GetAccountInfo(Map<String, String> p) {
        Map<String, Object> s = store.byId("accounts", p.get("ID"));
        if (s == null) return fail("404", "店铺不存在");
        List<Map<String, Object>> more = store.where("shopdetails", d -> Store.str(d, "Account_ID").equals(Store.str(s, "ID")));
        Map<String, Object> d = more.isEmpty() ? null : more.get(0);
        List<String> pics = new ArrayList<>();
        for (String pic : (Store.str(d, "site_Logo_arr").isEmpty() ? Store.str(s, "site_Logo") : Store.str(d, "site_Logo_arr")).split("\\|")) {
            if (!pic.isEmpty()) pics.add(url(pic));
        }
        return ok(List.of(Store.obj("ID", Store.str(s, "ID"), "site_Logo", url(Store.str(s, "site_Logo")), "site_Logo_arr", String.join("|", pics),
                "site_title", Store.str(s, "site_title"), "Slogan", Store.str(s, "Slogan"), "int_score", Store.str(s, "int_score"),
                "int_Comments", String.valueOf(shopComments(Store.str(s, "ID")).size()), "CostPerPerson", Store.str(s, "CostPerPerson"),
                "shop_address", Store.str(d, "shop_address"), "shop_tel", Store.str(d, "shop_tel"), "shop_BusinessHours", Store.str(d, "shop_BusinessHours"),
                "x", Store.str(s, "x"), "y", Store.str(s, "y"), "shop_Introduction", Store.str(d, "shop_Introduction"),
                "Member_ID", Store.str(d, "Member_ID"), "Member_ID_Parent", Store.str(d, "Member_ID_Parent"))));
    }

    /** The shop ID's goods by kind: data3 group buys, data4 bookings, data5 tickets, data6 its coupons (in the same row shape). */
    public Object GetAccountProducts(Map<String, String> p) {
        String shop = p.get("ID");
        Map<String, Object> out = Store.obj("errorCode", "200", "msg", "成功");
        for (String kind : new String[]{"3", "4", "5"}) {
            List<Map<String, Object>> rows = store.where("retailproducts", r -> Store.str(r, "Account_ID").equals(shop) && Store.str(r, "int_type").equals(kind));
            rows.sort(Comparator.comparing(r -> num(r, "排序")));
            List<Map<String, Object>> shaped = new ArrayList<>();
            for (Map<String, Object> r : rows) shaped.add(productRow(r));
            out.put("data" + kind, paged(shaped, Map.of(), Math.max(1, shaped.size())));
        }
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Map<String, Object> c : store.where("coupons", c -> Store.str(c, "Account_ID").equals(shop))) {
            coupons.add(Store.obj("ID", Store.str(c, "ID"), "int_type", "6", "排序", Store.str(c, "int_orderID"), "商品名称", Store.str(c, "CouponName"),
                    "商品主图", url(Store.str(c, "CouponPic")), "一句话描述", Store.str(c, "CouponInstructions"), "销售价", Store.str(c, "CouponSaleMoney"),
                    "市场价", Store.str(c, "CouponMoney"), "int_sell", String.valueOf(store.where("membercoupons", m -> Store.str(m, "Coupon_ID").equals(Store.str(c, "ID"))).size()),
                    "int_hist", "0"));
        }
        out.put("data6", paged(coupons, Map.of(), Math.max(1, coupons.size())));
        return out;
    }

    /** One page of the shop ID's comments (replies to Article_Comments_ID when given), newest first, each with its replies and praises. */
    public Object GetAccountComments(Map<String, String> p) {
        String parent = p.getOrDefault("Article_Comments_ID", "");
        List<Map<String, Object>> found = parent.isEmpty() ? shopComments(p.get("ID"))
                : store.where("comments", c -> Store.str(c, "Article_Comments_ID").equals(parent));
        found.sort(Comparator.comparing((Map<String, Object> c) -> num(c, "ID")).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : found) {
            Map<String, Object> row = commentRow(c);
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> r : store.where("comments", r -> Store.str(r, "Article_Comments_ID").equals(Store.str(c, "ID")))) {
                Map<String, Object> reply = commentRow(r);
                Map<String, Object> m = store.byId("members", r.get("Member_ID"));
                reply.putAll(Store.obj("NickName", MemberHandle.name(m), "Mobile", Store.str(m, "Mobile"), "CommentReply", "", "Praises", ""));
                replies.add(reply);
            }
            List<Map<String, Object>> praises = new ArrayList<>();
            for (Map<String, Object> pr : store.where("praises", pr -> Store.str(pr, "Article_Comments_ID").equals(Store.str(c, "ID")))) {
                String who = Store.str(pr, "Member_ID").isEmpty() ? Store.str(pr, "Member_Id") : Store.str(pr, "Member_ID");
                praises.add(Store.obj("Member_ID", who, "RealName", MemberHandle.name(store.byId("members", who))));
            }
            row.putAll(Store.obj("replyCount", String.valueOf(replies.size()), "int_Praise", String.valueOf(praises.size()), "CommentReply", replies, "Praises", praises));
            rows.add(row);
        }
        return ok(paged(rows, p, 10));
    }

    /** Member_ID comments on the shop ID (or replies to Article_Comments_ID); a top comment's int_Score sets the shop's average. */
    public Object AccountCommentAdd(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "请先登录");
        if (store.byId("accounts", p.get("ID")) == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "店铺不存在");
        String parent = p.getOrDefault("Article_Comments_ID", "");
        Map<String, Object> c = store.insert("comments", Store.obj("Articel_ID", "", "Article_Comments_ID", parent, "Account_ID_admin", p.get("ID"),
                "Account_ID", p.get("Account_ID"), "user_Group_ID", p.get("user_Group_ID"), "Member_ID", p.get("Member_ID"),
                "Member_ID_Parent", Store.str(m, "Member_ID_Parent"), "CommentsContent", p.getOrDefault("CommentsContent", ""),
                "Image", p.getOrDefault("Image", ""), "int_Score", p.getOrDefault("int_Score", "5"), "int_Praise", "0", "bit_del", "0",
                "Longitude", p.getOrDefault("Longitude", ""), "Latitude", p.getOrDefault("Latitude", ""), "MachineVersion", p.getOrDefault("MachineVersion", ""),
                "pubDate", now()));
        if (parent.isEmpty()) {
            List<Map<String, Object>> top = shopComments(p.get("ID"));
            store.byId("accounts", p.get("ID")).put("int_score", String.format("%.1f", top.stream().mapToDouble(x -> num(x, "int_Score")).average().orElse(5)));
        }
        return ok(List.of(commentRow(c)));
    }

    /** One page of the shop Account_ID_Current's orders of state OrderNm_state_ID with KeyWord in the goods' name, each with its buyer; 404 when none. */
    public Object GetAccountOrderList(Map<String, String> p) {
        String state = p.get("OrderNm_state_ID"), key = p.getOrDefault("KeyWord", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : store.where("orders", o -> Store.str(o, "Account_ID_Current").equals(p.get("Account_ID_Current"))
                && (all(state) || Store.str(o, "OrderNm_state_ID").equals(state)) && Store.str(o, "商品名称").contains(key))) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(o);
            Map<String, Object> m = store.byId("members", o.get("Member_ID"));
            row.putAll(Store.obj("RealName", MemberHandle.name(m), "headimgurl", url(Store.str(m, "headimgurl")), "Mobile", Store.str(m, "Mobile"),
                    "Member_ID_Parent", Store.str(m, "Member_ID_Parent")));
            rows.add(0, row);
        }
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("404", "暂无订单") : ok(page);
    }

    /** The group-buy order whose code is o2o_Num, with its shop's name. */
    public Object GetOrderInfoByNum(Map<String, String> p) {
        List<Map<String, Object>> found = store.where("orders", o -> !Store.str(o, "o2o_Num").isEmpty() && Store.str(o, "o2o_Num").equals(p.get("o2o_Num")));
        if (found.isEmpty()) return fail("404", "订单不存在");
        Map<String, Object> o = new java.util.LinkedHashMap<>(found.get(0));
        o.put("AccountName", Store.str(store.byId("accounts", o.get("Account_ID_Current")), "site_title"));
        return ok(List.of(o));
    }

    /** The shop Account_ID_Current redeems the paid group-buy code o2o_Num: the order becomes used (40). */
    public Object UseTuangou(Map<String, String> p) {
        List<Map<String, Object>> found = store.where("orders", o -> !Store.str(o, "o2o_Num").isEmpty() && Store.str(o, "o2o_Num").equals(p.get("o2o_Num")));
        if (found.isEmpty()) return Store.obj("errorCode", "404", "msg", "失败", "data", "团购券不存在");
        Map<String, Object> o = found.get(0);
        if (!Store.str(o, "Account_ID_Current").equals(p.get("Account_ID_Current"))) return Store.obj("errorCode", "404", "msg", "失败", "data", "该团购券不属于本店");
        if (!Store.str(o, "OrderNm_state_ID").equals("20")) return Store.obj("errorCode", "404", "msg", "失败",
                "data", Store.str(o, "OrderNm_state_ID").equals("10") ? "订单未支付" : "团购券已使用或已退款");
        o.put("OrderNm_state_ID", "40");
        o.put("o2o_pubDate_Use", now());
        return ok("验证成功");
    }

    /** The shop Account_ID_Current writes its remark on its order OrderNm_ID. */
    public Object ModifyOrderRemark(Map<String, String> p) {
        List<Map<String, Object>> found = store.where("orders", o -> (Store.str(o, "ID").equals(p.get("OrderNm_ID")) || Store.str(o, "OrderID").equals(p.get("OrderNm_ID")))
                && Store.str(o, "Account_ID_Current").equals(p.get("Account_ID_Current")));
        if (found.isEmpty()) return Store.obj("errorCode", "404", "msg", "失败", "data", "订单不存在");
        found.get(0).put("订单_店铺_备注", p.getOrDefault("Remark", ""));
        return ok("备注修改成功");
    }

    /** Member_ID asks a refund of the paid order ID for the reasons in Remark: the order goes to refunding (110). */
    public Object OrderNmApplyRefund(Map<String, String> p) {
        List<Map<String, Object>> found = store.where("orders", o -> (Store.str(o, "ID").equals(p.get("ID")) || Store.str(o, "OrderID").equals(p.get("ID")))
                && Store.str(o, "Member_ID").equals(p.get("Member_ID")));
        if (found.isEmpty()) return Store.obj("errorCode", "404", "msg", "失败", "data", "订单不存在");
        Map<String, Object> o = found.get(0);
        if (!Store.str(o, "OrderNm_state_ID").equals("20")) return Store.obj("errorCode", "404", "msg", "失败",
                "data", Store.str(o, "OrderNm_state_ID").equals("10") ? "订单未支付，无需退款" : "该订单不能申请退款");
        o.putAll(Store.obj("OrderNm_state_ID", "110", "RefundType", p.getOrDefault("type", ""), "RefundRemark", p.getOrDefault("Remark", ""), "RefundDate", now()));
        return ok("退款申请已提交");
    }

    /** One page of the replies to the goods comment Comments_ID, oldest first; 404 when none. */
    public Object GetProductCommentMoreList(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : store.where("productcomments", r -> Store.str(r, "Comments_ID").equals(p.get("Comments_ID")) && !Store.str(r, "Comments_ID").isEmpty())) {
            Map<String, Object> m = store.byId("members", r.get("Member_ID"));
            String text = Store.str(r, "ContentEvaluation").isEmpty() ? Store.str(r, "CommentsContent") : Store.str(r, "ContentEvaluation");
            rows.add(Store.obj("ID", Store.str(r, "ID"), "product_Evaluation_ID", Store.str(r, "Comments_ID"), "Member_ID", Store.str(r, "Member_ID"),
                    "Member_ID_Parent", Store.str(m, "Member_ID_Parent"), "ContentReply", text, "pubDate", Store.str(r, "pubDate"),
                    "RealName", MemberHandle.name(m), "headimgurl", url(Store.str(m, "headimgurl")), "CommentReply", "", "Praises", ""));
        }
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("404", "暂无更多数据") : ok(page);
    }

    /** The shop's top-level comments (not replies, not deleted). */
    private List<Map<String, Object>> shopComments(String shop) {
        return store.where("comments", c -> Store.str(c, "Account_ID_admin").equals(shop) && Store.str(c, "Articel_ID").isEmpty()
                && Store.str(c, "Article_Comments_ID").isEmpty() && !Store.str(c, "bit_del").equals("1"));
    }

    /** A shop comment as the comment beans read it, with its writer's name and picture. */
    private Map<String, Object> commentRow(Map<String, Object> c) {
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        for (String k : new String[]{"ID", "Member_ID_Parent", "Member_ID", "CommentsContent", "Article_Comments_ID", "user_Group_ID", "Account_ID_admin",
                "Account_ID", "int_Praise", "int_Score", "bit_del", "Longitude", "Latitude", "MachineVersion", "pubDate"}) row.put(k, Store.str(c, k));
        List<String> pics = new ArrayList<>();
        for (String pic : Store.str(c, "Image").split("\\|")) if (!pic.isEmpty()) pics.add(url(pic));
        row.put("Image", String.join("|", pics));
        Map<String, Object> m = store.byId("members", c.get("Member_ID"));
        row.put("RealName", MemberHandle.name(m));
        row.put("headimgurl", url(Store.str(m, "headimgurl")));
        return row;
    }

    /** A shop's group buy, booking or ticket as a row of its goods list. */
    private static Map<String, Object> productRow(Map<String, Object> r) {
        return Store.obj("ID", Store.str(r, "ID"), "int_type", Store.str(r, "int_type"), "排序", Store.str(r, "排序"), "商品名称", Store.str(r, "商品名称"),
                "商品主图", url(Store.str(r, "商品主图")), "一句话描述", Store.str(r, "一句话描述"), "销售价", Store.str(r, "销售价"),
                "市场价", Store.str(r, "市场价"), "int_sell", Store.str(r, "int_sell").isEmpty() ? "0" : Store.str(r, "int_sell"),
                "int_hist", Store.str(r, "int_hist").isEmpty() ? "0" : Store.str(r, "int_hist"));
    }

    static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    // ---- end new-retail ----

    // ---- part carpool-maps ----

    // ---- end carpool-maps ----

    // ---- part chat-calls ----

    // ---- end chat-calls ----

    // ---- part live-video ----

    // ---- end live-video ----
}
