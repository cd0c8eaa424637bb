package ui.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The library's ObservableScrollView with the sliding panel's min state flag and a listener called
 * when scrolling stops.
 */
public class ObservableScrollView extends com.github.ksoichiro.android.observablescrollview.ObservableScrollView {
    /** Set by the sliding controller while its panel rests at STATE_MIN; the content scrolls only then. */
    public static boolean minStateReached;

    private static final long SCROLL_STOP_DELAY = 100L;

    private OnScrollStoppedListener onScrollStoppedListener;
    private final Runnable scrollStopped = () -> {
        if (onScrollStoppedListener != null)
            onScrollStoppedListener.onScrollStopped();
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnScrollStoppedListener {
        void onScrollStopped();
    }

    public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
        this.onScrollStoppedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Stopped once no scroll change has come for SCROLL_STOP_DELAY ms
        removeCallbacks(scrollStopped);
        postDelayed(scrollStopped, SCROLL_STOP_DELAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!minStateReached && ev.getActionMasked() == MotionEvent.ACTION_MOVE)
            return false;
        return super.onTouchEvent(ev);
    }
}
