/*
 * Walks the user through a fixed chain of runtime permission requests (location, then storage,
 * then phone), then the draw-over-other-apps setting and, if not yet recorded, the notification
 * prompt, before handing control back to the main screen. checkPermissionState picks the first
 * missing step, onVerifyClick starts that step, and each onRequestPermissionsResult case starts
 * the next step whatever the user answered. When the phone step finds the core set still
 * incomplete, a dialog offers the app-details settings screen; overlay, app-details and
 * notification settings screens report back through onActivityResult. Buttons of all dialogs go
 * through one shared click listener acting on the dialog field, and returnToMain ends the flow by
 * setting a result or restarting AtlanSmart.
 */
package kr.cyretro.atlansmart.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanSmartApp;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.PermissionChecker;

public class PermissionActivity extends AppCompatActivity {
    /**
     * Request codes double as step values in permissionState; REQUEST_LOCATION, REQUEST_STORAGE
     * and REQUEST_PHONE are also the codes passed to requestPermissions, so
     * onRequestPermissionsResult can tell which step just answered.
     */
    private static final int REQUEST_LOCATION = 1;
    private static final int REQUEST_STORAGE = 16;
    private static final int REQUEST_PHONE = 17;
    private static final int REQUEST_CODE_256 = 256;
    /**
     * Serves both as the state meaning core permissions are granted but overlay drawing is not
     * allowed, and as the request code for the overlay settings screen, whose result
     * onActivityResult handles.
     */
    public static final int REQUEST_OVERLAY = 272;
    /**
     * Terminal state from checkPermissionState: every core permission granted and overlay drawing
     * allowed. It is never passed as a request code.
     */
    private static final int STATE_ALL_GRANTED = 273;
    /**
     * Codes for the app-details and notification settings screens; onActivityResult dispatches on
     * them.
     */
    private static final int REQUEST_APP_SETTINGS = 4096;
    private static final int REQUEST_NOTIFICATION_SETTINGS = 4097;
    private static final String PACKAGE_PREFIX = "package:";
    /**
     * Result of getPermissionStatus when all four core permissions are held. It is a separate
     * constant from PackageManager.PERMISSION_GRANTED even though both are 0, and is only compared
     * against getPermissionStatus output.
     */
    private static final int PERMISSION_GRANTED = 0;
    /**
     * The other getPermissionStatus result. It shares the value 1 with REQUEST_LOCATION, so step
     * codes and status codes must not be compared with each other.
     */
    private static final int STATE_REQUEST_NEEDED = 1;
    /**
     * Used only by the static requestBackgroundLocationPermission; the switch in
     * onRequestPermissionsResult below has no case for it.
     */
    private static final int REQUEST_BACKGROUND_LOCATION = 1002;
    /**
     * Shared by the microphone request in checkRecordAudioPermission and the notification prompt
     * in showPushNotificationDialog; in this class its result case only records the notification
     * prompt and returns to main.
     */
    private static final int REQUEST_RECORD_AUDIO = 1003;
    /**
     * Holds whichever dialog was shown last: showVerifyDialog, showMiniModeDialog and the pre-33
     * branch of showPushNotificationDialog each overwrite it, and clickListener and the
     * REQUEST_APP_SETTINGS result dismiss or cancel through it. It is null until the first dialog
     * is shown.
     */
    private Dialog dialog;
    /**
     * Set to this activity at the start of onCreate; showVerifyDialog inflates with it and
     * clickListener casts it to Activity, so neither may run before onCreate.
     */
    private Context context;
    /**
     * Last step value computed; checkPermissionState overwrites it on each call and the request
     * methods set it as they advance.
     */
    private int permissionState = 0;
    /**
     * Phone permission names chosen in onCreate. Both the storage step and the phone step request
     * this array under REQUEST_PHONE.
     */
    private String[] permissions;

