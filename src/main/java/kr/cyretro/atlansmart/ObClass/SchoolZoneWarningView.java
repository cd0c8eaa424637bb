/*
 * Drives the school-zone warning overlay. Each onHide pass reads the zone event type from
 * SchoolZone and the GPS speed from shared config, and updateSchoolZone then picks which symbol,
 * distance or guide text to show. The symbol and guide resource ids are looked up by reflection
 * from the current limit speed, with fixed fallbacks when no matching field exists. Overspeed in
 * state 2 starts a blinking background animation and a voice alert limited to one per 3 seconds.
 * The weakly held singleton is registered with ComponentManager while mReady is false; initViews
 * attaches it and sets mReady, and onShow releases its views and clears mReady again.
 */
package kr.cyretro.atlansmart.ObClass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.ComponentManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.ResourceIds;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.jni.SchoolZone;

public class SchoolZoneWarningView extends ObBaseView {
    /**
     * Weakly held so the view can be collected; getInstance rebuilds it when the reference has
     * been cleared.
     */
    private static WeakReference<SchoolZoneWarningView> instance;
    private RelativeLayout rootLayout;
    private final SchoolZone schoolZone;
    private RelativeLayout warningRoot;
    private RelativeLayout warningRootBg;
    private ImageView warningSymbol;
    private TextView warningText1;
    private TextView warningText2;
    private TextView warningText3;
    private Animation warningAnimation;
    /**
     * Static, so it is shared by every instance and rewritten from SchoolZone on each
     * updateSchoolZone call.
     */
    private static int limitSpeed;

    /**
     * Starts at class-load time, so no alert can sound in the first 3 seconds after the class
     * loads.
     */
    private static long lastAlertTime = System.currentTimeMillis();

    private SchoolZoneWarningView() {
        this.schoolZone = SchoolZone.getInstance();
        onCreateView();
    }

    /**
     * Renders one event state: 0 or below hides everything, 1 shows the symbol plus the remaining
     * distance, 2 shows the symbol and the driving guide, and any other positive value makes the
     * root visible without changing its children. The config flag and the schoolZoneModeOnOff
     * preference must both be on, otherwise the overlay is hidden whatever the state.
     */
    private void updateSchoolZone(int state) {
        if (!MgrConfig.getInstance().isSchoolZoneEnableFlag || !AtlanSmart.prefs.getBoolean("schoolZoneModeOnOff", false)) {
            warningRoot.setVisibility(View.GONE);
            warningRootBg.setVisibility(View.GONE);
            return;
        }
        // Raises the overlay above sibling views only while both the recommend panel and the menu
        // are closed, so it does not cover them.
        if (!ObSubButtonController.getInstance().recommendExpanded && !ObBaseView.sConfig.m_bMenuOpen) {
            rootView.bringToFront();
        }
        int limit = schoolZone.getLimitSpeed();
        limitSpeed = limit;
        int currentSpeed = ObBaseView.sConfig.m_GpsInfo.speed;
        // Both helpers test for state 2 and overspeed themselves, so they are called before the
        // state branches for every state.
        updateWarningAnimation(currentSpeed, limit, state);
        playWarningSound(currentSpeed, limitSpeed, state);

        if (state > 0) {
            warningRoot.setVisibility(View.VISIBLE);
            warningRootBg.setVisibility(View.GONE);
            // Field names are built from the limit, e.g. a limit of 30 gives schoolzone_symbol_30;
            // a limit with no such field yields 0, and the setters then use fixed fallback
            // resources.
            int symbolRes = getStaticIntField("schoolzone_symbol_" + limitSpeed, ResourceIds.SchoolZoneSymbol.class);
            int guideRes = getStaticIntField("schoolzone_driving_guide_" + limitSpeed, ResourceIds.SchoolZoneGuide.class);
            if (state != 1) {
                if (state == 2) {
                    warningText1.setVisibility(View.GONE);
                    warningText2.setVisibility(View.GONE);
                    setWarningSymbol(symbolRes);
                    setGuideText(guideRes);
                    return;
                }
                return;
            }
            setWarningSymbol(symbolRes);
            // Language 0 shows the first text line; every other language hides it.
            if (ObBaseView.sConfig.getLanguage() == 0) {
                warningText1.setVisibility(View.VISIBLE);
            } else {
                warningText1.setVisibility(View.GONE);
            }
            warningText2.setVisibility(View.VISIBLE);
            // The distance is shortened by the configured guide offset, e.g. 300 - 50 = 250 is
            // shown as "250", while 40 - 50 = -10 switches to the guide text instead.
            int remain = schoolZone.getRemainDistance() - MgrConfig.getInstance().m_stDriveInfo.guideInfo.distanceOffset;
            if (remain <= 0) {
                warningText1.setVisibility(View.GONE);
                warningText2.setVisibility(View.GONE);
                setGuideText(guideRes);
                return;
            }
            warningText2.setText(String.valueOf(remain));
            warningText3.setText(kr.cyretro.AtlanSmart.R.string.schoolzone_1_guide);
            return;
        }
        warningRoot.setVisibility(View.GONE);
        warningRootBg.setVisibility(View.GONE);
    }

