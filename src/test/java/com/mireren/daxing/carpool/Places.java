package com.mireren.daxing.carpool;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's geocoder for the carpool tests: it knows the places that a test names, by their point. */
@Implements(Geocoder.class)
public class Places {
    private static final Map<String, Address> known = new LinkedHashMap<>();

    /** Names the place at latitude, longitude (street and district), as the device's geocoder would answer. */
    static void name(double lat, double lon, String street, String district) {
        Address a = new Address(Locale.CHINA);
        a.setLatitude(lat);
        a.setLongitude(lon);
        a.setAdminArea("北京市");
        a.setLocality("北京市");
        a.setSubLocality(district);
        a.setFeatureName(street);
        a.setThoroughfare(street);
        a.setAddressLine(0, "北京市" + district + street);
        known.put(lat + "," + lon, a);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        Address a = known.get(latitude + "," + longitude);
        if (a != null) found.add(a);
        return found;
    }
}
