/*
 * Covers the current-trip screen for drivers and passengers. Each test seeds trips with trip(),
 * often adds a tripinvites row linking a passenger or goods trip to a driver trip, logs in one
 * member and builds the screen with open(), which also drains the main looper. Assertions then
 * watch either the rendered grid and text views or the same store maps, which the tests expect the
 * screen's server calls to change in place. A member with no trip must see the screen close with a
 * toast.
 */
package com.mireren.daxing.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.carpool.CarForPeopleActivity;
import com.mireren.daxing.activity.carpool.MyTripListActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** My trips (MyTripListActivity): the driver confirms an applicant, a passenger withdraws, a driver with a passenger may not. */
public class MyTripsTest extends Carpool {

    @Test
    public void driverConfirmsAnApplicant() throws Exception {
        String driver = member("13900000061"), passenger = member("13900000062");
        Map<String, Object> car = trip(driver, "2", "兴华大街", "西单", "4");
        Map<String, Object> mine = trip(passenger, "1", "兴华大街", "西单", "2");
        // The invite comes from the passenger (Member_ID_From) with int_state "0", so the driver
        // sees an applicant awaiting confirmation.
        Map<String, Object> invite = server.store.insert("tripinvites", Store.obj("Member_Trip_ID", Store.str(mine, "ID"), "Member_ID", passenger,
                "Member_Trip_ID_Car", Store.str(car, "ID"), "Member_ID_Car", driver, "Member_ID_From", passenger, "int_state", "0", "bit_del", "0", "pubDate", "2026/12/18 10:00:00"));
        login(driver);
        MyTripListActivity trips = open();
        GridView applicants = trips.findViewById(R.id.grid_trip);
        // The applicant's nickname appears in the grid only once the list has loaded.
        waitFor(() -> PublishTest.texts(applicants).contains("拼友13900000062"));
        TextView confirm = applicants.getChildAt(0).findViewById(R.id.tv_be_company);
        assertEquals("确认接TA出行", confirm.getText().toString());
        confirm.performClick();
        Intent opened = shadowOf(trips).getNextStartedActivity();
        // The detail screen is started with the invite's ID in the "From" extra.
        assertEquals(Store.str(invite, "ID"), opened.getStringExtra("From"));

        CarForPeopleActivity detail = Robolectric.buildActivity(CarForPeopleActivity.class, opened).setup().get();
        // The bottom bar shows once the detail has loaded; the commit button is tapped only after
        // that.
        waitFor(() -> detail.findViewById(R.id.linear_bottom).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.linear_commit).performClick();
        // Confirmation is checked on the passenger's trip, state "11" with the driver trip as
        // parent; also the invite moves to state "1", and the driver's completed count becomes
        // "2", the passenger trip's Number_People.
        waitFor(() -> "11".equals(mine.get("int_State")));
        assertEquals(Store.str(car, "ID"), mine.get("parent_ID"));
        assertEquals("1", invite.get("int_state"));
        assertEquals("2", car.get("Number_People_complete"));
    }

    @Test
    public void aGoodsApplicantShowsItsWeight() throws Exception {
        String driver = member("13900000063"), shipper = member("13900000064");
        // A type "4" driver trip and a type "3" goods trip with empty seat counts; the goods
        // weight of "2" must show in tv_heavy_num.
        Map<String, Object> car = trip(driver, "4", "兴华大街", "西单", "");
        Map<String, Object> goods = trip(shipper, "3", "兴华大街", "西单", "");
        goods.put("weight_Car", "2");
        server.store.insert("tripinvites", Store.obj("Member_Trip_ID", Store.str(goods, "ID"), "Member_ID", shipper,
                "Member_Trip_ID_Car", Store.str(car, "ID"), "Member_ID_Car", driver, "Member_ID_From", shipper, "int_state", "0", "bit_del", "0", "pubDate", "2026/12/18 10:00:00"));
        login(driver);
        GridView applicants = open().findViewById(R.id.grid_trip);
        waitFor(() -> PublishTest.texts(applicants).contains("拼友13900000064"));
        assertEquals("2", ((TextView) applicants.getChildAt(0).findViewById(R.id.tv_heavy_num)).getText().toString());
    }

