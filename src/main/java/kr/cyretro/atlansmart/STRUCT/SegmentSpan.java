/*
 * Holds an id, two-element start and end index arrays, a count, and package-private start and end
 * GeoPoints, all allocated once.
 */
package kr.cyretro.atlansmart.STRUCT;

import kr.cyretro.atlansmart.Common.GeoPoint;

public class SegmentSpan {
    public final int id;
    public final int[] starts;
    public final int[] ends;
    public final int count;
    final GeoPoint start;
    final GeoPoint end;

    public SegmentSpan() {
        this.id = 0;
        this.starts = new int[2];
        this.ends = new int[2];
        this.count = 0;
        this.start = new GeoPoint();
        this.end = new GeoPoint();
    }
}
