/*
 * Zone record whose final ints are zero, with a fresh IntPair range and a zeroed 2-slot array.
 */
package kr.cyretro.atlansmart.STRUCT;

public class ZoneInfo {
    public final int id;
    public final int lowIndex;
    public final int highIndex;
    public final IntPair range;
    public final int count;
    public int[] slots = new int[2];

    public ZoneInfo() {
        id = 0;
        lowIndex = 0;
        highIndex = 0;
        range = new IntPair();
        count = 0;
    }
}
