/*
 * Drives the publish dialog that a click on iv_centen opens, and the version check the main screen
 * makes on start. Dialogs are found through ShadowDialog and grid cells by the text they show. A
 * login is simulated by writing USER_ID into preferences before the activity is built. The version
 * tests either insert a versions row or leave the table as seeded, then look for the update text
 * in any dialog that is showing.
 */
package com.mireren.daxing.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.PublishVoteActivity;
import com.mireren.daxing.utils.SPUtils;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The publish dialog of the main screen and the version check it makes on start. */
public class PublishAndVersionTest extends ServerTest {
    /**
     * Ui.withText matches this text in full, so it must equal the dialog's wording exactly.
     */
    private static final String UPDATE = "检测到新版本，建议您更新到最新版本。";

    private static Dialog openPublish(NewMainActivity a) throws InterruptedException {
        a.findViewById(R.id.iv_centen).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView grid = d.findViewById(R.id.rv_publish_dialog);
        // The grid is filled from the server's answer, so the wait ends once the "投票" cell is laid
        // out.
        Ui.until(() -> grid.getAdapter() != null && Ui.withText(grid, "投票") != null);
        return d;
    }

    /** The grid cell that shows text. */
    private static View cell(Dialog d, String text) {
        RecyclerView grid = d.findViewById(R.id.rv_publish_dialog);
        // Only children the RecyclerView has laid out are searched. If the cell is absent or off
        // screen, the AssertionError fails the test.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Ui.withText(grid.getChildAt(i), text) != null) return grid.getChildAt(i);
        }
        throw new AssertionError("no cell " + text);
    }

    private static Dialog shownWithText(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown and later dismissed stay in getShownDialogs, so isShowing
            // filters them out.
            if (d.isShowing() && Ui.withText(d.getWindow().getDecorView(), text) != null) return d;
        }
        return null;
    }

    @Test
    public void publishDialogListsTheServersFunctionsAndOpensTheChosenOne() throws Exception {
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "USER_ID", "1");
        NewMainActivity a = MainScreen.open();
        Dialog d = openPublish(a);
        RecyclerView grid = d.findViewById(R.id.rv_publish_dialog);
        // Expects one cell for each functions row of group 1085.
        assertEquals(server.store.where("functions", f -> "1085".equals(f.get("user_Group_ID"))).size(), grid.getAdapter().getItemCount());
        cell(d, "投票").performClick();
        // peek leaves the intent in place so the get below can still read it.
        Ui.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(PublishVoteActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFunctionThatNeedsAuthenticationIsRefusedWithTheReason() throws Exception {
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "USER_ID", "1");
        NewMainActivity a = MainScreen.open();
        cell(openPublish(a), "同城活动").performClick();
        Ui.until(() -> shownWithText("发布同城活动需要先完成认证") != null);
        // A null from peek means the refusal started no activity.
        assertTrue(shadowOf(a).peekNextStartedActivity() == null);
    }

    @Test
    public void aGuestIsSentToLogInFirst() throws Exception {
        NewMainActivity a = MainScreen.open();
        cell(openPublish(a), "投票").performClick();
        // There is no wait here, because a guest's click has to start the login activity at once.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.mireren.daxing.activity.loginactivity.NewLoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOnTheServerBringsTheUpdateDialog() throws Exception {
        // Version 1.1 for android with type "1". finally removes this row by identity, so other
        // tests do not see it.
        Map<String, Object> v = server.store.insert("versions", Store.obj("APPType", "android", "version", "1.1", "type", "1", "url", "upload/app11.apk"));
        try {
            NewMainActivity a = MainScreen.open();
            Ui.until(() -> shownWithText(UPDATE) != null);
            // A forced update cannot be put off: cancel only says why.
            Dialog d = shownWithText(UPDATE);
            d.findViewById(R.id.tv_cancel).performClick();
            // The dialog must still be showing after cancel, and the toast checked below must have
            // appeared.
            assertTrue(d.isShowing());
            assertNotNull(ShadowToast.getTextOfLatestToast());
        } finally {
            server.store.remove("versions", r -> r == v);
        }
    }

    @Test
    public void theSameVersionBringsNoDialog() throws Exception {
        NewMainActivity a = MainScreen.open();
        Ui.until(() -> "58".equals(SPUtils.getPrefString(a, "HOMEPAGE_LAYOUT", ""))); // the answer has come
        // A further 500 ms gives a dialog time to appear after the answer before its absence is
        // asserted.
        Ui.pass(500);
        assertFalse(shownWithText(UPDATE) != null);
    }
}
