/*
 * Pairs a mutable text with start and end GeoPoints that are never replaced and can only be
 * changed through their setters.
 */
package kr.cyretro.atlansmart.STRUCT;

import kr.cyretro.atlansmart.Common.GeoPoint;

public class LabelEntry {
    public final GeoPoint startPoint;
    public String text;
    public final GeoPoint endPoint;

    public LabelEntry() {
        this.startPoint = new GeoPoint();
        this.text = "";
        this.endPoint = new GeoPoint();
    }
}