    @Test
    public void passengerWithdrawsTheirOpenTrip() throws Exception {
        String passenger = member("13900000071");
        // An open passenger trip with no invite; the end address appearing marks the trip as
        // loaded.
        Map<String, Object> mine = trip(passenger, "1", "兴华大街", "西单", "1");
        login(passenger);
        MyTripListActivity trips = open();
        TextView end = trips.findViewById(R.id.tv_end_address);
        waitFor(() -> end.getText().toString().equals("西单"));
        trips.findViewById(R.id.tv_cancel).performClick();
        // Cancel asks in a dialog; confirming must set bit_del to "1" and finish the screen.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定取消当前行程吗？", ((TextView) ask.findViewById(R.id.tv_hint)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        waitFor(trips::isFinishing);
        assertEquals("行程已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("1", mine.get("bit_del"));
    }

    @Test
    public void aPassengerTripWithABlankStateListsItsApplications() throws Exception {
        String driver = member("13900000111"), passenger = member("13900000112");
        Map<String, Object> car = trip(driver, "2", "兴华大街", "西单", "4");
        Map<String, Object> mine = trip(passenger, "1", "兴华大街", "西单", "1");
        // A blank int_State instead of "0"; the driver's nickname must still appear in the
        // applications list.
        mine.put("int_State", "");
        server.store.insert("tripinvites", Store.obj("Member_Trip_ID", Store.str(mine, "ID"), "Member_ID", passenger, "Member_Trip_ID_Car", Store.str(car, "ID"),
                "Member_ID_Car", driver, "Member_ID_From", passenger, "int_state", "0", "bit_del", "0", "pubDate", "2026/12/18 10:00:00"));
        login(passenger);
        GridView applied = open().findViewById(R.id.grid_trip);
        waitFor(() -> PublishTest.texts(applied).contains("拼友13900000111"));
    }

    @Test
    public void driverWithAPassengerMustFirstUndoTheMatch() throws Exception {
        String driver = member("13900000081"), passenger = member("13900000082");
        Map<String, Object> car = trip(driver, "2", "兴华大街", "西单", "4");
        Map<String, Object> mine = trip(passenger, "1", "兴华大街", "西单", "1");
        mine.put("parent_ID", Store.str(car, "ID"));
        // State "11" on both trips plus an accepted invite (int_state "1", sent by the driver)
        // make a matched pair.
        mine.put("int_State", "11");
        car.put("int_State", "11");
        server.store.insert("tripinvites", Store.obj("Member_Trip_ID", Store.str(mine, "ID"), "Member_ID", passenger, "Member_Trip_ID_Car", Store.str(car, "ID"),
                "Member_ID_Car", driver, "Member_ID_From", driver, "int_state", "1", "bit_del", "0", "pubDate", "2026/12/18 10:00:00"));
        login(driver);
        MyTripListActivity trips = open();
        GridView passengers = trips.findViewById(R.id.grid_trip);
        // The pick-up label in the grid marks the matched passenger's row as rendered.
        waitFor(() -> PublishTest.texts(passengers).contains("去接TA"));
        trips.findViewById(R.id.tv_cancel).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您需要先解除与乘客的关联才能取消当前行程", ((TextView) ask.findViewById(R.id.tv_hint)).getText().toString());
        // With the confirm button hidden the dialog only explains, and the driver trip's bit_del
        // stays "0".
        assertEquals(View.GONE, ask.findViewById(R.id.tv_confirm).getVisibility());
        assertEquals("0", car.get("bit_del"));
    }

    @Test
    public void aTripOnTodaysDateNextYearShowsItsDate() throws Exception {
        String passenger = member("13900000101");
        Map<String, Object> mine = trip(passenger, "1", "兴华大街", "西单", "1");
        // Same month and day as now but one year later; the test expects the day field to show
        // plain MM-dd for it.
        java.util.Calendar next = java.util.Calendar.getInstance();
        next.add(java.util.Calendar.YEAR, 1);
        mine.put("pubDate_Begin", new java.text.SimpleDateFormat("yyyy/MM/dd").format(next.getTime()) + " 08:30:00");
        login(passenger);
        MyTripListActivity trips = open();
        TextView end = trips.findViewById(R.id.tv_end_address);
        waitFor(() -> end.getText().toString().equals("西单"));
        assertEquals(new java.text.SimpleDateFormat("MM-dd").format(next.getTime()),
                ((TextView) trips.findViewById(R.id.tv_start_day)).getText().toString());
        assertEquals("08:30", ((TextView) trips.findViewById(R.id.tv_start_time)).getText().toString());
    }

    @Test
    public void withoutATripTheScreenCloses() throws Exception {
        // This member has no trip, so the screen must toast and finish on its own.
        login(member("13900000091"));
        MyTripListActivity trips = open();
        waitFor(trips::isFinishing);
        assertEquals("当前行程已结束！", ShadowToast.getTextOfLatestToast());
        assertTrue(trips.isFinishing());
    }

    /** As the carpool list's current-trip bar and the publish screen open it. */
    private static MyTripListActivity open() {
        MyTripListActivity a = Robolectric.buildActivity(MyTripListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTripListActivity.class)).setup().get();
        // Draining the main looper runs work posted during start-up before the test reads the
        // views.
        ShadowLooper.idleMainLooper();
        return a;
    }
}
