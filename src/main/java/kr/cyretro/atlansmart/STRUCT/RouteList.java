/*
 * Holds a count, a routeId and a final list of RouteData segments.
 */
package kr.cyretro.atlansmart.STRUCT;

import java.util.ArrayList;

public class RouteList {
    public int count ;
    public final ArrayList<RouteData> segments;

    public RouteList() {
        this.count = 0;
        this.segments = new ArrayList<>();
    }
    public int routeId;
}
