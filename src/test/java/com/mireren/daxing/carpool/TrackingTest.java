/*
 * Checks position reports on a trip under way against the server's triplocations table. The
 * driver's LocationService stores positions for the car trip named in its start intent. The
 * passenger's CustomLocaActivity polls the car and stores the passenger's own position on that car
 * trip. underWay builds the state each follow test needs, and following rebuilds the intent that
 * the trip screen sends. Time moves on only as the main looper is idled in half-second steps
 * inside waitFor.
 */
package com.mireren.daxing.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.MapView;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.carpool.CarForPeopleActivity;
import com.mireren.daxing.activity.carpool.CustomLocaActivity;
import com.mireren.daxing.activity.carpool.LocationService;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** Positions on a trip under way: the driver's LocationService reports them, the passenger's CustomLocaActivity follows the car. */
public class TrackingTest extends Carpool {

    @Test
    public void locationServiceReportsTheDriversPositionOnTheCarTrip() throws Exception {
        String driver = member("13900000041");
        Map<String, Object> car = trip(driver, "2", "兴华大街", "西单", "4");
        login(driver);
        gpsWithoutFix();
        // The tripId extra carries the car trip's ID, and the service files its reports under that
        // Member_Trip_ID.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LocationService.class).putExtra("tripId", Store.str(car, "ID"));
        // The service starts with no position, so the one set next is the first it can report.
        LocationService service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1).get();
        locate(39.74, 116.33, "兴华大街");
        waitFor(() -> !server.store.where("triplocations", l -> Store.str(l, "Member_Trip_ID").equals(Store.str(car, "ID"))).isEmpty());
        Map<String, Object> at = server.store.where("triplocations", l -> Store.str(l, "Member_Trip_ID").equals(Store.str(car, "ID"))).get(0);
        assertEquals(driver, at.get("Member_ID"));
        // X takes the first number given to locate (39.74) and Y the second (116.33).
        assertEquals("39.74", at.get("X"));
        assertEquals("116.33", at.get("Y"));
        // A service built with buildService is not torn down by Robolectric, so it is destroyed by
        // hand.
        service.onDestroy();
    }

    @Test
    public void locationServiceRestartedWithoutItsIntentKeepsRunning() {
        login(member("13900000042"));
        gpsWithoutFix();
        // As Android restarts a sticky service after its process was killed: no intent.
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        // Called with a null intent and no tripId extra, the service must still answer
        // START_STICKY rather than fail.
        assertEquals(android.app.Service.START_STICKY, service.onStartCommand(null, 0, 1));
        service.onDestroy();
    }

    @Test
    public void passengerFollowsTheCarAndReportsTheirOwnPosition() throws Exception {
        String driver = member("13900000051"), passenger = member("13900000052");
        Map<String, Object> car = underWay(driver, passenger);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarForPeopleActivity.class).putExtra("UserId", driver);
        CarForPeopleActivity detail = Robolectric.buildActivity(CarForPeopleActivity.class, intent).setup().get();
        // linear_bottom shows once the trip detail has loaded; after that, tv_daohang must be
        // visible to a passenger on a trip under way.
        waitFor(() -> detail.findViewById(R.id.linear_bottom).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_daohang).getVisibility());
        detail.findViewById(R.id.tv_daohang).performClick();
        Intent[] opened = new Intent[1];
        // The navigation press starts its screen later, so the array keeps the first started
        // intent seen while polling.
        waitFor(() -> (opened[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(CustomLocaActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("兴华大街", opened[0].getStringExtra(CustomLocaActivity.ADDRESS_INFO));

        CustomLocaActivity follow = Robolectric.buildActivity(CustomLocaActivity.class, opened[0]).setup().get();
        // It polls the car's position every 2 s and then reports the passenger's own on the car trip.
        waitFor(() -> {
            // Each poll moves the main looper 500 ms ahead, so a 2 s timer fires about every
            // fourth poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !server.store.where("triplocations", l -> passenger.equals(l.get("Member_ID"))).isEmpty();
        });
        Map<String, Object> at = server.store.where("triplocations", l -> passenger.equals(l.get("Member_ID"))).get(0);
        // The passenger's report is filed under the car trip's ID, not the passenger's own trip,
        // with X set to the passenger's located 39.73.
        assertEquals(Store.str(car, "ID"), at.get("Member_Trip_ID"));
        assertEquals("39.73", at.get("X"));
        assertEquals(View.GONE, follow.findViewById(R.id.rela_bottom).getVisibility());
        assertFalse(follow.isFinishing());
    }

    @Test
    public void theFollowedMapKeepsOnlyThisRoundsMarkers() throws Exception {
        String driver = member("13900000053"), passenger = member("13900000054");
        Map<String, Object> car = underWay(driver, passenger);
        CustomLocaActivity follow = Robolectric.buildActivity(CustomLocaActivity.class, following(car, driver)).setup().get();
        // Each 2 s round reports the passenger's position, then draws the passenger's head and the car again.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Four stored reports mean at least four rounds have run, so markers from earlier
            // rounds would have piled up by now if they were kept.
            return server.store.where("triplocations", l -> passenger.equals(l.get("Member_ID"))).size() >= 4;
        });
        // The marker list is read by reflection from AMap's markers field. At most two entries
        // leaves room only for this round's head and car.
        java.lang.reflect.Field layer = com.amap.api.maps.AMap.class.getDeclaredField("markers");
        layer.setAccessible(true);
        assertTrue(((java.util.List<?>) layer.get(((MapView) follow.findViewById(R.id.map)).getMap())).size() <= 2);
    }

    @Test
    public void theFollowedMapKeepsPollingAfterANetworkError() throws Exception {
        String driver = member("13900000055"), passenger = member("13900000056");
        Map<String, Object> car = underWay(driver, passenger);
        // No server answers the requests of the first round, after the location fix.
        Constants.CAR_POOL = "http://127.0.0.1:1/ajax/Trip.ashx";
        CustomLocaActivity follow = Robolectric.buildActivity(CustomLocaActivity.class, following(car, driver)).setup().get();
        // The camera reaching zoom 16 marks that the position has been handled, so the first
        // round's requests are the ones that hit the dead endpoint.
        waitFor(() -> ((MapView) follow.findViewById(R.id.map)).getMap().getCameraPosition().zoom == 16f);
        // The polling below passes only if a later round, after the failed one, reaches the
        // restored server.
        finishRequests();
        pointAt(server.baseUrl());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !server.store.where("triplocations", l -> passenger.equals(l.get("Member_ID"))).isEmpty();
        });
    }

    /** As the trip screen's navigation button opens the followed map of the driver's car trip. */
    private static Intent following(Map<String, Object> car, String driver) {
        // The extras put 116.34 under ADDRESS_X and 39.73 under ADDRESS_Y, the reverse of the X
        // and Y order in stored triplocations rows. passMemberId carries the driver.
        return new Intent(RuntimeEnvironment.getApplication(), CustomLocaActivity.class).putExtra(CustomLocaActivity.ADDRESS_INFO, "兴华大街")
                .putExtra(CustomLocaActivity.ADDRESS_X, "116.34").putExtra(CustomLocaActivity.ADDRESS_Y, "39.73")
                .putExtra("cardTripId", Store.str(car, "ID")).putExtra("passMemberId", driver);
    }

    /** The driver's car trip under way with the passenger on it, the car's last position stored; the passenger logged in and located. */
    private Map<String, Object> underWay(String driver, String passenger) throws Exception {
        Map<String, Object> car = trip(driver, "2", "兴华大街", "西单", "4");
        Map<String, Object> mine = trip(passenger, "1", "兴华大街", "西单", "1");
        // parent_ID ties the passenger's trip to the car trip, and int_State 14 on both is the
        // under-way state that the follow tests use.
        mine.put("parent_ID", Store.str(car, "ID"));
        mine.put("int_State", "14");
        car.put("int_State", "14");
        // A stored car position gives the follow screen something to fetch from its first round.
        server.store.insert("triplocations", Store.obj("Member_ID", driver, "Member_Trip_ID", Store.str(car, "ID"), "X", "39.74", "Y", "116.33", "pubDate", "2026/12/18 10:00:00"));
        // The passenger logs in last, so every screen built afterwards acts as the passenger.
        login(passenger);
        locate(39.73, 116.34, "兴华大街");
        return car;
    }
}
