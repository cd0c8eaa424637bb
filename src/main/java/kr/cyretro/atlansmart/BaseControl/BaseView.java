package kr.cyretro.atlansmart.BaseControl;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the map's touch layer (MoveDrive), laid over the GL map in main_layout. The free-rotation
 * flag is shared with the map renderer.
 */
public class BaseView extends FrameLayout {
    private static boolean freeRotation = false;

    public BaseView(Context context) {
        super(context);
    }

    public static boolean isFreeRotation() {
        return freeRotation;
    }

    public static void setFreeRotation(boolean freeRotation) {
        BaseView.freeRotation = freeRotation;
    }
}
