/*
 * Shows the sign-up terms screen, locked to portrait, with three required agreement boxes and an
 * all-agree box. Each required box's change listener records its state in agreedStates. It enables
 * the next button, with the active background, only while all three are true. The click listener
 * sends state-machine events 32 and 33 for the terms and privacy buttons and 2 for back. For the
 * next button or its layout it sends event 30, but only if all three boxes are checked. Ticking
 * the all-agree box sets the three boxes to match, which fires their change listeners.
 */
package kr.cyretro.atlansmart.Chapter;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

import android.annotation.SuppressLint;

/**
 * xml로 만들어진 회원가입 이용약관을 설정하는 챕터
 */
public class JoinAgreementChapter extends BaseChapter {

	private ImageView backButton;
	private RelativeLayout nextStepLayout;
	private Button nextButton;
	private Button serviceTermsButton;
	private Button privacyButton;

	private CheckBox allCheck;
	private CheckBox ageCheck;
	private CheckBox serviceCheck;
	private CheckBox privacyCheck;

	// 동의 상태 관리: [serviceChecked, privacyChecked, ageChecked]
	private final boolean[] agreedStates = { false, false, false };

	public JoinAgreementChapter(int _id) {
		super(_id);
	}

	@Override
	public void initViews() {
	}

	/**
	 * Forces portrait before inflating, then looks up every view. The lookups must come before
	 * bindListeners, which dereferences each field.
	 */
	@Override
	public ViewGroup getContentView() {
		Log.d("jjj", "ChapterJoinAgreement");
		((Activity) AtlanSmart.appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext)
				.inflate(R.layout.chapter_join_agreement, null);

		backButton         = rootView.findViewById(R.id.TOP_PREV);
		serviceTermsButton = rootView.findViewById(R.id.go_service_terms);
		privacyButton      = rootView.findViewById(R.id.go_privacy_statement);
		nextStepLayout     = rootView.findViewById(R.id.next_step_layout);
		nextButton         = rootView.findViewById(R.id.next_step);
		serviceCheck       = rootView.findViewById(R.id.cb_service_agreement);
		privacyCheck       = rootView.findViewById(R.id.cb_privacy_statement);
		allCheck           = rootView.findViewById(R.id.cb_all_agreement);
		ageCheck           = rootView.findViewById(R.id.cb_age_agreement);

		applyLanguageSettings();
		bindListeners();

		return rootView;
	}

	private void bindListeners() {
		backButton.setOnClickListener(clickListener);
		serviceTermsButton.setOnClickListener(clickListener);
		privacyButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		nextStepLayout.setOnClickListener(clickListener);
		// Change listeners fire for user taps and for setChecked calls alike, so the all-agree
		// handler updates agreedStates through them.
		serviceCheck.setOnCheckedChangeListener(this::onServiceChecked);
		privacyCheck.setOnCheckedChangeListener(this::onPrivacyChecked);
		ageCheck.setOnCheckedChangeListener(this::onAgeChecked);
		allCheck.setOnClickListener(clickListener);
		ageCheck.setOnClickListener(clickListener);
	}

	/**
	 * The three handlers differ only in their slot: 0 for service, 1 for privacy, 2 for age. Each
	 * uses its new value for its own slot and requires the other two. Example: if service and age
	 * are already true and privacy turns on, the button is enabled; unchecking any one disables it
	 * again.
	 */
	private void onServiceChecked(CompoundButton cb, boolean isChecked) {
		agreedStates[0] = isChecked;
		if (isChecked && agreedStates[1] && agreedStates[2]) {
			nextButton.setEnabled(true);
			nextStepLayout.setBackgroundResource(R.drawable.setup_button);
		} else {
			nextButton.setEnabled(false);
			nextStepLayout.setBackgroundResource(R.drawable.setup_button_ds);
		}
	}