    // Looks up a resource id by its field name; 0 when the field does not exist.
    private int getStaticIntField(String fieldName, Class<?> clazz) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            // The fields are static, so the object passed to getInt is ignored; any reflection
            // failure, including a missing name, becomes 0.
            return field.getInt(field);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Static accessor through which the animation listener reaches warningRootBg.
     */
    static RelativeLayout getWarningRootBg(SchoolZoneWarningView schoolZoneWarningView) {
        return schoolZoneWarningView.warningRootBg;
    }

    /**
     * Under the class lock, reuses the live instance or builds a new one, then registers it with
     * ComponentManager while it is not ready, so a view torn down by onShow is registered again on
     * the next call.
     */
    public static SchoolZoneWarningView getInstance() {
        SchoolZoneWarningView view;
        synchronized (SchoolZoneWarningView.class) {
            WeakReference<SchoolZoneWarningView> weakReference = instance;
            view = weakReference == null ? null : weakReference.get();
            if (view == null) {
                view = new SchoolZoneWarningView();
                instance = new WeakReference<>(view);
            }
            if (!view.mReady) {
                ComponentManager.register(view);
            }
        }
        return view;
    }

    /**
     * Only reports whether the weak reference still holds an instance; it never creates one.
     */
    public static boolean isInstanceAlive() {
        boolean alive;
        synchronized (SchoolZoneWarningView.class) {
            WeakReference<SchoolZoneWarningView> weakReference = instance;
            alive = (weakReference == null || weakReference.get() == null) ? false : true;
        }
        return alive;
    }

