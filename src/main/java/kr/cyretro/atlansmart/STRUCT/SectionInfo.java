/*
 * Section record with final fields fixed at zero, mutable cursor and mode, and zeroed 3-element
 * and 2-element int arrays.
 */
package kr.cyretro.atlansmart.STRUCT;

public class SectionInfo {
    public int[] triplets = new int[3];

    public int cursor;

    public final int total;
    public final int offset;
    public int mode;
    public final int extra;
    public final int low;
    public final int high;
    public int[] pair = new int[2];

    public SectionInfo() {
        total = 0;
        offset = 0;
        mode = 0;
        extra = 0;
        low = 0;
        high = 0;
    }
}
