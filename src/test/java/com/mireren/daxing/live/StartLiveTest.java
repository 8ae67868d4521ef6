/*
 * Robolectric tests of the two forms that start a live, and of the anchor's streaming screen.
 * StartLiveActivity checks title, then cover, uploads the cover, publishes an article of int_type
 * "10" and starts SWCameraStreamingActivity. LiveActivity, given a member kept in the app database
 * by host, creates a "lives" record and starts the next screen with the room's push URL and
 * LVB_ID. Covers come through the camera: the sheet's "拍照" entry is found by withText and clicked.
 * Then either a JPEG is written at the capture Intent's EXTRA_OUTPUT path or a thumbnail is handed
 * back in "data", and the result is fed to the form.
 */
package com.mireren.daxing.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.LiveActivity;
import com.mireren.daxing.activity.SWCameraStreamingActivity;
import com.mireren.daxing.activity.StartLiveActivity;
import com.mireren.daxing.db.DBHelper;
import com.mireren.daxing.moudel.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import standin.Store;

/** Starting a live: the publish form (title, cover, stored by the server), the room form, and the streaming screen. */
public class StartLiveTest extends LiveBase {

    /**
     * Depth-first search of the view tree for the first TextView, buttons included, whose text
     * equals text; contentEquals also matches styled text. Returns null when nothing matches, and
     * the callers then fail with a NullPointerException.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // Children are searched in order, so an earlier match wins over a later one.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A new member, kept in the app's database as the WeChat login keeps it, and signed in: the room form reads it from there. */
    private String host(String name) {
        // member makes the store record; the User built below carries the same ID and name into
        // the app database.
        String me = member(name);
        User user = new User();
        User.DataBean data = new User.DataBean();
        data.setMember_ID(me);
        data.setNickName(name);
        user.setData(data);
        user.setErrorCode("200");
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // Earlier users are removed first, so this member is the only one stored.
        db.removeUser();
        db.insertUser(user);
        // The preferences get the same member, so both places agree.
        login(me, name);
        return me;
    }

