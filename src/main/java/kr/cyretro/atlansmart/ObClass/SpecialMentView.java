/*
 * Slides an announcement panel into view when SpecialMent reports a guide is ready, then slides it
 * off screen after 5 seconds using a Handler. The handler and the hide task exist only between
 * initViews and onShow. initViews creates them and parks the panel off screen; onShow cancels the
 * pending hide, drops both and releases the views. onHide checks the ready flag on each pass and
 * clears it after showing, so each raise of the flag shows the panel once.
 */
package kr.cyretro.atlansmart.ObClass;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.ComponentManager;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.jni.SpecialMent;

public class SpecialMentView extends ObBaseView {
    private static WeakReference<SpecialMentView> instance;
    private RelativeLayout specialMentLayout;
    private final SpecialMent specialMent;
    private RelativeLayout specialMentRoot;
    private Handler handler;
    private Runnable hideRunnable;
    private final int hideDelayMs = 5000;

    private SpecialMentView() {
        specialMent = SpecialMent.getInstance();
        onCreateView();
    }

    // Slides the layout off screen.
    private void hideLayout() {
        specialMentLayout.setTranslationY(SlidingChapterController.getScreenHeight());
    }

    // Shows the layout and schedules it to slide away after 5 seconds.
    private void showLayout() {
        // Skipped in simulation mode 1, yet onHide still clears the ready flag, so that
        // announcement is never shown.
        if (ObBaseView.sConfig.GetSimulationMode() != 1) {
            rootView.bringToFront();
            specialMentLayout.setTranslationY(0.0f);
            // Cancelling before posting restarts the timer, so repeated shows keep the panel up
            // for 5 seconds after the latest one; handler exists only after initViews.
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 5000);
        }
    }

    private void resetPosition() {
        // Translating by the screen height puts the panel just below the visible area.
        specialMentLayout.setTranslationY(SlidingChapterController.getScreenHeight());
    }

    public static SpecialMentView getInstance() {
        SpecialMentView view;
        synchronized (SpecialMentView.class) {
            WeakReference<SpecialMentView> weakReference = instance;
            view = weakReference == null ? null : weakReference.get();
            if (view == null) {
                view = new SpecialMentView();
                instance = new WeakReference<>(view);
            }
            if (!view.mReady) {
                ComponentManager.register(view);
            }
        }
        return view;
    }

    public static boolean isInstanceAlive() {
        boolean alive;
        synchronized (SpecialMentView.class) {
            WeakReference<SpecialMentView> weakReference = instance;
            alive = (weakReference == null || weakReference.get() == null) ? false : true;
        }
        return alive;
    }

    @Override
    public void onCreateView() {
        rootView = LayoutInflater.from(AtlanSmart.appContext).inflate(kr.cyretro.AtlanSmart.R.layout.ob_specialment, null);
        specialMentRoot = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ob_specialment);
        specialMentLayout = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.specialment_layout);
    }

    @Override
    public void initViews(ViewGroup container) {
        try {
            container.removeView(rootView);
            container.addView(rootView, new ViewGroup.LayoutParams(-1, -1));
        } catch (IllegalStateException e) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            container.addView(rootView, new ViewGroup.LayoutParams(-1, -1));
        }
        resetPosition();
        // Handler() binds to the looper of the calling thread, so initViews must run on a thread
        // that has a looper.
        handler = new Handler();
        hideRunnable = () -> hideLayout();
        mReady = true;
    }

    @Override
    public void onShow() {
        if (!mReady) {
            return;
        }
        // The pending hide is cancelled so it cannot fire on released views.
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
            handler = null;
            hideRunnable = null;
        }
        recycleViews(rootView);
        recycleViews(specialMentRoot);
        mReady = false;
    }

    @Override
    public void onHide() {
        if (!mReady) {
            return;
        }
        if (specialMent.getIsGuideReady()) {
            showLayout();
            specialMent.setIsGuideReady(false);
        }
    }
}
