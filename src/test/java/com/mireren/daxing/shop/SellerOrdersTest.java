/*
 * Covers the seller's shipping of paid orders. Orders are built in server.store, member 1 logs in,
 * and BusinessOrderDetailActivity and the courier form are driven. Afterwards the test checks the
 * order state, the stored packages or the extras handed to the form. `ship` is the shared path
 * from the detail screen through ReplenishLogisticsInfoActivity. It sends whatever the detail
 * screen has selected at the time of the call, so callers tick goods, or set up already-shipped
 * ones, before calling it. `another` copies an order's goods row so that one order can hold two
 * rows in different states.
 */
package com.mireren.daxing.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.shop.BusinessOrderDetailActivity;
import com.mireren.daxing.activity.shop.BusinessOrderProcessingActivity;
import com.mireren.daxing.activity.shop.PackageDetailActivity;
import com.mireren.daxing.activity.shop.ReplenishLogisticsInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import standin.Store;

/** The seller's orders: a paid order waits to be shipped, is shipped with a courier and number, and its parcel shows. */
@Config(qualifiers = "w400dp-h2400dp")
public class SellerOrdersTest extends ServerTest {

    /** A second row of the same goods in the same order, not yet stored. */
    private static Map<String, Object> another(Map<String, Object> goods) {
        // A LinkedHashMap copy keeps the seed row's key order and leaves the stored row unchanged.
        Map<String, Object> copy = new java.util.LinkedHashMap<>(goods);
        // Without the ID, the insert stores the copy as a new row; the returned row's ID is what
        // the tests later read.
        copy.remove("ID");
        return copy;
    }

