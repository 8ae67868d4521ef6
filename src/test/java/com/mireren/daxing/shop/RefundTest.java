/*
 * Tests refund requests and reads the results from the rows in server.store. refundForm opens a
 * paid order's detail as the logged-in buyer and follows its refund button to the buyer's form.
 * Buyer tests fill in a reason or a note and submit. Seller tests log in as member 1, then either
 * approve the request or refund goods from the seller's order detail. The checks read refunds rows
 * by order ID: int_state -1 while a request waits for the seller and -2 once it is granted, with
 * the goods row's refunded count at 1.
 */
package com.mireren.daxing.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.shop.BusinessOrderDetailActivity;
import com.mireren.daxing.activity.shop.BuyerRefundActivity;
import com.mireren.daxing.activity.shop.CommodityRefundActivity;
import com.mireren.daxing.activity.shop.ReturnRequestActivity;
import com.mireren.daxing.activity.shop.ShopOrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.Store;

/** Refunds: the buyer asks for one on a paid order, the seller grants it; an empty reason is refused. */
@Config(qualifiers = "w400dp-h2400dp")
public class RefundTest extends ServerTest {
    private String buyer;

    @Before
    public void buyer() {
        buyer = ShopTests.buyer(server.store);
        ShopTests.login(buyer);
    }

    /**
     * Queries refunds afresh on each call, so rows written after a click are seen.
     */
    private List<Map<String, Object>> refunds(String order) {
        return server.store.where("refunds", r -> Store.str(r, "OrderNm_ID").equals(order));
    }

    /** Opens the paid order's detail and its goods row's refund button, as the buyer does. */
    private BuyerRefundActivity refundForm(String order) throws Exception {
        ShopOrderDetailActivity detail = Robolectric.buildActivity(ShopOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderDetailActivity.class).putExtra("orderID", order)).setup().get();
        // On a paid order (state 20) the tv_refund button reads 申请退款; waiting for that text also
        // waits for the detail to load.
        waitFor(() -> ShopTests.shows(detail, "申请退款"));
        detail.findViewById(R.id.tv_refund).performClick();
        Intent form = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(BuyerRefundActivity.class, form).setup().get();
    }

    @Test
    public void buyerAsksSellerGrants() throws Exception {
        String order = ShopTests.order(server.store, buyer, "20");
        BuyerRefundActivity form = refundForm(order);
        waitFor(() -> ShopTests.find(form, R.id.check) != null);
        ((CheckBox) form.findViewById(R.id.check)).setChecked(true);
        form.findViewById(R.id.tv_sure).performClick();
        // The form finishes after a submit, and the refund row is read only once it has.
        waitFor(form::isFinishing);
        assertEquals(1, refunds(order).size());
        Map<String, Object> refund = refunds(order).get(0);
        // -1 marks a request the seller has not handled yet.
        assertEquals("-1", Store.str(refund, "int_state"));
        // startsWith allows more text after the reason in the Remark.
        assertTrue(Store.str(refund, "Remark").startsWith("不想要了"));

        // The seller logs in as member 1 and opens the request by the refund row's own ID, passed
        // in the orderID extra.
        ShopTests.login("1");
        ReturnRequestActivity seller = Robolectric.buildActivity(ReturnRequestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReturnRequestActivity.class).putExtra("orderID", Store.str(refund, "ID"))).setup().get();
        waitFor(() -> ShopTests.shows(seller, "大兴西瓜"));
        seller.findViewById(R.id.tv_approval_refund).performClick();
        waitFor(seller::isFinishing);
        // The same map read earlier now shows -2, so the grant updated the stored row in place.
        assertEquals("-2", Store.str(refund, "int_state"));
        Map<String, Object> goods = server.store.where("mallorderproducts", x -> Store.str(x, "OrderNm_ID").equals(order)).get(0);
        // Granting also records one unit as refunded on the order's goods row.
        assertEquals("1", Store.str(goods, "Num_已退"));
    }

    @Test
    public void refundWithoutReasonIsRefused() throws Exception {
        String order = ShopTests.order(server.store, buyer, "20");
        BuyerRefundActivity form = refundForm(order);
        form.findViewById(R.id.tv_sure).performClick();
        // Read at once: with no reason chosen, the form refuses on the click itself.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        // After one more frame there is still no refund row.
        ShopTests.frame();
        assertTrue(refunds(order).isEmpty());
    }

    @Test
    public void sellerRefundsUnshippedGoods() throws Exception {
        String order = ShopTests.order(server.store, buyer, "20");
        ShopTests.login("1");
        BusinessOrderDetailActivity detail = Robolectric.buildActivity(BusinessOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessOrderDetailActivity.class).putExtra("orderID", order)).setup().get();
        waitFor(() -> ShopTests.shows(detail, "退款"));
        // The refund button on the goods row, not on the page, opens the seller's refund form.
        ShopTests.row(detail, "大兴西瓜").findViewById(R.id.tv_refund).performClick();
        CommodityRefundActivity refund = Robolectric.buildActivity(CommodityRefundActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> ShopTests.shows(refund, "质量问题"));
        refund.findViewById(R.id.tv_sure).performClick();
        // Submitting before a reason is chosen is refused just as on the buyer's form.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        ShopTests.row(refund, "质量问题").performClick();
        refund.findViewById(R.id.tv_sure).performClick();
        waitFor(refund::isFinishing);
        Map<String, Object> r = refunds(order).get(0);
        assertEquals("-2", Store.str(r, "int_state"));
        // Unlike a buyer's request, the seller's refund is granted at once (-2), and the chosen
        // reason is the whole Remark.
        assertEquals("质量问题", Store.str(r, "Remark"));
        assertEquals("1", Store.str(server.store.where("mallorderproducts", x -> Store.str(x, "OrderNm_ID").equals(order)).get(0), "Num_已退"));
    }

    @Test
    public void aNoteAloneIsTheRemark() throws Exception {
        String order = ShopTests.order(server.store, buyer, "20");
        BuyerRefundActivity form = refundForm(order);
        ((EditText) form.findViewById(R.id.tv_refund_real)).setText("发错货了");
        form.findViewById(R.id.tv_sure).performClick();
        waitFor(form::isFinishing);
        assertEquals("发错货了", Store.str(refunds(order).get(0), "Remark"));
    }
}