    /**
     * One listener serves the buttons of all three dialogs, telling them apart by view id; each id
     * belongs to a different dialog layout, so only the buttons of the dialog currently shown can
     * reach it.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SuppressLint("NonConstantResourceId")
        public void onClick(View v) {

            // The default preferences hold the miniModeUse and isSetPushNotification flags that
            // later steps and onActivityResult read back.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

            switch (v.getId()) {
                case R.id.btn_setting:
                    // Opens this app's system details page, where the user can grant permissions
                    // by hand; on return onActivityResult re-checks them under
                    // REQUEST_APP_SETTINGS.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse(PACKAGE_PREFIX + getPackageName()));
                    startActivityForResult(intent, REQUEST_APP_SETTINGS);
                    break;
                case R.id.btn_finish:
                    // Leaves the flow without finishing the chain: the caller gets RESULT_OK with
                    // isFinish true, the same result the back key produces.
                    dialogOf(PermissionActivity.this).dismiss();
                    Intent intentSave = new Intent();
                    intentSave.putExtra("isFinish", true);
                    setResult(RESULT_OK, intentSave);
                    finish();
                    break;
                case R.id.btn_minimode_setting:
                    // context holds this activity, so the settings screen result comes back to
                    // this class's onActivityResult under REQUEST_OVERLAY.
                    openOverlaySettingsFrom(PermissionActivity.this, (Activity) contextOf(PermissionActivity.this));
                    break;
                case R.id.btn_minimode_finish:
                    // 플로팅기능 사용 안함으로 설정으로 저장
                    MgrConfig.getInstance().m_bMapMiniMode = false;
                    // Stores the same false value in preferences, keeping the persisted flag in
                    // step with the in-memory MgrConfig value set just above.
                    sharedPref.edit().putBoolean("miniModeUse", false).apply();
                    dialogOf(PermissionActivity.this).cancel();
                    // The notification prompt is shown at most once: both of its buttons and its
                    // permission result set isSetPushNotification, after which this branch goes
                    // straight to returnToMain.
                    if (!PreferenceManager.getDefaultSharedPreferences(AtlanSmartApp.appContext).getBoolean("isSetPushNotification", false))
                        showPushNotificationDialogFrom(PermissionActivity.this);
                    else
                        returnToMainFrom(PermissionActivity.this);
                    break;
                case R.id.btn_push_notification_allow:
                    // Either answer marks the prompt as handled; allow only returns, while deny
                    // also opens the system notification settings, whose return ends the flow
                    // through onActivityResult.
                    sharedPref.edit().putBoolean("isSetPushNotification", true).apply();
                    returnToMainFrom(PermissionActivity.this);
                    break;
                case R.id.btn_push_notification_deny:
                    sharedPref.edit().putBoolean("isSetPushNotification", true).apply();
                    openNotificationSettingsFrom(PermissionActivity.this, contextOf(PermissionActivity.this));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Static helper for callers outside this activity; it needs AtlanSmart.appContext to hold an
     * Activity, since the cast throws otherwise. It returns true only when RECORD_AUDIO is already
     * granted; otherwise it fires a request under REQUEST_RECORD_AUDIO and returns false at once,
     * so the caller learns the outcome only from that Activity's own permission callback.
     */
    public static boolean checkRecordAudioPermission() {
        if (ContextCompat.checkSelfPermission(AtlanSmart.appContext,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) AtlanSmart.appContext,
                    Manifest.permission.RECORD_AUDIO)) {

                // Inside the outer branch the permission is not granted, and checkSelfPermission
                // reports only granted or denied, so this test holds and both branches end up
                // making the same request.
                if (ContextCompat.checkSelfPermission(AtlanSmart.appContext,
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions((Activity) AtlanSmart.appContext,
                            new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
                }
            } else {
                ActivityCompat.requestPermissions((Activity) AtlanSmart.appContext,
                        new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            }
            return false;
        } else
            return true;
    }

    // 단말 설정 화면으로 이동 시키는 코드
    private void openNotificationSettings(Context context) {
        final String app_package = context.getPackageName();
        Intent intent = new Intent();

        // Above O, and on O exactly, it uses
        // EXTRA_APP_PACKAGE. Below O it passes the package and uid under the
        // "app_package" and "app_uid" keys.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, app_package);
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, app_package);
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", app_package);
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
        }

