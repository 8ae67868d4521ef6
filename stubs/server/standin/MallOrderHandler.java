// Stand-in backend: ajax/MallOrderHandler.ashx (coupons).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MallOrderHandler extends Handler {
    public MallOrderHandler(Store store) {
        super(store);
    }

    /** One page of the city's coupons of shops in channel Channel_one / Channel_two, with how many are left. */
    public Object GetCouponList(Map<String, String> p) {
        String one = p.get("Channel_one"), two = p.get("Channel_two");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.where("coupons", c -> Store.str(c, "user_Group_ID").equals(p.get("user_Group_ID")))) {
            Map<String, Object> shop = store.byId("accounts", c.get("Account_ID"));
            if (!all(one) && !Store.str(shop, "Channel_one").equals(one) || !all(two) && !Store.str(shop, "Channel_two").equals(two)) continue;
            int taken = store.where("membercoupons", m -> Store.str(m, "Coupon_ID").equals(Store.str(c, "ID"))).size();
            Map<String, Object> row = coupon(c, shop);
            row.put("CouponCount", String.valueOf(Math.max(0, (int) MallHandler.num(c, "CouponNum") - taken)));
            rows.add(row);
        }
        return ok(paged(rows, p, 20));
    }

    /** One page of the coupons Member_ID has taken (type: "0" all, else that int_state); errorCode 400 past the last page. */
    public Object GetMyCoupon(Map<String, String> p) {
        String type = p.get("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : store.where("membercoupons", m -> Store.str(m, "Member_ID").equals(p.get("Member_ID"))
                && (all(type) || Store.str(m, "int_state").equals(type)))) {
            Map<String, Object> c = store.byId("coupons", m.get("Coupon_ID"));
            Map<String, Object> row = coupon(c, store.byId("accounts", Store.str(c, "Account_ID")));
            row.putAll(Store.obj("id", Store.str(m, "ID"), "Member_ID", Store.str(m, "Member_ID"),
                    "int_state", Store.str(m, "int_state").isEmpty() ? "0" : Store.str(m, "int_state")));
            rows.add(row);
        }
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("400", "没有更多数据了") : ok(page);
    }

    /** A coupon with its shop's name and its city's full name. */
    private Map<String, Object> coupon(Map<String, Object> c, Map<String, Object> shop) {
        Map<String, Object> row = Store.obj("Coupon_ID", Store.str(c, "ID"), "CouponName", Store.str(c, "CouponName"),
                "int_type", Store.str(c, "int_type"), "Account_ID", Store.str(c, "Account_ID"), "user_Group_ID", Store.str(c, "user_Group_ID"),
                "Valid_begindate", Store.str(c, "Valid_begindate"), "Valid_enddate", Store.str(c, "Valid_enddate"),
                "CouponPic", url(Store.str(c, "CouponPic")), "CouponInstructions", Store.str(c, "CouponInstructions"),
                "CouponRemark", Store.str(c, "CouponRemark"), "CouponMoney", Store.str(c, "CouponMoney"),
                "CouponSaleMoney", Store.str(c, "CouponSaleMoney"), "site_title", Store.str(shop, "site_title"),
                "fullname", Store.str(store.byId("cities", c == null ? null : c.get("user_Group_ID")), "fullname"));
        return row;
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

    /** Member_ID takes one of the coupon Coupon_ID while any are left (once per member); data is the message shown. */
    public Object GetAccountCoupon(Map<String, String> p) {
        Map<String, Object> c = store.byId("coupons", p.get("Coupon_ID"));
        if (store.byId("members", p.get("Member_ID")) == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "请先登录");
        if (c == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "优惠券不存在");
        List<Map<String, Object>> taken = store.where("membercoupons", m -> Store.str(m, "Coupon_ID").equals(Store.str(c, "ID")));
        if (taken.stream().anyMatch(m -> Store.str(m, "Member_ID").equals(p.get("Member_ID")))) return Store.obj("errorCode", "404", "msg", "失败", "data", "您已领取过该优惠券");
        if (taken.size() >= (int) MallHandler.num(c, "CouponNum")) return Store.obj("errorCode", "404", "msg", "失败", "data", "优惠券已领完");
        store.insert("membercoupons", Store.obj("Coupon_ID", Store.str(c, "ID"), "Member_ID", p.get("Member_ID"), "Member_ID_Parent", p.getOrDefault("Member_ID_parent", ""),
                "Account_ID", Store.str(c, "Account_ID"), "user_Group_ID", Store.str(c, "user_Group_ID"), "int_state", "0", "UseType", "", "pubDate", MallHandler.now()));
        return ok("领取成功");
    }

    /** The coupons of the shop Account_ID with how many exist, were taken and were used; 400 when it has none. */
    public Object GetAccountCouponList(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.where("coupons", c -> Store.str(c, "Account_ID").equals(p.get("Account_ID")))) {
            List<Map<String, Object>> taken = store.where("membercoupons", m -> Store.str(m, "Coupon_ID").equals(Store.str(c, "ID")));
            rows.add(Store.obj("Coupon_ID", Store.str(c, "ID"), "Account_ID", Store.str(c, "Account_ID"), "user_Group_ID", Store.str(c, "user_Group_ID"),
                    "int_type", number(c, "int_type"), "CouponName", Store.str(c, "CouponName"), "Valid_begindate", Store.str(c, "Valid_begindate"),
                    "Valid_enddate", Store.str(c, "Valid_enddate"), "CouponPic", url(Store.str(c, "CouponPic")), "CouponInstructions", Store.str(c, "CouponInstructions"),
                    "CouponRemark", Store.str(c, "CouponRemark"), "CouponMoney", number(c, "CouponMoney"), "CouponSaleMoney", number(c, "CouponSaleMoney"),
                    "bit_state", Store.str(c, "bit_state").isEmpty() ? "1" : Store.str(c, "bit_state"), "int_orderID", number(c, "int_orderID"),
                    "CouponCount", number(c, "CouponNum"), "CouponGetCount", String.valueOf(taken.size()),
                    "CouponUsedCount", String.valueOf(taken.stream().filter(m -> Store.str(m, "int_state").equals("1")).count())));
        }
        return rows.isEmpty() ? fail("400", "没有更多数据了") : ok(rows);
    }

    /** One page of Member_ID's coupons of the shop Account_ID; type "1": only the unused ones still valid today. */
    public Object GetAccountCouponUsed(Map<String, String> p) {
        String today = java.time.LocalDate.now().toString();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : store.where("membercoupons", m -> Store.str(m, "Member_ID").equals(p.get("Member_ID")))) {
            Map<String, Object> c = store.byId("coupons", m.get("Coupon_ID"));
            if (c == null || !Store.str(c, "Account_ID").equals(p.get("Account_ID"))) continue;
            boolean usable = Store.str(m, "int_state").isEmpty() || Store.str(m, "int_state").equals("0");
            if ("1".equals(p.get("type")) && (!usable || Store.str(c, "Valid_enddate").compareTo(today) < 0)) continue;
            Map<String, Object> row = coupon(c, store.byId("accounts", c.get("Account_ID")));
            row.putAll(Store.obj("id", Store.str(m, "ID"), "Member_ID", Store.str(m, "Member_ID"), "int_type", number(c, "int_type"),
                    "CouponMoney", number(c, "CouponMoney"), "CouponSaleMoney", number(c, "CouponSaleMoney"), "int_state", usable ? "0" : Store.str(m, "int_state")));
            rows.add(row);
        }
        return ok(paged(rows, p, 10));
    }

    /** One page of the members who took the coupon Coupon_ID (Type "1": who used it, with where); 404 when none. */
    public Object GetGroupMemberList(Map<String, String> p) {
        boolean used = "1".equals(p.get("Type"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : store.where("membercoupons", m -> Store.str(m, "Coupon_ID").equals(p.get("Coupon_ID"))
                && (!used || Store.str(m, "int_state").equals("1")))) {
            Map<String, Object> m = store.byId("members", t.get("Member_ID"));
            String id = Store.str(m, "ID").isEmpty() ? Store.str(t, "Member_ID") : Store.str(m, "ID");
            rows.add(Store.obj("Account_ID", number(t, "Account_ID"), "user_Group_ID", number(t, "user_Group_ID"), "ID", id,
                    "Member_ID_Parent", Store.str(m, "Member_ID_Parent").isEmpty() ? "0" : Store.str(m, "Member_ID_Parent"),
                    "Name", MemberHandle.name(m), "mid", id, "headimgurl", url(Store.str(m, "headimgurl")),
                    "pubdate_last", used && !Store.str(t, "UseDate").isEmpty() ? Store.str(t, "UseDate") : Store.str(t, "pubDate"),
                    "int_Article_count", String.valueOf(store.where("articles", a -> Store.str(a, "Member_ID").equals(id)).size()),
                    "job_business", Store.str(m, "Job_business"), "bit_auth", "1".equals(Store.str(m, "bit_auth")), "Class_Name", Store.str(m, "Class_Name"),
                    "UseType", Store.str(t, "UseType")));
        }
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("404", "暂无数据") : ok(page);
    }

    /** A record's number as text, "0" when it has none (the coupon beans read these as numbers). */
    private static String number(Map<String, Object> r, String key) {
        return Store.str(r, key).isEmpty() ? "0" : Store.str(r, key);
    }

    // ---- end new-retail ----

    // ---- part carpool-maps ----

    // ---- end carpool-maps ----

    // ---- part chat-calls ----

    // ---- end chat-calls ----

    // ---- part live-video ----

    // ---- end live-video ----
}
