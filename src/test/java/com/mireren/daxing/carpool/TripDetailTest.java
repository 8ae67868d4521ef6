/*
 * Opens CarForPeopleActivity from a tapped row of the carpool channel or from a hand-built intent
 * with TripId and UserId. It checks the commit button against the viewer's role. A passenger
 * viewing a car trip applies, which stores one tripinvites row. A driver viewing a passenger trip
 * grabs it, which links the trips and starts LocationService. The trip rows returned by the base
 * class's trip helper are read again after the server changes them.
 */
package com.mireren.daxing.carpool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.carpool.CarForPeopleActivity;
import com.mireren.daxing.activity.carpool.LocationService;
import com.mireren.daxing.activity.carpool.MyTripListActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** A trip of the list opened in CarForPeopleActivity: a passenger applies to a car, a driver takes a passenger. */
public class TripDetailTest extends Carpool {

    @Test
    public void passengerAppliesToACarTripFromTheList() throws Exception {
        String driver = member("13900000011"), passenger = member("13900000012");
        Map<String, Object> car = trip(driver, "2", "兴华大街", "西单", "4");
        // The passenger needs a trip of their own, because the invite row links that trip's ID
        // with the car trip's ID.
        Map<String, Object> mine = trip(passenger, "1", "兴华大街", "西单", "1");
        login(passenger);
        CarForPeopleActivity detail = openFromList("13900000011");
        TextView commit = detail.findViewById(R.id.tv_car_commit);
        waitFor(() -> detail.findViewById(R.id.linear_bottom).getVisibility() == View.VISIBLE);
        assertEquals("请TA来接我", commit.getText().toString());
        detail.findViewById(R.id.linear_commit).performClick();
        // After applying, the screen finishes, shows a toast and opens MyTripListActivity.
        waitFor(detail::isFinishing);
        assertEquals("已通知司机接送", ShadowToast.getTextOfLatestToast());
        assertEquals(MyTripListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Exactly one invite row must link the passenger's trip to the car trip.
        assertEquals(1, server.store.where("tripinvites", i -> Store.str(i, "Member_Trip_ID").equals(Store.str(mine, "ID"))
                && Store.str(i, "Member_Trip_ID_Car").equals(Store.str(car, "ID"))).size());
    }

    @Test
    public void driverTakesAPassengerAndTheLocationServiceStarts() throws Exception {
        String driver = member("13900000021"), passenger = member("13900000022");
        Map<String, Object> car = trip(driver, "2", "兴华大街", "西单", "4");
        // The wanted trip asks for 2 people, which becomes the car's Number_People_complete once
        // grabbed.
        Map<String, Object> wanted = trip(passenger, "1", "兴华大街", "西单", "2");
        login(driver);
        CarForPeopleActivity detail = openFromList("13900000022");
        waitFor(() -> detail.findViewById(R.id.linear_bottom).getVisibility() == View.VISIBLE);
        assertEquals("确认抢单", ((TextView) detail.findViewById(R.id.tv_car_commit)).getText().toString());
        detail.findViewById(R.id.linear_commit).performClick();
        // int_State "11" together with parent_ID set to the car trip's ID marks the passenger's
        // trip as taken by this car.
        waitFor(() -> "11".equals(wanted.get("int_State")));
        assertEquals(Store.str(car, "ID"), wanted.get("parent_ID"));
        assertEquals("2", car.get("Number_People_complete"));
        // The started service's tripId extra is the car trip ID, the ID under which
        // LocationService files its reports in TrackingTest.
        Intent service = shadowOf(detail.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        assertEquals(Store.str(car, "ID"), service.getStringExtra("tripId"));
    }

    @Test
    public void grabbingWithoutACarTripIsRefused() throws Exception {
        String driver = member("13900000031"), passenger = member("13900000032");
        Map<String, Object> wanted = trip(passenger, "1", "兴华大街", "西单", "1");
        login(driver);
        // A hand-built intent with the trip's ID and its owner opens the detail of the passenger's
        // trip directly.
        Intent intent = new Intent(null, null, org.robolectric.RuntimeEnvironment.getApplication(), CarForPeopleActivity.class)
                .putExtra("TripId", Store.str(wanted, "ID")).putExtra("UserId", passenger);
        CarForPeopleActivity detail = Robolectric.buildActivity(CarForPeopleActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.linear_bottom).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.linear_commit).performClick();
        // The driver has no car trip, so the grab stops with a toast and parent_ID keeps the empty
        // string it was stored with.
        waitFor(() -> "请先发布车主行程".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", wanted.get("parent_ID"));
    }

    @Test
    public void aTripWithoutStartCoordinatesStillShows() throws Exception {
        String driver = member("13900000033"), passenger = member("13900000034");
        Map<String, Object> wanted = trip(passenger, "1", "兴华大街", "西单", "1");
        // Blanking the start coordinates checks that the detail still loads and shows its type and
        // commit text.
        wanted.put("Place_begin_X", "");
        wanted.put("Place_begin_Y", "");
        login(driver);
        Intent intent = new Intent(null, null, org.robolectric.RuntimeEnvironment.getApplication(), CarForPeopleActivity.class)
                .putExtra("TripId", Store.str(wanted, "ID")).putExtra("UserId", passenger);
        CarForPeopleActivity detail = Robolectric.buildActivity(CarForPeopleActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.linear_bottom).getVisibility() == View.VISIBLE);
        assertEquals("人找车", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("确认抢单", ((TextView) detail.findViewById(R.id.tv_car_commit)).getText().toString());
    }

    /** Taps, in the carpool channel's list, the trip of the member with this mobile, and opens the screen it starts. */
    private CarForPeopleActivity openFromList(String mobile) throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        GridView list = PublishTest.openCarpoolChannel(main).getView().findViewById(R.id.grid_carpool);
        waitFor(() -> list.getAdapter() != null && PublishTest.texts(list).contains("拼友" + mobile));
        for (int i = 0; i < list.getChildCount(); i++) {
            // The row is found by the 拼友 label plus the mobile; performItemClick runs for every
            // matching row, and the started intent is read once afterwards.
            if (PublishTest.texts(list.getChildAt(i)).contains("拼友" + mobile)) list.performItemClick(list.getChildAt(i), i, i);
        }
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CarForPeopleActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric only records the started intent, so the detail is built from it and receives
        // the extras the list set.
        return Robolectric.buildActivity(CarForPeopleActivity.class, opened).setup().get();
    }
}
