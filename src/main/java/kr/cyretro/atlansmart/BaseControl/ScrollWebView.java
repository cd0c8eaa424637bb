/*
 * A WebView that reports each scroll-position change to one optional callback, so a caller can
 * follow the page's horizontal and vertical offsets. The callback is held in a single field that
 * setOnScrollChangedCallback sets or replaces and the getter reads back.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {
    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ScrollChangedCallback scrollChangedCallback;

    public ScrollChangedCallback getOnScrollChangedCallback() {
        return scrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This runs after the superclass update. With no callback the scroll is still handled but
        // not reported, and the old offsets are never passed on.
        if (scrollChangedCallback != null)
            scrollChangedCallback.onScroll(l, t);
    }

    public interface ScrollChangedCallback {
        public void onScroll(int l, int t);
    }

    /**
     * Passing null unregisters the callback.
     */
    public void setOnScrollChangedCallback(final ScrollChangedCallback scroll) {
        scrollChangedCallback = scroll;
    }

}
