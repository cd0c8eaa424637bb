/*
 * Shows a parked-only confirm/cancel message asking the driver to log in on the phone app. On
 * confirm it hands a callback to the shared AppState so the login flow can later come back here.
 * Confirm checks the stored login flag, then either launches the phone activity or drives the
 * StateMachine toward login. Cancel only closes the screen. When the stored callback fires, this
 * screen closes and a QuickMenuScreen is pushed through CarMapHolder.
 */
package kr.cyretro.atlansmart.Car.screen;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.ParkedOnlyOnClickListener;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.StateMachine;

public class LoginRequiredScreen extends Screen {

    @NonNull
    private final ActionStrip actionStrip;
    /**
     * Bound once to showLoginScreen in the constructor; the same reference is written to AppState
     * on every confirm, overwriting whatever callback was stored there before.
     */
    private LoginCallback callback;

    public LoginRequiredScreen(@NonNull CarContext carContext,
                               @NonNull ActionStrip actionStrip) {
        super(carContext);
        this.actionStrip = actionStrip;
        this.callback = this::showLoginScreen;
    }

    private void showLoginScreen() {
        // MessageTemplate(확인/취소) pop → QuickMenuScreen push
        finish();
        // finish() runs first so this screen is off the stack before the quick menu is pushed; 503
        // is the id passed along with it, and no result handler is given.
        CarMapHolder.getInstance().pushScreen(503,
                new QuickMenuScreen(getCarContext(), actionStrip), null);
    }

    private void requireLogin() {
        boolean loginState =
                AtlanSmart.prefs.getBoolean("loginState", false);
        // When the flag is already true nothing happens and the message stays up; the flag
        // defaults to false, so a preference that was never saved counts as logged out.
        if (!loginState) {
            openAppLogin();
        }
    }

    private void openAppLogin() {
        // Stored before any launch so the callback is in place whichever of the three branches
        // below runs.
        AppState.getInstance().loginCallback = callback;
        if (!AppState.getInstance().isPhoneAppRunning()) {
            Log.d("devuser", "openAtlanAppLogin: (1) 아틀란 앱 off 상태");
            Intent intent = new Intent(getCarContext(), AtlanSmart.class);
            // With the phone app not running, CLEAR_TASK starts it in a fresh task and
            // loginPending records the request in AppState; this path sends no StateMachine
            // events.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getCarContext().startActivity(intent);
            AppState.getInstance().loginPending = true;
        } else {
            if (AppState.getInstance().isBackground) {
                Log.d("devuser", "openAtlanAppLogin: (2) 아틀란 앱 on 상태 - 백그라운드");
                Intent intent = new Intent(getCarContext(), AtlanSmart.class);
                // Only NEW_TASK here, so the app's existing task is brought to the front instead
                // of being reset.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getCarContext().startActivity(intent);
            } else {
                Log.d("devuser", "openAtlanAppLogin: (3) 아틀란 앱 on 상태 - 포그라운드");
            }
            // 상태가 27이 아니면 120을 거쳐 28로 전환
            if (StateMachine.getInstance().getStateId() != 27) {
                if (StateMachine.getInstance().getStateId() != 120) {
                    StateMachine.getInstance().onEvent(120);
                }
                StateMachine.getInstance().onEvent(28);
            }
        }
    }

    @Override
    @NonNull public Template onGetTemplate() {
        AppState.setScreenId(517);
        CarIcon.Builder iconBuilder = new CarIcon.Builder(IconCompat.createWithResource(
                getCarContext(),
                R.drawable.auto_img_caution)
        );
        String message = getCarContext().getString(R.string.aa_login_msg);
        // Both actions use ParkedOnlyOnClickListener, so taps are accepted only while the car is
        // parked.
        Action confirmAction = new Action.Builder()
                .setTitle("확인")
                .setBackgroundColor(CarColor.BLUE)
                .setOnClickListener(ParkedOnlyOnClickListener.create(
                        this::requireLogin))
                .build();
        Action cancelAction = new Action.Builder()
                .setTitle("취소")
                .setOnClickListener(ParkedOnlyOnClickListener.create(this::finish))
                .build();
        CarModuleDraw.getInstance().updateByScenario();
        return new MessageTemplate.Builder(message)
                .addAction(confirmAction)
                .addAction(cancelAction)
                .setIcon(iconBuilder.build())
                .build();
    }

    // 로그인 완료 콜백
    // 로그인 완료 후 빠른메뉴 화면으로 전환
    public interface LoginCallback {
        void onComplete();
    }
}