        // The result comes back under REQUEST_NOTIFICATION_SETTINGS, which ends the flow
        // regardless of what the user changed on that screen.
        startActivityForResult(intent, REQUEST_NOTIFICATION_SETTINGS);
    }

    // 모든 권한 획득 여부 확인 상태
    private int getPermissionStatus() {
        // Checks the four core permissions without the overlay setting and returns only
        // PERMISSION_GRANTED or STATE_REQUEST_NEEDED; unlike checkPermissionState it neither
        // writes permissionState nor says which permission is missing.
        boolean isAllGranted;

        // From API 33 READ_MEDIA_IMAGES takes the storage slot; below it WRITE_EXTERNAL_STORAGE
        // does. checkPermissionState, requestLocationPermission and requestStoragePermission use
        // the same split.
        if (Build.VERSION.SDK_INT >= 33) {
            isAllGranted = (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, PermissionChecker.READ_PHONE_PERMISSION) ==
                    PackageManager.PERMISSION_GRANTED);
        } else {
            isAllGranted = (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, PermissionChecker.READ_PHONE_PERMISSION) ==
                    PackageManager.PERMISSION_GRANTED);
        }

        return isAllGranted ? PERMISSION_GRANTED : STATE_REQUEST_NEEDED;
    }

    /**
     * Static forwarders used by clickListener; each only reads the named field or calls the
     * matching private method on the activity it is given.
     */
    static Dialog dialogOf(PermissionActivity v) {
        return v.dialog;
    }

    static Context contextOf(PermissionActivity v) {
        return v.context;
    }

    static void openNotificationSettingsFrom(PermissionActivity v, Context context) {
        v.openNotificationSettings(context);
    }

    static void openOverlaySettingsFrom(PermissionActivity v, Activity activity) {
        v.openOverlaySettings(activity);
    }

    static void showPushNotificationDialogFrom(PermissionActivity v) {
        v.showPushNotificationDialog();
    }

    static void returnToMainFrom(PermissionActivity v) {
        v.returnToMain();
    }

    // 권한 확인 가져오기
    private int checkPermissionState() {
        // Returns the first missing step in fixed order: location (fine or coarse missing),
        // storage, phone, then overlay, else STATE_ALL_GRANTED. For example, with location and
        // storage granted but phone missing it yields REQUEST_PHONE even if overlay drawing is
        // also off. The value is stored in permissionState as well.
        if (Build.VERSION.SDK_INT >= 33) {
            /* localStorage, location, phone 체크 */
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {

                permissionState = REQUEST_LOCATION;   // rest 위치 체크
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) !=
                    PackageManager.PERMISSION_GRANTED) {

                permissionState = REQUEST_STORAGE;    // rest localStorage 체크
            } else if (ContextCompat.checkSelfPermission(this, PermissionChecker.READ_PHONE_PERMISSION) !=
                    PackageManager.PERMISSION_GRANTED) {

                permissionState = REQUEST_PHONE;        // rest phone 체크
            } else {

                // The overlay check is reached only when all three core groups are granted, so
                // REQUEST_OVERLAY always means the core set is complete.
                if (!Settings.canDrawOverlays(this)) {
                    permissionState = REQUEST_OVERLAY;   // 권한 모두 정상적으로 처리되면 overlay 설정여부 체크
                } else {
                    permissionState = STATE_ALL_GRANTED;        // 모두 체크 완료
                }
            }

        } else {
            /* localStorage, location, phone 체크 */
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {

                permissionState = REQUEST_LOCATION;   // rest 위치 체크
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {

                permissionState = REQUEST_STORAGE;    // rest localStorage 체크
            } else if (ContextCompat.checkSelfPermission(this, PermissionChecker.READ_PHONE_PERMISSION) !=
                    PackageManager.PERMISSION_GRANTED) {

                permissionState = REQUEST_PHONE;        // rest phone 체크
            } else {
                if (!Settings.canDrawOverlays(this)) {
                    permissionState = REQUEST_OVERLAY;   // 권한 모두 정상적으로 처리되면 overlay 설정여부 체크
                } else {
                    permissionState = STATE_ALL_GRANTED;        // 모두 체크 완료
                }
            }
        }
        return permissionState;
    }

    // 필요한 핵심 권한 요청 (3가지)
    private void onVerifyClick(View view) {
        // Only the three core steps start a request from the panel; REQUEST_OVERLAY and
        // STATE_ALL_GRANTED fall to default and the click does nothing.
        switch (checkPermissionState()) {
            case REQUEST_PHONE:
                requestPhonePermission();
                break;

            case REQUEST_STORAGE:
                requestStoragePermission();
                break;

            case REQUEST_LOCATION:
                requestLocationPermission();
                break;

            default:
                break;
        }
    }

    private void requestLocationPermission() {
        // This branch runs only when neither location permission is held. If either is already
        // granted the method skips ahead to the storage request, so with only coarse granted
        // checkPermissionState reports REQUEST_LOCATION yet this call asks for storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // 권한 설정 팝업이 나타나 있지 않지 처음 권한을 요청할 때 필요
                String[] permissionsList;
                // From API 34 FOREGROUND_SERVICE_LOCATION is asked in the same dialog. Only
                // ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION are listed in either case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                    permissionsList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.FOREGROUND_SERVICE_LOCATION};
                else
                    permissionsList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

                // On API 34 and later the array holds three entries, FOREGROUND_SERVICE_LOCATION
                // besides fine and coarse location; the answer arrives in
                // onRequestPermissionsResult as REQUEST_LOCATION, which moves on to storage.
                ActivityCompat.requestPermissions(this, permissionsList, REQUEST_LOCATION);

            } else {   // 권환 설정 팝업이 나타이 있는 경우 상태 확인 후 요청
                // Given the outer condition both permissions read as denied here, so this test
                // holds and the same request is made as in the first branch.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {

                    String[] permissionsList;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                        permissionsList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.FOREGROUND_SERVICE_LOCATION};
                    else
                        permissionsList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

                    ActivityCompat.requestPermissions(this, permissionsList, REQUEST_LOCATION);
                }
            }
        } else {
            // Advances the step itself and requests storage with the same API 33 split as
            // getPermissionStatus; the answer comes back as REQUEST_STORAGE and leads to the phone
            // step.
            permissionState = REQUEST_STORAGE;
            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, REQUEST_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
            }
        }
    }

    private void requestStoragePermission() {
        // Mirrors the location step for this API level's storage permission. If storage is already
        // held it goes on to request the phone array under REQUEST_PHONE, so one call can move the
        // chain forward two steps.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                    // 권한 설정 팝업이 나타나 있지 않으므로 권한 요청 팝업 호출
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                            REQUEST_STORAGE);
                } else { // 권환 설정 팝업이 나타이 있는 경우 상태 확인 후 요청
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) ==
                            PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                                REQUEST_STORAGE);
                    }
                }
            } else {
                permissionState = REQUEST_PHONE;    // 스토리지 요청 성공 일경우 전화 권한 옵션 설정
                // Requested even if the phone permissions are already held; the answer still
                // arrives under REQUEST_PHONE, whose case decides between the verify dialog, the
                // overlay dialog and returnToMain.
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PHONE);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 권한 설정 팝업이 나타나 있지 않다. 권한 요청 팝업 호출
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_STORAGE);
                } else {  // 권한 설정 팝업이 나타이 있는 경우 상태 확인 후 요청
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_DENIED)
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_STORAGE);
                }
            } else {
                permissionState = REQUEST_PHONE;  // 스토리지 요청 성공 일경우 전화 권한 옵션 설정
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PHONE);
            }
        }
    }

    private void requestPhonePermission() {
        // The request branch runs only while neither READ_PHONE_PERMISSION nor CALL_PHONE is held,
        // and the array requested is the permissions field from onCreate. Once either is held the
        // method falls through to the final decision: verify dialog if any core permission is
        // still missing, overlay dialog if drawing over apps is off, otherwise returnToMain.
        if (ContextCompat.checkSelfPermission(this, PermissionChecker.READ_PHONE_PERMISSION) !=
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, PermissionChecker.READ_PHONE_PERMISSION)) {
                // 권한 설정 팝업이 나타나 있지 않지 처음 권한을 요청할 때 필요
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PHONE);

            } else {   // 권환 설정 팝업이 나타이 있는 경우 상태 확인 후 요청
                if (ContextCompat.checkSelfPermission(this, PermissionChecker.READ_PHONE_PERMISSION) ==
                        PackageManager.PERMISSION_DENIED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) ==
                                PackageManager.PERMISSION_DENIED) {

                    // 권한 설정 팝업이 나타이 있는 경우 상태 확인 후 요청
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_PHONE);
                }
            }
        } else {
            // Example: phone granted but storage denied earlier gives STATE_REQUEST_NEEDED, so the
            // dialog offering app settings appears instead of the chain moving on.
            if (getPermissionStatus() == STATE_REQUEST_NEEDED) {
                showVerifyDialog();
            } else {
                if (!Settings.canDrawOverlays(this)) {
                    permissionState = REQUEST_OVERLAY;
                    showMiniModeDialog();
                } else {
                    permissionState = STATE_ALL_GRANTED;
                    returnToMain();
                }
            }
        }
    }

    /**
     * Static and separate from the chain: from Android Q it asks for background location through
     * AtlanSmart.appContext cast to Activity when not yet granted; below Q, or when already
     * granted, it does nothing.
     */
    public static void requestBackgroundLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(AtlanSmart.appContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions((Activity)
                            AtlanSmart.appContext, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                    REQUEST_BACKGROUND_LOCATION);

        } //권한요청 끝
    }

    private void openOverlaySettings(Activity activity) {
        // REQUEST_OVERLAY is delivered to the given activity's onActivityResult; callers here pass
        // this activity, either directly or through context.
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse(PACKAGE_PREFIX + getPackageName())), REQUEST_OVERLAY);
    }

    // 사용자 전화 권한 확인
    private void showVerifyDialog() {
        // Shown when the phone step ends with a core permission still missing. Back and outside
        // touches cannot close it, so the user must pick btn_finish, which ends the flow with
        // isFinish, or btn_setting, which opens the app settings screen.
        View dialogInflate;

        // 팝업 설정
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        dialogInflate = layoutInflater.inflate(R.layout.permission_alert_verify, null);

        TextView btnFinish = dialogInflate.findViewById(R.id.btn_finish);
        TextView btnSetting = dialogInflate.findViewById(R.id.btn_setting);

        btnFinish.setOnClickListener(clickListener);
        btnSetting.setOnClickListener(clickListener);

        // Replaces the dialog field, so any earlier dialog is no longer reachable through it.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogInflate);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        //noinspection ConstantConditions
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Offered once the core permissions are complete but overlay drawing is off; its setting
     * button leads to the overlay screen, and its finish button turns mini mode off and moves on
     * to the notification prompt or main.
     */
    private void showMiniModeDialog() {
        TextView btn_mainfinish, btn_setting;

        View move = View.inflate(this, R.layout.permission_alert_minimode, null);

        btn_mainfinish = move.findViewById(R.id.btn_minimode_finish);
        btn_setting = move.findViewById(R.id.btn_minimode_setting);

        btn_setting.setOnClickListener(clickListener);
        btn_mainfinish.setOnClickListener(clickListener);

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(move);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    // 알림 권한 띄워주는 dialog
    private void showPushNotificationDialog() {
        // From API 33 the platform prompt is used, with code REQUEST_RECORD_AUDIO (1003), whose
        // result branch records the prompt and returns to main. If the permission is already
        // granted, the prompt is recorded as done and the flow returns to main directly.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{
                        Manifest.permission.POST_NOTIFICATIONS}, REQUEST_RECORD_AUDIO);
            } else {
                PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit()
                        .putBoolean("isSetPushNotification", true).apply();
                returnToMain();
            }
        } else {
            // Below API 33 there is no runtime notification permission to ask for, so a custom
            // dialog that cannot be cancelled is shown instead; its buttons are handled in
            // clickListener.
            TextView allow;
            TextView deny;
            View move = View.inflate(PermissionActivity.this,
                    R.layout.permission_alert_push_notification, null);

            deny = move.findViewById(R.id.btn_push_notification_deny);
            allow = move.findViewById(R.id.btn_push_notification_allow);

            deny.setOnClickListener(clickListener);
            allow.setOnClickListener(clickListener);

            dialog = new Dialog(PermissionActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(move);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            //noinspection ConstantConditions
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }

    // 메인 액티비티로 다시 재시작하기 위한 함수
    private void returnToMain() {
        // From Android N the caller gets RESULT_OK with reCreate true and is left to rebuild
        // itself; on older releases the main activity AtlanSmart is started in a new task that
        // clears the current one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent output = new Intent();
            output.putExtra("reCreate", true);
            setResult(RESULT_OK, output);
        } else {
            Intent intent = new Intent(this, AtlanSmart.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Always finishes, so no code after a returnToMain call can rely on this activity staying
        // on screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_OVERLAY:
                // If the user came back without allowing overlays nothing happens and the activity
                // stays on its current screen.
                if (Settings.canDrawOverlays(this)) {
                    MgrConfig.getInstance().m_bMapMiniMode = true;
                    // 플로팅기능 사용으로 설정(버튼)
                    PreferenceManager.getDefaultSharedPreferences(AtlanSmartApp.appContext).edit()
                            .putBoolean("miniModeUse", true).apply();
                    permissionState = STATE_ALL_GRANTED;

                    // Re-derives the step rather than relying on the value just written; only a
                    // full STATE_ALL_GRANTED continues, so a core permission missing at this point
                    // stops the flow here.
                    if (checkPermissionState() == STATE_ALL_GRANTED) {
                        if (!PreferenceManager.getDefaultSharedPreferences(AtlanSmartApp.appContext)
                                .getBoolean("isSetPushNotification", false)) {
                            showPushNotificationDialog();
                        } else {
                            returnToMain();
                            finish();
                        }
                    }
                }
                break;
            case REQUEST_APP_SETTINGS:
                // task 성공시 dialog 종료 후 task 재시작
                if (getPermissionStatus() == PERMISSION_GRANTED) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    permissionState = REQUEST_PHONE;
                    requestPhonePermission();
                }
                break;
            case REQUEST_NOTIFICATION_SETTINGS:
                // Ends the flow however the notification settings were left.
                returnToMain();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: showVerifyDialog and clickListener read context.
        context = this;

        // 전화권한
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android S the phone step asks for both READ_PHONE_STATE and READ_PHONE_NUMBERS;
            // earlier releases use the single PermissionChecker.READ_PHONE_PERMISSION.
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_PHONE_NUMBERS};
        } else {
            permissions = new String[]{PermissionChecker.READ_PHONE_PERMISSION};
        }

        // With everything already granted the activity returns at once without ever setting a
        // content view.
        if (checkPermissionState() == STATE_ALL_GRANTED) {
            returnToMain();
        } else {
            setContentView(R.layout.activity_permission);
            View verifyPanel = findViewById(R.id.permission_verify);
            // 안내 문구 출력
            TextView permission_info = findViewById(R.id.permission_info);
            permission_info.setText(Html.fromHtml(context.getResources().getString(R.string.permission_info)));
            // 위치정보 권한
            TextView location = findViewById(R.id.location);
            location.setText(Html.fromHtml(context.getResources().getString(R.string.permission_location)));
            // 저장공간 권한(write)
            TextView storage = findViewById(R.id.storage);
            storage.setText(Html.fromHtml(context.getResources().getString(R.string.permission_storage)));
            // 전화 권한
            TextView phone = findViewById(R.id.phone);
            phone.setText(Html.fromHtml(context.getResources().getString(R.string.permission_phone)));
            // 마이크 권한
            TextView mic = findViewById(R.id.mic);
            mic.setText(Html.fromHtml(context.getResources().getString(R.string.permission_mic)));
            // 카메라 권한
            TextView camera = findViewById(R.id.camera);
            camera.setText(Html.fromHtml(context.getResources().getString(R.string.permission_cam)));
            // 다른앱위에 표시
            TextView drawOver = findViewById(R.id.drawOver);
            drawOver.setText(Html.fromHtml(context.getResources().getString(R.string.permission_drawOver)));
            // 푸시 알림
            TextView pushNotification = findViewById(R.id.pushNotification);
            pushNotification.setText(Html.fromHtml(context.getResources().getString(R.string.permission_pushNotification)));

            // Language code 1 hides the drawOver_info text; any other code keeps it visible.
            if (MgrConfig.getInstance().getLanguage() == 1) {
                findViewById(R.id.drawOver_info).setVisibility(View.GONE);
            }

            // Second call recomputes the step; if only overlay drawing is missing the settings
            // screen opens straight away, since a panel click does nothing in that state.
            if (checkPermissionState() == REQUEST_OVERLAY) {
                openOverlaySettings(this);
            }

            // A click on the panel starts whichever core step checkPermissionState reports at that
            // moment.
            verifyPanel.setOnClickListener(this::onVerifyClick);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back acts like the finish button: RESULT_OK with isFinish true, then finish; the
            // super call still runs afterwards.
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                intent.putExtra("isFinish", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case moves to the next step without reading grantResults, so a denial still
        // advances; the phone case is where missing permissions are caught, through
        // getPermissionStatus.
        switch (requestCode) {
            case REQUEST_LOCATION:
                permissionState = REQUEST_STORAGE;
                requestStoragePermission();
                break;
            case REQUEST_STORAGE:
                permissionState = REQUEST_PHONE;
                requestPhonePermission();
                break;
            case REQUEST_PHONE:
                if (getPermissionStatus() == STATE_REQUEST_NEEDED) {
                    showVerifyDialog();
                } else {
                    if (!Settings.canDrawOverlays(this)) {
                        permissionState = REQUEST_OVERLAY;
                        showMiniModeDialog();
                    } else {
                        permissionState = STATE_ALL_GRANTED;
                        if (Settings.canDrawOverlays(this)) {
                            // Overlay drawing is already allowed here, so miniModeUse is stored as
                            // true before returning.
                            PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit()
                                    .putBoolean("miniModeUse", true).apply();
                        }
                        returnToMain();
                    }
                }
                break;
            case REQUEST_RECORD_AUDIO:
                // grantResults is not read, so both allowing and denying notifications record the
                // prompt as done.
                PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit()
                        .putBoolean("isSetPushNotification", true).apply();
                returnToMain();
                break;
        }
    }
}
