package kr.cyretro.atlansmart.Manager;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the phone's location is switched on: AtlanSmart asks the user to switch it on when not.
 */
public class LocationStatus {

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
