// Stand-in for the phone's WebView engine (the WebView provider) under Robolectric, whose provider
// is an empty proxy: the view takes the frame its parent lays it out in, as the engine hands it on
// to the view, so a page's WebView has its place and size on the screen. It draws no page.
package kr.cyretro.shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(WebView.class)
public class ShadowPhoneWebView extends ShadowWebView {
    @RealObject private WebView view;

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(ViewFrame.class, view).setFrame(left, top, right, bottom);
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
