/*
 * Displays one policy page in a WebView, chosen by the id passed to the constructor. Id 31 shows
 * the service-terms title and loads the terms page; id 32 shows the privacy title and the privacy
 * page. Each URL is the configured smart URL plus a fixed path, with an English language parameter
 * added for any language code other than 0. Other ids leave the title and the WebView untouched,
 * and the back button sends state-machine event 2.
 */
package kr.cyretro.atlansmart.Chapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

import android.annotation.SuppressLint;

/**
 * 회원가입 시 서비스이용약관, 개인정보취급방침 페이지를 WebView로 표시하는 Chapter.
 */
public class JoinTermsChapter extends BaseChapter {
	private ImageView backButton;
	private WebView termsWebView;
	private TextView titleView;

	/**
	 * Holds the chapter id; loadTerms uses it to choose the page.
	 */
	private final int termsType;

	public JoinTermsChapter(int _id) {
		super(_id);
		termsType = _id;
	}

	@Override
	public void initViews() {

	}

	@Override
	public ViewGroup getContentView() {
		LayoutInflater inflater = LayoutInflater.from(AtlanSmart.appContext);
		rootView = (ViewGroup) inflater.inflate(R.layout.join_terms_view, null);

		backButton   = rootView.findViewById(R.id.TOP_PREV);
		titleView    = rootView.findViewById(R.id.TOP_TITLE);
		termsWebView = rootView.findViewById(R.id.webview_terms);

		loadTerms();
		bindBackListener();

		return rootView;
	}

	private void bindBackListener() {
		backButton.setOnClickListener(backClickListener);
	}

	@SuppressLint("NonConstantResourceId")
	final View.OnClickListener backClickListener = v -> onBackClicked(v);

	/**
	 * Only a click on TOP_PREV sends event 2; clicks on any other id do nothing.
	 */
	private static void onBackClicked(View v) {
		if (v.getId() == R.id.TOP_PREV) {
			StateMachine.getInstance().onEvent(2);
		}
	}

	/**
	 * Example: with language 1, id 31 loads the smart URL followed by /member/terms.do?lang=en,
	 * while language 0 loads the same path without the parameter.
	 */
	private void loadTerms() {
		StringBuilder urlBuilder = new StringBuilder();
		StringBuilder privacyUrlBuilder = new StringBuilder();
		if (termsType == 31) {
			titleView.setText(AtlanSmart.getString2(R.string.service_terms));
			urlBuilder.append(EngineSettings.getSmartUrl()).append("/member/terms.do");

			int lang = MgrConfig.getInstance().getLanguage();
			if (lang != 0) {
				urlBuilder.append("?lang=en");
			}

			termsWebView.loadUrl(urlBuilder.toString());
		} else if (termsType == 32) {
			titleView.setText(AtlanSmart.getString2(R.string.privacy_statement));
			privacyUrlBuilder.append(EngineSettings.getSmartUrl()).append("/member/privacy.do");

			int lang = MgrConfig.getInstance().getLanguage();
			if (lang != 0) {
				privacyUrlBuilder.append("?lang=en");
			}

			termsWebView.loadUrl(privacyUrlBuilder.toString());
		}
	}
}
