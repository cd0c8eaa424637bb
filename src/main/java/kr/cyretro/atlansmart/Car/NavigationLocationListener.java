/*
 * Passes location updates to the NavigationSession given at construction. Each single location
 * goes to NavigationSession.forwardLocation, while the flush, provider and status callbacks keep
 * the interface defaults.
 */
package kr.cyretro.atlansmart.Car;

import android.location.Location;
import android.os.Bundle;

import androidx.core.location.LocationListenerCompat;

import java.util.List;

public final class NavigationLocationListener implements LocationListenerCompat {
    public final NavigationSession session;

    public NavigationLocationListener(NavigationSession session) {
        this.session = session;
    }

    @Override
    public void onFlushComplete(int requestCode) {
        LocationListenerCompat.super.onFlushComplete(requestCode);
    }

    @Override
    public final void onLocationChanged(Location location) {
        NavigationSession.forwardLocation(this.session, location);
    }

    /**
     * The interface default hands each location in a batch to the single-location method, so
     * batches reach the session one at a time.
     */
    @Override
    public void onLocationChanged(List locations) {
        LocationListenerCompat.super.onLocationChanged(locations);
    }

    @Override
    public void onProviderDisabled(String provider) {
        LocationListenerCompat.super.onProviderDisabled(provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        LocationListenerCompat.super.onProviderEnabled(provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LocationListenerCompat.super.onStatusChanged(provider, status, extras);
    }
}
