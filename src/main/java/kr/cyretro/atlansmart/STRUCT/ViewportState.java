/*
 * Holds three pointer positions, three rectangles and a drag state for a viewport.
 */
package kr.cyretro.atlansmart.STRUCT;

import android.graphics.Rect;

import kr.cyretro.atlansmart.Common.IntPair;

public class ViewportState {
    public final IntPair pointerA = new IntPair();
    public final IntPair pointerB = new IntPair();
    public final IntPair pointerC = new IntPair();

    /**
     * Final fields, so reset() clears these objects in place and references held elsewhere stay
     * valid.
     */
    public final Rect dirtyRect = new Rect();
    public final Rect frameRect = new Rect();
    public final Rect clipRect = new Rect();

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;

    public int dragState = 0;

    /**
     * Zeroes all three pointers, empties all three rectangles and clears dragState.
     */
    public void reset() {
        this.pointerA.set(0, 0);
        this.pointerB.set(0, 0);
        this.pointerC.set(0, 0);
        this.dirtyRect.setEmpty();
        this.frameRect.setEmpty();
        this.clipRect.setEmpty();
        this.dragState = 0;
    }
}
