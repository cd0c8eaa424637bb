/*
 * Describes a screen element (id, padding, size, colour, flags, label and two android Rects) in
 * final fields set to zero or empty.
 */
package kr.cyretro.atlansmart.STRUCT;

import android.graphics.Rect;

public class ScreenLayout {
    public final int id;
    public final short paddingLeft;
    public final short paddingTop;
    public final short width;
    public final short height;
    public final int color;
    public final int flags;
    public final Rect bounds;
    public final Rect clip;
    public final String label;

    public ScreenLayout() {
        this.id = 0;
        this.paddingLeft = 0;
        this.paddingTop = 0;
        this.width = 0;
        this.height = 0;
        this.color = 0;
        this.flags = 0;
        // The Rect references are final, but each Rect is mutable, so its edges can still be
        // changed in place.
        this.bounds = new Rect(0, 0, 0, 0);
        this.clip = new Rect(0, 0, 0, 0);
        this.label = "";
    }
}
