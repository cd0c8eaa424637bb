/*
 * Android Auto navigation screen for free driving without a route. The constructor loads the
 * stored view mode, font size, traffic-sign and guide-voice settings. It also starts the highway
 * sign renderer, registers the screen with the navigation session and observes its own lifecycle.
 * Each onGetTemplate turns on the safe-camera service and free-drive mode, shows an optional
 * message for 29 seconds, and adds search, setup and exit actions. Callers invoke update
 * repeatedly; it acts at most once per second and, when the map state is 0, animates map scale and
 * view angle toward targets chosen by speed band. stopFreeDrive turns the modes off again and
 * finishes, and onDestroy calls it if free-drive mode is still set.
 */
package kr.cyretro.atlansmart.Car.screen;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.OnClickListener;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.MessageInfo;
import androidx.car.app.navigation.model.NavigationTemplate;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Car.HighwaySignRenderer;
import kr.cyretro.atlansmart.Manager.DriveAnimManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.AppState;

public class FreeDriveScreen extends Screen implements DefaultLifecycleObserver {

    CarModuleDraw carModule = CarModuleDraw.getInstance();
    /**
     * Timestamps in milliseconds. Starting at 0 makes the first update call pass the one-second
     * gate at once.
     */
    private long lastUpdateTime = 0L;
    private long lastCheckTime = 0;
    private long lastElectricTime = 0L;
    @NonNull
    private final ActionStrip strip;
    private MessageInfo message;
    public FreeDriveScreen(@NonNull CarContext carContext, @NonNull ActionStrip actionStrip, MessageInfo message) {
        super(carContext);
        strip = actionStrip;
        this.message = message;

        // These screens are created only to call their load methods, which bring in stored
        // settings. The instances are not kept.
        ChangeMapViewModeScreen viewModeScreen = new ChangeMapViewModeScreen(getCarContext());
        FontSizeScreen fontSizeScreen = new FontSizeScreen(getCarContext());
        SettingsScreen settingsScreen = new SettingsScreen(getCarContext());
        ChangeGuideVoiceScreen guideVoiceScreen = new ChangeGuideVoiceScreen(getCarContext());
        viewModeScreen.loadViewMode();
        fontSizeScreen.loadFontSize();
        settingsScreen.loadTrafficInfo("AndroidAutoTrafficSign", false);
        guideVoiceScreen.loadGuideVoice();
		
        HighwaySignRenderer.getInstance().init();
        // Registers this screen with the navigation session so the session can reach it.
        CarMapHolder.getInstance().getNavSession().setFreeDriveScreen(this);
        // Needed for the lifecycle callbacks below, including onDestroy's cleanup, to be called.
        getLifecycle().addObserver(this);
    }

