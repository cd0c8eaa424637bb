/*
 * A chapter screen where a user looks up their account IDs by phone or email, or resets a password
 * using a code the server sends. getContentView binds every view, and bindListeners sends all
 * clicks through one switch. FindIdTask and FindPwTask build requests encrypted with the shared
 * AesCipher. FindIdCallback and FindPwCallback handle the replies, writing into foundIds and
 * findResult. The password path must then call requestAuthCode, verifyAuthCode and
 * requestPasswordChange in that order, and each reads findResult and the ID typed in
 * inputFindIdField. An SMS receiver can fill in the code field; it is removed on confirm, on a new
 * request, or on release.
 */
package kr.cyretro.atlansmart.Chapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import gsondata.ResultFindID;
import gsondata.ResultFindPW;
import gsondata.resultDefault;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.annotation.SuppressLint;

import app.network.MapServiceApi;
import app.network.ServiceFactory;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigJoin;
import kr.cyretro.atlansmart.STRUCT.NamedStrings;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindIdPwChapter extends BaseChapter
{
	/**
	 * Set by FindPwTask.applyFindPwResult: detail holds the decrypted phone, extra the decrypted
	 * email and label the user id. requestAuthCode and verifyAuthCode read it, so they need a
	 * successful find-password reply first.
	 */
	NamedStrings findResult;
	
	/**
	 * True while the find-ID tab is active; the tab clicks, contact checkboxes and text watchers
	 * branch on it.
	 */
	boolean findIdMode = true;
	/**
	 * Slot 0 is whether the ID field has text, slot 1 whether the current phone or email field has
	 * text. The find-password button is enabled only when both are true, and only the
	 * password-mode watchers update them.
	 */
	final boolean[] fieldFilled = { false, false };

	RelativeLayout topRootLayout;
	ImageView topPrevImage;
	Button selectIdButton;
	Button selectPwButton;
	CheckBox phoneCheckBox;
	CheckBox emailCheckBox;
	TextView findIdpwInfoText;
	LinearLayout preSearchLayout;
	RelativeLayout layoutInputId;
	EditText inputFindIdField;
	EditText inputFindMethodPhone;
	EditText inputFindMethodEmail;
	LinearLayout preSearchLayoutBottom;
	Button findIdButton;
	Button findPwButton;
	LinearLayout postSearchLayoutId;
	TextView idCountText;
	ListView idListView;
	/**
	 * Shared by AuthListAdapter, FindIdTask and FindIdCallback. resetSearchViews clears it, and
	 * each find-ID reply with isOK 1 refills it.
	 */
	final ArrayList<String> foundIds = new ArrayList<>();
	LinearLayout postSearchLayoutIdBottom;
	Button goLoginButton;
	LinearLayout postSearchLayoutPw;
	LinearLayout preAuthLayout;
	LinearLayout preAuthLayoutBottom;
	CheckBox authMethodPhoneBox;
	CheckBox authMethodEmailBox;
	TextView enterAuthInfoText;
	Button getAuthButton;
	EditText enterAuthInput;
	LinearLayout postSearchLayoutPwBottom;
	Button authOkButton;
	LinearLayout postAuthLayout;
	LinearLayout postAuthLayoutBottom;
	Button pwChangeOkButton;
	EditText passwordInput;
	EditText passwordConfirmInput;
	TextView warningPwText;

	/**
	 * Used after a successful password change: closing the popup clicks the back arrow, which
	 * leaves this screen.
	 */
	final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener()
	{
		@Override
		public void onDismiss(DialogInterface dialogInterface)
		{
			topPrevImage.performClick();
		}
	};

	/**
	 * Looked up from the application context when the chapter object is built, before any view
	 * exists.
	 */
	final InputMethodManager inputMethodManager = (InputMethodManager) AtlanSmart.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);

	public FindIdPwChapter(int id)
	{
		super(id);
	}
	
	/**
	 * The single click handler for every view wired in bindListeners; it dispatches on the clicked
	 * view's id.
	 */
	final View.OnClickListener clickListener = new View.OnClickListener()
	{
		@SuppressLint("NonConstantResourceId")
		@Override
		public void onClick(View v)
		{
			final int id = v.getId();
			switch (id)
			{
				case R.id.TOP_PREV:
					// Hides the keyboard for each input field in turn, since any of them may hold
					// focus when leaving.
					inputMethodManager.hideSoftInputFromWindow(inputFindIdField.getWindowToken(), 0);
					inputMethodManager.hideSoftInputFromWindow(inputFindMethodPhone.getWindowToken(), 0);
					inputMethodManager.hideSoftInputFromWindow(inputFindMethodEmail.getWindowToken(), 0);

					// back
					StateMachine.getInstance().onEvent(2);
				break;
				case R.id.go_login:
					// Leaves through the same path as the top back arrow.
					topPrevImage.performClick();
				break;
				case R.id.btn_select_id:
					// Acts only when switching over from password mode; clicking the ID tab while
					// already on it changes nothing.
					if (!findIdMode) {
						selectIdButton.setTextColor(AtlanSmart.getColor2(R.color.color_main1));
						selectPwButton.setTextColor(AtlanSmart.getColor2(R.color.color_font2));
						layoutInputId.setVisibility(View.GONE);
						findIdButton.setVisibility(View.VISIBLE);
						findPwButton.setVisibility(View.GONE);

						// These fields are cleared while findIdMode is still false, so the
						// watchers reset fieldFilled and disable the find-password button rather
						// than touching the find-ID button.
						inputFindIdField.setText("");
						inputFindMethodEmail.setText("");
						inputFindMethodPhone.setText("");

						findIdMode = true;
						// The info text and visible field follow whichever contact box is checked;
						// if neither is checked, the email field is shown.
						if (phoneCheckBox.isChecked()) {
							inputFindMethodPhone.setVisibility(View.VISIBLE);
							inputFindMethodEmail.setVisibility(View.GONE);
							findIdpwInfoText.setText(R.string.find_idpw_info_phone);
						}
						else {
							inputFindMethodPhone.setVisibility(View.GONE);
							inputFindMethodEmail.setVisibility(View.VISIBLE);
							findIdpwInfoText.setText(R.string.find_idpw_info_email);
						}
						resetSearchViews();
					}
					break;
				case R.id.btn_select_pw:
					if (findIdMode) {
						selectIdButton .setTextColor(AtlanSmart.getColor2(R.color.color_font2));
						selectPwButton.setTextColor(AtlanSmart.getColor2(R.color.color_main1));
						layoutInputId.setVisibility(View.VISIBLE);
						findIdButton.setVisibility(View.GONE);
						findPwButton.setVisibility(View.VISIBLE);

						// Cleared while findIdMode is still true, so the phone and email watchers
						// disable the find-ID button, and fieldFilled keeps its earlier values.
						inputFindIdField.setText("");
						inputFindMethodEmail.setText("");
						inputFindMethodPhone.setText("");

						findIdMode = false;
						if (phoneCheckBox.isChecked()) {
							inputFindMethodPhone.setVisibility(View.VISIBLE);
							inputFindMethodEmail.setVisibility(View.GONE);
							findIdpwInfoText.setText(R.string.find_idpw_info_phone_id);
						}
						else {
							inputFindMethodPhone.setVisibility(View.GONE);
							inputFindMethodEmail.setVisibility(View.VISIBLE);
							findIdpwInfoText.setText(R.string.find_idpw_info_email_id);
						}
					}
					// Runs on every click of the password tab, even when already in password mode,
					// and returns the panels to the search step with foundIds emptied.
					resetSearchViews();
					break;
				case R.id.cb_phone:
					// Unchecking a box does nothing else, so the two boxes behave like a radio
					// pair only when one is checked; both can end up unchecked.
					if (phoneCheckBox.isChecked()) {
						emailCheckBox.setChecked(false);
						inputFindMethodPhone.setVisibility(View.VISIBLE);
						inputFindMethodEmail.setVisibility(View.GONE);
						// Clearing the hidden email field fires its watcher. In ID mode this
						// disables the find button; in password mode it clears fieldFilled[1],
						// until the phone field gets text.
						inputFindMethodEmail.setText("");
						if (findIdMode) {
							findIdpwInfoText.setText(R.string.find_idpw_info_phone);
						} else {
							findIdpwInfoText.setText(R.string.find_idpw_info_phone_id);
						}
					}
					break;
				case R.id.cb_email:
					if (emailCheckBox.isChecked()) {
						phoneCheckBox.setChecked(false);
						inputFindMethodPhone.setVisibility(View.GONE);
						inputFindMethodEmail.setVisibility(View.VISIBLE);
						inputFindMethodPhone.setText("");
						if (findIdMode) {
							findIdpwInfoText.setText(R.string.find_idpw_info_email);
						} else {
							findIdpwInfoText.setText(R.string.find_idpw_info_email_id);
						}
					}
					break;
				case R.id.btn_find_id:
					inputMethodManager.hideSoftInputFromWindow(inputFindMethodEmail.getWindowToken(), 0);
					inputMethodManager.hideSoftInputFromWindow(inputFindMethodPhone.getWindowToken(), 0);
					// A new task per click; its search type and target are read from the views
					// later, on the main looper.
					FindIdTask findIdTask = new FindIdTask();
					findIdTask.startFindId();
					break;
				case R.id.btn_find_pw:
					// A new task per click, read from the views the same way as the find-ID path.
					new FindPwTask().startFindPw();
					break;
				case R.id.get_auth:
					// Removes a receiver left from an earlier request, so only one is registered
					// at a time.
					unregisterSmsReceiver();
					smsReceiver = new BroadcastReceiver() {
						@SuppressLint("SetTextI18n")
						@Override
						public void onReceive(Context context, Intent intent) {
							if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
								StringBuilder smsMessageStr = new StringBuilder();
								Bundle bundle = intent.getExtras();
								if (bundle != null) {
									// The "pdus" extra holds one raw PDU byte array per message
									// part; each is turned into an SmsMessage.
									Object[] smsObj = (Object[]) bundle.get("pdus");
									SmsMessage[] message = new SmsMessage[smsObj.length];
									for (int i = 0; i < smsObj.length; i++) {
										message[i] = SmsMessage.createFromPdu((byte[]) smsObj[i]);
									}

									// Only the first part's body is scanned for the code.
									smsMessageStr.append(message[0].getMessageBody());
									// Takes the first run of digits, e.g. "Your code is 482913."
									// gives "482913"; a body with no digits gives "".
									String code = extractAuthCode(smsMessageStr.toString());

									// An empty result leaves the code field untouched. setText is
									// posted to the UI thread because it changes a view.
									if (code.length() > 0) {
										Log.d("jjj","authCode received");
										((Activity)AtlanSmart.appContext).runOnUiThread(()->{
											enterAuthInput.setText(code);
										});
									}
								}
							}
						}

					};

					// Registered on the application context; unregisterSmsReceiver, or the auth_ok
					// branch, removes it.
					IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
					AtlanSmart.appContext.registerReceiver(smsReceiver, filter);
					//본인인증 받을 주소 전송
					// 본인인증 전의 라디오 버튼 선택에 따라 폰 번호/이메일 주소로 전송
					int authMethod = 0;
					// 1 means phone and 2 means email. The typed value is stored in MgrConfigJoin,
					// but requestAuthCode sends the decrypted contact held in findResult.
					if (authMethodPhoneBox.isChecked()) {
						authMethod = 1;
						MgrConfigJoin.getInstance().SetUserPhone(inputFindMethodPhone.getText().toString());
					} else {
						authMethod = 2;
						MgrConfigJoin.getInstance().SetUserEMail(inputFindMethodEmail.getText().toString());
					}
					requestAuthCode(authMethod);

					// Moves focus to the code field, ready for typing or for the SMS fill-in.
					enterAuthInput.requestFocus();
					break;
				case R.id.auth_method_phone:
					//본인인증 방법-폰 번호 체크시 이메일 체크 해제
					if (authMethodPhoneBox.isChecked()) {
						// Same pairing rule as the contact checkboxes: checking one box unchecks
						// the other.
						authMethodEmailBox.setChecked(false);
					}
					break;
				case R.id.auth_method_email:
					//본인인증 방법-이메일 체크시 폰 번호 체크 해제
					if (authMethodEmailBox.isChecked()) {
						authMethodPhoneBox.setChecked(false);
					}
					break;
				case R.id.auth_ok:
					// Stores the typed code so verifyAuthCode can send it from MgrConfigJoin.
					MgrConfigJoin.getInstance().SetUserAuth(enterAuthInput.getText().toString());
					try {
						// unregisterReceiver throws when the receiver is not registered, for
						// example when it was already removed. smsReceiver is not nulled here, so
						// a later unregisterSmsReceiver reaches its own catch.
						AtlanSmart.appContext.unregisterReceiver(smsReceiver);
					} catch (Exception e) {
						e.printStackTrace();
					}
					//인증번호가 일치하는지 서버에 확인
					verifyAuthCode();

					break;
				case R.id.pw_change_ok:
					// The confirmation text is checked against the main field first; only a match
					// goes on to the rule check.
					String password = passwordConfirmInput.getText().toString();
					//패스워드와 패스워드 확인이 일치하는지 확인
					if(isPasswordConfirmed(password))
					{
					checkPasswordRules(passwordInput.getText().toString());
					// checkPasswordRules reports failure only by leaving warningPwText visible, so
					// its visibility is the test here.
					if (warningPwText.getVisibility() == View.VISIBLE) {
						break;
					}
					//변경할 패스워드를 서버로 전송
					requestPasswordChange();
				}
				break;
			}
		}
	};

	/**
	 * Listener for an incoming code SMS. It is null when no listener is held, and it is replaced
	 * on each get_auth click.
	 */
	private BroadcastReceiver smsReceiver;

	private void unregisterSmsReceiver() {
		if (smsReceiver != null) {
			try {
				AtlanSmart.appContext.unregisterReceiver(smsReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Nulled so a repeated call, such as from releaseView, does nothing.
			smsReceiver = null;
		}
	}

	@SuppressLint("SetTextI18n")
	void showFindIdHeader() {
		selectIdButton.performClick();

		// The adapter reads foundIds directly, so the list shows new contents after
		// notifyDataSetChanged.
		idListView.setAdapter(new AuthListAdapter());
		// The auth info text is built from two HTML strings: the first at the view's own size
		// followed by a space, the second appended at a fixed 13dp.
		enterAuthInfoText.setText(TextUtils.concat(Html.fromHtml(AtlanSmart.getString2(R.string.find_idpw_info_auth_ok)), " "));
		SpannableString spannableString = new SpannableString(Html.fromHtml(AtlanSmart.getString2(R.string.find_idpw_info_auth_ok2)));
		// SpannableString에 폰트 사이즈를 부여할 수 있는 코드

		try {
			// AbsoluteSizeSpan with dip true means 13 is in density-independent pixels, applied
			// across the whole second string.
			spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, spannableString.length(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		enterAuthInfoText.append(spannableString);
	}

	/**
	 * Sets the list's height to show every row without scrolling. It uses a fixed row height from
	 * resources plus dividers, not the measured rows.
	 */
	public void fitListViewHeight(ListView lv)
	{
		// 1. ListView의 어댑터 얻기
		AuthListAdapter adapter = (AuthListAdapter) lv.getAdapter();	
		
		if (adapter == null) {
			return;
        	}
		
        // 2. ListView가 1줄(item)이동 시 ListView의 int 값
        int span = (int) AtlanSmart.getDimension2(R.dimen.id_list_item_height);

        // Adapter에서 제공하는 getView 메소드를 이용, View 얻기
        int widthSpec = View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.AT_MOST);
        // Reads item 0 through getView, so the list must hold at least one id; FindIdCallback
        // calls this only when foundIds is non-empty.
        adapter.getView(0, null, lv).measure(widthSpec, 0);

        // 3. ListView의 어탭터 아이템 수를 이용하여 ListView 높이 구하기
        int totalHeight = span * adapter.getCount();

        // 4. ListView의 LayoutParams 얻기
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // For example, 3 ids with 48px rows and a 2px divider give 3*48 + 2*2 = 148px; there are
        // count-1 dividers between rows.
        params.height = totalHeight + (lv.getDividerHeight() * (adapter.getCount() - 1));

        // 5. ListView에 LayoutParams 설정
        lv.setLayoutParams(params);

        // 6. ListView 다시 그리기
        lv.requestLayout();
	}
	
	/**
	 * Adapter over the chapter's foundIds list; every item id is 0, and rows show masked ids.
	 */
	class AuthListAdapter extends BaseAdapter
	{
		public AuthListAdapter()
		{
		}

		@Override
		public String getItem(int position)
		{
			return foundIds.get(position);
		}
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		@Override
		public int getCount()
		{
			return foundIds.size();
		}
		@Override
		public View getView(int position, View v, ViewGroup parent)
		{
			if (v == null)
				v = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.find_id_list_item, null);
			
			TextView userid = v.findViewById(R.id.text);
			String item = foundIds.get(position);
			// Replaces the last two characters with asterisks, e.g. "user1234" shows "user12**";
			// ids must be at least 2 characters long.
			userid.setText(item.substring(0, item.length() - 2) + "**");
		
			return v;
		}
		
	}
	
	@Override
	public ViewGroup getContentView()
	{
		// Every view field is bound below; the click handlers, watchers and both callbacks assume
		// this has run.
		rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_find_id_pw, null);
		topRootLayout = rootView.findViewById(R.id.TOP_ROOT);
		topPrevImage = rootView.findViewById(R.id.TOP_PREV);

		selectIdButton = rootView.findViewById(R.id.btn_select_id);
		selectPwButton = rootView.findViewById(R.id.btn_select_pw);

		phoneCheckBox = rootView.findViewById(R.id.cb_phone);
		emailCheckBox = rootView.findViewById(R.id.cb_email);

		findIdpwInfoText = rootView.findViewById(R.id.find_idpw_info);

		preSearchLayout = rootView.findViewById(R.id.pre_search_layout);
		layoutInputId = rootView.findViewById(R.id.layout_input_id);

		inputFindIdField = rootView.findViewById(R.id.input_find_id);
		// Asks the keyboard for English input and uses the visible-password variation for the ID
		// field.
		inputFindIdField.setPrivateImeOptions("defaultInputmode=english;");
		inputFindIdField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

		inputFindMethodPhone = rootView.findViewById(R.id.input_find_method_phone);
		inputFindMethodEmail = rootView.findViewById(R.id.input_find_method_email);
		preSearchLayoutBottom = rootView.findViewById(R.id.pre_search_layout_bottom);
		findIdButton = rootView.findViewById(R.id.btn_find_id);
		findPwButton = rootView.findViewById(R.id.btn_find_pw);
		postSearchLayoutId = rootView.findViewById(R.id.post_search_layout_id);
		idCountText = rootView.findViewById(R.id.id_count);
		idListView = rootView.findViewById(R.id.id_list);
		postSearchLayoutIdBottom = rootView.findViewById(R.id.post_search_layout_id_bottom);
		goLoginButton = rootView.findViewById(R.id.go_login);
		postSearchLayoutPw = rootView.findViewById(R.id.post_search_layout_pw);

		preAuthLayout = rootView.findViewById(R.id.pre_auth_layout);
		preAuthLayoutBottom = rootView.findViewById(R.id.pre_auth_layout_bottom);
		authMethodPhoneBox = rootView.findViewById(R.id.auth_method_phone);
		authMethodEmailBox = rootView.findViewById(R.id.auth_method_email);
		enterAuthInfoText = rootView.findViewById(R.id.enter_auth_info);
		getAuthButton = rootView.findViewById(R.id.get_auth);
		enterAuthInput = rootView.findViewById(R.id.enter_auth);
		postSearchLayoutPwBottom = rootView.findViewById(R.id.post_search_layout_pw_bottom);
		authOkButton = rootView.findViewById(R.id.auth_ok);
		postAuthLayout = rootView.findViewById(R.id.post_auth_layout);
		postAuthLayoutBottom = rootView.findViewById(R.id.post_auth_layout_bottom);
		pwChangeOkButton = rootView.findViewById(R.id.pw_change_ok);
		passwordInput= rootView.findViewById(R.id.input_password);
		passwordConfirmInput= rootView.findViewById(R.id.input_password_confirm);
		warningPwText = rootView.findViewById(R.id.warning_pw_text);

		// Must come after all the lookups above, since it uses selectIdButton, idListView and
		// enterAuthInfoText.
		showFindIdHeader();

		bindListeners();
		
		return rootView;
	}

	/**
	 * 인증번호 받기 (본인인증 확인번호를 전송함)
	 */
	public void requestAuthCode(int authType) {
		// Type 1 sends the code to the phone in findResult.detail, type 2 to the email in
		// findResult.extra, and other values keep the earlier destination. findResult must already
		// be set by a find-password reply.
		MgrConfigJoin.getInstance().SetUserAuthType(authType);
		if (authType == 1)MgrConfigJoin.getInstance().SetUserAuthDest(findResult.detail);
		else if (authType == 2)MgrConfigJoin.getInstance().SetUserAuthDest(findResult.extra);
		AesCipher m_cipher = MgrConfig.getInstance().m_cipher;

		try {
			// The typed ID goes as plain text, while the destination is padded and encrypted with
			// the shared cipher; the type and encrypted destination are each passed twice.
			Call<resultDefault> call = ServiceFactory.createLenientService(MapServiceApi.cityDataUrl).requestPasswordAuthNo(inputFindIdField.getText().toString(),
					String.valueOf(authType),
					m_cipher.encrypt(m_cipher.padToBlockSize(new String(MgrConfigJoin.getInstance().GetUserAuthDest().getBytes(StandardCharsets.UTF_8)))),
					String.valueOf(authType),
					m_cipher.encrypt(m_cipher.padToBlockSize(new String(MgrConfigJoin.getInstance().GetUserAuthDest().getBytes(StandardCharsets.UTF_8)))));
			call.enqueue(new Callback<resultDefault>() {
				@Override
				public void onResponse(@NonNull Call<resultDefault> call, @NonNull Response<resultDefault> response) {
					resultDefault rs = response.body();
					if (response.isSuccessful() && (rs != null)) {
						String messageBoxText = "";
						// isOK 1 means the code was sent. The popup names the destination using
						// the checkbox label, which FindPwCallback set to the masked phone or
						// email.
						if (rs.isOK == 1) {  //1:성공
							if (authMethodPhoneBox.isChecked()) {
								messageBoxText = String.format(AtlanSmart.getString2(R.string.send_auth_message), authMethodPhoneBox.getText());
							} else {
								messageBoxText = String.format(AtlanSmart.getString2(R.string.send_auth_message), authMethodEmailBox.getText());
							}
							AtlanPopupManager.getInstance().showInfoPopup(AtlanSmart.getString2(R.string.messagebox_title_information), messageBoxText);
						} else {
							// A non-1 result, an HTTP error or a network failure all show the same
							// send-failure popup.
							AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_send_fail_cert_num);
						}
					} else {
						AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_send_fail_cert_num);

					}
				}

				@Override
				public void onFailure(@NonNull Call<resultDefault> call, @NonNull Throwable t) {
					Log.d("RequestAuth", "resultDefault Fail url = " + t.toString());
					AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_send_fail_cert_num);
				}
			});
		} catch (Exception e) {
			// Errors while encrypting or building the request also end in the send-failure popup.
			e.printStackTrace();
			AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_send_fail_cert_num);
		}

	}

	/**
	 * 변경할 비밀번호 전송하고 결과 처리
	 */
	public void requestPasswordChange() {
		// Sends the typed ID with the encrypted new password; it is reached only after the match
		// and rule checks in the pw_change_ok branch.
		AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
		try {
			Call<resultDefault> call = ServiceFactory.createLenientService(MapServiceApi.cityDataUrl).updateUserPassword(
					inputFindIdField.getText().toString(),
					m_cipher.encrypt( m_cipher.padToBlockSize(
							new String(passwordInput.getText().toString().getBytes(StandardCharsets.UTF_8)))));
			call.enqueue(new Callback<resultDefault>() {
				@Override
				public void onResponse(@NonNull Call<resultDefault> call, @NonNull Response<resultDefault> response) {
					resultDefault rs = response.body();
					if (response.isSuccessful() && (rs != null)) {
						if (rs.isOK == 1) {  //1:성공
							// Closing this success popup triggers dismissListener, which leaves
							// the screen.
							AtlanPopupManager.getInstance().showSimplePopupWithDismiss(R.string.messagebox_title_information, R.string.change_pw, dismissListener);
						} else {
							AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_send_fail_cert_num);
						}
					} else {
						AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_send_fail_cert_num);
					}
				}

				@Override
				public void onFailure(@NonNull Call<resultDefault> call, @NonNull Throwable t) {
					Log.d("RequestAuth", "resultDefault Fail url = " + t.toString());
					AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_send_fail_cert_num);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_send_fail_cert_num);
		}

	}

	/**
	 * Every click target shares clickListener. The three watchers enable each find button only
	 * when the fields it needs have text.
	 */
	void bindListeners()
	{
		topPrevImage.setOnClickListener(clickListener);
		selectIdButton.setOnClickListener(clickListener);
		selectPwButton.setOnClickListener(clickListener);
		phoneCheckBox.setOnClickListener(clickListener);
		emailCheckBox.setOnClickListener(clickListener);
		findIdButton.setOnClickListener(clickListener);
		findPwButton.setOnClickListener(clickListener);			
		goLoginButton.setOnClickListener(clickListener);
		authMethodPhoneBox.setOnClickListener(clickListener);
		authMethodEmailBox.setOnClickListener(clickListener);
		getAuthButton.setOnClickListener(clickListener);
		authOkButton.setOnClickListener(clickListener);
		pwChangeOkButton.setOnClickListener(clickListener);
		passwordInput.setOnFocusChangeListener(focusListener);

		inputFindMethodPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (findIdMode) {
					// In ID mode only the visible contact field decides whether the find-ID button
					// is enabled.
					findIdButton.setEnabled(s.length() > 0);
				} else {
					// The phone and email watchers both write slot 1, so whichever field changed
					// last sets it.
					fieldFilled[1] = s.length() > 0;
					findPwButton.setEnabled(fieldFilled[0] && fieldFilled[1]);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		inputFindMethodEmail.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (findIdMode) {
					findIdButton.setEnabled(s.length() > 0);
				} else {
					fieldFilled[1] = s.length() > 0;
					findPwButton.setEnabled(fieldFilled[0] && fieldFilled[1]);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		inputFindIdField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!findIdMode) {
					// The ID field matters only in password mode, where it feeds slot 0.
					fieldFilled[0] = s.length() > 0;
					findPwButton.setEnabled(fieldFilled[0] && fieldFilled[1]);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Runs the rule check when the password field loses focus with text in it, so the warning
	 * appears before confirming.
	 */
	final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		@SuppressLint("NonConstantResourceId")
		@Override
		public void onFocusChange(View view, boolean b) {
			final int id = view.getId();
			switch (id) {
				case R.id.input_password:
					if (!b && passwordInput.getText().toString().length() > 0) {
						checkPasswordRules(passwordInput.getText().toString());
					}
					break;
			}
		}
	};

	/**
	 * On an exact match it hides the warning and returns true. Otherwise it shows warningPwText
	 * with whatever message was last set, queues focus on the confirm field, and returns false.
	 */
	private boolean isPasswordConfirmed(final String confPw) {
		if (passwordInput.getText().toString().equals(confPw)) {
			warningPwText.setVisibility(View.GONE);
			return true;
		}
		passwordConfirmInput.setFocusable(true);
		warningPwText.setVisibility(View.VISIBLE);
		// post queues the focus request on the view's message queue, so it runs after the current
		// event.
		passwordConfirmInput.post(this::requestConfirmFocus);
		return false;
	}

	/**
	 * Checks length first: 9 or 21 characters fail with the count message, and 10 to 20 go on to
	 * the character rule.
	 */
	private void checkPasswordRules(final String password) {
		// 비밀번호는 10~20자리
		if (password.length() < 10 || password.length() > 20) {
			warningPwText.setVisibility(View.VISIBLE);
			warningPwText.setText(R.string.messagebox_msg_pw_rule_cnt);
			passwordInput.setFocusable(true);
			passwordInput.post(this::requestPasswordFocus);
			return;
		}

		// CheckUserPassword takes no argument, so the password must be stored in MgrConfigJoin
		// before the check.
		MgrConfigJoin.getInstance().SetUserPassword(password);
		if (MgrConfigJoin.getInstance().CheckUserPassword() == false) {
			warningPwText.setVisibility(View.VISIBLE);
			warningPwText.setText(R.string.messagebox_msg_pw_rule_char);
			passwordInput.setFocusable(true);
			passwordInput.post(this::requestPasswordFocusDelayed);
			return;
		}
		warningPwText.setVisibility(View.GONE);
	}

	private void requestPasswordFocus() {
		passwordInput.requestFocus();
	}

	private void requestPasswordFocusDelayed() {
		passwordInput.requestFocus();
	}

	private void requestConfirmFocus() {
		passwordConfirmInput.requestFocus();
	}

	/**
	 * Reads the ID and contact from the views and sends an encrypted find-password request. The
	 * reply is decrypted into findResult for FindPwCallback.
	 */
	class FindPwTask {
		String searchType = "";
		String searchTarget = "";
		String userId = "";

		private FindPwTask() {
		}

		private void sendFindPwRequest() {
			try {
				AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
				// Only searchTarget is encrypted; the user id and search type are sent as plain
				// strings.
				Call<ResultFindPW> call = ServiceFactory.createLenientService(MapServiceApi.cityDataUrl).findPassword(
						userId,
						searchType,
						new String(
								m_cipher.encrypt(m_cipher.padToBlockSize( searchTarget)).getBytes(StandardCharsets.UTF_8)
						)
				);
				call.enqueue(new FindPwCallback(FindPwTask.this,FindIdPwChapter.this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * If neither contact box is checked, searchType and searchTarget keep their empty values
		 * and the request is still sent.
		 */
		private void prepareFindPw(Executor executor) {
			userId = inputFindIdField.getText().toString();
			if (phoneCheckBox.isChecked()) {
				searchType = "1";
				searchTarget = inputFindMethodPhone.getText().toString();
			} else if (emailCheckBox.isChecked()) {
				searchType = "2";
				searchTarget = inputFindMethodEmail.getText().toString();
			}
			// The network call is moved onto the executor, off the main looper.
			executor.execute(this::sendFindPwRequest);
		}

		/**
		 * Decrypts the email into extra and the phone into detail, trimmed; empty fields are
		 * skipped. Any exception returns false, leaving findResult as a partly filled new object.
		 */
		public boolean applyFindPwResult(ResultFindPW r) {

			try {
				findResult = new NamedStrings();
				AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
				if (!"".equals(r.email)) {
					findResult.extra = m_cipher.decrypt(m_cipher.padToBlockSize(r.email));
				}
				findResult.label = r.userid;
				if (!"".equals(r.phone)) {
					findResult.detail = m_cipher.decrypt(m_cipher.padToBlockSize(r.phone))
							.trim();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		/**
		 * Posting to the main looper queues the view reads after the current click; each call
		 * creates a new cached thread pool.
		 */
		public void startFindPw(){
			Executor executor = Executors.newCachedThreadPool();
			Handler handler = new Handler(Looper.getMainLooper());

			handler.post(() -> prepareFindPw(executor));
		}
	}

	/**
	 * Checks the chosen contact, sends an encrypted find-ID request, and turns the reply into the
	 * chapter's foundIds list.
	 */
	class FindIdTask {
		String searchType = "";
		String searchTarget = "";
		/**
		 * Cleared when validation fails; sendFindIdRequest checks it before building a request.
		 */
		boolean inputValid = true;

		private FindIdTask() {
		}

		private void sendFindIdRequest() {
			if (!inputValid) {
				return;
			}
			try {
				AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
				// This call uses EngineSettings.getSnsSecureBase() as its base URL, unlike the
				// other requests in this chapter, which use MapServiceApi.cityDataUrl.
				Call<ResultFindID> call = ServiceFactory.createLenientService(EngineSettings.getSnsSecureBase()).findUserId(
						searchType,
						new String(
								m_cipher.encrypt(m_cipher.padToBlockSize(searchTarget)).getBytes(StandardCharsets.UTF_8)
						)
				);

				call.enqueue(new FindIdCallback(FindIdTask.this,FindIdPwChapter.this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Reads the checked contact field, rejects empty input, then checks the format. Only valid
		 * input opens the loading dialog and sends the request.
		 */
		private void validateAndSendFindId(Executor executor) {
			if (phoneCheckBox.isChecked()) {
				searchType = "1";
				searchTarget = inputFindMethodPhone.getText().toString();
			} else if (emailCheckBox.isChecked()) {
				searchType = "2";
				searchTarget = inputFindMethodEmail.getText().toString();
			}

			int msgId = 0;
			// The empty-input message depends on the checked box. With neither box checked,
			// searchTarget stays empty and no message is shown.
			if (searchTarget.length() == 0) {
				inputValid = false;
				if (phoneCheckBox.isChecked()) {
					msgId = R.string.messagebox_msg_enter_phone_num;
				} else if (emailCheckBox.isChecked()) {
					msgId = R.string.messagebox_msg_enter_email;
				}
				if (msgId != 0) {
					DialogHelper.showInfoMessage(AtlanSmart.getString2(msgId));
				}
				return;
			}

			if (phoneCheckBox.isChecked()) {
				if (!isValidPhone(searchTarget)) {
					inputValid = false;
					DialogHelper.showInfoMessage(AtlanSmart.getString2(R.string.messagebox_msg_invaild_phone_num));
					return;
				}
			} else {
				// Reached only with email checked, since with neither box checked the method
				// already returned on the empty target.
				if (!isValidEmail(searchTarget)) {
					inputValid = false;
					DialogHelper.showInfoMessage(AtlanSmart.getString2(R.string.messagebox_msg_invaild_email));
					return;
				}
			}
			// The loading dialog opened here is closed by FindIdCallback in both onResponse and
			// onFailure.
			DialogHelper.showLoadingAsync();
			executor.execute(this::sendFindIdRequest);
		}


		public boolean isValidPhone(String target) {
			Log.i("cell", target);
			// Allows optional spaces, a prefix from 010 to 019, dashes, ")" or spaces, then 3 or 4
			// digits, more dashes or spaces, and 4 digits. "010-1234-5678" and "01012345678"
			// match, while "02-123-4567" does not.
			String regex = "^\\s*(010|011|012|013|014|015|016|017|018|019)(-|\\)|\\s)*(\\d{3,4})(-|\\s)*(\\d{4})\\s*$";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(target);
			return m.matches();
		}

		public boolean isValidEmail(String target2) {
			String regex = "^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(target2);
			return m.matches();
		}

		/**
		 * With isOK 1 it replaces foundIds with the returned user ids, or none when itemCnt is 0.
		 * Otherwise the list is left as it was, and errCode 1 shows a restart popup; a non-numeric
		 * errCode throws here.
		 */
		public boolean handleFindIdResponse(ResultFindID r) {
			if (r.isOK == 1) {
				if (foundIds.size() != 0) {
					foundIds.clear();
				}
				if (r.itemCnt > 0) {
					for (ResultFindID.Item l : r.item) {
						foundIds.add((l.userid));
					}
				}
				return true;
			}
			else if(Integer.parseInt(r.errCode)==1){
				AtlanPopupManager.getInstance().showRestartPopup(R.string.messagebox_title_information, R.string.messagebox_msg_invalid_value);
			}

			return false;
		}

		public void startFindId(){
			Executor executor = Executors.newCachedThreadPool();
			Handler handler = new Handler(Looper.getMainLooper());

			handler.post(() -> validateAndSendFindId(executor));
		}
	}

	/**
	 * Returns the first digit run in s, or "" for null or digit-free input.
	 */
	private String extractAuthCode(String s) {
		if (s == null) {
			return "";
		}
		Matcher m = Pattern.compile("\\d+").matcher(s);
		return m.find() ? m.group() : "";
	}

	/**
	 * For example, "code 0123" gives 123. No digits, or a run past int range such as
	 * "12345678901", makes parseInt throw, which returns 0.
	 */
	public int parseAuthCode(String s) {
		if (s == null || s.length() == 0) {
			return 0;
		}
		String authCode = extractAuthCode(s);

		// 숫자가 없거나 int 범위를 넘으면 인증번호가 아님
		try {
			return Integer.parseInt(authCode);
		} catch (NumberFormatException e) {
			return 0;
		}
	}



	/**
	 * Sends the typed ID, auth type, the encrypted destination from findResult, and the code
	 * stored by auth_ok. A match reveals the new-password panel.
	 */
	public void verifyAuthCode() {
		AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
		String encData = "";
		int authType = 0;
		// The type is read from the checkbox at verify time, so it decides which stored contact is
		// encrypted and sent.
		if (authMethodPhoneBox.isChecked()) {
			authType = 1;
		} else {
			authType = 2;
		}
		try {
			if(authType==1)encData = m_cipher.encrypt(m_cipher.padToBlockSize(findResult.detail));
			else encData = m_cipher.encrypt(m_cipher.padToBlockSize(findResult.extra));
			Call<resultDefault> call = ServiceFactory.createLenientService(MapServiceApi.cityDataUrl).checkMemberAuthNo(inputFindIdField.getText().toString(),
					String.valueOf(authType),
					encData,
					MgrConfigJoin.getInstance().GetUserAuth());
			call.enqueue(new Callback<resultDefault>() {
				@Override
				public void onResponse(@NonNull Call<resultDefault> call, @NonNull Response<resultDefault> response) {
					resultDefault rs = response.body();
					if (response.isSuccessful() && (rs != null) && rs.isOK == 1) {
						preAuthLayout.setVisibility(View.GONE);
						preAuthLayoutBottom.setVisibility(View.GONE);
						postAuthLayout.setVisibility(View.VISIBLE);
						postAuthLayoutBottom.setVisibility(View.VISIBLE);
						passwordInput.requestFocus();
					} else {
						// On a mismatch it clears the code field and shows both a toast and a
						// popup.
						enterAuthInput.setText("");
						Toast.makeText(AtlanSmart.appContext, R.string.messagebox_msg_not_match_cert_num, Toast.LENGTH_SHORT).show();
						AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_not_match_cert_num);
					}
				}

				@Override
				public void onFailure(@NonNull Call<resultDefault> call, @NonNull Throwable t) {
					// A network failure shows a generic server-error popup; the code field keeps
					// its text.
					AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.favorite_server_err);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
			AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_not_match_cert_num);
		}
	}

	/**
	 * Returns the ID views to the pre-search step, hides the post-auth panels and empties foundIds
	 * before a new search.
	 */
	private void resetSearchViews() {
		postSearchLayoutId.setVisibility(View.GONE);
		postSearchLayoutIdBottom.setVisibility(View.GONE);
		preSearchLayout.setVisibility(View.VISIBLE);
		preSearchLayoutBottom.setVisibility(View.VISIBLE);
		postSearchLayoutId.setVisibility(View.GONE);
		postSearchLayoutIdBottom.setVisibility(View.GONE);
		postAuthLayout.setVisibility(View.GONE);
		postAuthLayoutBottom.setVisibility(View.GONE);
		foundIds.clear();
	}

	@Override
	public void initViews()
	{
	}

	@Override
	public void releaseView()
	{
		// Removes any SMS receiver still held before the base class releases the view.
		unregisterSmsReceiver();
		super.releaseView();
	}

}
