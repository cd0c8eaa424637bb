/*
 * Immutable rectangle edges plus a z index; the only constructor sets all five to zero.
 */
package kr.cyretro.atlansmart.STRUCT;

public class IntRect {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int zIndex;

    public IntRect() {
        left = 0;
        top = 0;
        right = 0;
        bottom = 0;
        zIndex = 0;
    }
}
