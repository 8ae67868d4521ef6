package com.mireren.daxing.carpool;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.mireren.daxing.ServerTest;
import com.mireren.daxing.utils.SPUtils;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import standin.Store;

@org.robolectric.annotation.Config(shadows = Places.class)
/** What the carpool tests share: a logged-in member as the login screen stores it, a device position, trips put in the store. */
abstract class Carpool extends ServerTest {

    /** As NewLoginActivity stores a member after login. */
    static void login(String memberId) {
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.setPrefString(app, "USER_ID", memberId);
        SPUtils.setPrefString(app, "BIT_AUTH", "0");
        SPUtils.setPrefString(app, "username", "member" + memberId);
    }

    /** A member of the seeded city, as the registration screens would have created. */
    static String member(String mobile) {
        return Store.str(server.store.insert("members", Store.obj("user_Group_ID", "1085", "Account_ID", "7635", "Mobile", mobile,
                "PassWord", "123456", "NickName", "拼友" + mobile, "RealName", "", "sex", "1", "headimgurl", "", "bit_auth", "0")), "ID");
    }

    /** The device knows its position from GPS (latitude, longitude) at the place street, with location permission granted. */
    static void locate(double lat, double lon, String street) {
        Places.name(lat, lon, street, "大兴区");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    /** GPS is on and allowed but has no fix yet. */
    static void gpsWithoutFix() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A trip as PublishTrip stores it (what another member published through FbCarPoolActivity). */
    static Map<String, Object> trip(String member, String type, String begin, String end, String people) {
        return server.store.insert("trips", Store.obj("Member_ID", member, "user_Group_ID", "1085", "int_type", type, "parent_ID", "",
                "int_State", "0", "bit_del", "0", "pubDate_create", "2026/12/18 10:00:00", "Number_People_complete", "0", "Member_Trip_Car_ID", "",
                "pubDate_Begin", "2026/12/20 08:30:00", "Place_begin", begin, "Place_begin_adress", begin, "Place_begin_X", "116.34",
                "Place_begin_Y", "39.73", "Place_End", end, "Place_End_adress", end, "Place_End_X", "116.40", "Place_End_Y", "39.90",
                "MapType", "2", "Number_People", people, "price", "30.00", "weight_Car", "", "volume_Car", "", "Remarks", "", "IsFanPush", "0"));
    }
}
