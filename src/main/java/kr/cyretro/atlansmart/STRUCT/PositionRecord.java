/*
 * Holds index, count, flags, status, kind and symbol at Java defaults, plus a GeoPoint allocated
 * at construction.
 */
package kr.cyretro.atlansmart.STRUCT;

import kr.cyretro.atlansmart.Common.GeoPoint;

public class PositionRecord {
    public int index;
    public int count;
    public int flags;
    public int status;
    public final GeoPoint coords;
    public short kind;
    public char symbol;

    public PositionRecord() {
        this.coords = new GeoPoint();
    }
}
