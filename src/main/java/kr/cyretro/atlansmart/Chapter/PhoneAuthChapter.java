/*
 * Runs one screen that checks a phone number or email address with a one-time code and then saves
 * it to the user profile. getContentView inflates the layout, lets applyModeLayout choose the
 * phone or email field from mode, and wires the buttons to clickListener. Requesting a code
 * registers an SMS receiver that fills the code box, then sends the encrypted destination to the
 * server. Confirming sends the entered code and, on success, sets authVerified and enables the
 * commit button. Committing posts the whole profile from a worker thread; on server success it
 * stores the value locally and fires state event 2.
 */
package kr.cyretro.atlansmart.Chapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import gsondata.resultDefault;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigJoin;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

import app.network.ServiceFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneAuthChapter extends BaseChapter {
	/**
	 * Screen variant, also passed to the base class. Modes 35 and 36 show the phone field and 37
	 * and 38 the email field; the same values choose the result and error texts on submit.
	 */
	final int mode;

	/**
	 * Fetched from the application context when the instance is created. It forces the keyboard
	 * open and hides it for each of the three inputs.
	 */
	final InputMethodManager inputMethodManager			= (InputMethodManager) AtlanSmart.appContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
	private TextView                 descriptionText            = null;
	private ImageView				 prevButton					= null;
	private TextView                 titleText                  = null;
	private EditText				 phoneInput					= null;
	private EditText				 emailInput					= null;
	private EditText				 authNumInput				= null;
	private Button					 requestAuthButton			= null;
	private Button					 confirmAuthButton			= null;
	private RelativeLayout			 commitLayout				= null;
	private Button					 commitButton				= null;
	private TextView				 authResultText				= null;

	/**
	 * Listener for incoming SMS, held from a code request until confirmation or view release. The
	 * reference is kept so it can be unregistered before a new one replaces it.
	 */
	private BroadcastReceiver smsReceiver = null;
	/**
	 * Set only when the server accepts the entered code. submitProfileChange does nothing until it
	 * is true, and the submit callback checks it again before storing the value.
	 */
	private boolean authVerified = false;
	/**
	 * Set by applyModeLayout. It decides whether the request and check calls use kind 1 with the
	 * phone field or kind 2 with the email field, and stays true for any mode outside 35 to 38.
	 */
	boolean isPhoneMode = true;

	public PhoneAuthChapter(int mode) {
		super(mode);
		this.mode = mode;
	}

	@Override
	public void initViews() {}

	@Override
	public void releaseView() {
		// Drops the SMS receiver before the base class releases the view, so no SMS callback
		// writes into an input that is being discarded.
		unregisterSmsReceiver();
		super.releaseView();
	}

	/**
	 * Needs the views bound in getContentView, so it runs only after they are looked up there.
	 * Modes outside 35 to 38 leave the title, description and field visibility as inflated.
	 */
	private void applyModeLayout() {
		switch (mode) {
			case 35: {
				titleText.setText(R.string.edit_phone);
				descriptionText.setText(R.string.edit_phone_txt);

				phoneInput.setVisibility(View.VISIBLE);
				phoneInput.requestFocus();
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);

				emailInput.setVisibility(View.GONE);
				isPhoneMode = true;
				break;
			}
			case 36: {
				titleText.setText(R.string.reg_phone);
				descriptionText.setText(R.string.reg_phone_txt);

				phoneInput.setVisibility(View.VISIBLE);
				phoneInput.requestFocus();
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);

				emailInput.setVisibility(View.GONE);
				isPhoneMode = true;
				break;
			}
			case 37: {
				titleText.setText(R.string.edit_email);
				descriptionText.setText(R.string.edit_email_txt);

				phoneInput.setVisibility(View.GONE);
				emailInput.setVisibility(View.VISIBLE);
				emailInput.requestFocus();
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);

				isPhoneMode = false;
				break;
			}
			case 38: {
				titleText.setText(R.string.reg_email);
				descriptionText.setText(R.string.reg_email_txt);

				phoneInput.setVisibility(View.GONE);
				emailInput.setVisibility(View.VISIBLE);

				emailInput.requestFocus();
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);

				isPhoneMode = false;
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Stores the kind and its destination in the shared join config, then sends the kind and the
	 * AES-encrypted, block-padded destination to the secure server. The result is shown only as a
	 * popup: sent on isok 1, or failed on a network error, an unsuccessful HTTP status, an empty
	 * body or any other isok. Any exception while building the request, such as from encryption,
	 * shows the same failure popup. A sendKind other than 1 or 2 leaves the earlier destination in
	 * place.
	 */
	private void requestAuthCode(int sendKind) { //sendKind가 1이면 전화번호, 2이면 이메일

		MgrConfigJoin.getInstance().SetUserAuthType( sendKind ); //sendKind가 1이면 전화번호, 2이면 이메일

		if(sendKind == 1)
			MgrConfigJoin.getInstance().SetUserAuthDest( MgrConfigJoin.getInstance().GetUserPhone() ); //인증 대상이 전화번호
		else if(sendKind == 2)
			MgrConfigJoin.getInstance().SetUserAuthDest( MgrConfigJoin.getInstance().GetUserEMail() ); //인증 대상이 이메일


		AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
		try {

			// The destination goes to UTF-8 bytes and back to a String, then is padded and
			// encrypted with the cipher shared through MgrConfig.
			ServiceFactory.createLenientService(EngineSettings.getSnsSecureBase()).requestAuthNo(String.valueOf(sendKind), m_cipher.encrypt(m_cipher.padToBlockSize(new String(MgrConfigJoin.getInstance().GetUserAuthDest().getBytes(StandardCharsets.UTF_8))))).enqueue(new Callback<resultDefault>(){
				@Override
				public void onFailure(@NonNull retrofit2.Call<resultDefault> call, @NonNull Throwable t) {
					Log.d("RequestAuth","resultDefault Fail url = " + t.toString());
					AtlanPopupManager.getInstance().showSimplePopup( R.string.messagebox_title_information , R.string.messagebox_msg_send_fail_cert_num );

				}

				@Override
				public void onResponse(@NonNull retrofit2.Call<resultDefault> call, @NonNull Response<resultDefault> response) {
					resultDefault rsp = response.body();
					if(response.isSuccessful() && rsp != null)
					{
						if(rsp.isok == 1)
						{
							AtlanPopupManager.getInstance().showSimplePopup( R.string.messagebox_title_information , R.string.messagebox_msg_send_cert_num );
						}
						else
						{
							AtlanPopupManager.getInstance().showSimplePopup( R.string.messagebox_title_information , R.string.messagebox_msg_send_fail_cert_num );
						}
					}
					else
					{
						AtlanPopupManager.getInstance().showSimplePopup( R.string.messagebox_title_information , R.string.messagebox_msg_send_fail_cert_num );
					}

				}
			});
		}catch (Exception e){
			e.printStackTrace();
			AtlanPopupManager.getInstance().showSimplePopup( R.string.messagebox_title_information , R.string.messagebox_msg_send_fail_cert_num );
		}
	}

	/**
	 * Single handler for all clickable views, branching on the view id. A view must also be
	 * registered in setClickListeners to reach it.
	 */
	final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		@android.annotation.SuppressLint("NonConstantResourceId")
		public void onClick(View v) {

			switch(v.getId()) {
				case R.id.TOP_PREV: {
					// The keyboard is hidden for every input before going back through state event
					// 2, because the focused field is not known here.
					inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
					inputMethodManager.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
					inputMethodManager.hideSoftInputFromWindow(authNumInput.getWindowToken(), 0);
					StateMachine.getInstance().onEvent(2);
				}
				break;

				case R.id.btn_recieve_auth_num: { //인증번호 받기 버튼 클릭
					// Any receiver from an earlier request is removed first, so repeated taps
					// leave only one registered.
					unregisterSmsReceiver();
					smsReceiver = new BroadcastReceiver() {
						private void showAuthCode(final String code){
							authNumInput.setText(code);
						}
						@Override
						public void onReceive(Context context, Intent intent) {
							// Reads only the body of the first PDU and reduces it to its first run
							// of digits. A non-empty result is posted to the UI thread and placed
							// in the code box.
							if("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
								StringBuilder stringBuilder = new StringBuilder();
								BaseBundle bundle = intent.getExtras();
								if(bundle != null) {
									Object[] pdus = (Object[]) bundle.get("pdus");
									if(pdus != null) {
										SmsMessage[] messages = new SmsMessage[pdus.length];
										for(int i = 0; i < pdus.length; i++) {
											messages[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
										}
										stringBuilder.append(messages[0].getMessageBody());

										String authCode = parseDigits(stringBuilder.toString());
										if(authCode.length() > 0) {
											Log.d("jjj", "authCode received");
											((Activity)AtlanSmart.appContext).runOnUiThread(() -> showAuthCode(authCode));
										}
									}
								}
							}
						}
					};
					// The receiver is registered before the request goes out, so it can catch the
					// code SMS as soon as it arrives.
					IntentFilter filter = new IntentFilter();
					filter.addAction("android.provider.Telephony.SMS_RECEIVED");
					AtlanSmart.appContext.registerReceiver(smsReceiver, filter);

					// The typed value is saved to the join config here. requestAuthCode and
					// verifyAuthNumber read the destination from there, not from the field.
					int sendKind = 1;
					if(isPhoneMode) {
						sendKind = 1;//전화번호
						MgrConfigJoin.getInstance().SetUserPhone(phoneInput.getText().toString());
					}
					else {
						sendKind = 2;//이메일
						MgrConfigJoin.getInstance().SetUserEMail(emailInput.getText().toString());
					}

					requestAuthCode(sendKind);
				}
				break;

				case R.id.auth_num_confirm: {
					inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
					inputMethodManager.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
					inputMethodManager.hideSoftInputFromWindow(authNumInput.getWindowToken(), 0);

					// Stores the entered code in the join config, which verifyAuthNumber sends as
					// the value to check.
					MgrConfigJoin.getInstance().SetUserAuth( authNumInput.getText().toString() );

					// Stops listening for SMS once a code is submitted. The catch logs any failure
					// from unregistering instead of letting it end the click.
					try {
						AtlanSmart.appContext.unregisterReceiver(smsReceiver);
					} catch (Exception e) {
						e.printStackTrace();
					}

					verifyAuthNumber();
				}
				break;
				// Both the button and its surrounding layout submit. submitProfileChange ignores
				// the tap until a code has been verified.
				case R.id.btn_commit:
				case R.id.commit_layout: {

					submitProfileChange();
				}
				break;
			}
		}
	};

	/**
	 * Returns the first run of consecutive digits, skipping leading text and stopping at the first
	 * non-digit after the run. For example, "Code 482913 valid 3 min" gives "482913". Text with no
	 * digits gives an empty string, as do null and empty input.
	 */
	private String parseDigits(String content) {
		if(content == null || content.length() == 0) return "";
		StringBuilder stringBuilder = new StringBuilder();
		char[] arr = content.toCharArray();
		for(int i = 0; i < arr.length; i++) {
			if (Character.isDigit(arr[i])) stringBuilder.append(arr[i]);
			else if (stringBuilder.length() > 0) break;
		}

		return stringBuilder.toString();
	}

	/**
	 * Does nothing when no receiver is held. Otherwise it unregisters the receiver, logs any
	 * failure and clears the field, so later calls return at once.
	 */
	private void unregisterSmsReceiver() {
		if(smsReceiver == null) return;
		try {
			AtlanSmart.appContext.unregisterReceiver(smsReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		smsReceiver = null;
	}

	private void setClickListeners() {
		prevButton.setOnClickListener(clickListener);
		requestAuthButton.setOnClickListener(clickListener);
		confirmAuthButton.setOnClickListener(clickListener);
		commitLayout.setOnClickListener(clickListener);
		commitButton.setOnClickListener(clickListener);
	}

	/**
	 * Encrypts the phone or email held in the join config, chosen by isPhoneMode, and sends it
	 * with the stored code. On isok 1 it shows success, gives the commit layout its active
	 * background, enables the commit button and sets authVerified. On a mismatch it clears the
	 * code box. Network, HTTP and build errors only show the failure text.
	 */
	private void verifyAuthNumber() {
		AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
		try {

			int sendKind = 1;
			if( isPhoneMode )
				sendKind = 1; //전화번호
			else
				sendKind = 2; //이메일

			// Stays empty only if sendKind were neither 1 nor 2; the lines above always set one of
			// them.
			String dest = "";
			if( sendKind == 1 )
				dest = m_cipher.encrypt(m_cipher.padToBlockSize(MgrConfigJoin.getInstance().GetUserPhone()));
			else if( sendKind == 2 )
				dest = m_cipher.encrypt(m_cipher.padToBlockSize(MgrConfigJoin.getInstance().GetUserEMail()));

			ServiceFactory.createLenientService(EngineSettings.getSnsSecureBase()).checkAuthNoDest(String.valueOf(sendKind), dest , MgrConfigJoin.getInstance().GetUserAuth()).enqueue(new Callback<resultDefault>(){
				@Override
				public void onFailure(@NonNull retrofit2.Call<resultDefault> call, @NonNull Throwable t) {
					Log.d("requestCheckAuthNum","resultDefault Fail = " + t.toString());
					authResultText.setVisibility(View.VISIBLE);
					authResultText.setText(R.string.messagebox_msg_fail_cert_num);

				}

				@Override
				public void onResponse(@NonNull retrofit2.Call<resultDefault> call, @NonNull Response<resultDefault> response) {

					resultDefault rsp = response.body();
					authResultText.setVisibility(View.VISIBLE);
					if(response.isSuccessful() && rsp != null)
					{
						if(rsp.isok == 1)
						{
							authResultText.setText(R.string.auth_sucess);
							commitLayout.setBackgroundResource(R.drawable.setup_button);
							commitButton.setEnabled(true);
							authVerified = true;
						}
						else
						{
							authNumInput.setText("");
							authResultText.setText(R.string.messagebox_msg_not_match_cert_num);
						}
					}
					else
					{
						authResultText.setText(R.string.messagebox_msg_fail_cert_num);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			authResultText.setVisibility(View.VISIBLE);
			authResultText.setText(R.string.messagebox_msg_fail_cert_num);
		}



	}

	/**
	 * Passes the raw text of both fields. An empty field makes ProfileSubmitter fall back to the
	 * stored profile value for it.
	 */
	private void submitProfileChange() {
		if (!authVerified) return;
		new ProfileSubmitter().submit(phoneInput.getText().toString(),
			emailInput.getText().toString());
	}

	/**
	 * Sends one profile update. The result message and the chosen phone and email are kept as
	 * fields so the asynchronous callback can use them after submitInBackground returns.
	 */
	class ProfileSubmitter {
		String resultMessage = "";
		String profileName = "";
		String profileEmail = "";

		private ProfileSubmitter() {}

		/**
		 * Reports only an exception raised while building or enqueueing the request. Server and
		 * network failures are shown by the callback instead.
		 */
		private void onSubmitDone(boolean success) {
			if (!success) showSubmitError();
		}

		/**
		 * Runs on the executor thread. It picks the success message for the mode, resolves the
		 * phone and email to send, and enqueues an update carrying every stored profile field.
		 * Name, birth, gender, phone and email are AES-encrypted, while empty strings and gender 0
		 * are sent as empty. The outcome of building the request is posted back to the main thread
		 * through handler.
		 */
		private void submitInBackground(String name, String email, Handler handler) {
			boolean success = true;
			try {
				AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
				switch (mode) {
					case 36: {
						resultMessage = AtlanSmart.getString2(R.string.result_reg_phone);
						break;
					}
					case 38: {
						resultMessage = AtlanSmart.getString2(R.string.result_reg_email);
						break;
					}
					case 35: {
						resultMessage = AtlanSmart.getString2(R.string.result_edit_phone);
						break;
					}
					case 37: {
						resultMessage = AtlanSmart.getString2(R.string.result_edit_email);
						break;
					}
				}

				// The name argument holds the phone field text. When it is empty, the stored
				// profile phone is sent, so the current phone goes out unchanged.
				if ("".equals(name)) {
					profileName = MgrConfigJoin.getInstance().m_UserProfile.phone;
				} else {
					profileName = name;
				}
				if ("".equals(email)) {
					profileEmail = MgrConfigJoin.getInstance().m_UserProfile.email;
				} else {
					profileEmail = email;
				}

				ServiceFactory.createLenientService(EngineSettings.getSnsSecureUrl()).updateUserProfileInfo(MgrConfigJoin.getInstance().m_UserProfile.userId,
					MgrConfigJoin.getInstance().m_UserProfile.name.equals("") ? "" : m_cipher.encrypt(m_cipher.padToBlockSize(MgrConfigJoin.getInstance().m_UserProfile.name)),
					String.valueOf(MgrConfigJoin.getInstance().m_UserProfile.namePublic),
					MgrConfigJoin.getInstance().m_UserProfile.birth.equals("") ? "" : m_cipher.encrypt(m_cipher.padToBlockSize(MgrConfigJoin.getInstance().m_UserProfile.birth)),
					MgrConfigJoin.getInstance().m_UserProfile.gender == 0 ? "" : m_cipher.encrypt(m_cipher.padToBlockSize(String.valueOf(MgrConfigJoin.getInstance().m_UserProfile.gender))),
					profileName.equals("") ? "" : m_cipher.encrypt(m_cipher.padToBlockSize(profileName)),
					profileEmail.equals("") ? "" : m_cipher.encrypt(m_cipher.padToBlockSize(profileEmail)),
					String.valueOf(MgrConfigJoin.getInstance().m_UserProfile.phonePublic),
					String.valueOf(MgrConfigJoin.getInstance().m_UserProfile.todayIAmId),
					String.valueOf(MgrConfigJoin.getInstance().m_UserProfile.emailPublic),
					MgrConfigJoin.getInstance().m_UserProfile.slogan).enqueue(new Callback<resultDefault>() {
					@Override
					public void onFailure(@NonNull retrofit2.Call<resultDefault> call, @NonNull Throwable t) {
						showSubmitError();
					}

					@Override
					public void onResponse(@NonNull retrofit2.Call<resultDefault> call, @NonNull Response<resultDefault> response) {
						resultDefault rsp = response.body();
						if (response.isSuccessful() && rsp != null) {
							// authVerified is checked again here. On success the new phone or
							// email is copied into the user info for this mode, the chapter leaves
							// through state event 2, and the result message is shown as a long
							// toast.
							if (rsp.isok == 1 && authVerified) {
								switch (mode) {
									case 36:
									case 35: {
										MgrConfig.getInstance().m_stUserInfo.phone = profileName;
										break;
									}
									case 38:
									case 37: {
										MgrConfig.getInstance().m_stUserInfo.email = profileEmail;
										break;
									}
								}
								StateMachine.getInstance().onEvent(2);


								Toast.makeText(AtlanSmart.appContext, resultMessage, Toast.LENGTH_LONG).show();
							} else {
								showSubmitError();
							}
						} else {
							showSubmitError();
						}

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
			}

			boolean finalResult = success;
			handler.post(() -> onSubmitDone(finalResult));
		}

		/**
		 * Shows the error text for the mode. For a mode outside 35 to 38 the message stays empty.
		 */
		public void showSubmitError() {
			String message = "";
			switch (mode) {
				case 36: {
					message = AtlanSmart.getString2(R.string.err_reg_phone);
					break;
				}
				case 38: {
					message = AtlanSmart.getString2(R.string.err_reg_email);
					break;
				}
				case 35: {
					message = AtlanSmart.getString2(R.string.err_edit_phone);
					break;
				}
				case 37: {
					message = AtlanSmart.getString2(R.string.err_edit_email);
					break;
				}
			}

			DialogHelper.showInfoMessage(message);
		}

		/**
		 * Each call creates a new cached thread pool and a main-looper handler, then runs
		 * submitInBackground on the pool.
		 */
		public void submit(String name, String email) {
			Executor executor = Executors.newCachedThreadPool();
			Handler handler = new Handler(Looper.getMainLooper());
			executor.execute(() -> submitInBackground(name, email, handler));
		}
	}

	@Override
	public ViewGroup getContentView() {

		// Every view must be bound before applyModeLayout and setClickListeners run, because both
		// dereference these fields.
		rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.edit_profile, null);
		prevButton = rootView.findViewById(R.id.TOP_PREV);
		titleText =  rootView.findViewById(R.id.TOP_TITLE);
		descriptionText =  rootView.findViewById(R.id.description_text);
		phoneInput = rootView.findViewById(R.id.input_phone);
		emailInput = rootView.findViewById(R.id.input_email);
		authNumInput = rootView.findViewById(R.id.input_auth_num);
		requestAuthButton = rootView.findViewById(R.id.btn_recieve_auth_num);
		confirmAuthButton = rootView.findViewById(R.id.auth_num_confirm);
		commitLayout = rootView.findViewById(R.id.commit_layout);
		commitButton = rootView.findViewById(R.id.btn_commit);
		authResultText = rootView.findViewById(R.id.auth_confirm_result_info);
		applyModeLayout();
		setClickListeners();

		return rootView;
	}
}
