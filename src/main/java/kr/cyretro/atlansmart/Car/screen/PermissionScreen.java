/*
 * Shows a parked-only message with one confirm button. The button checks that the required
 * permissions are granted and that the stored location-agreement flag is set. When both hold, it
 * reports success through the caller's callback and closes. Otherwise it brings the phone app
 * forward, at most once per template build, so the user can finish the steps there.
 */
package kr.cyretro.atlansmart.Car.screen;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.ParkedOnlyOnClickListener;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.PermissionChecker;
import kr.cyretro.atlansmart.StateMachine;

public class PermissionScreen extends Screen {

    PermissionCallback callback;
    /**
     * Stops repeated taps from launching the phone app again; onGetTemplate clears it, so each new
     * template allows one more launch.
     */
    private boolean requested;

    public PermissionScreen(@NonNull CarContext carContext,
                            @NonNull PermissionCallback callback) {
        super(carContext);
        this.callback = callback;
        this.requested = false;
    }

    private void onConfirm() {
        PermissionChecker permissionChecker = PermissionChecker.getInstance();
        // Either a missing permission or an absent or false LBS_AGREE value sends the user to the
        // phone; the flag defaults to false when it was never saved.
        if (!permissionChecker.hasRequiredPermissions(getCarContext()) ||
                !AtlanSmart.prefs.getBoolean("LBS_AGREE", false)) {
            if (!requested) {
                openAppSettings();
                requested = true;
            }
        } else {
            // The callback runs before finish(), so the caller's reaction happens while this screen is
            // still current.
            callback.onPermissionGranted();
            finish();
        }
    }

    private void openAppSettings() {
        // For status 1 or -1 the app is always launched in a cleared task. Otherwise it is brought
        // forward only while the phone app runs.
        if (StateMachine.getInstance().getStateId() != 1
                && StateMachine.getInstance().getStateId() != -1) {
            // If the phone app is not running in this branch, no activity is started, although
            // onConfirm still sets requested.
            if (AppState.getInstance().isPhoneAppRunning()) {
                Intent appIntent = new Intent(getCarContext(), AtlanSmart.class);
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getCarContext().startActivity(appIntent);
            }
        } else {
            Intent appIntent = new Intent(getCarContext(), AtlanSmart.class);
            // CLEAR_TASK discards any existing task of the app so it starts fresh.
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getCarContext().startActivity(appIntent);
        }
    }

    @Override
    @NonNull public Template onGetTemplate() {

        AppState.setScreenId(516);

        // Resetting here re-arms the launch each time the host asks for a new template.
        requested = false;

        CarIcon.Builder iconBuilder = new CarIcon.Builder(
                IconCompat.createWithResource(
                        getCarContext(),
                        R.drawable.auto_img_caution
                )
        );

        String message = getCarContext().getString(R.string.aa_permission_msg);

        ParkedOnlyOnClickListener onConfirm = ParkedOnlyOnClickListener.create(
                this::onConfirm);

        Action confirmAction = new Action.Builder()
                .setTitle("확인")
                .setBackgroundColor(CarColor.BLUE)
                .setOnClickListener(onConfirm)
                .build();

        CarModuleDraw.getInstance().updateByScenario();

        return new MessageTemplate.Builder(message)
                .addAction(confirmAction)
                .setIcon(iconBuilder.build())
                .build();
    }

    // 권한, 위치동의 완료 콜백
    public interface PermissionCallback {
        void onPermissionGranted();
    }
}
