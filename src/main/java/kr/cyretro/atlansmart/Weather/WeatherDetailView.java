/*
 * Shows a full-screen weather page in a WebView over a given parent view, either for the map's
 * current center or for a stored goal location. show2 inflates the layout, picks a title from app
 * state, builds the page address with buildWeatherUrl and starts the load with the page kept
 * invisible. pageClient then reveals the page once the main document loads without error, or tears
 * everything down if the main document fails. hide, the back button and handleBack all undo show2
 * by removing the inflated container and destroying the WebView, and each show2 call replaces the
 * view references left by the one before. The showing flag tracks whether a page is up.
 */
package kr.cyretro.atlansmart.Weather;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Common.FloatPair;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.Utils.DialogHelper;

public class WeatherDetailView {
    ViewGroup container;
    View dimView;


    RelativeLayout topLayout;
    TextViewEx locationText;
    ImageView backButton;
    WebView webView;


    /**
     * Set true only when show2 starts a load, and cleared by the back paths and by pageClient on
     * error, never by hide itself.
     */
    boolean showing = false;


    /**
     * Mode values passed to show2; buildWeatherUrl tests for MODE_CURRENT while show2 tests for
     * MODE_GOAL.
     */
    public static final int MODE_CURRENT = 0;
    public static final int MODE_GOAL = 1;
    public static final int DEFAULT_MODE = MODE_CURRENT;

