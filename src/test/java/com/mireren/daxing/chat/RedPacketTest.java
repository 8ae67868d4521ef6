/*
 * Hosts the one-to-one red packet fragment in a bare FragmentActivity. It checks how the amount
 * field drives the send button's enabled state, the shown total, the toasts and the send. open()
 * runs before each test and sets all three fields, so each test starts with an empty amount and a
 * new RedPacketInfo.
 */
package com.mireren.daxing.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.ui.singlechat.SingleChatPacketFragment;
import com.mireren.daxing.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The one-to-one red packet form: its amount checks, and sending, which the payment stand-in leaves unpaid. */
public class RedPacketTest extends Members {
    private FragmentActivity host;
    private RedPacketInfo info;
    private EditText amount;

    @Before
    public void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        info = new RedPacketInfo();
        // commitNow adds the fragment at once, so its views can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SingleChatPacketFragment.newInstance(info)).commitNow();
        amount = host.findViewById(R.id.et_money_amount);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // no click before: not a "fast click"
    }

    private String shown() {
        return ((TextView) host.findViewById(R.id.tv_money)).getText().toString();
    }

    @Test
    public void validAmountIsSentButStaysUnpaid() {
        // 8.88 is within the limit, so the button is enabled and the total shows it with the
        // currency sign.
        amount.setText("8.88");
        assertTrue(host.findViewById(R.id.btn_single_put_money).isEnabled());
        assertEquals("￥8.88", shown());
        host.findViewById(R.id.btn_single_put_money).performClick();
        // Sending finishes the host with RESULT_CANCELED, and the typed amount is kept in the
        // fragment's RedPacketInfo.
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).getResultCode());
        SingleChatPacketFragment f = (SingleChatPacketFragment) host.getSupportFragmentManager().getFragments().get(0);
        assertEquals("8.88", readAmount(f));
    }

    /**
     * redPacketInfo is declared on BasePacketFragment, so the field is looked up on that class and
     * made accessible. A reflection failure becomes an AssertionError so the test fails outright.
     */
    private static String readAmount(SingleChatPacketFragment f) {
        try {
            java.lang.reflect.Field field = com.easemob.redpacketui.ui.singlechat.BasePacketFragment.class.getDeclaredField("redPacketInfo");
            field.setAccessible(true);
            return ((RedPacketInfo) field.get(f)).redPacketAmount;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void amountOverLimitOrZeroIsRefused() {
        // 300 is over the per-packet limit: the button turns off, a toast names the limit, and the
        // total is still shown with two decimals.
        amount.setText("300");
        assertFalse(host.findViewById(R.id.btn_single_put_money).isEnabled());
        assertEquals("单个红包金额不可超过200.00元", ShadowToast.getTextOfLatestToast());
        assertEquals("￥300.00", shown());
        amount.setText("0.00");
        assertFalse(host.findViewById(R.id.btn_single_put_money).isEnabled());
        assertEquals("金额输入有误", ShadowToast.getTextOfLatestToast());
        assertEquals("￥0.00", shown());
    }

    @Test
    public void emptyAmountIsNotSentAndDecimalsAreCut() {
        // With nothing typed, the click only toasts and the host stays open.
        host.findViewById(R.id.btn_single_put_money).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());
        // The field keeps two decimals, dropping the third one typed.
        amount.setText("1.234");
        assertEquals("1.23", amount.getText().toString());
    }
}
