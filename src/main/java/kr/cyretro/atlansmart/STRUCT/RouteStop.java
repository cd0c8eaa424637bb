/*
 * Stop record: a fresh GeoPoint, a kind, an empty label and a priority.
 */
package kr.cyretro.atlansmart.STRUCT;

import kr.cyretro.atlansmart.Common.GeoPoint;

public class RouteStop {
    public GeoPoint position = new GeoPoint();
    public int kind = 0;
    public String label = "";
    public int priority = 0;
}
