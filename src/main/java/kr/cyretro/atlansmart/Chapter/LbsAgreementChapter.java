/*
 * Shows a location-terms web page and keeps its confirm button enabled only while both checkboxes
 * are ticked. getContentView inflates the layout, binds the views, loads the page and then wires
 * the listeners. A loading dialog is shown before the page load, hidden by the WebViewClient when
 * loading finishes, and dismissed in releaseView. Both checkbox handlers share the agreeChecked
 * and ageChecked flags. Confirming stores the agreement in preferences, may raise a start counter,
 * sends a state-machine event and saves the config.
 */
package kr.cyretro.atlansmart.Chapter;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.CheckBoxEx;
import kr.cyretro.atlansmart.BaseControl.LoadingDialogs;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

public class LbsAgreementChapter extends BaseChapter {

	private CheckBoxEx agreeCheck;
	private CheckBoxEx ageCheck;
	private Button okButton;
	private WebView webView;

	private AlertDialog loadingDialog = null;
	private boolean agreeChecked = false;
	private boolean ageChecked = false;
	/**
	 * Tracks whether the button currently shows the enabled background, so the disabled background
	 * is set only when the button goes from enabled to disabled.
	 */
	private boolean okEnabled = false;

	public LbsAgreementChapter(int pageId) {
		super(pageId);
		useAnimation = false;
	}

	@Override
	public void initViews() {
	}

    @Override
    public ViewGroup getContentView() {
        ViewGroup root =
                (ViewGroup) LayoutInflater.from(AtlanSmart.appContext)
                .inflate(R.layout.chapter_lbsagreement, null);
        rootView = root;

        webView = root.findViewById(R.id.chapter_lbsagreement_webbiew);
        agreeCheck = root.findViewById(R.id.chapter_lbsaggrement_check);
        ageCheck = root.findViewById(R.id.chapter_lbsaggrement_age_check);
        okButton = root.findViewById(R.id.chapter_lbsagreement_ok);

        // Must run after okButton is bound, because setupWebView disables it.
        setupWebView();
        bindListeners();
        return root;
    }

    private void bindListeners() {
        okButton.setOnClickListener(okClickListener);
        agreeCheck.setOnCheckedChangeListener(this::onAgreeCheckChanged);
        ageCheck.setOnCheckedChangeListener(this::onAgeCheckChanged);
    }

    private void setupWebView() {
        AtlanSmart.setStatusBarColor2(R.color.drive_statusbar_nomal_a);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Shown before loadUrl so it covers the load; it is only hidden in onPageFinished and is
        // dismissed later in releaseView.
        loadingDialog = LoadingDialogs.createProgressDialog(AtlanSmart.appContext, "Loading ...");
        loadingDialog.show();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (getLoadingDialog() != null) {
                    getLoadingDialog().hide();
                }
            }
        });

        StringBuilder builder = new StringBuilder();
        builder.append(EngineSettings.getSmartUrl());
        builder.append("/member/terms_lbs.do");
        // Any language value other than 0 asks for English, e.g. language 1 gives the smart URL
        // followed by "/member/terms_lbs.do?lang=en".
        if (MgrConfig.getInstance().getLanguage() != 0) {
            builder.append("?lang=en");
        }

        webView.loadUrl(builder.toString());
        // The button starts disabled until both checkboxes are ticked.
        okButton.setEnabled(false);
    }

    @android.annotation.SuppressLint("NonConstantResourceId")
    final View.OnClickListener okClickListener = LbsAgreementChapter::onOkClick;

    private AlertDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * The new age value is stored first, then combined with agreeChecked; e.g. agree ticked and
     * age ticked enables the button, while unticking either disables it.
     */
    private void onAgeCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        this.ageChecked = isChecked;
        if (!agreeChecked || !isChecked) {
            okButton.setEnabled(false);
            if (okEnabled) {
                okButton.setBackgroundResource(R.drawable.setup_button_ds);
                okEnabled = false;
                return;
            }
            return;
        }
        okButton.setEnabled(true);
        okButton.setBackgroundResource(R.drawable.setup_button);
        okEnabled = true;
    }

    /**
     * Mirrors onAgeCheckChanged with the roles swapped, so the order in which the two boxes are
     * ticked does not matter.
     */
    private void onAgreeCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        this.agreeChecked = isChecked;
        if (!isChecked || !ageChecked) {
            okButton.setEnabled(false);
            if (okEnabled) {
                okButton.setBackgroundResource(R.drawable.setup_button_ds);
                okEnabled = false;
                return;
            }
            return;
        }
        okButton.setEnabled(true);
        okButton.setBackgroundResource(R.drawable.setup_button);
        okEnabled = true;
    }

    /**
     * Static, so it works only through singletons and shared preferences; clicks from any view
     * other than the OK button are ignored.
     */
    private static void onOkClick(View view) {
        int id = view.getId();
        if (id != R.id.chapter_lbsagreement_ok) {
            return;
        }
        MgrConfig mgrConfig = MgrConfig.getInstance();
        AtlanSmart.prefs.edit().putBoolean("LBS_AGREE", true).commit();
        // The counter rises only when AppState has not yet counted this start, and this method
        // does not set that flag itself.
        if (!AppState.getInstance().isStartCounted) {
            AtlanSmart.prefs.edit().putInt("AtlanStartCount", AtlanSmart.prefs.getInt("AtlanStartCount", 0) + 1).commit();
        }

        StateMachine.getInstance().onEvent(120);
        mgrConfig.SaveConfigData();
    }

    @Override
    public void releaseView() {
        // Nulling the field makes getLoadingDialog return null, so a late onPageFinished does not
        // hide a dismissed dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.releaseView();
    }
}
