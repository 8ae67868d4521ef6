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

    // ---- end new-retail ----

    // ---- part carpool-maps ----

    // ---- end carpool-maps ----

    // ---- part chat-calls ----

    // ---- end chat-calls ----

    // ---- part live-video ----

    // ---- end live-video ----
}
