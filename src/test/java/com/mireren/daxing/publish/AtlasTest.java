/*
 * Publishes atlases, which are picture sets, through ReleaseAtlasActivity with the first channel
 * chosen. The first test adds two album pictures and writes a caption for the second on
 * BianJiContentActivity. It returns that result to the form and checks the stored type, captions
 * and picture count. The second test feeds a chosen place back as an activity result and checks
 * the stored address.
 */
package com.mireren.daxing.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.fbactivity.BianJiContentActivity;
import com.mireren.daxing.activity.fbactivity.ReleaseAtlasActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import standin.Store;

public class AtlasTest extends ServerTest {
    /** Member 1's atlas form, as the publish dialog opens it, with the first channel chosen. */
    private static ReleaseAtlasActivity atlasInFirstChannel() throws InterruptedException {
        Member.login("1");
        ReleaseAtlasActivity a = Robolectric.buildActivity(ReleaseAtlasActivity.class, new Intent()).setup().get();
        a.findViewById(R.id.ll_title).performClick();
        ListView lv1 = Ui.popup().findViewById(R.id.lv1);
        waitFor(() -> lv1.getAdapter().getCount() > 0);
        // Row 0 of the channel list is picked once it has loaded, so every test starts past the
        // channel check.
        Ui.clickRow(lv1, 0);
        return a;
    }

    @Test
    public void publishesAtlasWithPictureTexts() throws Exception {
        ReleaseAtlasActivity a = atlasInFirstChannel();
        ((EditText) a.findViewById(R.id.pt)).setText("大兴秋景图集一组");
        ((EditText) a.findViewById(R.id.et)).setText("金秋十月");
        // Each pass opens the picture dialog and picks one image, so the grid ends with two
        // entries.
        for (String name : new String[] {"autumn1.png", "autumn2.png"}) {
            a.findViewById(R.id.iv_take).performClick();
            Ui.clickInDialog(a.getString(R.string.album));
            Ui.pick(a, Ui.picture(name));
        }
        RecyclerView rv = a.findViewById(R.id.rv_image);
        // Without a measure and layout the RecyclerView creates no view holders, and the lookup by
        // position below would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The second picture's text is written on its own screen and comes back.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_tuji).performClick();
        // The caption screen's intent is captured so the same request can be matched when its
        // result is returned.
        Intent edit = shadowOf(a).getNextStartedActivity();
        BianJiContentActivity b = Robolectric.buildActivity(BianJiContentActivity.class, edit).setup().get();
        ((EditText) b.findViewById(R.id.et_content)).setText("  银杏大道  ");
        b.findViewById(R.id.tv_finsh).performClick();
        // The caption screen reports success with 200, not RESULT_OK.
        assertEquals(200, shadowOf(b).getResultCode());
        // The caption result is delivered by hand, and the main looper is idled so the form
        // applies it before publishing.
        shadowOf(a).receiveResult(edit, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.tv_fb).performClick();
        waitFor(() -> !Ui.rows(server.store, "articles", "Title", "大兴秋景图集一组").isEmpty());
        Map<String, Object> art = Ui.rows(server.store, "articles", "Title", "大兴秋景图集一组").get(0);
        // Atlases are stored with int_type "7".
        assertEquals("7", Store.str(art, "int_type"));
        // Captions are joined with "|" in picture order; the first has none and the second is
        // trimmed, giving "|银杏大道".
        assertEquals("|银杏大道", Store.str(art, "PicArr_Text"));
        // Two pictures give two "|"-separated entries.
        assertEquals(2, Store.str(art, "PicArr").split("\\|").length);
    }

    @Test
    public void sendsTheChosenPlaceWithItsDetails() throws Exception {
        ReleaseAtlasActivity a = atlasInFirstChannel();
        ((EditText) a.findViewById(R.id.pt)).setText("念坛公园图集一组");
        a.findViewById(R.id.iv_take).performClick();
        Ui.clickInDialog(a.getString(R.string.album));
        Ui.pick(a, Ui.picture("park.png"));
        // Only choose_address_details and the chosen place's title appear in the stored address;
        // user_address is not part of it.
        Intent place = new Intent().putExtra("user_address", new PoiItem("u", new LatLonPoint(39.72, 116.34), "我的位置", ""))
                .putExtra("choose_address", new PoiItem("p", new LatLonPoint(39.73, 116.35), "念坛公园", ""))
                .putExtra("choose_address_details", "大兴区");
        a.findViewById(R.id.tv_get_location).performClick();
        // The place result answers the activity the location button started.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, place);
        a.findViewById(R.id.tv_fb).performClick();
        waitFor(() -> !Ui.rows(server.store, "articles", "Title", "念坛公园图集一组").isEmpty());
        // The address is the details followed by the place title: "大兴区" + "念坛公园".
        assertEquals("大兴区念坛公园", Store.str(Ui.rows(server.store, "articles", "Title", "念坛公园图集一组").get(0), "Address"));
    }
}
