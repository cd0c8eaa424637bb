/*
 * Shows the route-simulation control bar: prev and next, play and pause, a speed button with a
 * label, a close button, and the current address text read from native code. Touches on the
 * controls go through MapUISwitchingTouchListener into one click listener, which drives the GPS
 * helper, the service helper and the state machine. The playing flag is the state shared across
 * calls, and applyPlayState keeps it in step with the GPS helper and the two buttons. getInstance
 * registers the weakly held singleton while mReady is false; initViews attaches it, refreshes the
 * controls and binds listeners; onHide shows or hides it by simulation mode; onShow releases its
 * views and clears mReady.
 */
package kr.cyretro.atlansmart.ObClass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Manager.ComponentManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.SimulSpeedReader;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.UI.Frames.MapUISwitchingTouchListener;
import kr.cyretro.atlansmart.jni.Natives;

public class SimulationPanelView extends ObBaseView {
    private static WeakReference<SimulationPanelView> instance;
    private View background;
    private View prevButton;
    private View nextButton;
    private View playButton;
    private View pauseButton;
    private Button fastButton;
    private TextView landAddressText;
    private RelativeLayout closeButton;
    private View touchDummy;

    /**
     * Receives native chapter text; it holds 260 bytes, of which loadChapterText reads the first
     * 256.
     */
    private final ByteBuffer chapterBuffer = ByteBuffer.allocate(260);
    /**
     * Labels come from the simul_speed array, and getSpeedLabel indexes up to 5, so the array
     * needs at least six entries.
     */
    private final String[] speedNames;
    /**
     * Starts true and changes only through setPlaying, which applyPlayState calls.
     */
    private boolean playing;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @android.annotation.SuppressLint("NonConstantResourceId")
        public void onClick(View view) {
            int viewId = view.getId();
            // Every case returns, so the default placed in the middle never falls through into the
            // later cases.
            switch (viewId) {
                case kr.cyretro.AtlanSmart.R.id.obsimul_close_btn:
                    // Closing ends the simulation: the service helper is released, the GPS helper
                    // is reset and service data is marked invalid. The service then restarts, and
                    // the route is recomputed with the two route options of the current navi mode
                    // before state event 12 is sent.
                    EngineSettings.getSvcHelper().release();
                    EngineSettings.getGpsHelper().reset();
                    MgrConfig.getInstance().SetValidServiceData(0);
                    EngineSettings.getSvcHelper().start();
                    int[] modeOpts = MgrConfig.getInstance().naviMode.getRouteOptByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);
                    RouteManager.RouteSimpleLine(MgrConfig.getInstance().m_nCellIdxWayfinding, RouteManager.getGoalRoadPOIStatus(), RouteManager.getGoalCheckStatus(), RouteManager.getViaRoadPOIStatus(), null, modeOpts[0], modeOpts[1]);
                    StateMachine.getInstance().onEvent(12);
                    return;
                case kr.cyretro.AtlanSmart.R.id.obsimul_fast:
                    // The GPS helper takes the speed from slot 4, and the label is then re-read
                    // from slot 1 through getSpeedLabel.
                    EngineSettings.getGpsHelper().setSpeed(SimulSpeedReader.readSpeedSlot4());
                    SimulationPanelView.getFastButton(SimulationPanelView.this).setText(SimulationPanelView.getSpeedText(SimulationPanelView.this));
                    return;
                default:
                    return;
                case kr.cyretro.AtlanSmart.R.id.obsimul_next:
                    EngineSettings.getGpsHelper().next();
                    ObStaticMethod.resetGuideState();
                    return;
                case kr.cyretro.AtlanSmart.R.id.obsimul_pause:
                    applyPlayState(false);
                    return;
                case kr.cyretro.AtlanSmart.R.id.obsimul_play:
                    // In play state 1, the restart-route-guide button is clicked first, and then
                    // playback resumes.
                    if (ObBaseView.sAppState.getPlayState() == 1) {
                        ObSubButtonController.getInstance().restartRouteGuideLayout.performClick();
                    }
                    applyPlayState(true);
                    return;
                case kr.cyretro.AtlanSmart.R.id.obsimul_prev:
                    // Stepping back also empties the highway panel and clears autoRunning before
                    // resetting the guide state.
                    EngineSettings.getGpsHelper().prev();
                    HighwayPanel.getInstance().setItemCount(0);
                    ObBaseView.sAppState.autoRunning = false;
                    ObStaticMethod.resetGuideState();
                    return;
            }
        }
    };

    private SimulationPanelView() {
        String[] textArray = ObBaseView.sResources.getStringArray(kr.cyretro.AtlanSmart.R.array.simul_speed);
        this.speedNames = textArray;
        this.playing = true;
        // With initDeferred set the views are not inflated here, so onCreateView must run before
        // initViews or any view field is used.
        if (!AppState.getInstance().initDeferred) {
            onCreateView();
        }
    }

    /**
     * Shows the bar whenever the simulation mode is nonzero. The address text and its background
     * are refreshed only while touch is not locked, and the background follows
     * EngineSettings.getState(), where 0 chooses the n_ drawable.
     */
    private void updateVisibility() {
        if (ObBaseView.sConfig.GetSimulationMode() != 0) {
            this.rootView.setVisibility(View.VISIBLE);
            if (!AppState.getInstance().touchLocked) {
                loadChapterText();
                if (EngineSettings.getState() == 0) {
                    this.landAddressText.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_position_bg_02);
                } else {
                    this.landAddressText.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.position_bg_02);
                }
            }
            // If the play state is 1 while the panel still counts as playing, the simulation is
            // paused so the flag, the buttons and the GPS helper agree.
            if (ObBaseView.sAppState.getPlayState() == 1 && this.playing) {
                applyPlayState(false);
                return;
            }
            return;
        }
        this.rootView.setVisibility(View.GONE);
    }

    @android.annotation.SuppressLint("ClickableViewAccessibility")
    private void bindTouchListeners() {
        // Each control forwards taps to clickListener through its own listener instance.
        this.background.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        this.prevButton.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        this.nextButton.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        this.playButton.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        this.pauseButton.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        this.fastButton.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        this.closeButton.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        // The touch dummy gets a listener without a click callback, and only when touch is not
        // locked.
        if (!ObBaseView.sAppState.touchLocked) {
            this.touchDummy.setOnTouchListener(new MapUISwitchingTouchListener());
        }
    }

    // Maps the current simulation speed to its label; unknown speeds show the 100 label.
    private String getSpeedLabel() {
        // Example: slot 1 reading 200 returns speedNames[3]; index 2 has no case of its own, so it
        // serves every unlisted value.
        int slot1 = SimulSpeedReader.readSpeedSlot1();
        switch (slot1) {
            case 20:
                return this.speedNames[0];
            case 50:
                return this.speedNames[1];
            case 200:
                return this.speedNames[3];
            case 400:
                return this.speedNames[4];
            case 800:
                return this.speedNames[5];
            default:
                return this.speedNames[2];
        }
    }

    /**
     * Syncs the background, the speed label and the play/pause buttons with the current state;
     * initViews calls it after attaching.
     */
    private void updateControls() {
        if (EngineSettings.getState() == 0) {
            this.background.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_bottom_line_all_bg_r);
        } else {
            this.background.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.bottom_line_all_bg_r);
        }
        this.fastButton.setText(getSpeedLabel());
        // Exactly one of play and pause is visible: pause while playing, play while paused.
        if (playing) {
            this.pauseButton.setVisibility(View.VISIBLE);
            this.playButton.setVisibility(View.GONE);
        } else {
            this.playButton.setVisibility(View.VISIBLE);
            this.pauseButton.setVisibility(View.GONE);
        }

    }

    private void loadChapterText() {
        // Resets the position before the native call fills the backing array.
        chapterBuffer.clear();
        Natives.JNIChapterMap(null, 3, chapterBuffer.array());
        chapterBuffer.position(0);
        byte[] scratch = new byte[256];
        Arrays.fill(scratch, (byte) 0);
        // Only the first 256 bytes are decoded; the remaining 4 of the 260 are ignored.
        chapterBuffer.get(scratch, 0, 256);
        // trim drops the zero-byte padding as well as spaces, since it removes every leading and
        // trailing char up to U+0020; e.g. "ABC" followed by zero bytes becomes "ABC".
        String chapterText = new String(scratch, StandardCharsets.UTF_8).trim();
        // An empty result leaves the previous address on screen.
        if (!chapterText.equals("")) {
            landAddressText.setText(chapterText);
        }
    }

    public static SimulationPanelView getInstance() {
        SimulationPanelView view;
        synchronized (SimulationPanelView.class) {
            // Rebuilds the instance if the weak reference was cleared, and registers it with
            // ComponentManager while mReady is false, including after onShow has torn it down.
            view = instance == null ? null : instance.get();
            if (view == null) {
                view = new SimulationPanelView();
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
        // Only reports whether an instance is still reachable; it never creates one.
        synchronized (ObCross.class) {
            WeakReference<SimulationPanelView> weakReference = instance;
            alive = (weakReference == null || weakReference.get() == null) ? false : true;
        }
        return alive;
    }

    @Override
    public void onCreateView() {
        // Inflated without a parent; initViews attaches it later.
        rootView = LayoutInflater.from(AtlanSmart.appContext).inflate(kr.cyretro.AtlanSmart.R.layout.obsimul, null);
        background = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obsimul_bg);
        prevButton = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obsimul_prev);
        nextButton = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obsimul_next);
        playButton = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obsimul_play);
        pauseButton = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obsimul_pause);
        fastButton = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obsimul_fast);
        landAddressText = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obsimul_land_address);
        closeButton = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obsimul_close_btn);
        touchDummy = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_land_address_touch_dummy);
    }

    @Override
    public void initViews(ViewGroup container) {
        // Detaches, then adds full size; if another parent still holds the view, the
        // IllegalStateException path detaches it from that parent and adds again.
        try {
            container.removeView(rootView);
            container.addView(rootView, new ViewGroup.LayoutParams(-1, -1));
        } catch (IllegalStateException e) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            container.addView(rootView, new ViewGroup.LayoutParams(-1, -1));
        }
        // Controls and listeners are set up before mReady is set, so onHide only ever runs on a
        // bound panel.
        updateControls();
        bindTouchListeners();
        mReady = true;
    }

    @Override
    public void onShow() {
        if (!mReady) {
            return;
        }
        // Releases the views and clears mReady, so the next getInstance registers the panel again.
        recycleViews(rootView);
        mReady = false;
    }

    @Override
    public void onHide() {
        if (!mReady) {
            return;
        }
        // Visibility and the pause sync run on each pass, but only while the panel is ready.
        updateVisibility();
    }

    boolean isPlaying() {
        return this.playing;
    }

    /**
     * Both branches change the GPS helper, the playing flag and the visible button together,
     * keeping all three in step.
     */
    void applyPlayState(boolean shouldPlay) {
        if (shouldPlay) {
            EngineSettings.getGpsHelper().resume();
            setPlaying(true);
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            EngineSettings.getGpsHelper().pause();
            setPlaying(false);
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
    }

    public View getTouchDummy() {
        return touchDummy;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Static accessors through which the click listener updates the speed button.
     */
    static Button getFastButton(SimulationPanelView view) {
        return view.fastButton;
    }

    static String getSpeedText(SimulationPanelView view) {
        return view.getSpeedLabel();
    }
}