    private void setWarningSymbol(int resId) {
        // 0 means the reflection lookup found no symbol for this limit.
        if (resId == 0) {
            warningSymbol.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.schoolzone_symbol_exception);
        } else {
            warningSymbol.setBackgroundResource(resId);
        }
    }

    private void setGuideText(int guideRes) {
        // 0 means no guide string matched the limit.
        if (guideRes == 0) {
            warningText3.setText(kr.cyretro.AtlanSmart.R.string.schoolzone_driving_guide2);
        } else {
            warningText3.setText(guideRes);
        }
    }

    private void updateWarningAnimation(int speed, int limit, int state) {
        // Blinks only in state 2 when the speed exceeds a positive limit, so a limit of 0 never
        // blinks; the getAnimation check keeps a running animation from restarting on every
        // update.
        if (state == 2 && speed > limit && limit > 0) {
            if (warningRootBg.getAnimation() == null) {
                warningRootBg.startAnimation(warningAnimation);
                return;
            }
            return;
        }
        // Every other case stops a running animation.
        if (warningRootBg.getAnimation() != null) {
            warningRootBg.clearAnimation();
        }
    }

    // Plays the overspeed alert at most once every 3 seconds, and only when no other sound is playing.
    private void playWarningSound(int currentSpeed, int limitSpeed, int state) {
        // Example: speed 45, limit 30, state 2 and at least 3000 ms since the last alert, so the
        // native sound flag is checked. lastAlertTime moves only when a voice is actually played,
        // so a busy sound channel lets the alert retry on the next update.
        if (System.currentTimeMillis() - lastAlertTime >= 3000) {
            if (state == 2 && currentSpeed > limitSpeed && limitSpeed > 0) {
                ByteBuffer flagBuffer = ByteBuffer.allocate(4);
                // Natives.IsPlaySound writes a 4-byte flag into the backing array, which is read
                // back as a little-endian int where 1 means a sound is playing.
                flagBuffer.order(ByteOrder.LITTLE_ENDIAN);
                flagBuffer.position(0);
                Natives.IsPlaySound(flagBuffer.array());
                boolean isSoundPlaying = flagBuffer.getInt() == 1;
                if (!isSoundPlaying) {
                    EngineSettings.getSvcHelper().playVoice(4);
                    lastAlertTime = System.currentTimeMillis();
                }
            }
        }
    }


    @Override
    public void onCreateView() {
        // Inflated without a parent; initViews attaches it to its container later.
        rootView = LayoutInflater.from(AtlanSmart.appContext).inflate(kr.cyretro.AtlanSmart.R.layout.ob_schoolzone, null);
        rootLayout = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ob_schoolzone);
        warningRoot = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.schoolzone_warning_root);
        warningRootBg = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.schoolzone_warning_root_bg);
        warningSymbol = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.schoolzone_warning_symbol);
        warningText1 = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.schoolzone_warning_text1);
        warningText2 = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.schoolzone_warning_text2);
        warningText3 = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.schoolzone_warning_text3);
        warningAnimation = AnimationUtils.loadAnimation(AtlanSmart.appContext, kr.cyretro.AtlanSmart.R.anim.speed_warning_anim);
        // The background is visible only while the blink runs: it is shown on start and hidden on
        // end.
        warningAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                SchoolZoneWarningView.getWarningRootBg(SchoolZoneWarningView.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SchoolZoneWarningView.getWarningRootBg(SchoolZoneWarningView.this).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void initViews(ViewGroup container) {
        // Attaches full size (-1 is MATCH_PARENT). Removing first avoids a double add to the same
        // container; if the view still has another parent, addView throws IllegalStateException
        // and the catch detaches it from that parent before adding again.
        try {
            container.removeView(rootView);
            container.addView(rootView, new ViewGroup.LayoutParams(-1, -1));
        } catch (IllegalStateException e) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            container.addView(rootView, new ViewGroup.LayoutParams(-1, -1));
        }
        // Once ready, getInstance stops re-registering the view, and onShow and onHide start
        // acting.
        mReady = true;
    }

    @Override
    public void onShow() {
        if (!mReady) {
            return;
        }
        // Releases the views of both layouts, then clears mReady so the next getInstance registers
        // the view again.
        recycleViews(rootView);
        recycleViews(rootLayout);
        mReady = false;
    }

    @Override
    public void onHide() {
        if (!mReady) {
            return;
        }
        MgrConfig config = ObBaseView.sConfig;
        // The overlay stays hidden while the all-route menu is open, the play state is 1, state 4
        // has skipRouteCheck set, state 104 runs the safe-camera service, or the map mode view
        // type is 5.
        boolean suppressed = config._isAllRouteMenuOpen || ObBaseView.sAppState.getPlayState() == 1 || ((StateMachine.getInstance().getStateId() == 4 && ObBaseView.sAppState.skipRouteCheck) || ((StateMachine.getInstance().getStateId() == 104 && config.m_bSafeCameraSVC) || config.m_nMapModeViewType == 5));
        if (suppressed) {
            warningRoot.setVisibility(View.GONE);
            warningRootBg.setVisibility(View.GONE);
            return;
        }
        // Otherwise the current event type from SchoolZone drives the full update.
        updateSchoolZone(schoolZone.getEventype());
    }
}
