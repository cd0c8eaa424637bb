/*
 * An AppCompatTextView that can turn on fake-bold text from a styled attribute. It reports each
 * drawable-state change to an optional listener and refuses the pressed state while its parent is
 * pressed.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kr.cyretro.atlansmart.ResourceIds;

public class StrikeTextView extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * Both style constants are 0.
     */
    public static final int STYLE_NONE = 0;
    public static final int STYLE_DEFAULT = 0;

    /**
     * Called after every drawable-state change, so the listener can restyle the view, for example
     * on press.
     */
    public interface PressStateListener {
        void onDrawableStateChanged(StrikeTextView strikeTextView);
    }
    private PressStateListener mStateListener;

    public StrikeTextView(Context context) {
        super(context);

        applyAttributes(null);
    }

    public StrikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(attrs);
    }

    public StrikeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    // attributes init
    private void applyAttributes(AttributeSet attrs) {
        // Views created from code pass null and keep the default paint flags.
        if (null == attrs) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.StyleableIds.STRIKE_TEXT_VIEW_ATTRS);
        // Index 7 of the styleable array is read, defaulting to false. When true,
        // FAKE_BOLD_TEXT_FLAG is added to the existing paint flags.
        boolean isStrikeEnabled = typedArray.getBoolean(7, false);
        if (isStrikeEnabled) {
            setPaintFlags(getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        }
        typedArray.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if(mStateListener == null) return;
        mStateListener.onDrawableStateChanged(this);
    }

    @Override
    public void setPressed(boolean pressed) {
        // The view will not become pressed while its parent is pressed, so a press on the parent
        // does not highlight it, but releasing the press always goes through.
        if(pressed && ((View) getParent()).isPressed()) return;
        super.setPressed(pressed);
    }

    /**
     * Passing null turns off the notifications.
     */
    public void setmStateListener(PressStateListener stateListener) {
        mStateListener = stateListener;
    }
}
