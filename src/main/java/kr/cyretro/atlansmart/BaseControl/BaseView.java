package kr.cyretro.atlansmart.BaseControl;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base for the full-screen map touch views. Free rotation means the map was turned by hand and no
 * longer follows the heading.
 */
public class BaseView extends FrameLayout {
    private static boolean freeRotation = false;

    public BaseView(Context context) {
        super(context);
    }

    public static boolean isFreeRotation() {
        return freeRotation;
    }

    public static void setFreeRotation(boolean enabled) {
        freeRotation = enabled;
    }
}