    @Test
    public void publishLiveWithTitleAndCover() throws Exception {
        String me = member("主播乙");
        login(me, "主播乙");
        // as the publish menu (RightMenuRvAdapter) opens it
        StartLiveActivity a = Robolectric.buildActivity(StartLiveActivity.class,
                new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        // Idling runs work the form queued on creating before the first tap.
        ShadowLooper.idleMainLooper();
        View start = a.findViewById(R.id.btn_startLive);
        start.performClick();
        // With neither title nor cover, the title message comes first.
        assertEquals("请填写直播标题", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_name)).setText("乙的首播");
        ((EditText) a.findViewById(R.id.et_des)).setText("今晚八点");
        start.performClick();
        // A title alone is not enough; the cover is checked next.
        assertEquals("请添加封面图", ShadowToast.getTextOfLatestToast());

        // the cover through the camera (takephoto)
        a.findViewById(R.id.rl_liveTop).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), "拍照").performClick();
        // The camera Intent is recorded both as started-for-result and as started. The next line
        // drops the second copy, so the later getNextStartedActivity returns the streaming
        // screen's Intent.
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity(); // the same camera intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The form chose the file the camera should write; the test writes it in the camera's
        // place.
        File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Its folder may not exist yet.
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A 40 by 30 bitmap saved as JPEG at quality 80 gives the form a cover file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // RESULT_OK with an empty Intent: the picture has to be taken from the file, not from
        // extras.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent());

        start.performClick();
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda hand the Intent out; the wait covers the cover
        // upload and the publish request.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(SWCameraStreamingActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("乙的首播", next[0].getStringExtra("name"));
        // Exactly one live article of the anchor, made by this publish.
        List<Map<String, Object>> lives = server.store.where("articles", x -> me.equals(x.get("Member_ID")) && "10".equals(x.get("int_type")));
        assertEquals(1, lives.size());
        assertEquals("今晚八点", Store.str(lives.get(0), "introduction"));
        // The cover is the uploaded file, stored under upload/live/.
        assertTrue(Store.str(lives.get(0), "PicUrl").contains("upload/live/")); // the uploaded cover
        // The article's otherParameter is passed on as the room id.
        assertEquals(Store.str(lives.get(0), "otherParameter"), next[0].getStringExtra("lvb_id"));

        // the anchor's screen while live, and ending it
        SWCameraStreamingActivity live = Robolectric.buildActivity(SWCameraStreamingActivity.class, next[0]).setup().get();
        // The streaming screen shows the title from the "name" extra.
        assertEquals("乙的首播", ((TextView) live.findViewById(R.id.tv_streaming_name)).getText().toString());
        live.findViewById(R.id.tv_streaming_close).performClick();
        // Closing finishes the screen.
        assertTrue(live.isFinishing());
    }

    @Test
    public void earlierLiveFillsTheFormAndIsPublishedAgain() throws Exception {
        String me = member("主播丙");
        login(me, "主播丙");
        // An earlier live of the anchor, with a cover already on the server.
        server.store.insert("articles", Store.obj("Member_ID", me, "int_type", "10", "Title", "丙的老直播", "introduction", "回放",
                "Channel_ID", "0", "PicUrl", server.baseUrl() + "upload/live/old.jpg", "user_Group_ID", "1085"));
        // No extras: the form fills itself from the member's earlier live.
        StartLiveActivity a = Robolectric.buildActivity(StartLiveActivity.class).setup().get();
        EditText name = a.findViewById(R.id.et_name);
        // The earlier title arrives after setup, so it is waited for.
        waitFor(() -> name.getText().toString().equals("丙的老直播"));
        // No cover is picked, so the earlier one has to count as the cover.
        a.findViewById(R.id.btn_startLive).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // The earlier PicUrl is passed on unchanged, with no new upload.
        assertEquals(server.baseUrl() + "upload/live/old.jpg", next[0].getStringExtra("img"));
        // Publishing again adds an article rather than updating the earlier one: 1 earlier plus 1
        // new makes 2.
        assertEquals(2, server.store.where("articles", x -> me.equals(x.get("Member_ID")) && "10".equals(x.get("int_type"))).size());
    }

    @Test
    public void roomFormOpensRoomOnServer() throws Exception {
        // host also keeps the member in the app database.
        String me = host("主播丁");
        // as the live list's "open a live" button opens it
        LiveActivity a = Robolectric.buildActivity(LiveActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The start button has no listener right after setup, and a click before it has one would
        // do nothing.
        waitFor(() -> a.findViewById(R.id.btn_startLive).hasOnClickListeners());
        ((EditText) a.findViewById(R.id.et_name)).setText("丁的房间");
        ((EditText) a.findViewById(R.id.et_des)).setText("聊天");
        a.findViewById(R.id.btn_startLive).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // The member's record in "lives"; get(0) takes the only one.
        Map<String, Object> room = server.store.where("lives", r -> me.equals(r.get("Member_ID"))).get(0);
        assertEquals("丁的房间", Store.str(room, "Name"));
        // The next screen gets the room's FileStream_Push as "rtmp" and its LVB_ID.
        assertEquals(Store.str(room, "FileStream_Push"), next[0].getStringExtra("rtmp"));
        assertEquals(Store.str(room, "LVB_ID"), next[0].getStringExtra("lvb_id"));
        // The opened room has a non-empty bit_onLine.
        assertFalse(Store.str(room, "bit_onLine").isEmpty());
    }

    @Test
    public void roomFormWithACoverKeepsItsDescriptionAndName() throws Exception {
        String me = host("主播庚");
        LiveActivity a = Robolectric.buildActivity(LiveActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.btn_startLive).hasOnClickListeners());
        // the cover through the camera, which hands back its thumbnail
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a.findViewById(R.id.rl_liveTop).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity(); // the same camera intent
        // This time no file is written: the camera's result carries only a bitmap in "data".
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        ((EditText) a.findViewById(R.id.et_name)).setText("庚的房间");
        ((EditText) a.findViewById(R.id.et_des)).setText("唱歌");
        a.findViewById(R.id.btn_startLive).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        Map<String, Object> room = server.store.where("lives", r -> me.equals(r.get("Member_ID"))).get(0);
        // The thumbnail still reaches the server: Pic points under upload/live/.
        assertTrue(Store.str(room, "Pic").contains("upload/live/"));
        // The description typed after the cover was picked is kept in the room record.
        assertEquals("唱歌", Store.str(room, "description"));
        // The "name" extra is the room name that was typed.
        assertEquals("庚的房间", next[0].getStringExtra("name"));
    }

    @Test
    public void coverPickedBeforeTheEarlierLiveArrivesIsPublished() throws Exception {
        String me = member("主播辛");
        login(me, "主播辛");
        server.store.insert("articles", Store.obj("Member_ID", me, "int_type", "10", "Title", "辛的老直播", "introduction", "",
                "Channel_ID", "0", "PicUrl", server.baseUrl() + "upload/live/old.jpg", "user_Group_ID", "1085"));
        // Only create(): the earlier live, loaded in the background, has not been applied when the
        // cover is picked.
        StartLiveActivity a = Robolectric.buildActivity(StartLiveActivity.class).create().get();
        // the cover through the camera, before the earlier live is back
        a.findViewById(R.id.rl_liveTop).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity(); // the same camera intent
        File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent());
        EditText name = a.findViewById(R.id.et_name);
        // The earlier live arrives after the cover and fills in the title.
        waitFor(() -> name.getText().toString().equals("辛的老直播"));
        a.findViewById(R.id.btn_startLive).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // Its arrival must not replace the cover picked first: "img" is the new upload, not
        // old.jpg.
        assertNotEquals(server.baseUrl() + "upload/live/old.jpg", next[0].getStringExtra("img")); // the new cover, uploaded
    }
}