    /** Ships what the seller's order screen has ticked through the courier form, as the seller does. */
    private void ship(BusinessOrderDetailActivity detail, String number) throws Exception {
        // tv_send_goods starts the courier form with the ticked goods as the Product_ID extra, as
        // the select-all test checks.
        detail.findViewById(R.id.tv_send_goods).performClick();
        ReplenishLogisticsInfoActivity ship = Robolectric.buildActivity(ReplenishLogisticsInfoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ship.findViewById(R.id.tv_company_name).performClick();
        // The courier list is created by the company-name tap and kept in mPopKuaiDi, so the field
        // is polled before its first entry is chosen.
        waitFor(() -> ShopTests.field(ship, "mPopKuaiDi") != null);
        PopupWindow couriers = (PopupWindow) ShopTests.field(ship, "mPopKuaiDi");
        couriers.getContentView().findViewById(R.id.tv_select).performClick();
        ((EditText) ship.findViewById(R.id.et_order_num)).setText(number);
        ((EditText) ship.findViewById(R.id.et_money)).setText("10");
        ship.findViewById(R.id.tv_sure).performClick();
        // Waiting for the form to finish ties the store checks after ship to the server having
        // taken the parcel.
        waitFor(ship::isFinishing);
    }

    @Test
    public void shipPaidOrder() throws Exception {
        String buyer = ShopTests.buyer(server.store);
        String order = ShopTests.order(server.store, buyer, "20");
        ShopTests.login("1");
        BusinessOrderProcessingActivity orders = Robolectric.buildActivity(BusinessOrderProcessingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessOrderProcessingActivity.class).putExtra("position", 0)).setup().get();
        // The row label is the fixed prefix followed by the order ID, which is how the row for
        // this order is found.
        String number = "订单编号：20260102100000" + order;
        waitFor(() -> ShopTests.shows(orders, number));
        ShopTests.row(orders, number).findViewById(R.id.rl_item).performClick();
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(order, open.getStringExtra("orderID"));

        BusinessOrderDetailActivity detail = Robolectric.buildActivity(BusinessOrderDetailActivity.class, open).setup().get();
        waitFor(() -> ShopTests.shows(detail, "大兴西瓜"));
        ((CheckBox) ShopTests.row(detail, "大兴西瓜").findViewById(R.id.iv_check_goods)).setChecked(true);
        ship(detail, "SF1001");

        // The order moves to state 40 once the parcel is recorded.
        assertEquals("40", Store.str(server.store.byId("mallorders", order), "OrderNm_state_ID"));
        List<Map<String, Object>> parcels = server.store.where("packages", p -> Store.str(p, "OrderNm_ID").equals(order));
        assertEquals(1, parcels.size());
        assertEquals("SF1001", Store.str(parcels.get(0), "LogisticsNo"));

        PackageDetailActivity parcel = Robolectric.buildActivity(PackageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PackageDetailActivity.class).putExtra("orderID", order)).setup().get();
        // The courier name comes from the first popup entry that ship picked, followed by the
        // number typed in.
        waitFor(() -> ShopTests.shows(parcel, "卖家已发货，顺丰速运 运单号 SF1001"));
    }

    /** An order whose first goods went out in a parcel: the next parcel takes only the goods still to ship. */
    @Test
    public void secondParcelTakesOnlyUnshipped() throws Exception {
        String order = ShopTests.order(server.store, ShopTests.buyer(server.store), "20");
        Map<String, Object> sent = server.store.where("mallorderproducts", x -> Store.str(x, "OrderNm_ID").equals(order)).get(0);
        Map<String, Object> rest = server.store.insert("mallorderproducts", another(sent));
        // Marking one item as shipped on the first row, together with a package listing that row's
        // ID, makes the order look half shipped.
        sent.put("Num_发货", "1");
        server.store.insert("packages", Store.obj("OrderNm_ID", order, "RefundID", "", "LogisCode", "shunfeng", "LogisName", "顺丰速运",
                "LogisticsNo", "SF1000", "productids", Store.str(sent, "ID"), "Remark", "", "pubDate", "2026-01-03 10:00:00"));
        ShopTests.login("1");
        BusinessOrderDetailActivity detail = Robolectric.buildActivity(BusinessOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessOrderDetailActivity.class).putExtra("orderID", order)).setup().get();
        waitFor(() -> ShopTests.shows(detail, "大兴西瓜"));
        // The test ticks nothing here; the screen alone must choose the remaining row.
        ship(detail, "SF1002");
        Map<String, Object> second = server.store.where("packages", p -> "SF1002".equals(Store.str(p, "LogisticsNo"))).get(0);
        // The new package lists exactly the unshipped row's ID, so the already shipped row is not
        // sent twice.
        assertEquals(Store.str(rest, "ID"), Store.str(second, "productids"));
        // The order still ends in state 40 after the second parcel.
        assertEquals("40", Store.str(server.store.byId("mallorders", order), "OrderNm_state_ID"));
    }

    /** Select-all on a paid order leaves out the goods whose refund is pending. */
    @Test
    public void selectAllLeavesOutGoodsInARefund() throws Exception {
        String order = ShopTests.order(server.store, ShopTests.buyer(server.store), "20");
        Map<String, Object> goods = server.store.where("mallorderproducts", x -> Store.str(x, "OrderNm_ID").equals(order)).get(0);
        Map<String, Object> refunding = another(goods);
        // An int_state of -1 on the copy puts that goods row into a pending refund, which the
        // screen labels 申请退款中.
        refunding.put("int_state", "-1");
        server.store.insert("mallorderproducts", refunding);
        ShopTests.login("1");
        BusinessOrderDetailActivity detail = Robolectric.buildActivity(BusinessOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessOrderDetailActivity.class).putExtra("orderID", order)).setup().get();
        waitFor(() -> ShopTests.shows(detail, "申请退款中"));
        ((CheckBox) detail.findViewById(R.id.cb_all)).setChecked(true);
        // Lets the select-all change reach the rows before the ship button reads the ticks.
        ShopTests.frame();
        detail.findViewById(R.id.tv_send_goods).performClick();
        // Only the first row's ID, followed by "|", is passed on; the refunding row is skipped.
        assertEquals(Store.str(goods, "ID") + "|", shadowOf(detail).getNextStartedActivity().getStringExtra("Product_ID"));
    }

    @Test
    public void theBuyersNameBeforeTheOrderLoads() throws Exception {
        ShopTests.login("1");
        BusinessOrderDetailActivity detail = Robolectric.buildActivity(BusinessOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessOrderDetailActivity.class).putExtra("orderID", "1")).create().get();
        detail.findViewById(R.id.tv_shop_name).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
