/*
 * Tests the article detail screen. open() builds the screen with the article id as its "id" extra
 * and treats it as ready once its empty view is gone; the other test classes reuse it. Each test
 * seeds members and articles in the server store, logs in, taps the screen's controls and then
 * waits on store rows or on-screen text, because the screen's requests finish later than the taps.
 * count() reads the store by comparing string forms, so numeric and text ids match. tap() feeds
 * raw touch events to lists whose row handlers react to touches rather than clicks.
 */
package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.brvah.FabulousListActivity;
import com.mireren.daxing.activity.NewWebActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.moudel.ZXDate;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;
import standin.Store;

/** The article detail screen as the lists open it (extra "id"). */
public class ContentTest extends ArticlesBase {

    static ContentActivity open(Object id) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("id", id.toString());
        // Builds the screen through create, start and resume; the wait below takes the hidden
        // empty placeholder as the sign that the article has loaded.
        ContentActivity act = Robolectric.buildActivity(ContentActivity.class, i).setup().get();
        waitFor(() -> act.findViewById(R.id.view_empty).getVisibility() == View.GONE);
        return act;
    }

    static int count(String table, String key, Object value) {
        // Both sides go through String.valueOf, so an id stored as a number still matches one
        // passed as text, and a missing key gives "null".
        return store().where(table, r -> String.valueOf(r.get(key)).equals(String.valueOf(value))).size();
    }

    @Test
    public void likeCollectFollowShareAndReport() throws Exception {
        member("2", "读者");
        login("2");
        Map<String, Object> a = article("大兴新闻一则");
        String id = a.get("ID").toString();
        ContentActivity act = open(id);
        assertEquals("大兴新闻一则", ((TextView) act.findViewById(R.id.tv_namea)).getText().toString());

        act.findViewById(R.id.tv_dz).performClick();
        // The store row shows the like reached the server; the label check below shows the screen
        // handled the answer.
        waitFor(() -> count("praises", "Articel_ID", id) == 1);
        TextView dz = act.findViewById(R.id.tv_dz);
        waitFor(() -> dz.getText().toString().equals(act.getString(R.string.yidianzan)));

        TextView sc = act.findViewById(R.id.tv_sc);
        sc.performClick();
        waitFor(() -> sc.getText().toString().equals(act.getString(R.string.yishoucang)));
        assertEquals(1, count("collects", "Articel_ID", id));
        // A second tap removes the collection row again, so the button toggles between the two
        // states.
        sc.performClick();
        waitFor(() -> count("collects", "Articel_ID", id) == 0);

        Button gz = act.findViewById(R.id.btn_gz);
        // Waiting for the not-followed label before tapping means the tap acts on that known
        // state.
        waitFor(() -> gz.getText().toString().equals(act.getString(R.string.jiaguanzhu)));
        gz.performClick();
        waitFor(() -> gz.getText().toString().equals(act.getString(R.string.yiguanzhu)));
        // Following stores a row from member 2 to member 1, the author of articles seeded this
        // way, as the shop block below also assumes.
        assertEquals(1, store().where("attentions", r -> "2".equals(r.get("Member_ID")) && "1".equals(r.get("Member_ID_Friend"))).size());

        act.findViewById(R.id.tv_share).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing the first item of the share board records one share row for the article.
        shadowOf(board).clickOnItem(0);
        waitFor(() -> count("shares", "Articel_ID", id) == 1);

        act.findViewById(R.id.tv_share).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog board2 = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 7 of a freshly opened board is the report entry: it starts NewWebActivity with the
        // article's id.
        shadowOf(board2).clickOnItem(7);
        Intent report = shadowOf(act).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(id, report.getStringExtra("id"));
    }

    @Test
    public void theBodyKeepsEscapedTextAsTextAndLinksNumbers() throws Exception {
        login("");
        // The body holds escaped tags and a phone number: the tags must reach the WebView still
        // escaped, so they show as text, while the number gains a tel: link.
        String id = article("写法", "Description", "<p>写法 &lt;b&gt;粗&lt;/b&gt; 电话 010-12345678</p>").get("ID").toString();
        ContentActivity act = open(id);
        // The shadow records what the screen last handed the WebView, which is the formatted body.
        String body = shadowOf((WebView) act.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // Passing the body as the message prints the whole loaded HTML if the check fails.
        assertTrue(body, body.contains("写法 &lt;b&gt;粗&lt;/b&gt; 电话 <a href=\"tel:010-12345678\">010-12345678</a>"));
    }

    /** A tap on a list row as a finger gives it (the BRVAH touch listeners read taps, not clicks). */
    static void tap(RecyclerView rv, int row) {
        // A fixed 1000 by 3000 layout gives the rows real bounds, so the touch below lands inside
        // one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        View v = rv.getChildAt(row);
        // Touching 5 pixels inside the row's top-left corner keeps the point within that row.
        float x = v.getLeft() + 5, y = v.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // An up at the same point 50 ms after the down reads as a short tap, not a drag; idling
        // the looper then runs the handlers it posted.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void relatedArticlesAuthorsShopAndLikers() throws Exception {
        member("6", "路人");
        login("6");
        Map<String, Object> other = article("同频道的另一篇", "Channel_one", "3");
        Map<String, Object> a = article("活动频道文章", "Channel_one", "3");
        String id = a.get("ID").toString();
        // One like by member 1 is seeded on the article, so the likers line below reads a count of
        // 1.
        store().insert("praises", Store.obj("Articel_ID", id, "Article_Comments_ID", "", "Member_ID", "1", "pubDate", "2026/12/01 10:00:00"));
        ContentActivity act = open(id);
        RecyclerView related = act.findViewById(R.id.recycler_recommend);
        // The other published articles of the city's channel 3, the seeded ones too.
        int others = store().where("articles", x -> "1085".equals(String.valueOf(x.get("user_Group_ID"))) && "3".equals(String.valueOf(x.get("Channel_one")))
                && !"0".equals(String.valueOf(x.get("bit_state"))) && !id.equals(String.valueOf(x.get("ID")))).size();
        // The related list should hold exactly those articles, so articles seeded by other tests
        // in the same channel count too.
        waitFor(() -> related.getAdapter().getItemCount() == others);
        List<?> rows = ((BaseQuickAdapter<?, ?>) related.getAdapter()).getData();
        // The other article's position is found by id because this test does not fix the list
        // order; the count wait above ensures it is present.
        int row = 0;
        while (!String.valueOf(other.get("ID")).equals(((ZXDate.DataBean) rows.get(row)).getID())) row++;
        tap(related, row);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other.get("ID"), next.getStringExtra("id"));

        // The author (member 1) runs a shop: the detail screen shows its block.
        TextView shop = act.findViewById(R.id.tv_account_name);
        waitFor(() -> shop.getText().toString().equals("大兴优品商城"));

        TextView likers = act.findViewById(R.id.tv_give_fabulous);
        // The likers line is the count followed by the n_people_praised string, here 1 from the
        // seeded like.
        waitFor(() -> likers.getText().toString().equals("1" + act.getString(R.string.n_people_praised)));
        act.findViewById(R.id.ll_give_fabulous).performClick();
        next = shadowOf(act).getNextStartedActivity();
        assertEquals(FabulousListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("ArticleID"));
    }

    @Test
    public void theShopsPhoneIsCalledOnceTheCallPermissionIsGranted() throws Exception {
        login("");
        ContentActivity act = open(article("商家的文章").get("ID"));
        TextView shop = act.findViewById(R.id.tv_account_name);
        waitFor(() -> shop.getText().toString().equals("大兴优品商城"));
        act.findViewById(R.id.iv_account_phone).performClick();
        // the call waits for the permission: what starts is its request
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(act).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(act).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Granting in the shadow application and then calling onRequestPermissionsResult by hand
        // plays the system's answer, using the request code the screen chose.
        shadowOf(act.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        act.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Only after the grant does the screen start the call itself, an ACTION_CALL intent to the
        // shop's number.
        Intent call = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01060000000", call.getDataString());
    }

    /** A closed article screen no longer answers the payment event (it opened my sign-ups from each one left behind). */
    @Test
    public void aClosedArticleLeavesThePaymentEvents() throws Exception {
        login("");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("id", article("看过就关").get("ID").toString());
        ActivityController<ContentActivity> c = Robolectric.buildActivity(ContentActivity.class, i).setup();
        waitFor(() -> c.get().findViewById(R.id.view_empty).getVisibility() == View.GONE);
        // Taking the controller through pause, stop and destroy gives the screen the full closing
        // sequence, including its unregistering from events.
        c.pause().stop().destroy();
        EventBus.getDefault().post(new AnyEventType("paySuccess"));
        // Nothing may be started by the destroyed screen after the payment event.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void aGuestIsSentToLogInToCollectOrComment() throws Exception {
        // An empty id logs no member in, so the screen treats the reader as a guest.
        login("");
        String id = article("游客看的文章").get("ID").toString();
        ContentActivity act = open(id);
        act.findViewById(R.id.tv_sc).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        act.findViewById(R.id.tv_pl).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // The guest's collect tap only redirects, and no collection row is written.
        assertEquals(0, count("collects", "Articel_ID", id));
    }
}
