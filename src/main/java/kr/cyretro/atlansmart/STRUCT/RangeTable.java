/*
 * Holds 40 ValueRange entries, an 8-int index array and a HeaderInfo.
 */
package kr.cyretro.atlansmart.STRUCT;

public class RangeTable {
    public final ValueRange[] ranges;
    public int[] indices;
    public final HeaderInfo header;

    public RangeTable() {
        this.ranges = new ValueRange[40];
        this.indices = new int[8];
        this.header = new HeaderInfo();
        // Fills every slot so that no range entry starts out null.
        for (int i = 0; i < this.ranges.length; i++) {
            this.ranges[i] = new ValueRange();
        }
    }
}
