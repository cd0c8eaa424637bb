// Stand-in for Google Play services location (play-services-location): the answer of a location
// settings check that found the settings met.
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
