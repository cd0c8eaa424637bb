// Stand-in for Google Play services location (play-services-location): the location settings are
// met when LocationManager has the provider each request needs (GPS for high accuracy, else GPS or
// network) enabled; otherwise the check fails with a resolution that opens the location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest r : request.locationRequests) {
            if (r.priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? !gps : !(gps || network)) {
                Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                return Tasks.forException(new ResolvableApiException(
                        PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE)));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
