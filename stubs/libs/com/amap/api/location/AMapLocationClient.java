// Stand-in for Amap's location client: fixes come from Android's LocationManager and are reported on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final List<String> requestedProviders = new ArrayList<>();
    private boolean started;
    private long lastDelivery;

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!started) {
                return;
            }
            // In continuous mode fixes come no more often than the interval asks.
            long now = System.currentTimeMillis();
            if (!option.isOnceLocation() && lastDelivery != 0 && now - lastDelivery < option.getInterval()) {
                return;
            }
            lastDelivery = now;
            if (option.isOnceLocation()) {
                stopLocation();
            }
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void startLocation() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::startLocation);
            return;
        }
        stopLocation();
        started = true;
        lastDelivery = 0;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            failed(AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            return;
        }
        // Unlike Amap, which also locates by Wi-Fi and cell data through its own service, only
        // Android's GPS and network providers are used here. A device with both providers off
        // therefore gets error 13.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (manager != null) {
            AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
            if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving
                    && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
            if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors
                    && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                providers.add(LocationManager.NETWORK_PROVIDER);
            }
        }
        if (providers.isEmpty()) {
            failed(AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败，没有可用的定位方式"));
            return;
        }
        if (option.isLocationCacheEnable()) {
            Location last = null;
            for (String provider : providers) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (last != null) {
                lastDelivery = System.currentTimeMillis();
                deliver(last);
                if (option.isOnceLocation()) {
                    started = false;
                    return;
                }
            }
        }
        for (String provider : providers) {
            manager.requestLocationUpdates(provider, option.getInterval(), 0, providerListener, Looper.getMainLooper());
            requestedProviders.add(provider);
        }
    }

    public void stopLocation() {
        started = false;
        if (!requestedProviders.isEmpty()) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(providerListener);
            }
            requestedProviders.clear();
        }
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void failed(final AMapLocation error) {
        started = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyListeners(error);
            }
        });
    }

    /** Turns an Android fix into an AMapLocation, with its address from Geocoder when one is present. */
    private void deliver(Location location) {
        final AMapLocation result = new AMapLocation(location);
        if (!option.isNeedAddress() || !Geocoder.isPresent()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(result);
                }
            });
            return;
        }
        // Geocoder blocks, so the address is looked up off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(
                            result.getLatitude(), result.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        result.setAddress(found.get(0));
                    }
                } catch (Exception ignored) {
                    // No address: city and address stay empty.
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyListeners(result);
                    }
                });
            }
        }).start();
    }

    private void notifyListeners(AMapLocation location) {
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
    }
}
