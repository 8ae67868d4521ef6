// Stand-in for mabeijianxi's camera DeviceUtils: device description and whether location is switched on.
package mabeijianxi.camera.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

public class DeviceUtils {

    /** Maker, model and Android release of this device. */
    public static String getAll() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")";
    }

    /** Whether GPS or network location is switched on. */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
