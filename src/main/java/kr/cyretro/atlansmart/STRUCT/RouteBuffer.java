/*
 * Route working buffer whose final counters are all zero. The constructor pre-fills every slot of
 * pointPool (16 GeoPoints) and of routeA and routeB (4 IdHolders each), so those slots start
 * non-null and callers can fill them in place.
 */
package kr.cyretro.atlansmart.STRUCT;

import kr.cyretro.atlansmart.Common.GeoPoint;

public class RouteBuffer {
    public final int capacity;
    public final int size;
    public final GeoPoint origin;
    public final int flagA;
    public final int flagB;
    public final int limit;
    public final int maxSteps;
    public final int minSteps;
    public final GeoPoint[] pointPool = new GeoPoint[16];
    public final IdHolder[] routeA = new IdHolder[4];
    public final IdHolder[] routeB = new IdHolder[4];
    /**
     * Both int arrays hold 16 zeros.
     */
    public final int[] levels = new int[16];
    public final GeoPoint cursor = new GeoPoint();
    public int[] indexes = new int[16];

    public RouteBuffer() {
        capacity = 0;
        size = 0;
        origin = new GeoPoint();
        flagA = 0;
        flagB = 0;
        // Each pool slot gets its own GeoPoint, so points are never shared between slots.
        for (int i = 0; i < pointPool.length; i++) {
            pointPool[i] = new GeoPoint();
        }
        limit = 0;
        maxSteps = 0;
        minSteps = 0;
        for (int i = 0; i < routeA.length; i++) {
            routeA[i] = new IdHolder();
        }
        for (int i = 0; i < routeB.length; i++) {
            routeB[i] = new IdHolder();
        }
    }
}
