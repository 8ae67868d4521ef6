/*
 * Drives the car-authentication screen through its UI under Robolectric and checks what it writes
 * to the test server's store. Each test creates and logs in a member, builds the screen with
 * open(), types the car details and taps chips through fill() and click(). pickPhoto() answers the
 * screen's gallery request with a small JPEG from the cache directory. One test expects exactly
 * one stored car row holding both picture paths; the other expects refusal toasts and no row.
 */
package com.mireren.daxing.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.carpool.CarAuthActivity;
import com.mireren.daxing.activity.carpool.HistoryCarPoolActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Car authentication (CarAuthActivity, opened from the history screen): a car with its licence photos, and what is refused. */
public class CarAuthTest extends Carpool {

    @Test
    public void carIsRegisteredWithItsTwoPhotos() throws Exception {
        String me = member("13900000121");
        login(me);
        CarAuthActivity auth = open();
        // The two licence photos are picked with different file names, so the last assertion can
        // tell their stored paths apart.
        pickPhoto(auth, R.id.iv_driver_license, "driver.jpg");
        pickPhoto(auth, R.id.iv_driving_license, "driving.jpg");
        fill(auth);
        ViewGroup seats = auth.findViewById(R.id.flow_seat_num);
        // Running layout measures the seat chips; a zero height on the second chip would mean the
        // flow view never laid out children a user could tap.
        ShadowLooper.idleMainLooper();
        assertTrue("a seat chip a person can tap", seats.getChildAt(1).getHeight() > 0);
        // The whole flow view is searched, so every chip labelled "5" is tapped; that label is
        // what must end up in Number_People.
        click(seats, "5");
        auth.findViewById(R.id.tv_car_commit).performClick();
        // Commit completes asynchronously, so the test waits for the screen to finish before it
        // queries the store.
        waitFor(auth::isFinishing);
        assertEquals(HistoryCarPoolActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        // Filtering on Member_ID leaves out cars stored for other members, who each have their own
        // mobile.
        List<Map<String, Object>> cars = server.store.where("cars", c -> me.equals(c.get("Member_ID")));
        assertEquals(1, cars.size());
        Map<String, Object> car = cars.get(0);
        // fill() tapped the private-car chip, and the test expects that choice stored as type "0".
        assertEquals("0", car.get("int_type"));
        assertEquals("5", car.get("Number_People"));
        assertEquals("京A12345", car.get("Car_Number"));
        assertTrue(String.valueOf(car.get("Car_pic_travel")).endsWith(".jpg"));
        assertTrue(String.valueOf(car.get("Car_pic_Drive")).endsWith(".jpg"));
        assertNotEquals(car.get("Car_pic_travel"), car.get("Car_pic_Drive"));
    }

    @Test
    public void aCarWithoutSeatsOrPhotoIsRefused() throws Exception {
        String me = member("13900000131");
        login(me);
        CarAuthActivity auth = open();
        fill(auth);
        // The first commit has no seat chosen and no photos, so the seat refusal must come first;
        // the second commit, with a seat, must name the driver's-licence photo next.
        auth.findViewById(R.id.tv_car_commit).performClick();
        assertEquals("请填写座位数", ShadowToast.getTextOfLatestToast());
        click(auth.findViewById(R.id.flow_seat_num), "5");
        auth.findViewById(R.id.tv_car_commit).performClick();
        assertEquals("请添加驾驶证照片", ShadowToast.getTextOfLatestToast());
        // Idling lets any queued request run before the test checks that no car row was written.
        ShadowLooper.idleMainLooper();
        assertTrue(server.store.where("cars", c -> me.equals(c.get("Member_ID"))).isEmpty());
    }

    private static CarAuthActivity open() {
        // setup() takes the screen through create, start and resume, so its views exist when it is
        // returned.
        return Robolectric.buildActivity(CarAuthActivity.class, new Intent(RuntimeEnvironment.getApplication(), CarAuthActivity.class)).setup().get();
    }

    /** Brand, model, colour, plate, and the private-car type. */
    private static void fill(CarAuthActivity auth) {
        ((EditText) auth.findViewById(R.id.et_car_brank)).setText("大众");
        ((EditText) auth.findViewById(R.id.et_car_model)).setText("朗逸");
        ((EditText) auth.findViewById(R.id.et_car_color)).setText("白色");
        ((EditText) auth.findViewById(R.id.et_car_num)).setText("京A12345");
        click(auth.findViewById(R.id.flow_car_pool), "私家车");
    }

    /** Taps the photo, chooses the album in the sheet and hands back a picture file as the gallery would. */
    private static void pickPhoto(Activity screen, int photoId, String name) throws Exception {
        // The tap shows a choice dialog, and the looper must idle before getLatestDialog can
        // return it.
        screen.findViewById(photoId).performClick();
        ShadowLooper.idleMainLooper();
        // The album entry is matched by the app's own string resource rather than by fixed text.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.album));
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x4 bitmap compressed at quality 90 yields a real, decodable JPEG; its pixels do
            // not matter.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The result is delivered against the very intent the screen started, so the screen
        // receives it as the answer to that request.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Clicks the TextView under root that shows text. */
    private static void click(View root, String text) {
        // contentEquals compares characters, so styled or editable text still matches plain text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            // The search does not stop at the first match: every matching TextView is clicked,
            // depth-first in child order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
        }
    }
}