    /**
     * Returns the weather page address with the location as query values, or an empty string when
     * reading or encrypting the coordinates throws; show2 treats the empty string as a failure.
     * MODE_CURRENT uses the map's center point as converted by ModuleDraw and divided by 524288,
     * and any other mode uses the stored detail location coordinates as they are. With encryption
     * on, each number is formatted with Double.toString, padded to the cipher block size and
     * encrypted, and the cipher text is used as the value.
     */
    private String buildWeatherUrl(int mode, int nDay) {

        AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
        String strPoix = "";
        String strPoiy = "";
        String strIsCipher = "";
        if (mode == MODE_CURRENT) {
            try {
                FloatPair ptWorld = ModuleDraw.getInstance().fetchCenterMapPoint();
                GeoPoint pt = ModuleDraw.getInstance().convertWorldToScreen(ptWorld);
                double x = pt.getX() / 524288.0F;
                double y = pt.getY() / 524288.0F;
                if (MgrConfig.getInstance().useEncryption) {
                    strPoix = new String(m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(x))).getBytes(StandardCharsets.UTF_8));
                    strPoiy = new String(m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(y))).getBytes(StandardCharsets.UTF_8));
                    strIsCipher = "1";
                } else {
                    strPoix = String.valueOf(x);
                    strPoiy = String.valueOf(y);
                    strIsCipher = "0";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

        } else {
            try {
                if (MgrConfig.getInstance().useEncryption) {
                    strPoix = new String(m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordX))).getBytes(StandardCharsets.UTF_8));
                    strPoiy = new String(m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordY))).getBytes(StandardCharsets.UTF_8));
                    strIsCipher = "1";
                } else {
                    strPoix = String.valueOf(MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordX);
                    strPoiy = String.valueOf(MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordY);
                    strIsCipher = "0";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

        }

        StringBuilder sb = new StringBuilder();

        // y goes to latitude and x to longitude, and regId is always sent empty. Without
        // encryption and with nDay 0 the result is weatherWebUrlNew followed by
        // regId=&latitude=<y>&longitude=<x>&ref=w. With encryption the two values are cipher text
        // and &isCipher=1 comes before ref, so the "0" set above never reaches the URL.
        sb.append(MgrConfig.getInstance().weatherWebUrlNew).append("regId=").append("&").append("latitude=").append(strPoiy).append("&").append("longitude=").append(strPoix);
        if (MgrConfig.getInstance().useEncryption)
            sb.append("&").append("isCipher=").append(strIsCipher);

        // Any nonzero nDay, negative ones included, selects ref=d.
        if (nDay == 0)
            sb.append("&ref=w");
        else
            sb.append("&ref=d");

        return sb.toString();
    }

    /**
     * Consumes every touch on the dim layer by returning true, so nothing under the overlay reacts
     * to it. A finger lift is turned into a click, so any click listener on the dim view still
     * runs.
     */
    private static boolean onDimTouch(View view, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
                view.performClick();
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            default:
                break;
        }
        return true;
    }

    /**
     * hide leaves showing alone, so the flag is cleared here after the views are released.
     */
    private void onBackClicked(View v) {
        hide();
        showing = false;
    }

    /**
     * Attaches the view and starts the page load, with the page itself invisible until pageClient
     * reveals it. On the early-return and empty-URL paths the container has already been added to
     * parent, so hide is called to remove it again, and showing keeps its earlier value.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void show2(ViewGroup parent, int mode, int nDay) {

        // Inflated with no root, so the layout's own root becomes the container; parent is stored
        // so hide can detach it.
        this.container = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.weather_webview, null);
        this.parent = parent;
        parent.addView(this.container);

        this.webView = this.container.findViewById(R.id.weather_webview);
        this.topLayout = this.container.findViewById(R.id.weather_toplayout);
        this.backButton = this.container.findViewById(R.id.weather_back);
        this.locationText = this.container.findViewById(R.id.location_textview);
        this.dimView = this.container.findViewById(R.id.weather_dim);
        this.dimView.setVisibility(View.VISIBLE);
        this.dimView.setOnTouchListener((view, e) -> (onDimTouch(view, e)));


        String text = "";

        // A goal title is taken, in this order, from the goal name in AppState, then the course
        // goal's title, then the same current-location fallback that MODE_CURRENT uses. That
        // fallback asks for a fresh address only when currentLocationName is empty, and gives up
        // with a toast when the fresh address is empty too.
        if (mode == MODE_GOAL) {
            if (AppState.getInstance().goalLocationName != null && !AppState.getInstance().goalLocationName.isEmpty())
                text = AppState.getInstance().goalLocationName;
            else if (MgrConfigCourseInfo.getInstance().m_GoalPosInfo != null && MgrConfigCourseInfo.getInstance().m_GoalPosInfo.m_szLocTitle != null) {
                text = MgrConfigCourseInfo.getInstance().m_GoalPosInfo.m_szLocTitle;
            }
            else if (AppState.getInstance().currentLocationName.isEmpty()) {
                String str = gsondata.DriverTypeLogManager.getCurrentAddress();
                if (str.isEmpty()) {
                    Toast.makeText(AtlanSmart.appContext, "현재 위치의 오류가 있습니다. 다시 시도해 주세요.", Toast.LENGTH_LONG).show();
                    hide();
                    return;
                } else {
                    text = str;
                }
            } else {
                text = AppState.getInstance().currentLocationName;
            }
        } else {
            if (AppState.getInstance().currentLocationName.isEmpty()) {
                String str = gsondata.DriverTypeLogManager.getCurrentAddress();
                if (str.isEmpty()) {
                    Toast.makeText(AtlanSmart.appContext, "현재 위치의 오류가 있습니다. 다시 시도해 주세요.", Toast.LENGTH_LONG).show();
                    hide();
                    return;
                } else {
                    text = str;
                }
            } else {
                text = AppState.getInstance().currentLocationName;
            }
        }


        // Cuts the title at its last '(' when that is not the first character, so "Central Park
        // (North)" becomes "Central Park " with the trailing space kept, while "(North)" stays
        // whole.
        String strText = text;
        if (strText.lastIndexOf("(") > 0) {
            text = strText.substring(0, strText.lastIndexOf("("));
        }

        this.locationText.setText(text);

        this.backButton.setOnClickListener(view -> onBackClicked(view));

        String url = buildWeatherUrl(mode, nDay);
        Log.d("createWeatherDetail", "Url = " + url);

        // The cache is cleared and disabled so each open fetches the page afresh. The view is
        // hidden before loadUrl so a partly drawn or failed page is not seen; pageClient makes it
        // visible.
        if (!url.isEmpty()) {
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.clearCache(true);
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            this.webView.setWebViewClient(pageClient);
            this.webView.setVisibility(View.INVISIBLE);
            this.webView.loadUrl(url);

            showing = true;
        } else {
            Toast.makeText(AtlanSmart.appContext, "현재 위치의 오류가 있습니다. 다시 시도해 주세요.", Toast.LENGTH_LONG).show();
            hide();
        }


    }

    ViewGroup parent;

    /**
     * This detaches the container from parent, empties and releases it, and destroys webView.
     */
    public void hide() {

        // Each step is guarded by a null check, so hide may run before show2 or more than once.
        // dimView keeps its reference and is just set GONE again on a second call.
        if (dimView != null) {
            this.dimView.setVisibility(View.GONE);
        }
        if (container != null) {
            if (parent != null)
                parent.removeView(container);
            container.removeAllViews();
            container = null;
        }
        // Nulling webView lets showWebView and handleBack see that the page has been closed.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Returns true only when the WebView stepped back in its own history. With no page up it
     * returns false at once, and with no history left it closes the view and also returns false.
     */
    public boolean handleBack() {
        if (webView == null)
            return false;
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            hide();
            showing = false;
            return false;
        }
    }


    /**
     * Follows the load of the main document. A main-frame network or HTTP error stored in
     * errorCode makes onPageFinished close the view instead of revealing it, and errorCode is
     * reset to 0 only on that error path.
     */
    private final WebViewClient pageClient = new WebViewClient() {
        private int errorCode = 0;
        private boolean loading;

        private void showWebView() {
            if (webView != null)
                webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loading = false;
            AppState.getInstance().webViewLoading = false;
            DialogHelper.dismissDialogsAsync();
            // The page is revealed 200 ms after it finishes. showWebView checks webView because
            // hide may run during that delay.
            if (errorCode == 0) {
                webView.postDelayed(() -> {
                    showWebView();
                }, 200);
            } else {
                // errorCode is reset before hide so the next load starts at 0. A main-frame HTTP
                // 404, for example, lands here and closes the view.
                errorCode = 0;
                hide();
                showing = false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // webViewLoading and the loading dialog are turned on here and cleared in
            // onPageFinished.
            AppState.getInstance().webViewLoading = true;
            DialogHelper.showLoadingAsync();
            loading = true;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            AppState.getInstance().webViewLoading = true;
            DialogHelper.showLoadingAsync();
            // Errors of the page's images or scripts leave the page shown.
            if (request.isForMainFrame())
                errorCode = error.getErrorCode();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only the main document's status is kept; a 500 for the page sets errorCode to 500,
            // while a failing image leaves it at 0.
            if (request.isForMainFrame())
                errorCode = errorResponse.getStatusCode();
        }

        // Only the default handling runs, which cancels the load when the certificate has an
        // error.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }


    };
}
