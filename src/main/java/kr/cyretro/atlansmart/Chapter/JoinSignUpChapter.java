/*
 * Drives a sign-up screen. getContentView inflates the form, restores values held by the
 * MgrConfigJoin singleton, and wires one click listener, one focus listener and one text watcher
 * across the fields. Leaving the id, password or confirm field after editing it runs a local
 * check; the id check runs on a pool thread and is followed by a duplicate-id request. The
 * phone/email toggle chooses where an auth code is sent and registers an SMS receiver that fills
 * the code field from the incoming message. Pressing OK validates the fields in a fixed order and,
 * only if all pass, requestJoin sends the encrypted data. MgrConfigJoin is the shared store: the
 * CheckUser checks and every request read from it, so field text is copied into it before each
 * check, and releaseView resets it.
 */
package kr.cyretro.atlansmart.Chapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.network.ServiceFactory;

import gsondata.resultDefault;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.ViewUtils;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigJoin;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinSignUpChapter extends BaseChapter {
    TextView additionalInfo;

    /**
     * Holds the most recent join-error dialog so that onErrorDialogConfirm can dismiss it; it is
     * replaced each time showJoinError builds a new one.
     */
    Dialog dialog;

    TextView ageNotice;

    TextView ageWarning;
    Button authConfirmButton;
    EditText authNumInput;
    TextView authResultInfo;
    EditText birthdayInput;
    Button emailSelectButton;
    EditText emailInput;
    TextView duplicateIdWarning;
    EditText idInput;
    Button joinOkButton;
    Button phoneSelectButton;
    EditText phoneInput;
    ImageView prevButton;
    Button receiveAuthButton;

    EditText passwordInput;
    EditText passwordConfirmInput;

    ScrollView scrollView;
    /**
     * True only after validateBirthday parsed an 8-character birthday and found an age of 14 or
     * more. FormValidator refuses to submit while it is false.
     */
    boolean ageValid;
    /**
     * The receiver currently registered for incoming SMS, or null. It is kept so that a new code
     * request or releaseView can unregister it first.
     */
    private BroadcastReceiver smsReceiver;
    /**
     * Values for focusedFieldType, naming the field whose text was last edited to a non-empty
     * value; FIELD_NONE follows an edit that emptied a field.
     */
    static final int FIELD_NONE = 0;
    static final int FIELD_ID = 1;
    static final int FIELD_PASSWORD = 2;
    static final int FIELD_PASSWORD_CONFIRM = 3;

    /**
     * Chooses the auth-code destination: true sends the code to phoneInput's number (type 1),
     * false sends it to emailInput's address (type 2).
     */
    boolean phoneSelected;
    TextView passwordWarning;
    /**
     * Starts in phone mode with the age not yet accepted. loadSavedValues later clicks the phone
     * button, which sets phoneSelected again.
     */
    public JoinSignUpChapter(int layoutID) {
        super(layoutID);
        this.phoneSelected = true;
        this.ageValid = false;
    }

    /**
     * Set by textWatcher and loadSavedValues. focusListener only validates a field on blur when
     * this still names that field, so tabbing through an untouched or emptied field raises no
     * warning.
     */
    int focusedFieldType = FIELD_NONE;

    /**
     * Every IME action from the form's fields goes to onEditorAction, which never consumes it.
     */
    final TextView.OnEditorActionListener editorActionListener = JoinSignUpChapter::onEditorAction;

    final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Defaults to 1 (phone); the auth-request branch switches it to 2 when email mode is
            // active.
            int authType = 1;
            switch (id) {
                case R.id.TOP_PREV: {
                    // Hides the keyboard from every input's window before leaving, so it does not
                    // stay open over the next screen.
                    InputMethodManager imm = (InputMethodManager) AtlanSmart.appContext.getSystemService("input_method");
                    imm.hideSoftInputFromWindow(JoinSignUpChapter.this.passwordInput.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(JoinSignUpChapter.this.passwordConfirmInput.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(JoinSignUpChapter.this.phoneInput.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(JoinSignUpChapter.this.emailInput.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(JoinSignUpChapter.this.authNumInput.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(JoinSignUpChapter.this.birthdayInput.getWindowToken(), 0);
                    // Leaves the screen through the state machine. This is the same event a
                    // non-zero join error raises on confirm.
                    StateMachine.getInstance().onEvent(2);
                    break;
                }
                case R.id.auth_num_confirm:
                    // Stores the typed code first, because requestAuthCheck reads it back from
                    // MgrConfigJoin rather than from the field.
                    MgrConfigJoin.getInstance().SetUserAuth(JoinSignUpChapter.this.authNumInput.getText().toString());
                    try {
                        // Stops SMS listening once the user confirms a code. The smsReceiver field
                        // is not cleared here, so a later unregisterSmsReceiver tries again and
                        // its catch absorbs the failure.
                        AtlanSmart.appContext.unregisterReceiver(getSmsReceiver(JoinSignUpChapter.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JoinSignUpChapter.this.requestAuthCheck();
                    break;
                case R.id.btn_recieve_auth_num: {
                    // Drops any receiver from an earlier request, so that pressing the button
                    // repeatedly leaves only one registered receiver.
                    JoinSignUpChapter.this.unregisterSmsReceiver();
                    setSmsReceiver(JoinSignUpChapter.this, new BroadcastReceiver() {
                        private void setAuthCode(String authCode) {
                            JoinSignUpChapter.this.authNumInput.setText(authCode);
                        }

                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Checks the action again, because the receiver object sees whatever
                            // intents reach it.
                            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                                StringBuilder body = new StringBuilder();
                                BaseBundle extras = intent.getExtras();
                                if (extras != null) {
                                    // Each element of "pdus" is one raw PDU byte array, and the
                                    // loop below turns each one into an SmsMessage.
                                    Object[] pdus = (Object[]) extras.get("pdus");
                                    if (pdus == null || pdus.length == 0) {
                                        return;
                                    }
                                    SmsMessage[] messages = new SmsMessage[pdus.length];
                                    for (int i = 0; i < pdus.length; i++) {
                                        messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                                    }
                                    // The auth code is the first digit run of the first message body.
                                    body.append(messages[0].getMessageBody());
                                    String authCode = parseAuthCode(JoinSignUpChapter.this, body.toString());
                                    // "" means no code was found, so the field is left unchanged.
                                    // Only the first PDU's body is read, so later parts of a
                                    // multipart message are ignored.
                                    if (authCode.length() > 0) {
                                        // Logs only that a code arrived, not the code itself.
                                        Log.d("jjj", "authCode received");
                                        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> setAuthCode(authCode));
                                    }
                                }
                            }
                        }
                    });
                    IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                    // Registers with the BROADCAST_SMS permission, so only a sender holding that
                    // permission can deliver to this receiver. The null handler means onReceive
                    // runs on the main thread.
                    AtlanSmart.appContext.registerReceiver(getSmsReceiver(JoinSignUpChapter.this), filter, "android.permission.BROADCAST_SMS", null);
                    // Copies the visible field into MgrConfigJoin, because requestAuth takes the
                    // destination from there rather than from the view.
                    if (JoinSignUpChapter.this.phoneSelected) {
                        MgrConfigJoin.getInstance().SetUserPhone(JoinSignUpChapter.this.phoneInput.getText().toString());
                    } else {
                        MgrConfigJoin.getInstance().SetUserEMail(JoinSignUpChapter.this.emailInput.getText().toString());
                        authType = 2;
                    }
                    JoinSignUpChapter.this.requestAuth(authType);
                    break;
                }
                case R.id.chapter_join02_ok:
                    // Saves the birthday even when it is not 8 characters, so the text is kept in
                    // MgrConfigJoin either way.
                    MgrConfigJoin.getInstance().SetUserBirthday(JoinSignUpChapter.this.birthdayInput.getText().toString());
                    // Only a full yyyyMMdd-length entry is checked here. validateBirthday runs
                    // synchronously before FormValidator posts its work, so ageValid is already
                    // current when the form is validated.
                    if (JoinSignUpChapter.this.birthdayInput.getText().toString().length() == 8) {
                        validateBirthdayOf(JoinSignUpChapter.this, JoinSignUpChapter.this.birthdayInput.getText().toString());
                    }
                    // Validation and submission run asynchronously; see FormValidator.start.
                    new FormValidator().start();
                    break;
                // The email and phone cases mirror each other. One sets its button to the main
                // colour and medium weight, dims the other, and swaps which input is visible, so
                // only the selected destination can be edited.
                case R.id.selected_email:
                    JoinSignUpChapter.this.phoneSelectButton.setTextColor(AtlanSmart.getColor2(R.color.inactive_text));
                    JoinSignUpChapter.this.phoneSelectButton.setTypeface(Typeface.create("ssans-serif", 0));
                    JoinSignUpChapter.this.emailSelectButton.setTextColor(AtlanSmart.getColor2(R.color.Color_Main1));
                    JoinSignUpChapter.this.emailSelectButton.setTypeface(Typeface.create("sans-serif-medium", 0));
                    JoinSignUpChapter.this.phoneInput.setVisibility(8);
                    JoinSignUpChapter.this.emailInput.setVisibility(0);
                    JoinSignUpChapter.this.phoneSelected = false;
                    break;
                case R.id.selected_phone:
                    JoinSignUpChapter.this.phoneSelectButton.setTextColor(AtlanSmart.getColor2(R.color.Color_Main1));
                    JoinSignUpChapter.this.phoneSelectButton.setTypeface(Typeface.create("sans-serif-medium", 0));
                    JoinSignUpChapter.this.emailSelectButton.setTextColor(AtlanSmart.getColor2(R.color.inactive_text));
                    JoinSignUpChapter.this.emailSelectButton.setTypeface(Typeface.create("sans-serif", 0));
                    JoinSignUpChapter.this.phoneInput.setVisibility(0);
                    JoinSignUpChapter.this.emailInput.setVisibility(8);
                    JoinSignUpChapter.this.phoneSelected = true;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs a field's check when that field loses focus, but only if it was the last one edited and
     * it still has text.
     */
    final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            switch (view.getId()) {
                case R.id.input_id:
                    if (!hasFocus) {
                        if (JoinSignUpChapter.this.focusedFieldType == FIELD_ID && JoinSignUpChapter.this.idInput.getText().toString().length() > 0) {
                            // Runs off the main thread and then reports back on the main thread;
                            // see IdChecker.check.
                            new IdChecker().check(JoinSignUpChapter.this.idInput.getText().toString());
                        }
                    }
                    break;
                case R.id.input_password:
                    if (!hasFocus) {
                        if (JoinSignUpChapter.this.focusedFieldType == FIELD_PASSWORD && JoinSignUpChapter.this.passwordInput.getText().toString().length() > 0) {
                            // Uses the wrapper so the private check is reachable from this
                            // anonymous class.
                            validatePasswordOf(JoinSignUpChapter.this, JoinSignUpChapter.this.passwordInput.getText().toString());
                        }
                    }
                    break;
                case R.id.input_password_confirm:
                    if (!hasFocus) {
                        if (JoinSignUpChapter.this.focusedFieldType == FIELD_PASSWORD_CONFIRM && JoinSignUpChapter.this.passwordConfirmInput.getText().toString().length() > 0) {
                            // Compares the confirm text with the password stored in MgrConfigJoin,
                            // not with passwordInput's current text.
                            checkPasswordConfirmOf(JoinSignUpChapter.this, JoinSignUpChapter.this.passwordConfirmInput.getText().toString());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    final TextWatcher textWatcher = new TextWatcher() {
        String textBefore;
        int changeStart;

        // Removes spaces from the focused id or password field and remembers which field was edited.
        @Override
        public void afterTextChanged(Editable editable) {
            // Emptying any field, the birthday included, resets the tracker to FIELD_NONE, so the
            // focus listener skips that field on blur.
            if (editable.toString().length() == 0) {
                JoinSignUpChapter.this.focusedFieldType = FIELD_NONE;
            }
            if (JoinSignUpChapter.this.idInput.isFocused()) {
                // Strips spaces, for example "ab c" becomes "abc". setText triggers this watcher
                // again, but the second pass finds no spaces and does not call setText, so the
                // recursion stops after one level.
                String text = editable.toString().replaceAll(" ", "");
                if (!JoinSignUpChapter.this.idInput.getText().toString().equals(text)) {
                    JoinSignUpChapter.this.idInput.setText(text);
                    // Moves the cursor to the end, since setText would otherwise reset the caret
                    // position.
                    JoinSignUpChapter.this.idInput.setSelection(text.length());
                }
                if (editable.toString().length() > 0) {
                    JoinSignUpChapter.this.focusedFieldType = FIELD_ID;
                }
            } else if (JoinSignUpChapter.this.passwordInput.isFocused()) {
                String text = editable.toString().replaceAll(" ", "");
                if (!JoinSignUpChapter.this.passwordInput.getText().toString().equals(text)) {
                    JoinSignUpChapter.this.passwordInput.setText(text);
                    JoinSignUpChapter.this.passwordInput.setSelection(text.length());
                }
                if (editable.toString().length() > 0) {
                    JoinSignUpChapter.this.focusedFieldType = FIELD_PASSWORD;
                }
            } else if (JoinSignUpChapter.this.passwordConfirmInput.isFocused()) {
                String text = editable.toString().replaceAll(" ", "");
                if (!JoinSignUpChapter.this.passwordConfirmInput.getText().toString().equals(text)) {
                    JoinSignUpChapter.this.passwordConfirmInput.setText(text);
                    JoinSignUpChapter.this.passwordConfirmInput.setSelection(text.length());
                }
                if (editable.toString().length() > 0) {
                    JoinSignUpChapter.this.focusedFieldType = FIELD_PASSWORD_CONFIRM;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            textBefore = sequence.toString();
            changeStart = start;
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
    };
    /**
     * Called after loadSavedValues in getContentView, so the setText calls that restore saved
     * values do not reach textWatcher or the focus listener.
     */
    private void bindListeners() {
        ((Activity) AtlanSmart.appContext).getWindow().setSoftInputMode(16);
        prevButton.setOnClickListener(clickListener);
        joinOkButton.setOnClickListener(clickListener);
        idInput.setOnFocusChangeListener(focusListener);
        idInput.setImeOptions(268435461);
        // A private IME hint string that only keyboards which understand it will act on.
        idInput.setPrivateImeOptions("defaultInputmode=english;");
        idInput.setOnEditorActionListener(editorActionListener);
        // One shared watcher serves all the fields it is added to. It tells them apart by which
        // one currently has focus, so only the focused field's text is rewritten.
        idInput.addTextChangedListener(textWatcher);
        passwordInput.setOnFocusChangeListener(focusListener);
        passwordInput.setImeOptions(268435461);
        passwordInput.setOnEditorActionListener(editorActionListener);
        passwordInput.addTextChangedListener(textWatcher);
        passwordConfirmInput.setOnFocusChangeListener(focusListener);
        passwordConfirmInput.setImeOptions(268435461);
        passwordConfirmInput.setOnEditorActionListener(editorActionListener);
        passwordConfirmInput.addTextChangedListener(textWatcher);
        birthdayInput.setOnFocusChangeListener(focusListener);
        birthdayInput.setImeOptions(268435461);
        birthdayInput.setOnEditorActionListener(editorActionListener);
        // The birthday field has no branch in afterTextChanged, so typing there only affects
        // focusedFieldType when the text becomes empty.
        birthdayInput.addTextChangedListener(textWatcher);
        this.phoneInput.setImeOptions(268435461);
        this.phoneInput.setOnEditorActionListener(editorActionListener);
        this.emailInput.setImeOptions(268435461);
        this.emailInput.setOnEditorActionListener(editorActionListener);
        // The auth field gets only IME options and no editor listener or watcher, so its text is
        // never space-stripped.
        this.authNumInput.setImeOptions(5);
    }
    /**
     * Asks the server whether the id stored in MgrConfigJoin is free. A network failure, an HTTP
     * error, an empty body or isok other than 1 all show the duplicate-id warning and return focus
     * to the id field. Success leaves the warning as IdChecker.showIdError set it.
     */
    public void checkDuplicateId() {
        ServiceFactory.createLenientService(EngineSettings.getSnsSecureBase()).checkDuplicateId(MgrConfigJoin.getInstance().GetUserID()).enqueue(new Callback<resultDefault>() {

            @Override
            public void onFailure(@NonNull Call<resultDefault> call, @NonNull Throwable t) {
                Log.d("RequestCheckID", "resultDefault Fail = " + t.toString());
                JoinSignUpChapter.this.duplicateIdWarning.setText(AtlanSmart.getString2(R.string.duplicateID));
                JoinSignUpChapter.this.duplicateIdWarning.setVisibility(0);
                JoinSignUpChapter.this.idInput.setFocusable(true);
                JoinSignUpChapter.this.idInput.requestFocus();
            }
            
            @Override
            public void onResponse(@NonNull Call<resultDefault> call, @NonNull Response<resultDefault> response) {
                resultDefault obj = response.body();
                // Checks the HTTP status, the body and isok, in that order, so obj is only
                // dereferenced when it is non-null.
                if (!response.isSuccessful() || obj == null || obj.isok != 1) {
                    JoinSignUpChapter.this.duplicateIdWarning.setText(AtlanSmart.getString2(R.string.duplicateID));
                    JoinSignUpChapter.this.duplicateIdWarning.setVisibility(0);
                    JoinSignUpChapter.this.idInput.setFocusable(true);
                    JoinSignUpChapter.this.idInput.requestFocus();
                    if (obj != null) {
                        Log.d("RequestCheckID", "resultDefault success obj = " + obj.isok + ", obj.errcode = " + obj.errcode);
                    }
                }
            }
        });
    }
    /**
     * Used as the auth input's click listener. It refocuses the field and sets the soft-input mode
     * again, so tapping the code field keeps the keyboard behaviour that bindListeners set up.
     */
    private void focusAuthInput(View view) {
        this.authNumInput.requestFocus();
        ((Activity) AtlanSmart.appContext).getWindow().setSoftInputMode(16);
    }
    private void focusConfirmField() {
        this.passwordConfirmInput.requestFocus();
    }
    private void focusPasswordField() {
        this.passwordInput.requestFocus();
    }
    private void focusPasswordFieldLater() {
        this.passwordInput.requestFocus();
    }

    @Override
    public ViewGroup getContentView() {
        // The view is inflated with no parent, so it has no layout params until BaseChapter
        // attaches rootView.
        this.rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.join_sign_up, null);
        this.prevButton = (ImageView) this.rootView.findViewById(R.id.TOP_PREV);
        this.idInput = (EditText) this.rootView.findViewById(R.id.input_id);
        this.duplicateIdWarning = (TextView) this.rootView.findViewById(R.id.warning_duplicateID);
        this.passwordInput = (EditText) this.rootView.findViewById(R.id.input_password);
        this.passwordConfirmInput = (EditText) this.rootView.findViewById(R.id.input_password_confirm);
        this.passwordWarning = (TextView) this.rootView.findViewById(R.id.warning_pw_text);
        this.phoneSelectButton = (Button) this.rootView.findViewById(R.id.selected_phone);
        this.phoneInput = (EditText) this.rootView.findViewById(R.id.input_phone);
        this.emailSelectButton = (Button) this.rootView.findViewById(R.id.selected_email);
        this.emailInput = (EditText) this.rootView.findViewById(R.id.input_email);
        this.authNumInput = (EditText) this.rootView.findViewById(R.id.input_auth_num);
        this.receiveAuthButton = (Button) this.rootView.findViewById(R.id.btn_recieve_auth_num);
        this.authConfirmButton = (Button) this.rootView.findViewById(R.id.auth_num_confirm);
        this.authResultInfo = (TextView) this.rootView.findViewById(R.id.auth_confirm_result_info);
        this.additionalInfo = (TextView) this.rootView.findViewById(R.id.additional_info);
        this.birthdayInput = (EditText) this.rootView.findViewById(R.id.add_birthday);
        this.ageNotice = (TextView) this.rootView.findViewById(R.id.check_age_notice);
        this.ageWarning = (TextView) this.rootView.findViewById(R.id.warning_check_age_notice);
        this.scrollView = (ScrollView) this.rootView.findViewById(R.id.chapter_serch_scrollview);
        this.joinOkButton = (Button) this.rootView.findViewById(R.id.chapter_join02_ok);
        // Queued so ViewUtils.refresh runs after the current message, once the new layout is
        // attached.
        this.scrollView.post(new Runnable() {
            public final void run() {
                ViewUtils.refresh();
            }
        });
    
        // The saved values must be restored before bindListeners runs. Otherwise the restoring
        // setText calls would trigger the space-stripping watcher and focus-based validation.
        loadSavedValues();
        bindListeners();
        return this.rootView;
    }
    
    /**
     * An error code of 0 (network failure or generic error) raises event 28, the same event a
     * successful join raises. Any other code raises event 2. The dialog is dismissed in both
     * cases.
     */
    private void onErrorDialogConfirm(int errorCode, View view) {
        if (errorCode == 0) {
            StateMachine.getInstance().onEvent(28);
        } else {
            StateMachine.getInstance().onEvent(2);
        }
        this.dialog.dismiss();
    }
    /**
     * Refills the form from MgrConfigJoin, so values entered before leaving the screen reappear,
     * and attaches the button listeners. Focus starts on the id field with the tracker set to
     * FIELD_ID.
     */
    private void loadSavedValues() {
        MgrConfigJoin cfg = MgrConfigJoin.getInstance();
        this.idInput.setText(cfg.GetUserID());
        this.idInput.requestFocus();
        this.focusedFieldType = FIELD_ID;
        this.passwordInput.setText(cfg.GetUserPassword());
        this.passwordConfirmInput.setText(cfg.GetUserPasswordConfirm());
        this.phoneSelectButton.setOnClickListener(clickListener);
        this.phoneInput.setText(cfg.GetUserPhone());
        this.emailSelectButton.setOnClickListener(clickListener);
        this.emailInput.setText(cfg.GetUserEMail());
        // Simulates a phone-button click, so the screen always opens in phone mode with the email
        // field hidden, whatever was chosen before.
        this.phoneSelectButton.performClick();
        this.receiveAuthButton.setOnClickListener(clickListener);
        this.authConfirmButton.setOnClickListener(clickListener);
        this.authNumInput.setOnClickListener(this::focusAuthInput);
    }

    @Override
    public void releaseView() {
        super.releaseView();
        unregisterSmsReceiver();
        MgrConfigJoin.getInstance().InitJoinMember();
    }

    /**
     * Unregistering can throw when the receiver is no longer registered, for example after the
     * confirm button already removed it. The catch absorbs that, and the field is cleared either
     * way.
     */
    private void unregisterSmsReceiver() {
        if (this.smsReceiver == null) {
            return;
        }
        try {
            AtlanSmart.appContext.unregisterReceiver(this.smsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.smsReceiver = null;
    }
    /**
     * Sends the typed code together with the encrypted destination. Any exception while encrypting
     * or building the call is only printed, so the user then sees no result text.
     */
    public void requestAuthCheck() {
        int nType;
        AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
        try {
            String strDest;
            // The type follows the type of the last code request. The destination comes from the
            // value saved when the code was requested.
            if (MgrConfigJoin.getInstance().GetUserAuthType() != 2) {
                nType = 1;
            } else {
                nType = 2;
            }
            if (nType == 1) {
                strDest = m_cipher.encrypt(m_cipher.padToBlockSize(MgrConfigJoin.getInstance().GetUserPhone()));
            } else {
                strDest = m_cipher.encrypt(m_cipher.padToBlockSize(MgrConfigJoin.getInstance().GetUserEMail()));
            }
            ServiceFactory.createLenientService(EngineSettings.getSnsSecureBase()).checkAuthNoDest(String.valueOf(nType), strDest, MgrConfigJoin.getInstance().GetUserAuth()).enqueue(new Callback<resultDefault>() {
                @Override
                public void onFailure(@NonNull Call<resultDefault> call, @NonNull Throwable t) {
                    Log.d("requestCheckAuthNum", "resultDefault Fail = " + t.toString());
                    // A network failure sets the server-error text but does not change the view's
                    // visibility, unlike onResponse.
                    JoinSignUpChapter.this.authResultInfo.setText(R.string.favorite_server_err);
                }
                
                @Override
                public void onResponse(@NonNull Call<resultDefault> call, @NonNull Response<resultDefault> response) {
                    resultDefault obj = response.body();
                    JoinSignUpChapter.this.authResultInfo.setVisibility(0);
                    if (!response.isSuccessful() || obj == null) {
                        JoinSignUpChapter.this.authResultInfo.setText(R.string.favorite_server_err);
                        return;
                    }
                    // Scrolls down 104 pixels so the result line and the fields below it come into
                    // view.
                    JoinSignUpChapter.this.scrollView.scrollBy(0, 104);
                    if (obj.isok == 1) {
                        JoinSignUpChapter.this.authResultInfo.setText(R.string.auth_sucess);
                        return;
                    }
                    // A wrong code clears the field, so the user retypes the code before
                    // confirming again.
                    JoinSignUpChapter.this.authNumInput.setText("");
                    JoinSignUpChapter.this.authResultInfo.setText(R.string.messagebox_msg_not_match_cert_num);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Records the type and destination in MgrConfigJoin, because requestAuthCheck and requestJoin
     * read them later. It then asks the server to send a code. The destination is padded to the
     * cipher block size and encrypted, and any failure, from encryption to the response, shows the
     * same send-failed popup.
     */
    public void requestAuth(int authType) {
        MgrConfigJoin.getInstance().SetUserAuthType(authType);
        // Only types 1 and 2 set a destination. Any other value leaves the previous AuthDest in
        // place.
        if (authType == 1) {
            MgrConfigJoin.getInstance().SetUserAuthDest(MgrConfigJoin.getInstance().GetUserPhone());
        } else if (authType == 2) {
            MgrConfigJoin.getInstance().SetUserAuthDest(MgrConfigJoin.getInstance().GetUserEMail());
        }
        AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
        try {
            ServiceFactory.createLenientService(EngineSettings.getSnsSecureBase()).requestAuthNo(String.valueOf(authType), m_cipher.encrypt(m_cipher.padToBlockSize(new String(MgrConfigJoin.getInstance().GetUserAuthDest().getBytes(StandardCharsets.UTF_8))))).enqueue(new Callback<resultDefault>() {

                @Override
                public void onFailure(@NonNull Call<resultDefault> call, @NonNull Throwable t) {
                    Log.d("RequestAuth", "resultDefault Fail url = " + t.toString());
                    AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_send_fail_cert_num);
                }
                @Override
                public void onResponse(@NonNull Call<resultDefault> call, @NonNull Response<resultDefault> response) {
                    resultDefault obj = response.body();
                    // A null body is handled separately, so the check below never dereferences
                    // null.
                    if (obj == null) {
                        AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_send_fail_cert_num);
                        return;
                    }
                    if (!response.isSuccessful() || response.body() == null || obj.isok != 1) {
                        AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_send_fail_cert_num);
                    } else {
                        AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_send_cert_num);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_send_fail_cert_num);
        }
    }
    /**
     * Submits the account. The password, birthday, sex, phone and email are each padded and
     * encrypted, while the id, auth type and auth code are sent as they are. A success shows a
     * short toast and raises event 28. A server error code goes to showJoinError, and network or
     * encryption failures pass 0.
     */
    public void requestJoin() {
        try {
            AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
            ServiceFactory.createLenientService(EngineSettings.getSnsSecureBase()).addUser(MgrConfigJoin.getInstance().GetUserID(), m_cipher.encrypt(m_cipher.padToBlockSize(MgrConfigJoin.getInstance().GetUserPassword())), m_cipher.encrypt(m_cipher.padToBlockSize(MgrConfigJoin.getInstance().GetUserBirthday())), m_cipher.encrypt(m_cipher.padToBlockSize(String.valueOf(MgrConfigJoin.getInstance().GetUserSex()))), m_cipher.encrypt(m_cipher.padToBlockSize(MgrConfigJoin.getInstance().GetUserPhone())), m_cipher.encrypt(m_cipher.padToBlockSize(MgrConfigJoin.getInstance().GetUserEMail())), String.valueOf(MgrConfigJoin.getInstance().GetUserAuthType()), MgrConfigJoin.getInstance().GetUserAuth()).enqueue(new Callback<resultDefault>() {

                @Override
                public void onFailure(@NonNull Call<resultDefault> call, @NonNull Throwable t) {
                    Log.d("RequestJoinMember", "resultDefault Fail url = " + t.toString());
                    showJoinErrorOf(JoinSignUpChapter.this, 0);
                }
                @Override
                public void onResponse(@NonNull Call<resultDefault> call, @NonNull Response<resultDefault> response) {
                    if (!response.isSuccessful() || response.body() == null) {
                        showJoinErrorOf(JoinSignUpChapter.this, 0);
                        return;
                    }
                    resultDefault obj = response.body();
                    Log.d("RequestJoinMember", "resultDefault success obj = " + obj.isok + ", obj.errcode = " + obj.errcode);
                    if (obj.isok == 1) {
                        Toast.makeText(AtlanSmart.appContext, R.string.join_sucess, 0).show();
                        StateMachine.getInstance().onEvent(28);
                        return;
                    }
                    // errcode arrives as text and is parsed, so for example "24" selects the
                    // already-registered password message.
                    showJoinErrorOf(JoinSignUpChapter.this, Integer.parseInt(obj.errcode));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showJoinError(0);
        }
    }
    /**
     * Code 22 shows a simple popup and stops. Codes 23, 24 and 25 pick their already-registered
     * messages, and 0 or any other code keeps join_fail. The chosen text is shown in a custom
     * dialog whose confirm button calls onErrorDialogConfirm with the same code.
     */
    private void showJoinError(int errorCode) {
        if (errorCode == 22) {
            AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_not_match_cert_num);
            return;
        }
        int nResId = R.string.join_fail;
        if (errorCode != 0) {
            switch (errorCode) {
                case 23:
                    nResId = R.string.messagebox_msg_already_reg_id;
                    break;
                case 24:
                    nResId = R.string.messagebox_msg_already_reg_pw;
                    break;
                case 25:
                    nResId = R.string.messagebox_msg_already_reg_phone_num;
                    break;
            }
        }
        View layout = ((LayoutInflater) AtlanSmart.appContext.getSystemService("layout_inflater")).inflate(R.layout.chapter_detail_char10_popup, (ViewGroup) null);
        TextView title = (TextView) layout.findViewById(R.id.char10_title);
        TextView info = (TextView) layout.findViewById(R.id.char10_infomation_txt);
        TextView confirm = (TextView) layout.findViewById(R.id.char10_confirm);
        title.setText(R.string.messagebox_title_information);
        info.setText(nResId);
        
        confirm.setOnClickListener(view -> onErrorDialogConfirm(errorCode, view));
        
        layout.setClickable(true);
        this.dialog = new Dialog(AtlanSmart.appContext);
        // Requests a window without a title bar, so only the custom layout shows.
        this.dialog.requestWindowFeature(1);
        this.dialog.setContentView(layout);
        this.dialog.setCancelable(true);
        // Touching outside cancels the dialog without calling onErrorDialogConfirm, so no state
        // event is raised on that path.
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialog.show();
    }

    /**
     * Returns the first run of digits in the text, leading zeros kept. For example "A12B3" gives
     * "12" and "code 0123" gives "0123". Null, empty or digit-free text gives "".
     */
    private String parseDigits(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        StringBuilder digitsOnly = new StringBuilder();
        char[] temp = text.toCharArray();
        for (int i = 0; i < temp.length; i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so those are kept as they
            // appear.
            if (Character.isDigit(temp[i])) {
                digitsOnly.append(temp[i]);
            } else if (digitsOnly.length() > 0) {
                break;
            }
        }
        return digitsOnly.toString();
    }
    /**
     * Returns false so that no IME action is consumed and the platform's default handling, such as
     * moving focus, still happens.
     */
    private static boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Static bridges give the anonymous listeners and inner classes access to this chapter's
     * private members and methods.
     */
    static BroadcastReceiver getSmsReceiver(JoinSignUpChapter chapter) {
        return chapter.smsReceiver;
    }

    static void setSmsReceiver(JoinSignUpChapter chapter, BroadcastReceiver smsReceiver) {
        chapter.smsReceiver = smsReceiver;
    }

    static void validateBirthdayOf(JoinSignUpChapter chapter, String birthday) {
        chapter.validateBirthday(birthday);
    }

    static void validatePasswordOf(JoinSignUpChapter chapter, String password) {
        chapter.validatePassword(password);
    }

    static void checkPasswordConfirmOf(JoinSignUpChapter chapter, String passwordConfirm) {
        chapter.checkPasswordConfirm(passwordConfirm);
    }

    static String parseAuthCode(JoinSignUpChapter chapter, String message) {
        return chapter.parseDigits(message);
    }

    static void showJoinErrorOf(JoinSignUpChapter chapter, int errorCode) {
        chapter.showJoinError(errorCode);
    }

    @Override
    public void initViews() {}

    /**
     * Used once per OK press. start posts validateForm to the main thread, which checks the fields
     * in order and shows a popup and a delayed refocus for the first failure only. submitJoin then
     * runs on a pool thread and calls requestJoin only if nothing failed.
     */
    private class FormValidator {
        boolean isValid = true;

        private  void focusIdField() {
            JoinSignUpChapter.this.idInput.requestFocus();
        }

        /**
         * The FocusLater helpers make the field focusable and post the requestFocus, so focus
         * moves after the popup and the current message have been handled.
         */
        private  void focusIdFieldLater() {
            JoinSignUpChapter.this.idInput.setFocusable(true);
            JoinSignUpChapter.this.idInput.post(this::focusIdField);
        }

        private  void focusPasswordField() {
            JoinSignUpChapter.this.passwordInput.requestFocus();
        }

        private void focusPasswordFieldLater() {
            JoinSignUpChapter.this.passwordInput.setFocusable(true);
            JoinSignUpChapter.this.passwordInput.post(this::focusPasswordField);
        }

        private void focusConfirmField() {
            JoinSignUpChapter.this.passwordConfirmInput.requestFocus();
        }

        private void focusConfirmFieldLater() {
            JoinSignUpChapter.this.passwordConfirmInput.setFocusable(true);
            JoinSignUpChapter.this.passwordConfirmInput.post(this::focusConfirmField);
        }

        private void focusBirthdayField() {
            JoinSignUpChapter.this.birthdayInput.requestFocus();
        }

        private void focusBirthdayFieldLater() {
            JoinSignUpChapter.this.birthdayInput.setFocusable(true);
            JoinSignUpChapter.this.birthdayInput.post(this::focusBirthdayField);
        }

        private void submitJoin() {
            if (this.isValid) {
                JoinSignUpChapter.this.requestJoin();
            }
        }

        /**
         * Stores the id and password first, because CheckUserID and CheckUserPassword take no
         * argument and judge the stored values. The order is empty id, empty password, empty
         * confirm, id rule, id length 4 to 12, password length 10 to 20, password rule, mismatch,
         * birthday. For example, the id "abc" passes the earlier checks but fails the 4-to-12
         * length check.
         */
        private void validateForm(Executor executor) {
            String idText = JoinSignUpChapter.this.idInput.getText().toString();
            String passwordText = JoinSignUpChapter.this.passwordInput.getText().toString();
            MgrConfigJoin.getInstance().SetUserID(idText);
            MgrConfigJoin.getInstance().SetUserPassword(passwordText);
            if (JoinSignUpChapter.this.idInput.getText().toString().length() == 0) {
                this.isValid = false;
                AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_enter_id);
                ((Activity) AtlanSmart.appContext).runOnUiThread(this::focusIdFieldLater);
            } else if (JoinSignUpChapter.this.passwordInput.getText().toString().length() == 0) {
                this.isValid = false;
                AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_enter_pw);
                ((Activity) AtlanSmart.appContext).runOnUiThread(this::focusPasswordFieldLater);
            } else if (JoinSignUpChapter.this.passwordConfirmInput.getText().toString().length() == 0) {
                this.isValid = false;
                AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_enter_pw_one_more);
                ((Activity) AtlanSmart.appContext).runOnUiThread(this::focusConfirmFieldLater);
            } else if (!MgrConfigJoin.getInstance().CheckUserID()) {
                this.isValid = false;
                AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_id_rule_char);
                ((Activity) AtlanSmart.appContext).runOnUiThread(this::focusIdFieldLater);
            } else if (idText.length() < 4 || idText.length() > 12) {
                this.isValid = false;
                AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_id_rule_cnt);
                ((Activity) AtlanSmart.appContext).runOnUiThread(this::focusIdFieldLater);
            } else if (passwordText.length() < 10 || passwordText.length() > 20) {
                this.isValid = false;
                AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_pw_rule_cnt);
                ((Activity) AtlanSmart.appContext).runOnUiThread(this::focusPasswordFieldLater);
            } else if (!MgrConfigJoin.getInstance().CheckUserPassword()) {
                this.isValid = false;
                AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_pw_rule_char);
                ((Activity) AtlanSmart.appContext).runOnUiThread(this::focusPasswordFieldLater);
            } else if (!passwordText.equals(JoinSignUpChapter.this.passwordConfirmInput.getText().toString())) {
                this.isValid = false;
                AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_enter_pw_one_more);
                ((Activity) AtlanSmart.appContext).runOnUiThread(this::focusConfirmFieldLater);
            } else if (!"".equals(JoinSignUpChapter.this.birthdayInput.getText().toString()) && JoinSignUpChapter.this.birthdayInput.getText().toString().length() > 0 && JoinSignUpChapter.this.birthdayInput.getText().toString().length() != 8 || !JoinSignUpChapter.this.ageValid) {
                this.isValid = false;
                AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_enter_birthday);
                ((Activity) AtlanSmart.appContext).runOnUiThread(this::focusBirthdayFieldLater);
            }
            // Runs even after a failure, but submitJoin checks isValid, so a failed form never
            // reaches requestJoin.
            executor.execute(this::submitJoin);
        }

        public void start() {
            // A new pool is created for each OK press. It only runs submitJoin.
            final Executor executor = Executors.newCachedThreadPool();
            new Handler(Looper.getMainLooper()).post(() -> validateForm(executor));
        }
    }

    /**
     * Local id check run on blur. checkState stays 0 when the id passes; -3 marks an id that
     * CheckUserID rejects and -2 a bad length, matching errorIdChars and errorIdLength.
     */
    private class IdChecker {
        final int errorIdChars = -3;
        final int errorIdEmpty = -1;
        final int errorIdLength = -2;
        int checkState = 0;
        final int errorUnused = -4;

        private void focusIdField() {
            JoinSignUpChapter.this.idInput.requestFocus();
        }

        private void focusIdFieldAgain() {
            JoinSignUpChapter.this.idInput.requestFocus();
        }

        /**
         * Runs on the main thread. -2 and -3 show their rule message and refocus the id field. Any
         * other state, normally 0, hides the warning and moves on to the password field, while a
         * pending duplicate-id response may show the warning again later.
         */
        private void showIdError() {
            int i = this.checkState;
            if (i != -3) {
                if (i == -2) {
                    JoinSignUpChapter.this.duplicateIdWarning.setText(R.string.messagebox_msg_id_rule_cnt);
                    JoinSignUpChapter.this.duplicateIdWarning.setVisibility(0);
                    JoinSignUpChapter.this.idInput.setFocusable(true);
                    JoinSignUpChapter.this.idInput.post(this::focusIdField);
                } else {
                    JoinSignUpChapter.this.duplicateIdWarning.setVisibility(8);
                    JoinSignUpChapter.this.passwordInput.setFocusable(true);
                    JoinSignUpChapter.this.passwordInput.requestFocus();
                }
            } else {
                JoinSignUpChapter.this.duplicateIdWarning.setText(R.string.messagebox_msg_id_rule_char);
                JoinSignUpChapter.this.duplicateIdWarning.setVisibility(0);
                JoinSignUpChapter.this.idInput.setFocusable(true);
                JoinSignUpChapter.this.idInput.post(this::focusIdFieldAgain);
            }
        }

        private void checkId(String idInput, Handler handler) {
            // Stored first because CheckUserID and checkDuplicateId both read the id from
            // MgrConfigJoin rather than taking it as an argument.
            MgrConfigJoin.getInstance().SetUserID(idInput);
            if (!MgrConfigJoin.getInstance().CheckUserID()) {
                this.checkState = -3;
            } else if ((idInput.length() > 0 && idInput.length() < 4) || idInput.length() > 12) {
                this.checkState = -2;
            } else {
                // Only an id that passes both local checks is sent to the server, from this pool
                // thread; its callback handles the duplicate warning separately.
                JoinSignUpChapter.this.checkDuplicateId();
            }
            handler.post(this::showIdError);
        }

        public void check(String idInput) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Executors.newCachedThreadPool().execute(() -> checkId(idInput, mainHandler));
        }
    }

    /**
     * Compares with the password last stored in MgrConfigJoin. validatePassword stores it only
     * once the length check passes, and validateForm stores it on OK. A mismatch shows the warning
     * and refocuses the confirm field.
     */
    private void checkPasswordConfirm(String passwordInput) {
        if (!MgrConfigJoin.getInstance().GetUserPassword().equals(passwordInput)) {
            this.passwordWarning.setVisibility(0);
            this.passwordConfirmInput.setFocusable(true);
            this.passwordConfirmInput.post(this::focusConfirmField);
        } else {
            this.passwordWarning.setVisibility(8);
        }
    }

    private void validatePassword(String passwordInput) {
        MgrConfigJoin.getInstance();
        MgrConfigJoin.getInstance();
        // The length is checked before anything is stored, so a 9-character entry shows the length
        // warning and leaves the previously stored password in MgrConfigJoin.
        if (passwordInput.length() < 10 || passwordInput.length() > 20) {
            this.passwordWarning.setVisibility(0);
            this.passwordWarning.setText(R.string.messagebox_msg_pw_rule_cnt);
            this.passwordInput.setFocusable(true);
            this.passwordInput.post(this::focusPasswordField);
            return;
        }
        // Stored before CheckUserPassword because that check reads the stored value.
        MgrConfigJoin.getInstance().SetUserPassword(passwordInput);
        if (!MgrConfigJoin.getInstance().CheckUserPassword()) {
            this.passwordWarning.setVisibility(0);
            this.passwordWarning.setText(R.string.messagebox_msg_pw_rule_char);
            this.passwordInput.setFocusable(true);
            this.passwordInput.post(this::focusPasswordFieldLater);
            return;
        }
        this.passwordWarning.setVisibility(8);
    }

    private void validateBirthday(String birthday) {
        // setLenient(false) makes the parser throw on impossible values such as month 13 or day 31
        // of a 30-day month. Those are not rolled into a valid date.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
        try {
            dateFormatter.setLenient(false);
            dateFormatter.parse(birthday);
            // The age comes from MgrConfigJoin.GetUserAge. Under 14 colours the text as invalid,
            // swaps the notice for the warning and keeps ageValid false.
            if (MgrConfigJoin.getInstance().GetUserAge(birthday) < 14) {
                this.birthdayInput.setTextColor(AtlanSmart.getColor2(R.color.sign_up_invalid_text));
                this.ageNotice.setVisibility(8);
                this.ageWarning.setVisibility(0);
                this.ageValid = false;
                return;
            }
            this.birthdayInput.setTextColor(AtlanSmart.getColor2(R.color.color_font3));
            this.ageNotice.setVisibility(0);
            this.ageWarning.setVisibility(8);
            this.ageValid = true;
        } catch (ParseException e) {
            // An unparseable date only clears ageValid. The text colour and notices keep their
            // previous state.
            this.ageValid = false;
            e.printStackTrace();
        }
    }
}
