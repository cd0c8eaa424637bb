/*
 * Holds a track sample's sequence, GeoPoint, x/y, speed, heading, altitude and status; only coords
 * is allocated, and every other field defaults to zero.
 */
package kr.cyretro.atlansmart.STRUCT;

import kr.cyretro.atlansmart.Common.GeoPoint;

public class TrackPoint {
    public int sequence;
    public final GeoPoint coords;
    public int x;
    public int y;
    public int speed;
    public int heading;
    public int altitude;
    public int status;

    public TrackPoint() {
        this.coords = new GeoPoint();
    }
}
