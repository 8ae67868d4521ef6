/*
 * Checks a seller's balance screens against the server store, logged in as member "1" with a
 * stored phone number that SMS codes go to. The main test follows one path: an order is settled
 * into the ledger, the withdraw screen finds no account and hands over to the card form, the card
 * is saved with a code read back from the store, then a withdrawal is made and its detail and the
 * payment history are shown. Before each test the seller's withdrawal accounts are removed, so the
 * withdraw screen starts with none unless a test inserts one. The other tests check refusals: a
 * wrong code, settling before the list loads, and a withdraw button left unwired until both an
 * amount and a code are typed.
 */
package com.mireren.daxing.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.shop.AddCardActivity;
import com.mireren.daxing.activity.shop.BalanceActivity;
import com.mireren.daxing.activity.shop.BalanceOfPaymentsActivity;
import com.mireren.daxing.activity.shop.BalanceWithdrawActivity;
import com.mireren.daxing.activity.shop.TiXianDetailActivity;
import com.mireren.daxing.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.Store;

/**
 * The seller's balance: a received order is settled into it, a withdrawal account is added with an SMS code,
 * and a withdrawal goes out; one over the balance or with a wrong code is refused.
 */
@Config(qualifiers = "w400dp-h2400dp")
public class BalanceTest extends ServerTest {

    @Before
    public void seller() {
        ShopTests.login("1");
        // The SMS code requests go to this number, and lastCode looks codes up by it.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "phonevalue", "13800000000");
        // With no withdrawal account the first withdraw screen finishes and opens the card form,
        // which the main test relies on.
        server.store.remove("withdrawaccounts", a -> Store.str(a, "Member_ID").equals("1"));
    }

    private String lastCode() {
        List<Map<String, Object>> sent = server.store.where("smscodes", c -> Store.str(c, "Mobile").equals("13800000000"));
        // The last row sent to the number is taken, so a code requested earlier in the same test
        // is not used again.
        return Store.str(sent.get(sent.size() - 1), "code");
    }

    private List<Map<String, Object>> withdrawals() {
        return server.store.where("withdrawals", w -> Store.str(w, "Member_ID").equals("1"));
    }

    /** Asks for an SMS code on the screen and types the one the server sent. */
    private void typeCode(android.app.Activity screen) throws Exception {
        // The count before the request lets the wait below see that a new code row was written.
        int before = server.store.table("smscodes").size();
        screen.findViewById(R.id.tv_re_message_code).performClick();
        waitFor(() -> server.store.table("smscodes").size() > before);
        ((EditText) screen.findViewById(R.id.et_input_message_code)).setText(lastCode());
    }

    @Test
    public void settleAddCardAndWithdraw() throws Exception {
        // A 50 order from a buyer in the store, for the seller to settle.
        String order = ShopTests.order(server.store, ShopTests.buyer(server.store), "50");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        waitFor(() -> ShopTests.find(balance, R.id.iv_check_order) != null);
        assertTrue(ShopTests.shows(balance, "购物订单20260102100000" + order));
        ((CheckBox) balance.findViewById(R.id.cb_all)).setChecked(true);
        balance.findViewById(R.id.tv_jiesuan).performClick();
        // Settling writes a ledger row for the order; the wait ends once one exists.
        waitFor(() -> !server.store.where("ledger", l -> Store.str(l, "OrderNm_ID").equals(order)).isEmpty());
        // The balance is the sum of every ledger value of member 1, not only the row just made.
        double total = server.store.where("ledger", l -> Store.str(l, "Member_ID").equals("1")).stream()
                .mapToDouble(l -> Double.parseDouble(Store.str(l, "value"))).sum();
        // Settling the 50 order leaves at least 49.90 in the total.
        assertTrue(total >= 49.90);
        TextView shown = balance.findViewById(R.id.tv_withdrawals_balance);
        // The shown balance is the total formatted to two places, so a total of 49.9 shows as
        // "49.90".
        waitFor(() -> shown.getText().toString().equals(String.format("%.2f", total)));

        balance.findViewById(R.id.tv_withdrawals).performClick();
        // With no account saved, the withdraw screen finishes at once and starts the card form.
        BalanceWithdrawActivity noAccount = Robolectric.buildActivity(BalanceWithdrawActivity.class, shadowOf(balance).getNextStartedActivity()).setup().get();
        waitFor(noAccount::isFinishing);
        AddCardActivity card = Robolectric.buildActivity(AddCardActivity.class, shadowOf(noAccount).getNextStartedActivity()).setup().get();
        ((EditText) card.findViewById(R.id.et_name)).setText("测试用户");
        ((EditText) card.findViewById(R.id.et_account)).setText("6222000011112222");
        typeCode(card);
        card.findViewById(R.id.tv_sure).performClick();
        waitFor(card::isFinishing);
        // One account is stored after saving the card with the code the server sent.
        assertEquals(1, server.store.where("withdrawaccounts", a -> Store.str(a, "Member_ID").equals("1")).size());

        // After saving, the card form starts the withdraw screen, built here from that intent.
        BalanceWithdrawActivity withdraw = Robolectric.buildActivity(BalanceWithdrawActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        assertTrue(ShopTests.texts(withdraw).contains("可提现余额 ¥ " + String.format("%.2f", total)));
        waitFor(() -> ShopTests.shows(withdraw, "6222000011112222(测试用户)"));
        typeCode(withdraw);
        int before = withdrawals().size();
        ((EditText) withdraw.findViewById(R.id.et_input_withdraw)).setText(String.format("%.2f", total + 1));
        // over the balance: the button is not wired, nothing is asked
        assertFalse(withdraw.findViewById(R.id.tv_sure_withdraw).hasOnClickListeners());
        ((EditText) withdraw.findViewById(R.id.et_input_withdraw)).setText("20");
        // Twenty is within the balance and a code was typed, so the button is wired and the
        // withdrawal is sent.
        withdraw.findViewById(R.id.tv_sure_withdraw).performClick();
        waitFor(withdraw::isFinishing);
        assertEquals(before + 1, withdrawals().size());
        Map<String, Object> w = withdrawals().get(withdrawals().size() - 1);
        // The amount is stored with two decimal places.
        assertEquals("20.00", Store.str(w, "Amounts"));

        Intent detail = shadowOf(withdraw).getNextStartedActivity();
        // The detail screen is started with the new withdrawal's ID as its id extra.
        assertEquals(Store.str(w, "ID"), detail.getStringExtra("id"));
        TiXianDetailActivity record = Robolectric.buildActivity(TiXianDetailActivity.class, detail).setup().get();
        waitFor(() -> ShopTests.shows(record, "- 20.00 元"));

        balance.findViewById(R.id.tv_balance_of_payments).performClick();
        BalanceOfPaymentsActivity history = Robolectric.buildActivity(BalanceOfPaymentsActivity.class, shadowOf(balance).getNextStartedActivity()).setup().get();
        // The history lists both the settlement of the order and the withdrawal request.
        waitFor(() -> ShopTests.shows(history, "订单20260102100000" + order + "结算") && ShopTests.shows(history, "提现申请"));
    }

    @Test
    public void cardWithWrongCodeIsRefused() throws Exception {
        // Built with no intent and no code requested, so the typed code matches nothing sent.
        AddCardActivity card = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        ((EditText) card.findViewById(R.id.et_name)).setText("测试用户");
        ((EditText) card.findViewById(R.id.et_account)).setText("6222000011112222");
        ((EditText) card.findViewById(R.id.et_input_message_code)).setText("000000x");
        card.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.where("withdrawaccounts", a -> Store.str(a, "Member_ID").equals("1")).isEmpty());
        // The form stays open after the refusal.
        assertFalse(card.isFinishing());
    }

