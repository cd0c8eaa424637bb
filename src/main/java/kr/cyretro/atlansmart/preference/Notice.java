/*
 * Shows notice pages under the base URL from EngineSettings.getSmartUrl() in a WebView. onCreate
 * tints the system bars, binds the views and reads the GO_EVENT_SEQ extra into fromEvent. It then
 * calls loadNoticeUrl, which picks the page from MgrConfig state and starts loading it behind a
 * progress dialog. pageClient dismisses that dialog when the page finishes; on a load error it
 * shows a timeout toast and closes the screen.
 */
package kr.cyretro.atlansmart.preference;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Iterator;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.LoadingDialogs;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.DrawableItem;

public class Notice extends AppCompatActivity {
    /**
     * Non-null only while a load is pending; onPageFinished clears it, but onReceivedError only
     * hides it, which leaves onDestroy to dismiss it.
     */
    private AlertDialog loadingDialog = null;
    private WebView webView;
    private TextView titleView;
    private ImageView prevButton;
    private SystemBarTintManager tintManager;
    /**
     * Read by loadNoticeUrl, so onCreate must set it before that call.
     */
    private boolean fromEvent = false;

    private final WebViewClient pageClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error ends the screen; the dialog is only hidden here and is dismissed in
            // onDestroy after finish().
            if (loadingDialog != null) {
                loadingDialog.hide();
            }
            Toast.makeText(Notice.this, R.string.network_timeout_error, Toast.LENGTH_LONG).show();
            finish();
        }
    };

    private void setupListeners() {
        prevButton.setOnClickListener(v -> onPrevClicked(v));
    }
    private void onPrevClicked(View view) {
        finish();
    }

    private void loadNoticeUrl() {
        StringBuilder sb = new StringBuilder();
        titleView.setText(R.string.prefInfo_notice);
        boolean isDocClick = false;
        int seq = 0;

        // Keeps the last item whose y has any of its low three bits set. With items y=8 and y=9,
        // only y=9 matches, so its colorIndex becomes seq and its enabled flag becomes isDocClick.
        Iterator<DrawableItem> iterator = MgrConfig.getInstance().userEventInfos.iterator();
        while (iterator.hasNext()) {
            DrawableItem drawableItem = iterator.next();
            if ((drawableItem.y & 7) != 0) {
                seq = drawableItem.colorIndex;
                isDocClick = drawableItem.enabled;
            }
        }
        // Priority order: a specific event notice when the screen was opened with GO_EVENT_SEQ
        // true and the matched item is enabled with a nonzero seq, then the pending banner notice,
        // else the plain list.
        if (isDocClick && fromEvent && seq != 0) {
            sb.append(kr.cyretro.atlansmart.Manager.EngineSettings.getSmartUrl()).append("/notice/list.do?seq=").append(seq);
        }
        else if (MgrConfig.getInstance().showBannerEvent) {
            sb.append(kr.cyretro.atlansmart.Manager.EngineSettings.getSmartUrl()).append("/notice/list.do?seq=").append(MgrConfig.getInstance().bannerEventNoticeId);
            // Cleared so the banner notice opens only once; later visits get the list unless the
            // flag is set again.
            MgrConfig.getInstance().showBannerEvent = false;
        } else {
            sb.append(kr.cyretro.atlansmart.Manager.EngineSettings.getSmartUrl()).append("/notice/list.do");
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The client and dialog are set up before loadUrl so the finish and error callbacks find
        // the dialog to close.
        webView.setWebViewClient(pageClient);
        loadingDialog = LoadingDialogs.createProgressDialog(this, "Loading ...");
        loadingDialog.show();
        webView.loadUrl(sb.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice);

        tintManager = new SystemBarTintManager(this);

        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);

        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
        // Pads the layout by the bar insets so content does not sit under the tinted status and
        // navigation bars.
        findViewById(R.id.mainLayout).setPadding(0, config.getPixelInsetTop(false), config.getPixelInsetRight(), config.getPixelInsetBottom());

        int color = AtlanSmart.getColor2(R.color.statusbar_color_main3);
        tintManager.setTintColor(color);

        // Bound before loadNoticeUrl, which writes to titleView and webView.
        prevButton  = (ImageView)findViewById( R.id.TOP_PREV );
        titleView = (TextView)findViewById(R.id.TOP_TITLE);
        webView = (WebView)findViewById(R.id.chapter_notice_webview);

        Intent intent = getIntent();
        Bundle extra =  intent.getExtras();
        if(extra != null)
            fromEvent = extra.getBoolean("GO_EVENT_SEQ");

        loadNoticeUrl();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
