/*
 * Runs the login screen. It prefills the ID from saved user info and enables the login button only
 * while both fields hold text. On login it checks the text as a user ID or else an email, encrypts
 * the credentials with the shared AesCipher and sends them on a background thread via AppDelegate.
 * initViews reads AppDelegate.loginStatus to finish a successful login or show a failure popup.
 * AppState.loginInProgress blocks overlapping attempts; it is cleared on validation errors or when
 * the failure popup is dismissed. getContentView must run before initViews, because it looks up
 * the views that initViews uses.
 */
package kr.cyretro.atlansmart.Chapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppDelegate;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.FacebookEventLogger;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigJoin;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

public class UserLoginChapter extends BaseChapter {
    private EditText idInput;
    private EditText passwordInput;
    private Button loginButton;
    private TextView joinText;
    private TextView findIdPwText;
    private AesCipher cipher;
    /**
     * Credentials passed to AppDelegate.login; performLogin sets them and picks loginType "1" for
     * a plain user ID or "2" for an email.
     */
    private String userIdEncrypted = "";
    private String passwordEncrypted = "";
    private String loginType = "1";
    private TextView titleText;
    /**
     * Ask initViews to request focus for the ID or password field; each flag is cleared once its
     * focus request has been made.
     */
    private boolean focusIdPending = true;
    private boolean focusPwPending = true;
    /**
     * Index 0 tracks a non-empty ID field and index 1 the password field; the login button is
     * enabled only when both are true.
     */
    private final boolean[] fieldFilled = {false, false};
    private final InputMethodManager inputMethodManager;

    public UserLoginChapter(int i) {
        super(i);
        // Clears any earlier login result, so initViews does not act on a stale loginStatus.
        AppDelegate.getInstance().loginStatus = 0;
        cipher = MgrConfig.getInstance().m_cipher;
        // "input_method" is the Context.INPUT_METHOD_SERVICE name, hence the cast.
        inputMethodManager = (InputMethodManager) AtlanSmart.appContext.getSystemService("input_method");
        // With autoRotation on (true when unset) the activity follows the sensor (4 is
        // SCREEN_ORIENTATION_SENSOR); otherwise the orientation is unspecified (-1).
        if (AtlanSmart.prefs.getBoolean("autoRotation", true)) {
            ((AtlanSmart) AtlanSmart.appContext).setRequestedOrientation(4);
        } else {
            ((AtlanSmart) AtlanSmart.appContext).setRequestedOrientation(-1);
        }
    }