    @Test
    public void withdrawalWithWrongCodeIsRefused() throws Exception {
        server.store.insert("withdrawaccounts", Store.obj("Member_ID", "1", "int_type", "1", "BankName", "支付宝", "CardNo", "13800000000",
                "UserName", "测试用户", "pic", "", "bit_State", true, "bit_Default", true));
        // A 30.00 ledger row gives the seller a balance matching the extra passed below.
        server.store.insert("ledger", Store.obj("Member_ID", "1", "value", "30.00", "pay_style", "订单结算", "int_style", "1"));
        BalanceWithdrawActivity withdraw = Robolectric.buildActivity(BalanceWithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BalanceWithdrawActivity.class).putExtra("balance", "30.00")).setup().get();
        // Waits until the inserted account is shown, so the screen has loaded before the amount is
        // typed.
        waitFor(() -> ShopTests.shows(withdraw, "支付宝    >"));
        int before = withdrawals().size();
        ((EditText) withdraw.findViewById(R.id.et_input_message_code)).setText("000000x");
        ((EditText) withdraw.findViewById(R.id.et_input_withdraw)).setText("10");
        withdraw.findViewById(R.id.tv_sure_withdraw).performClick();
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, withdrawals().size());
        // The screen stays open and no withdrawal row is added.
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void settlingBeforeTheListLoadsAsksForAnOrder() throws Exception {
        // Only created, not started, so the order list has not loaded when the button is pressed.
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).create().get();
        balance.findViewById(R.id.tv_jiesuan).performClick();
        // With no order selected the toast asks for one, and nothing is settled.
        assertEquals("请选择需要结算的订单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWithdrawButtonWantsAnAmountAndACode() throws Exception {
        server.store.insert("withdrawaccounts", Store.obj("Member_ID", "1", "int_type", "1", "BankName", "支付宝", "CardNo", "13800000000",
                "UserName", "测试用户", "pic", "", "bit_State", true, "bit_Default", true));
        BalanceWithdrawActivity withdraw = Robolectric.buildActivity(BalanceWithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BalanceWithdrawActivity.class).putExtra("balance", "30.00")).setup().get();
        waitFor(() -> ShopTests.shows(withdraw, "支付宝    >"));
        EditText amount = withdraw.findViewById(R.id.et_input_withdraw);
        // A lone dot is not an amount, so the button stays unwired.
        amount.setText(".");
        assertFalse(withdraw.findViewById(R.id.tv_sure_withdraw).hasOnClickListeners());
        amount.setText("10");
        // An amount with no code still leaves the button unwired.
        assertFalse(withdraw.findViewById(R.id.tv_sure_withdraw).hasOnClickListeners());
        ((EditText) withdraw.findViewById(R.id.et_input_message_code)).setText("123456");
        // The button is wired only once both an amount and a code are typed.
        assertTrue(withdraw.findViewById(R.id.tv_sure_withdraw).hasOnClickListeners());
    }
}