	private void onPrivacyChecked(CompoundButton cb, boolean isChecked) {
		agreedStates[1] = isChecked;
		if (agreedStates[0] && isChecked && agreedStates[2]) {
			nextButton.setEnabled(true);
			nextStepLayout.setBackgroundResource(R.drawable.setup_button);
		} else {
			nextButton.setEnabled(false);
			nextStepLayout.setBackgroundResource(R.drawable.setup_button_ds);
		}
	}

	private void onAgeChecked(CompoundButton cb, boolean isChecked) {
		agreedStates[2] = isChecked;
		if (agreedStates[0] && agreedStates[1] && isChecked) {
			nextButton.setEnabled(true);
			nextStepLayout.setBackgroundResource(R.drawable.setup_button);
		} else {
			nextButton.setEnabled(false);
			nextStepLayout.setBackgroundResource(R.drawable.setup_button_ds);
		}
	}

	private void applyLanguageSettings() {
		EngineSettings.getSmartUrl();
		EngineSettings.getSmartUrl();

		MgrConfig.getInstance().getLanguage();
	}

	/**
	 * Dispatches on view id. The next case reads the CheckBox widgets themselves rather than
	 * agreedStates, so event 30 depends on what is shown.
	 */
	final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		@SuppressLint("NonConstantResourceId")
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.go_service_terms:
					StateMachine.getInstance().onEvent(32);
					break;
				case R.id.go_privacy_statement:
					StateMachine.getInstance().onEvent(33);
					break;
				case R.id.next_step:
				case R.id.next_step_layout:
					if (getServiceCheck(JoinAgreementChapter.this).isChecked()
							&& getPrivacyCheck(JoinAgreementChapter.this).isChecked()
							&& getAgeCheck(JoinAgreementChapter.this).isChecked()) {
						StateMachine.getInstance().onEvent(30);
					}
					break;
				// The check box has already toggled when the click arrives, so isChecked gives the
				// new state. Setting the three boxes also runs their change listeners, which apply
				// the same button state again.
				case R.id.cb_all_agreement:
					if (getAllCheck(JoinAgreementChapter.this).isChecked()) {
						getServiceCheck(JoinAgreementChapter.this).setChecked(true);
						getPrivacyCheck(JoinAgreementChapter.this).setChecked(true);
						getAgeCheck(JoinAgreementChapter.this).setChecked(true);
						getNextButton(JoinAgreementChapter.this).setEnabled(true);
						getNextStepLayout(JoinAgreementChapter.this).setBackgroundResource(R.drawable.setup_button);
					} else {
						getServiceCheck(JoinAgreementChapter.this).setChecked(false);
						getPrivacyCheck(JoinAgreementChapter.this).setChecked(false);
						getAgeCheck(JoinAgreementChapter.this).setChecked(false);
						getNextButton(JoinAgreementChapter.this).setEnabled(false);
						getNextStepLayout(JoinAgreementChapter.this).setBackgroundResource(R.drawable.setup_button_ds);
					}
					break;
				case R.id.TOP_PREV:
					StateMachine.getInstance().onEvent(2);
					break;
			}
		}
	};

	/**
	 * Static accessors that the anonymous clickListener uses to reach the private view fields of
	 * the enclosing instance.
	 */
	static Button getNextButton(JoinAgreementChapter chapter) {
		return chapter.nextButton;
	}

	static CheckBox getAgeCheck(JoinAgreementChapter chapter) {
		return chapter.ageCheck;
	}

	static CheckBox getAllCheck(JoinAgreementChapter chapter) {
		return chapter.allCheck;
	}

	static CheckBox getPrivacyCheck(JoinAgreementChapter chapter) {
		return chapter.privacyCheck;
	}

	static CheckBox getServiceCheck(JoinAgreementChapter chapter) {
		return chapter.serviceCheck;
	}

	static RelativeLayout getNextStepLayout(JoinAgreementChapter chapter) {
		return chapter.nextStepLayout;
	}
}
