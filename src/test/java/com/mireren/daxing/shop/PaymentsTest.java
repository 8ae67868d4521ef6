/*
 * Checks the wallet screens. Recharging and rewarding each write a request row with int_state 0
 * and a two-decimal Amounts, and recharging leaves the member's balance where it was. A zero
 * recharge is refused without a row. Stored ledger moves and withdraw accounts show up on their
 * list screens. balance() adds up the member's ledger values, so the total after a recharge can be
 * compared with the total before it.
 */
package com.mireren.daxing.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.shop.ARewardActivity;
import com.mireren.daxing.activity.shop.BalanceOfPaymentsActivity;
import com.mireren.daxing.activity.shop.ChargeBalanceActivity;
import com.mireren.daxing.activity.shop.MyCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.Store;

/** Money that goes through the payment stand-ins stays unpaid (recharge, reward); the moves and the cards are listed. */
@Config(qualifiers = "w400dp-h2400dp")
public class PaymentsTest extends ServerTest {
    private String member;

    @Before
    public void loggedIn() {
        member = ShopTests.buyer(server.store);
        ShopTests.login(member);
    }

    private double balance() {
        // The balance is the sum of the member's ledger values: 12.50 and -2.50 give 10.0, and no
        // rows give 0.
        return server.store.where("ledger", l -> Store.str(l, "Member_ID").equals(member)).stream()
                .mapToDouble(l -> Double.parseDouble(Store.str(l, "value"))).sum();
    }

    @Test
    public void rechargeStaysUnpaid() throws Exception {
        double before = balance();
        ChargeBalanceActivity charge = Robolectric.buildActivity(ChargeBalanceActivity.class).setup().get();
        // The amount and the button are used only after the payment ways are shown.
        waitFor(() -> ShopTests.shows(charge, "微信支付"));
        ((EditText) charge.findViewById(R.id.et_input_charge)).setText("30");
        charge.findViewById(R.id.tv_sure).performClick();
        // The row appears once the request is made; ten more frames let any later update arrive
        // before the checks.
        waitFor(() -> !server.store.where("recharges", r -> Store.str(r, "Member_ID").equals(member)).isEmpty());
        for (int i = 0; i < 10; i++) ShopTests.frame();
        List<Map<String, Object>> recharges = server.store.where("recharges", r -> Store.str(r, "Member_ID").equals(member));
        // An input of 30 is stored as 30.00.
        assertEquals("30.00", Store.str(recharges.get(0), "Amounts"));
        assertEquals("0", Store.str(recharges.get(0), "int_state"));
        // Double sums are compared with a tiny tolerance rather than exact equality.
        assertEquals(before, balance(), 1e-9);
        // The screen stays open after a recharge that is not paid.
        assertFalse(charge.isFinishing());
    }

    @Test
    public void rechargeOfNothingIsRefused() throws Exception {
        // Counts every recharge row, not only this member's, so any new row would change it.
        int before = server.store.table("recharges").size();
        ChargeBalanceActivity charge = Robolectric.buildActivity(ChargeBalanceActivity.class).setup().get();
        waitFor(() -> ShopTests.shows(charge, "微信支付"));
        // an empty field leaves the button unwired; a zero amount is what reaches the server
        ((EditText) charge.findViewById(R.id.et_input_charge)).setText("0");
        charge.findViewById(R.id.tv_sure).performClick();
        // This refusal is waited for rather than read at once after the click.
        waitFor(() -> "请输入充值金额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.store.table("recharges").size());
        // The last dialog shown must be closed once the refusal has come.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardStaysUnpaid() throws Exception {
        ARewardActivity reward = Robolectric.buildActivity(ARewardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ARewardActivity.class).putExtra("id", "1")).setup().get();
        // The reward button is clicked once the payment ways are listed.
        waitFor(() -> ShopTests.find(reward, R.id.cb_apply) != null);
        reward.findViewById(R.id.tv_liji_dashang).performClick();
        waitFor(() -> !server.store.where("rewards", r -> Store.str(r, "Member_ID").equals(member)).isEmpty());
        Map<String, Object> r = server.store.where("rewards", x -> Store.str(x, "Member_ID").equals(member)).get(0);
        // No amount is typed, and the reward stored is 1.00.
        assertEquals("1.00", Store.str(r, "Amounts"));
        assertEquals("0", Store.str(r, "int_state"));
    }

    @Test
    public void movesAndCardsListed() throws Exception {
        // A ledger row with a known remark is shown as a move.
        server.store.insert("ledger", Store.obj("Member_ID", member, "value", "12.50", "pureprofit", "12.50", "int_style", "1", "pay_style", "订单结算",
                "Remarks", "订单结算收入", "pubdate", "2026-01-03 09:00:00", "int_State", "1"));
        server.store.insert("withdrawaccounts", Store.obj("Member_ID", member, "int_type", "1", "BankName", "支付宝", "CardNo", "13900000001",
                "UserName", "买家", "pic", "", "bit_State", true, "bit_Default", true));
        BalanceOfPaymentsActivity moves = Robolectric.buildActivity(BalanceOfPaymentsActivity.class).setup().get();
        waitFor(() -> ShopTests.shows(moves, "订单结算收入"));
        MyCardActivity cards = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        waitFor(() -> ShopTests.shows(cards, "13900000001(买家)"));
    }
}
