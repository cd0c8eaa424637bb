/*
 * Holds four final edge coordinates, all fixed at zero by the only constructor.
 */
package kr.cyretro.atlansmart.STRUCT;

public class IntBounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public IntBounds() {
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.bottom = 0;
    }
}
