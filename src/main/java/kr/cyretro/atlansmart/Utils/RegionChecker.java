/*
 * Tells whether a coordinate pair lies outside a fixed rectangle; values on the bounds count as
 * inside.
 */
package kr.cyretro.atlansmart.Utils;

public class RegionChecker {
    public static boolean isOutsideRegion(int dwPoiLongitude, int dwPoiLatitude) {
        int WEST_LONGITUDE = 65048762;
        int EAST_LONGITUDE = 69273954;
        int SOUTH_LATITUDE = 17300000;
        int NORTH_LATITUDE = 21271814;
        if (dwPoiLongitude < WEST_LONGITUDE || dwPoiLongitude > EAST_LONGITUDE
                || dwPoiLatitude < SOUTH_LATITUDE || dwPoiLatitude > NORTH_LATITUDE) {

            return true;
        }

        return false;
    }
}
