/*
 * Exercises the passenger's side of a finished ride. finishedRide() seeds a driver trip and a
 * passenger trip linked by parent_ID, both in state 19, and logs in the passenger.
 * openCommentFromHistory() then builds the history screen, waits for the finished row, taps it and
 * starts the comment screen from the intent that tap fired. The assertions read tripevaluations
 * rows through evaluations(), keyed by the driver trip's ID, with int_type "0" for ratings and "1"
 * for complaints.
 */
package com.mireren.daxing.carpool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.carpool.CarPoolCommentActivity;
import com.mireren.daxing.activity.carpool.CarPoolComplaintActivity;
import com.mireren.daxing.activity.carpool.EmptyActivity;
import com.mireren.daxing.activity.carpool.HistoryCarPoolActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Trip history (HistoryCarPoolActivity): a finished trip is rated (CarPoolCommentActivity) and complained about (CarPoolComplaintActivity). */
public class HistoryTest extends Carpool {

    @Test
    public void finishedTripIsRatedThenComplainedAbout() throws Exception {
        // The passenger rates the driver, so the comment screen must show the driver's nickname,
        // which member() builds from the mobile.
        String driver = member("13900000101"), passenger = member("13900000102");
        Map<String, Object> car = finishedRide(driver, passenger);
        CarPoolCommentActivity comment = openCommentFromHistory();
        TextView name = comment.findViewById(R.id.tv_name);
        // The name loads asynchronously; the test waits for it so the trip data is present before
        // rating.
        waitFor(() -> name.getText().toString().equals("拼友13900000101"));
        // After this tap the test expects a score of 5 to be stored.
        comment.findViewById(R.id.tv_comment).performClick();
        ((EditText) comment.findViewById(R.id.et_commen_content)).setText("准时，车很干净");
        comment.findViewById(R.id.btn_tijiao).performClick();
        waitFor(() -> comment.findViewById(R.id.rl_commen_complete).getVisibility() == View.VISIBLE);
        // The rating is stored against the driver's trip, not the passenger's own trip.
        List<Map<String, Object>> rated = evaluations(car, "0");
        assertEquals(1, rated.size());
        assertEquals(passenger, rated.get(0).get("Member_ID"));
        assertEquals("5", rated.get(0).get("int_Score"));
        assertEquals("准时，车很干净", rated.get(0).get("ContentEvaluation"));

        comment.findViewById(R.id.tv_tousu).performClick();
        // The complaint screen is built from the intent the comment screen fired, so the tripId
        // extra it carries is what gets checked and used.
        Intent opened = shadowOf(comment).getNextStartedActivity();
        assertEquals(Store.str(car, "ID"), opened.getStringExtra("tripId"));
        CarPoolComplaintActivity complaint = Robolectric.buildActivity(CarPoolComplaintActivity.class, opened).setup().get();
        complaint.findViewById(R.id.tv_content1).performClick();
        // The field is read after the first preset reason is tapped, so the assertion compares
        // whatever that preset put into it.
        String text = ((EditText) complaint.findViewById(R.id.et_complain_content)).getText().toString();
        complaint.findViewById(R.id.linear_complain_commit).performClick();
        waitFor(complaint::isFinishing);
        assertEquals("投诉已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(text, evaluations(car, "1").get(0).get("ContentEvaluation"));
    }

    @Test
    public void aTripIsRatedOnlyOnce() throws Exception {
        String driver = member("13900000111"), passenger = member("13900000112");
        Map<String, Object> car = finishedRide(driver, passenger);
        // A rating with score 4 exists before the screen opens; a second submit, with no content,
        // must leave exactly that row.
        server.store.insert("tripevaluations", Store.obj("Member_ID", passenger, "Member_Trip_ID", Store.str(car, "ID"), "Member_ID_Trip", driver,
                "int_type", "0", "ContentEvaluation", "好", "int_Score", "4", "Image", "", "pubDate", "2026/12/18 12:00:00"));
        CarPoolCommentActivity comment = openCommentFromHistory();
        TextView name = comment.findViewById(R.id.tv_name);
        waitFor(() -> name.getText().toString().equals("拼友13900000111"));
        comment.findViewById(R.id.tv_comment).performClick();
        comment.findViewById(R.id.btn_tijiao).performClick();
        // The completed panel still appears, yet the store must keep the single row scored 4.
        waitFor(() -> comment.findViewById(R.id.rl_commen_complete).getVisibility() == View.VISIBLE);
        assertEquals(1, evaluations(car, "0").size());
        assertEquals("4", evaluations(car, "0").get(0).get("int_Score"));
    }

    @Test
    public void routeDetailScreenOpens() {
        // Built with no extras; the test only checks that the screen does not finish on start.
        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        assertEquals(false, empty.isFinishing());
    }

    /** driver took passenger and both confirmed the arrival (state 19); the passenger is logged in. */
    private Map<String, Object> finishedRide(String driver, String passenger) {
        // The driver's trip is type "2" with 4 seats, the passenger's type "1" with 1, both on the
        // same route.
        Map<String, Object> car = trip(driver, "2", "兴华大街", "西单", "4");
        Map<String, Object> mine = trip(passenger, "1", "兴华大街", "西单", "1");
        // The maps returned by trip() are edited in place; the tests rely on these being the
        // store's own rows.
        mine.put("parent_ID", Store.str(car, "ID"));
        mine.put("int_State", "19");
        car.put("int_State", "19");
        login(passenger);
        return car;
    }

    /** Taps the finished trip in the history list, as the carpool list's order icon opens the history. */
    private CarPoolCommentActivity openCommentFromHistory() throws Exception {
        HistoryCarPoolActivity history = Robolectric.buildActivity(HistoryCarPoolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryCarPoolActivity.class)).setup().get();
        GridView trips = history.findViewById(R.id.grid_carpool);
        // The grid's text must include the finished-state label before the row is tapped.
        waitFor(() -> PublishTest.texts(trips).contains(" | 已完成"));
        // The passenger has only this trip in history, so it is the first child.
        trips.getChildAt(0).findViewById(R.id.view).performClick();
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(CarPoolCommentActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(CarPoolCommentActivity.class, opened).setup().get();
    }

    private static List<Map<String, Object>> evaluations(Map<String, Object> trip, String type) {
        // Both IDs go through Store.str before comparing, while int_type is compared as the raw
        // stored value.
        return server.store.where("tripevaluations", e -> Store.str(e, "Member_Trip_ID").equals(Store.str(trip, "ID")) && type.equals(e.get("int_type")));
    }
}
