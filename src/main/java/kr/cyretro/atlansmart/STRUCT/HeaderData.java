/*
 * Holds a type and size fixed at zero, a 15-element int array and an IntPair origin.
 */
package kr.cyretro.atlansmart.STRUCT;

public class HeaderData {
      public final int type;
      public int[] values;
      public final IntPair origin;
      public final int size;

    public HeaderData() {
        this.type = 0;
        this.values = new int[15];
        this.origin = new IntPair();
        this.size = 0;
    }
}