    private Action createExitAction() {
        return new Action.Builder()
                .setTitle(getCarContext().getString(R.string.aa_exit_free_drive))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick() {
                        stopFreeDrive();
                    }
                })
                .build();
    }

    private Action createSearchAction() {
        return new Action.Builder()
                .setIcon(new CarIcon.Builder(
                        IconCompat.createWithResource(getCarContext(), R.drawable.auto_icon_search) ).build())
                .setOnClickListener(() -> onSearchClick())
                .build();
    }

    private Action createSetupAction() {
        return new Action.Builder()
                .setIcon(new CarIcon.Builder(
                        IconCompat.createWithResource(getCarContext(), R.drawable.auto_icon_setup) ).build())
                .setOnClickListener(() -> onSetupClick())
                .build();
    }

    /**
     * Request code 510 with no result callback, so nothing comes back to this screen.
     */
    private void onSearchClick() {
        CarMapHolder.getInstance().pushScreen(
                510,
                new SearchScreen(getCarContext(), strip),
                null);

    }

    private void onSetupClick() {
        CarMapHolder.getInstance().pushScreen(
                512,
                new SettingsScreen(getCarContext()),
                null);
    }

    /**
     * Drops the message and asks for a new template, so the next onGetTemplate builds it without
     * navigation info.
     */
    private void onSafeModeTimeout() {
        message = null;
        invalidate();
    }

    /**
     * Chooses a target scale level, view angle and map scale from the integer GPS speed and
     * whether the map is 2D. It then animates the map toward them. Example: at speed 50 in 3D
     * (mapViewMode 0), the 30..70 band gives level 7, angle 60 and scaleI. A negative speed falls
     * through to level 0 with angle and scale targets of 0.
     */
    private void updateSafeModeAngleScale() {
        float angle;
        float scale;
        int scaleLevel;

        Log.d("devtrace", "FreeDriveScreen : setSafeModeVAngleNScale:");

        // Does nothing while displayRotation is 104.
        if (CarMapHolder.getInstance().displayRotation == 104) {
            return;
        }

        int speed = MgrConfig.getInstance().m_GpsInfo.speed;
        // Any mapViewMode other than 0 counts as 2D, which always uses a 5-degree angle.
        boolean is2DView = CarMapHolder.getInstance().mapViewMode != 0;

        // Scale level, view angle and map scale depend on the speed band
        float vAngle = 60f;
        if(speed >=0 && speed <= 30) {
            scaleLevel = is2DView ? 2 : 3;
            angle = is2DView ? 5f : vAngle;
            scale = is2DView ? DriveAnimManager.getInstance().scaleS : DriveAnimManager.getInstance().scaleG;
        } else if (speed > 30 && speed <= 70) {
            scaleLevel = is2DView ? 6 : 7;
            angle = is2DView ? 5f : vAngle;
            scale = is2DView ? DriveAnimManager.getInstance().scaleH : DriveAnimManager.getInstance().scaleI;
        } else if(speed > 70 && speed <= 100) {
            scaleLevel = is2DView ? 8 : 9;
            angle = is2DView ? 5f : (float) 55;
            scale = is2DView ? DriveAnimManager.getInstance().scaleJ : DriveAnimManager.getInstance().scaleK;
        } else if(speed > 100) {
            scaleLevel = is2DView ? 10 : 11;
            angle = is2DView ? 5f : (float) 55;
            scale = is2DView ? DriveAnimManager.getInstance().scaleL : DriveAnimManager.getInstance().scaleM;
        } else {
            scaleLevel = 0;
            angle = 0.0f;
            scale = 0.0f;
        }

        float mapNavUValue = carModule.getU();
        DriveAnimManager.getInstance().addAnimFlag(4 | 8);
        // Slots 4 and 8 animate scale and vertical angle over 0..1000 from their current values to
        // the targets.
        DriveAnimManager.getInstance().setAnimSlotRange(4, 0, 1000, carModule.getScaleValue(), scale);
        DriveAnimManager.getInstance().setAnimSlotRange(8, 0, 1000, carModule.getMapVAngle(), angle);

        // Adds the U animation to 0.2 only when U is not already exactly 0.2.
        if(mapNavUValue != 0.2f) {
            DriveAnimManager.getInstance().addAnimFlag(32);
            DriveAnimManager.getInstance().setAnimSlotRange(32, 0, 1000, mapNavUValue, 0.2f);
        }
        // Stores the chosen level in routeCount before the animation is applied.
        CarMapHolder.getInstance().routeCount = scaleLevel;
        DriveAnimManager.getInstance().applyAnim(2);
    }

    /**
     * Each of the three checks resets its timestamp only if the clock has moved behind it. Without
     * the reset, a timestamp one hour in the future would hold back the 1000 ms gate for an hour.
     */
    public void update() {
        if((System.currentTimeMillis() - lastUpdateTime) < 0) {
            lastUpdateTime = System.currentTimeMillis();
        }

        if((System.currentTimeMillis() - lastCheckTime) < 0) {
            lastCheckTime = System.currentTimeMillis();
        }

        if(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
            if((System.currentTimeMillis() - lastElectricTime) < 0) {
                lastElectricTime = System.currentTimeMillis();
            }
        }

        // Runs at most once per second. With lastUpdateTime 10000, a call at 10999 is skipped and
        // one at 11001 runs.
        if(System.currentTimeMillis() > (lastUpdateTime + 1000)) {
            Log.d("devtrace", "Update: CommonData.getInstance().getMapMoveState()=" + CarMapHolder.getInstance().getState());

            // State 0 animates by speed. Any other state clears the selected index and checks the
            // idle timeout.
            if (CarMapHolder.getInstance().getState() == 0) {
                updateSafeModeAngleScale();
            } else {
                AppState.getInstance().selectedIndex = -1;
                CarMapHolder.getInstance().checkIdleTimeout();
            }
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * The safe-camera flag is cleared before setSafeMode is called, mirroring onGetTemplate, which
     * sets it first. finish pops the screen.
     */
    public void stopFreeDrive() {
        HighwaySignRenderer.getInstance().release();
        MgrConfig.getInstance().m_bSafeCameraSVC = false;
        MgrConfig.getInstance().setSafeMode();
        MgrConfig.getInstance().setFreeDriveModeAA(false);
        finish();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        Log.d("FreeDriveScreen", "onCreate: ");
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Log.d("FreeDriveScreen", "onResume: ");
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        Log.d("FreeDriveScreen", "onPause: ");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Log.d("FreeDriveScreen", "onStop: ");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Log.d("FreeDriveScreen", "onDestroy: ");
        // Stops free drive on destruction only while m_bIsFreeDriveModeAA is still set.
        if(MgrConfig.getInstance().m_bIsFreeDriveModeAA) {
            Log.d("FreeDriveScreen", "onDestroy: stopFreeDrive!!!");
            stopFreeDrive();
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Log.d("FreeDriveScreen", "onStart: ");
    }

    @Override
    @NonNull
    public Template onGetTemplate() {
        // The modes are applied again on every rebuild, including rebuilds caused by invalidate.
        AppState.setCurrentScreen(522);
        MgrConfig.getInstance().m_bSafeCameraSVC = true;
        MgrConfig.getInstance().setSafeMode();
        MgrConfig.getInstance().setFreeDriveModeAA(true);

        NavigationTemplate.Builder builder = new NavigationTemplate.Builder();

        if(message != null) {
            builder.setNavigationInfo(message);

            // Each build that has a message posts another 29000 ms timeout on the main thread.
            // After the timeout clears the message, later builds post none.
            new Handler(Looper.getMainLooper()).postDelayed(() -> onSafeModeTimeout(), 29000);
        }

        // Actions are added in order: search, setup, exit.
        ActionStrip.Builder actionStripBuilder = new ActionStrip.Builder();
        actionStripBuilder.addAction(createSearchAction());      // 롱리스트검색
        actionStripBuilder.addAction(createSetupAction());       // 설정
        actionStripBuilder.addAction(createExitAction());
        builder.setActionStrip(actionStripBuilder.build());

        builder.setMapActionStrip(strip);
        CarModuleDraw.getInstance().updateByScenario();
        return builder.build();
    }
}
