/*
 * Holds the edges of a screen region, which are measured inclusively.
 */
package kr.cyretro.atlansmart.STRUCT;

public class ScreenRegion {
    public int top;
    public int left;
    public int bottom;
    public int right;

    public ScreenRegion() {
        this.top = 0;
        this.left = 0;
        this.bottom = 0;
        this.right = 0;
    }

    /**
     * Counts pixels inclusively: left 0 and right 9 give width 10, and the default all-zero region
     * has width 1.
     */
    public int getWidth() {
        return this.right - this.left + 1;
    }

    /**
     * Applies the same inclusive rule vertically, from top to bottom.
     */
    public int getHeight() {
        return this.bottom - this.top + 1;
    }
}