    /**
     * The keyboard's Done action or an Enter key on the password field submits by clicking the
     * login button; returning true consumes the event.
     */
    final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                loginButton.performClick();
                return true;
            }
            return false;
        }
    };

    final View.OnClickListener clickListener = new View.OnClickListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.chapter_userlogin_login: {
                    // The flag is set before attemptLogin, so a second tap is ignored while an
                    // attempt is running; attemptLogin clears it on validation errors, and the
                    // failure popup's dismiss listener clears it after a rejected login.
                    if (!AppState.getInstance().loginInProgress) {
                        AppState.getInstance().loginInProgress = true;
                        AppState.getInstance().blogPending = false;
                        DialogHelper.showLoadingAsync();
                        attemptLogin();
                        MgrConfig.getInstance().SaveConfigData();

                        inputMethodManager.hideSoftInputFromWindow(idInput.getWindowToken(), 0);
                        inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                    }
                    break;
                }
                // Join and find-ID/password both hide the keyboard before handing the screen
                // change to the state machine.
                case R.id.chapter_userlogin_join: {
                    inputMethodManager.hideSoftInputFromWindow(idInput.getWindowToken(), 0);
                    inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                    StateMachine.getInstance().onEvent(29);
                    break;
                }
                case R.id.chapter_userlogin_find_id_pw: {
                    inputMethodManager.hideSoftInputFromWindow(idInput.getWindowToken(), 0);
                    inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                    StateMachine.getInstance().onEvent(31);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public ViewGroup getContentView() {
        rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_userlogin, null);

        titleText = (TextView) rootView.findViewById(R.id.TOP_TITLE);

        idInput = (EditText) rootView.findViewById(R.id.chapter_userlogin_id);
        passwordInput = (EditText) rootView.findViewById(R.id.chapter_userlogin_password);
        joinText = (TextView) rootView.findViewById(R.id.chapter_userlogin_join);
        findIdPwText = (TextView) rootView.findViewById(R.id.chapter_userlogin_find_id_pw);
        loginButton = (Button) rootView.findViewById(R.id.chapter_userlogin_login);

        // setupInitialState runs before bindListeners, so its setText calls fire no TextWatcher;
        // that is why it sets fieldFilled[0] itself.
        setupInitialState();
        bindListeners();
        return rootView;
    }

    @Override
    public void initViews() {
        // setupInitialState sets pendingFocus and this block clears it. The password field gets
        // focus if an ID is already present, otherwise the ID field does, and that field's
        // keyboard is shown 500 ms later.
        if (AppState.getInstance().pendingFocus) {
            if (idInput.getText().length() != 0) {
                passwordInput.requestFocus();
                focusIdPending = false;
                focusPwPending = true;
                passwordInput.postDelayed(() -> showPasswordKeyboard(), 500l);
            } else {
                idInput.requestFocus();
                focusPwPending = false;
                focusIdPending = true;
                idInput.postDelayed(() -> showIdKeyboard(), 500l);
            }
            AppState.getInstance().pendingFocus = false;
        }

        // If pendingFocus was not set, both flags start true: the ID field gets focus, then the
        // password field, so focus ends on the password field.
        if (focusIdPending && idInput.isFocusable()) {
            idInput.requestFocus();
            focusIdPending = false;
        }
        if (focusPwPending && passwordInput.isFocusable()) {
            passwordInput.requestFocus();
            focusPwPending = false;
        }

        // loginStatus 1 means the login succeeded, 2 or 3 that it failed
        if (AppDelegate.getInstance().loginStatus == 1) {
            // Reset to 0 first, so a later initViews does not repeat the success handling.
            AppDelegate.getInstance().loginStatus = 0;
            // The stored user ID is the field text as typed, which is the email for a type-2
            // login.
            MgrConfig.getInstance().m_stUserInfo.userId = idInput.getText().toString();
            // commit writes the preference synchronously, so loginState is saved before the state
            // machine event below.
            AtlanSmart.prefs.edit().putBoolean("loginState", true).commit();
            inputMethodManager.hideSoftInputFromWindow(idInput.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
            StateMachine.getInstance().onEvent(2);
            // The car's login-required screen waits for this login (LoginRequiredScreen).
            if (AppState.getInstance().loginCallback != null) {
                AppState.getInstance().loginCallback.onComplete();
                AppState.getInstance().loginCallback = null;
            }
            Toast.makeText(AtlanSmart.appContext, R.string.login_sucess, Toast.LENGTH_SHORT).show();
            if (MgrConfig.getInstance().isFacebookSdkUsable) {
                FacebookEventLogger.getInstance().logLevelAchieved();
            }
        } else if (AppDelegate.getInstance().loginStatus == 2 || AppDelegate.getInstance().loginStatus == 3) {
            // On failure the title is restored and the failure popup is shown; its dismiss
            // listener clears loginInProgress, and the loading dialog is closed.
            AppDelegate.getInstance().loginStatus = 0;
            titleText.setText(AtlanSmart.getString2(R.string.login));
            AtlanPopupManager.getInstance().showSimplePopupWithDismiss(R.string.messagebox_title_information, R.string.login_fail, dismissListener);
            DialogHelper.dismissDialogsAsync();
        }
    }

    private void bindListeners() {
        loginButton.setOnClickListener(clickListener);
        findIdPwText.setOnClickListener(clickListener);

        idInput.addTextChangedListener(new TextWatcher() {
            String previousText;
            int previousStart;

            @Override
            public void afterTextChanged(Editable editable) {
                editable.toString();
                String text = editable.toString();
                // Removes every space. setText fires this watcher again, but the second pass finds
                // the text unchanged and stops; for example, "ab c" becomes "abc" with the cursor
                // at 3.
                String noSpaces = text.replaceAll(" ", "");
                if (!idInput.getText().toString().equals(noSpaces)) {
                    idInput.setText(noSpaces);
                    idInput.setSelection(noSpaces.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                previousText = charSequence.toString();
                previousStart = start;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // onTextChanged receives the whole new text, so its length alone decides whether
                // the ID field counts as filled.
                fieldFilled[0] = charSequence.length() > 0;
                if (fieldFilled[0] && fieldFilled[1]) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            String previousText;
            int previousStart;

            @Override
            public void afterTextChanged(Editable editable) {
                editable.toString();
                String text = editable.toString();
                String noSpaces = text.replaceAll(" ", "");
                // Same space stripping as the ID field, with the same stop on the second pass.
                if (!passwordInput.getText().toString().equals(noSpaces)) {
                    passwordInput.setText(noSpaces);
                    passwordInput.setSelection(noSpaces.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                previousText = charSequence.toString();
                previousStart = start;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                fieldFilled[1] = charSequence.length() > 0;
                if (fieldFilled[0] && fieldFilled[1]) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });

        idInput.setOnClickListener(clickListener);
        passwordInput.setOnClickListener(clickListener);
        passwordInput.setOnEditorActionListener(editorActionListener);
        joinText.setOnClickListener(clickListener);
    }

    private void setupInitialState() {
        ((Activity) AtlanSmart.appContext).getWindow().setSoftInputMode(16);

        // An empty saved ID leaves both fields blank; otherwise the ID field is prefilled, the
        // password field focused, and the ID counted as filled.
        if (MgrConfig.getInstance().m_stUserInfo.userId.equals("")) {
            idInput.setText("");
            passwordInput.setText("");
        } else {
            // Login type 2 shows the saved email, since performLogin records type 2 when the typed
            // text passed only the email check.
            if (MgrConfig.getInstance().m_nLoginType == 2) {
                idInput.setText(MgrConfig.getInstance().m_stUserInfo.email);
            } else {
                idInput.setText(MgrConfig.getInstance().m_stUserInfo.userId);
            }
            passwordInput.setText("");
            passwordInput.setFocusable(true);
            passwordInput.setFocusableInTouchMode(true);
            passwordInput.setSelected(true);
            passwordInput.requestFocus();
            fieldFilled[0] = true;
        }

        // The next initViews uses this to choose which field gets focus and a keyboard.
        AppState.getInstance().pendingFocus = true;
        idInput.setPrivateImeOptions("defaultInputmode=english;");
        dismissListener = di -> onLoginDialogDismiss(di);
    }

    private void showPasswordKeyboard() {
        // Flag 2 is InputMethodManager.SHOW_FORCED; the same applies in showIdKeyboard.
        inputMethodManager.showSoftInput(passwordInput, 2);
    }

    private void showIdKeyboard() {
        inputMethodManager.showSoftInput(idInput, 2);
    }

    /**
     * Static because it only clears the shared AppState flag, which lets the login button start a
     * new attempt.
     */
    private static void onLoginDialogDismiss(DialogInterface di) {
        AppState.getInstance().loginInProgress = false;
    }

    private void requestLogin() {
        // Runs off the UI thread, started by performLogin, with the type and credentials that
        // method prepared.
        AppDelegate.getInstance().login(loginType, userIdEncrypted, passwordEncrypted);
    }

    public void attemptLogin() {
        // An empty field ends the attempt with a prompt; loginInProgress is cleared and the
        // loading dialog dismissed, since no request follows.
        if (idInput.getText().toString().length() == 0) {
            AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_enter_id);
            AppState.getInstance().loginInProgress = false;
            DialogHelper.dismissDialogsAsync();
        } else if (passwordInput.getText().toString().length() == 0) {
            AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_enter_pw);
            AppState.getInstance().loginInProgress = false;
            DialogHelper.dismissDialogsAsync();
        } else {
            MgrConfig.getInstance().SaveConfigData();
            boolean loggedIn = AtlanSmart.prefs.getBoolean("loginState", false);
            // When the preferences already show loginState true, no request is sent: the ID field
            // is locked, the password field made visible (0 is View.VISIBLE) and both keyboards
            // hidden.
            if (loggedIn) {
                idInput.setFocusable(false);
                idInput.setEnabled(false);
                passwordInput.setVisibility(0);
                inputMethodManager.hideSoftInputFromWindow(idInput.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
            } else if (!performLogin()) {
                AtlanPopupManager.getInstance().showSimplePopupWithDismiss(R.string.messagebox_title_information, R.string.login_fail, dismissListener);
                DialogHelper.dismissDialogsAsync();
            }
        }
    }

    public boolean performLogin() {
        loginType = "1";
        try {
            // The password is always padded to the cipher's block size and encrypted first; an
            // exception returns false before any request is made.
            passwordEncrypted = cipher.encrypt(cipher.padToBlockSize(passwordInput.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The text is checked as a user ID first, and as an email only when that check fails;
        // failing both ends the attempt with false.
        MgrConfigJoin.getInstance().SetUserID(idInput.getText().toString());
        if (!MgrConfigJoin.getInstance().CheckUserID()) {
            MgrConfigJoin.getInstance().SetUserEMail(idInput.getText().toString());
            if (!MgrConfigJoin.getInstance().CheckUserEMail()) {
                return false;
            }
            // Type "2" sends the email padded and encrypted, as the password. Type "1" sends the ID
            // exactly as typed.
            loginType = "2";
            // setupInitialState later reads m_nLoginType to choose between the saved email and the
            // user ID for the prefilled field.
            MgrConfig.getInstance().m_nLoginType = 2;
            try {
                userIdEncrypted = cipher.encrypt(cipher.padToBlockSize(idInput.getText().toString()));
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        } else {
            loginType = "1";
            MgrConfig.getInstance().m_nLoginType = 1;
            userIdEncrypted = idInput.getText().toString();
        }

        // The network call runs on a new thread; true only means the request was started, not that
        // the login succeeded.
        new Thread(() -> requestLogin()).start();
        return true;
    }
}
