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

    // ---- end new-retail ----

    // ---- part carpool-maps ----

    // ---- end carpool-maps ----

    // ---- part chat-calls ----

    // ---- end chat-calls ----

    // ---- part live-video ----

    // ---- end live-video ----
}
