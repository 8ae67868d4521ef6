/*
 * Drives one goods return end to end through Robolectric-built screens against the test server,
 * switching the login between the buyer and member 1 at each step. Each step clicks the screen's
 * confirm button, waits for the screen to finish, then checks the refund row in server.store. The
 * `refund` map is fetched once, right after the request, and the later asserts read that same map
 * object. The refund's own ID, not the order's, is what the seller screens and the buyer's refund
 * detail receive as "orderID".
 */
package com.mireren.daxing.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.shop.BuyerRefundActivity;
import com.mireren.daxing.activity.shop.ReplenishLogisticsInfoActivity;
import com.mireren.daxing.activity.shop.ReturnRequestActivity;
import com.mireren.daxing.activity.shop.ShopOrderDetailActivity;
import com.mireren.daxing.activity.shop.ShopOrderListActivity;
import com.mireren.daxing.activity.shop.ShopRefundOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.Store;

/** Returning goods: the buyer asks, the seller agrees, the buyer sends the parcel back, the seller receives it and the money goes back. */
@Config(qualifiers = "w400dp-h2400dp")
public class ReturnTest extends ServerTest {

    /**
     * Logs in as member 1 and opens the seller's return screen for a refund ID. It returns only
     * once 大兴西瓜 shows, so a later click acts on the loaded refund. It is used twice, once to agree
     * and once to confirm receipt.
     */
    private ReturnRequestActivity sellerOpens(String refund) throws Exception {
        ShopTests.login("1");
        ReturnRequestActivity seller = Robolectric.buildActivity(ReturnRequestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReturnRequestActivity.class).putExtra("orderID", refund)).setup().get();
        waitFor(() -> ShopTests.shows(seller, "大兴西瓜"));
        return seller;
    }

    @Test
    public void returnGoodsRoundTrip() throws Exception {
        String buyer = ShopTests.buyer(server.store);
        ShopTests.login(buyer);
        String order = ShopTests.order(server.store, buyer, "50");
        ShopOrderDetailActivity detail = Robolectric.buildActivity(ShopOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderDetailActivity.class).putExtra("orderID", order)).setup().get();
        // The 申请退货 text appears only after the order has loaded, so clicking tv_package_state
        // earlier could act on an empty screen.
        waitFor(() -> ShopTests.shows(detail, "申请退货"));
        detail.findViewById(R.id.tv_package_state).performClick();
        // The click only records the started intent; building the next activity from it carries
        // over the extras the detail screen put in.
        BuyerRefundActivity ask = Robolectric.buildActivity(BuyerRefundActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The check box is looked up until it exists, because the refund form fills in after its
        // own load.
        waitFor(() -> ShopTests.find(ask, R.id.check) != null);
        ((CheckBox) ask.findViewById(R.id.check)).setChecked(true);
        ask.findViewById(R.id.tv_sure).performClick();
        waitFor(ask::isFinishing);
        // The refund is found by its order; get(0) throws if the request created no row.
        Map<String, Object> refund = server.store.where("refunds", r -> Store.str(r, "OrderNm_ID").equals(order)).get(0);
        assertEquals("-3", Store.str(refund, "int_state"));
        String id = Store.str(refund, "ID");

        ReturnRequestActivity agree = sellerOpens(id);
        agree.findViewById(R.id.tv_approval_refund).performClick();
        waitFor(agree::isFinishing);
        // The same approve button both agrees here and later confirms receipt; each time a
        // different state field moves.
        assertEquals("20", Store.str(refund, "Product_Library_Billint_state"));

        // The buyer logs in again, because sellerOpens switched the login to member 1.
        ShopTests.login(buyer);
        ShopOrderListActivity list = Robolectric.buildActivity(ShopOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderListActivity.class).putExtra("position", 5)).setup().get();
        // A row label is the fixed prefix followed by the order ID. For example, order 7 shows
        // 退款(货)编号：202601021000007.
        String number = "退款(货)编号：20260102100000" + order;
        waitFor(() -> ShopTests.shows(list, number));
        ShopTests.row(list, number).findViewById(R.id.rl_item).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(id, open.getStringExtra("orderID"));
        ShopRefundOrderDetailActivity back = Robolectric.buildActivity(ShopRefundOrderDetailActivity.class, open).setup().get();
        waitFor(() -> ShopTests.shows(back, "我已发货，填写快递单号"));
        back.findViewById(R.id.tv_pay_state).performClick();
        ReplenishLogisticsInfoActivity parcel = Robolectric.buildActivity(ReplenishLogisticsInfoActivity.class, shadowOf(back).getNextStartedActivity()).setup().get();
        parcel.findViewById(R.id.tv_company_name).performClick();
        // The courier popup is kept in the private field mPopKuaiDi and exists only after the
        // company-name tap, so the field is polled before its tv_select entry is clicked.
        waitFor(() -> ShopTests.field(parcel, "mPopKuaiDi") != null);
        ((PopupWindow) ShopTests.field(parcel, "mPopKuaiDi")).getContentView().findViewById(R.id.tv_select).performClick();
        ((EditText) parcel.findViewById(R.id.et_order_num)).setText("SF2002");
        ((EditText) parcel.findViewById(R.id.et_money)).setText("8");
        parcel.findViewById(R.id.tv_sure).performClick();
        waitFor(parcel::isFinishing);
        assertEquals("-5", Store.str(refund, "int_state"));

        ReturnRequestActivity receive = sellerOpens(id);
        // The seller screen must have loaded state 40 before the same button confirms receipt
        // instead of agreeing again.
        waitFor(() -> "40".equals(ShopTests.field(receive, "Product_Library_Billint_state")));
        receive.findViewById(R.id.tv_approval_refund).performClick();
        waitFor(receive::isFinishing);
        assertEquals("-4", Store.str(refund, "int_state"));
        // Receipt also counts the returned item on the order's goods row.
        Map<String, Object> goods = server.store.where("mallorderproducts", x -> Store.str(x, "OrderNm_ID").equals(order)).get(0);
        assertEquals("1", Store.str(goods, "Num_已退"));
    }
}
