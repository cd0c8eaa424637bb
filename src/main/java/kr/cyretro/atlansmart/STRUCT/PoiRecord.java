/*
 * Holds a POI's id, raw coordinates and title, and copies them into a LOCINFO; category and type
 * are not copied.
 */
package kr.cyretro.atlansmart.STRUCT;

public class PoiRecord {
    public final int poiId;
    public final int rawX;
    public final int rawY;
    public final String title;
    public final int category;
    public final int type;

    public PoiRecord() {
        this.poiId = 0;
        this.rawX = 0;
        this.rawY = 0;
        this.title = "";
        this.category = 0;
        this.type = 0;
    }

    public void copyTo(LOCINFO target) {
        target.m_nPoiID = this.poiId;
        // Raw coordinates are divided by 524288 (2^19) in float and truncated toward zero, so
        // 1048576 becomes 2 and 524287 becomes 0.
        target.m_nPoiCoordX = (int) (this.rawX / 524288.0F);
        target.m_nPoiCoordY = (int) (this.rawY / 524288.0F);
        target.m_szLocTitle = this.title;
    }
}
