/*
 * Drives the cart screens through Robolectric, then reads the rows the server wrote into
 * server.store to check the result. The @Before step gives each test a buyer with no cart rows, no
 * orders and at least one address, then logs that buyer in. Tests either start on a goods page and
 * click its add button, or insert a buycar row and open the cart screen directly. They then click
 * count, tick, delete or settle and check the stored rows, the shown text or the latest toast.
 * text() walks a dialog's view tree to find an option by its exact label.
 */
package com.mireren.daxing.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.shop.ShopCarctivity;
import com.mireren.daxing.activity.shop.ShopDetailActivity;
import com.mireren.daxing.activity.shop.ShopOrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.Store;

/** The cart: goods go in from their page, counts change, rows go out, and the rest is settled into an unpaid order. */
@Config(qualifiers = "w400dp-h2400dp")
public class CartTest extends ServerTest {
    /**
     * Member ID of the buyer set up before each test; every store query in this class filters rows
     * by it.
     */
    private String buyer;

    @Before
    public void buyerWithAddress() {
        Store store = server.store;
        buyer = ShopTests.buyer(store);
        // Clearing this buyer's cart and orders first lets tests assert exact counts, such as one
        // cart row or one order, whatever earlier tests left in the shared store.
        store.remove("buycar", c -> Store.str(c, "Member_ID").equals(buyer));
        store.remove("mallorders", o -> Store.str(o, "Member_ID").equals(buyer));
        // An address is added only when the buyer has none, so settling can pass its address
        // check; settleWithoutAddressIsRefused removes it again for its own case.
        if (store.where("addresses", a -> Store.str(a, "Member_ID").equals(buyer)).isEmpty()) {
            store.insert("addresses", Store.obj("Member_ID", buyer, "bit_默认", "1", "收件人姓名", "买家", "收件人详细地址", "兴华大街2号",
                    "收件人手机号码", "13900000001", "S_Province", "北京", "S_City", "北京", "S_District", "大兴"));
        }
        // Login comes after the rows are in place, so screens opened by the test load this buyer's
        // cart and addresses.
        ShopTests.login(buyer);
    }

    /**
     * Queries the store afresh on each call, so conditions passed to waitFor see rows the server
     * writes after a click.
     */
    private List<Map<String, Object>> cart() {
        return server.store.where("buycar", c -> Store.str(c, "Member_ID").equals(buyer));
    }

    @Test
    public void addFromGoodsPageThenChangeCountAndSettle() throws Exception {
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("id", "1")).setup().get();
        waitFor(() -> ShopTests.shows(detail, "大兴西瓜"));
        // For goods 1 this button adds the goods to the cart and starts the cart screen, with no
        // model dialog in between.
        detail.findViewById(R.id.tv_phone_consult).performClick();
        // The started activity is only peeked here, not taken, so getNextStartedActivity below
        // still returns it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // By the time the cart screen has been started, the row must already be stored.
        assertEquals(1, cart().size());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopCarctivity.class.getName(), next.getComponent().getClassName());

        // The cart screen is built from the very Intent the goods page started, so it gets the
        // same extras.
        ShopCarctivity car = Robolectric.buildActivity(ShopCarctivity.class, next).setup().get();
        waitFor(() -> ShopTests.find(car, R.id.tv_add) != null);
        car.findViewById(R.id.tv_add).performClick();
        // The plus button writes the new count to the server; the stored Num going from 1 to 2
        // shows the change reached it.
        waitFor(() -> "2".equals(Store.str(cart().get(0), "Num")));
        // the sum to pay after the count change is the order's total (goods and freight)
        TextView pay = car.findViewById(R.id.tv_heji_price);
        // The text must match exactly, including the currency sign, the space and two decimals.
        waitFor(() -> pay.getText().toString().equals("¥ 89.80"));

        RecyclerView payTypes = car.findViewById(R.id.rv_apply_type);
        // Settling is clicked only after the pay-type list has an adapter, so a payment way is on
        // screen when the click arrives.
        waitFor(() -> payTypes.getAdapter() != null);
        car.findViewById(R.id.tv_jiesuan).performClick();
        // Settling removes the settled rows from the cart, so an empty cart marks that the order
        // was made.
        waitFor(() -> cart().isEmpty());
        List<Map<String, Object>> orders = server.store.where("mallorders", o -> Store.str(o, "Member_ID").equals(buyer));
        assertEquals(1, orders.size());
        // The stored total is the same 89.80 the cart screen showed, kept as a two-decimal string.
        assertEquals("89.80", Store.str(orders.get(0), "订单_总额"));
        // the payment stand-in never pays: the order stays unpaid
        assertEquals("10", Store.str(orders.get(0), "OrderNm_state_ID"));
        assertEquals("0.00", Store.str(orders.get(0), "订单_总额_已付"));
    }

    @Test
    public void deleteSelectedRows() throws Exception {
        // The row is ticked (bit_select 1), so the delete button has a selected row to remove.
        server.store.insert("buycar", Store.obj("Member_ID", buyer, "product_ID", "1", "Model_Value", "", "Num", "1", "pic", "", "bit_select", "1"));
        ShopCarctivity car = Robolectric.buildActivity(ShopCarctivity.class).setup().get();
        waitFor(() -> ShopTests.shows(car, "大兴西瓜"));
        car.findViewById(R.id.tv_delete_goods).performClick();
        waitFor(() -> cart().isEmpty());
    }

    @Test
    public void chooseModelThenAdd() throws Exception {
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("id", "2")).setup().get();
        waitFor(() -> ShopTests.shows(detail, "纯棉T恤"));
        // Goods 2 has models, so the add button opens a choice dialog instead of adding straight
        // away.
        detail.findViewById(R.id.tv_phone_consult).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog choose = ShadowDialog.getLatestDialog();
        // Options are searched in the dialog window's decor view, because they are not in the
        // activity's own view tree.
        View sheet = choose.getWindow().getDecorView();
        waitFor(() -> text(sheet, "白色") != null);
        // Picking the colour updates the price in the sheet; waiting for 59.00 makes sure the
        // colour was handled before the size is picked.
        text(sheet, "白色").performClick();
        waitFor(() -> ShopTests.texts(sheet).contains("59.00"));
        text(sheet, "M").performClick();
        // The stock line shows once both colour and size are chosen, so the add click that follows
        // has a full model.
        waitFor(() -> ShopTests.texts(sheet).contains("库存10件"));
        choose.findViewById(R.id.tv_add_cart).performClick();
        waitFor(() -> cart().size() == 1);
        assertEquals("2", Store.str(cart().get(0), "product_ID"));
        // Model_Value holds the chosen option IDs joined by underscores, possibly with spaces.
        // Comparing sets after dropping spaces accepts any order: "3 _1" becomes "3_1", which
        // splits to {3, 1}.
        assertEquals(java.util.Set.of("1", "3"), java.util.Set.of(Store.str(cart().get(0), "Model_Value").replace(" ", "").split("_")));
    }

    @Test
    public void settleWithoutAddressIsRefused() throws Exception {
        // Removes the address added in @Before, leaving this buyer with none.
        server.store.remove("addresses", a -> Store.str(a, "Member_ID").equals(buyer));
        server.store.insert("buycar", Store.obj("Member_ID", buyer, "product_ID", "1", "Model_Value", "", "Num", "1", "pic", "", "bit_select", "1"));
        ShopCarctivity car = Robolectric.buildActivity(ShopCarctivity.class).setup().get();
        waitFor(() -> ShopTests.shows(car, "大兴西瓜"));
        car.findViewById(R.id.tv_jiesuan).performClick();
        // The toast is read without waiting, which holds only if the refusal is shown during the
        // click itself.
        assertEquals("必须选择一个收货地址", ShadowToast.getTextOfLatestToast());
        // One more frame lets posted work run, so the empty order table below also rules out a
        // late request.
        ShopTests.frame();
        assertTrue(server.store.where("mallorders", o -> Store.str(o, "Member_ID").equals(buyer)).isEmpty());
        assertEquals(1, cart().size());
    }

    @Test
    public void settleWithNothingChosenIsRefused() throws Exception {
        // bit_select 0 leaves the only row unticked, so nothing is chosen to settle.
        server.store.insert("buycar", Store.obj("Member_ID", buyer, "product_ID", "1", "Model_Value", "", "Num", "1", "pic", "", "bit_select", "0"));
        ShopCarctivity car = Robolectric.buildActivity(ShopCarctivity.class).setup().get();
        // Waiting for the goods, the payment ways and a non-null AddressId means the refusal
        // checked below comes from the unticked goods, not from a missing address or pay type.
        waitFor(() -> ShopTests.shows(car, "大兴西瓜") && ShopTests.shows(car, "支付宝") && ShopTests.field(car, "AddressId") != null);
        // the Alipay path toasts the refusal's data (the WeChat path falls back to it too)
        ShopTests.row(car, "支付宝").findViewById(R.id.cb_apply).performClick();
        car.findViewById(R.id.tv_jiesuan).performClick();
        // This refusal is waited for rather than read at once, unlike the address and pay-type
        // refusals.
        waitFor(() -> "请选择要结算的商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cart().size());
    }

    @Test
    public void settleWithNoPayTypeChosenIsRefused() throws Exception {
        server.store.insert("buycar", Store.obj("Member_ID", buyer, "product_ID", "1", "Model_Value", "", "Num", "1", "pic", "", "bit_select", "1"));
        ShopCarctivity car = Robolectric.buildActivity(ShopCarctivity.class).setup().get();
        // As above, the address and payment ways are in place, so only the unticked pay type can
        // cause the refusal.
        waitFor(() -> ShopTests.shows(car, "大兴西瓜") && ShopTests.shows(car, "微信支付") && ShopTests.field(car, "AddressId") != null);
        // unchecking the checked first row leaves no payment way chosen
        ShopTests.row(car, "微信支付").findViewById(R.id.cb_apply).performClick();
        car.findViewById(R.id.tv_jiesuan).performClick();
        // Read at once, like the address refusal, since this check happens on the click.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        ShopTests.frame();
        assertTrue(server.store.where("mallorders", o -> Store.str(o, "Member_ID").equals(buyer)).isEmpty());
    }

    @Test
    public void plusOnAClearedCountChangesNothing() throws Exception {
        server.store.insert("buycar", Store.obj("Member_ID", buyer, "product_ID", "1", "Model_Value", "", "Num", "1", "pic", "", "bit_select", "1"));
        ShopCarctivity car = Robolectric.buildActivity(ShopCarctivity.class).setup().get();
        waitFor(() -> ShopTests.shows(car, "大兴西瓜"));
        ((TextView) car.findViewById(R.id.et_gp_num)).setText("");
        car.findViewById(R.id.tv_add).performClick();
        ShopTests.frame();
        // After a frame the stored count is still 1, so no update was sent.
        assertEquals("1", Store.str(cart().get(0), "Num"));
    }

    /** A changed count stays when the row is drawn again (here by unticking it), and the next plus goes on from it. */
    @Test
    public void changedCountStaysWhenTheRowIsRedrawn() throws Exception {
        server.store.insert("buycar", Store.obj("Member_ID", buyer, "product_ID", "1", "Model_Value", "", "Num", "1", "pic", "", "bit_select", "1"));
        ShopCarctivity car = Robolectric.buildActivity(ShopCarctivity.class).setup().get();
        waitFor(() -> ShopTests.shows(car, "大兴西瓜"));
        car.findViewById(R.id.tv_add).performClick();
        // The summary counts ticked items: 2 after the plus.
        waitFor(() -> ShopTests.shows(car, "共2件，实付："));
        // Unticking redraws the row and drops the ticked total to 0.
        car.findViewById(R.id.iv_check_goods).performClick();
        waitFor(() -> ShopTests.shows(car, "共0件，实付："));
        // The redrawn row shows 2, not the 1 the row was loaded with.
        assertEquals("2", ((TextView) ShopTests.find(car, R.id.et_gp_num)).getText().toString());
        car.findViewById(R.id.tv_add).performClick();
        // The plus goes from 2 to 3, so it works from the redrawn count rather than the loaded
        // one.
        waitFor(() -> "3".equals(Store.str(cart().get(0), "Num")));
    }

    @Test
    public void goodsOffTheShelfAreRefused() throws Exception {
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("id", "3")).setup().get();
        waitFor(() -> ShopTests.shows(detail, "安定桑葚干"));
        detail.findViewById(R.id.tv_phone_consult).performClick();
        // Goods 3 is off the shelf: the add button only shows this toast, and the cart stays
        // empty.
        waitFor(() -> "该商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cart().isEmpty());
    }

    /** The view under root that shows exactly the text, or null. */
    private static View text(View root, String text) {
        // contentEquals compares the characters of any CharSequence, including styled text, and
        // needs the whole text to match, not a part of it.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            // Depth first: children are searched in order, and the first match found anywhere
            // below wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
