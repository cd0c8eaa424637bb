/*
 * Gathers the on-screen navigation components into a fixed 14-slot array and brings them up in two
 * phases. attach runs loadComponents on a new single-thread executor, which fills the slots from
 * singleton getters and then posts initializeComponents to the main looper. That method attaches
 * each view to rootView, registers it with StateManager, sets initialized and marks StateManager
 * ready. register and refresh act only after that point, and release empties everything so the
 * next attach rebuilds it.
 */
package kr.cyretro.atlansmart.Manager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.ObClass.HighwayPanel;
import kr.cyretro.atlansmart.ObClass.ObBaseView;
import kr.cyretro.atlansmart.ObClass.ObBottomBar;
import kr.cyretro.atlansmart.ObClass.ObCross;
import kr.cyretro.atlansmart.ObClass.ObSubButtonController;
import kr.cyretro.atlansmart.ObClass.RouteComponent;
import kr.cyretro.atlansmart.ObClass.SafetyComponent;
import kr.cyretro.atlansmart.ObClass.SchoolZoneWarningView;
import kr.cyretro.atlansmart.ObClass.SimulationPanelView;
import kr.cyretro.atlansmart.ObClass.SpecialMentView;
import kr.cyretro.atlansmart.ObClass.SpeedWarningView;
import kr.cyretro.atlansmart.ObClass.TopBarGuide;
import kr.cyretro.atlansmart.ObClass.VmsGuideView;
import kr.cyretro.atlansmart.ObClass.VoiceComponent;

public class ComponentManager {

    @SuppressLint("StaticFieldLeak")
    private static ViewGroup rootView;
    static ExecutorService executor;
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each slot index is fixed per component type and must match both the write order in
     * loadComponents and the slot choice in register; a null entry means that component is absent.
     */
    public static ObBaseView[] components = new ObBaseView[14];
    /**
     * Counts the slots loadComponents has filled, 14 once it finishes; every loop here stops at
     * it, so before loading completes they visit nothing.
     */
    public static int componentCount = 0;
    private static boolean initialized = false;

    private static final int SLOT_0 = 0;
    private static final int SLOT_1 = 1;
    private static final int SLOT_2 = 2;
    private static final int SLOT_3 = 3;
    private static final int SLOT_4 = 4;
    private static final int SLOT_5 = 5;
    private static final int SLOT_6 = 6;
    private static final int SLOT_7 = 7;
    private static final int SLOT_8 = 8;
    private static final int SLOT_9 = 9;
    private static final int SLOT_10 = 10;
    private static final int SLOT_11 = 11;
    private static final int SLOT_12 = 12;
    private static final int SLOT_13 = 13;

    public static final int COUNT = 14;

    /**
     * Each call starts a fresh executor and clears initialized, so register and refresh are
     * ignored until the newly posted initializeComponents has run.
     */
    public static void attach(ViewGroup HEX) {
        rootView = HEX;
        initialized = false;
        executor = Executors.newSingleThreadExecutor();
        executor.submit(ComponentManager::loadComponents);
    }

    /**
     * Puts the component into the slot for its type, e.g. a SchoolZoneWarningView goes to slot 11;
     * an unlisted type leaves slot at -1 and stores nothing, and no type maps to slot 10. The view
     * is not set up here; refresh attaches it later when isReady is false.
     */
    public static void register(ObBaseView newComponent) {
        if (components == null || rootView == null || !initialized) return;

        int slot = -1;
        if (newComponent instanceof HighwayPanel) {
            slot = SLOT_0;
        } else if (newComponent instanceof ObCross) {
            slot = SLOT_1;
        } else if (newComponent instanceof TopBarGuide) {
            slot = SLOT_2;
        } else if (newComponent instanceof RouteComponent) {
            slot = SLOT_3;
        } else if (newComponent instanceof ObSubButtonController) {
            slot = SLOT_4;
        } else if (newComponent instanceof SpeedWarningView) {
            slot = SLOT_5;
        } else if (newComponent instanceof ObBottomBar) {
            slot = SLOT_6;
        } else if (newComponent instanceof SimulationPanelView) {
            slot = SLOT_7;
        } else if (newComponent instanceof VmsGuideView) {
            slot = SLOT_8;
        } else if (newComponent instanceof SpecialMentView) {
            slot = SLOT_9;
        } else if (newComponent instanceof SchoolZoneWarningView) {
            slot = SLOT_11;
        } else if (newComponent instanceof VoiceComponent) {
            slot = SLOT_12;
        } else if (newComponent instanceof SafetyComponent) {
            slot = SLOT_13;
        }

        if (slot >= 0) {
            components[slot] = newComponent;
        }
    }

    /**
     * Calls onShow on each remaining component before dropping it, then nulls the array so the
     * next loadComponents allocates a new one.
     */
    public static void release() {
        for (int i = 0; i < componentCount; i++) {
            if (components[i] != null) {
                components[i].onShow();
                components[i] = null;
            }
        }
        components = null;
        componentCount = 0;
        initialized = false;
        rootView = null;
        if (executor != null) {
            executor.shutdown();
        }
    }

    public static void refresh() {
        if (components == null || !initialized) return;

        for (int i = 0; i < componentCount; i++) {
            if (components[i] == null) continue;
            // A component not yet ready gets its views attached now; slots 0 to 10 are then
            // brought to front in ascending order, leaving the highest present one on top, while
            // slots 11 to 13 are not raised.
            if (!components[i].isReady()) {
                components[i].initViews(rootView);
                for (int j = SLOT_0; j <= SLOT_10; j++) {
                    if (components[j] != null) {
                        components[j].getRootView().bringToFront();
                    }
                }
            }
            if (components[i] != null) {
                components[i].onHide();
                components[i].onStateChanged3(EngineSettings.getState());
            }
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    private static void initializeComponents() {
        if (rootView == null || components == null) return;
        for (int i = 0; i < componentCount; i++) {
            if (components[i] != null) {
                components[i].onCreateView();
            }
        }
        if (components != null) {
            for (int i = 0; i < componentCount; i++) {
                if (components[i] == null) continue;

                components[i].initViews(rootView);
                components[i].resetSelection();

                StateManager.getInstance().registerObserver(components[i]);
                components[i].onHide();
                components[i].onStateChanged3(EngineSettings.getState());
            }
        }
        ObSubButtonController.getInstance().release();
        ObSubButtonController.getInstance().refreshVolume();
        // initialized is set only after every component is registered as an observer, and
        // StateManager is marked ready last, so its refresh cannot reach a half-built list.
        initialized = true;
        StateManager.getInstance().setReady(true);
    }

    private static void loadComponents() {
        MgrConfig config = MgrConfig.getInstance();
        // The counter restarts at zero so each write below lands at the slot equal to its
        // position: HighwayPanel at 0, ObCross at 1, TopBarGuide at 2, and so on to
        // SafetyComponent at 13.
        componentCount = 0;

        if (components == null) {
            components = new ObBaseView[COUNT];
            for (int i = 0; i < components.length; i++) {
                components[i] = null;
            }
        }

        // Components checked with hasInstance, isInstanceAlive or isInstantiated are taken only if
        // they already exist and otherwise leave their slot null; the rest are fetched through
        // getInstance unconditionally.
        components[componentCount++] = HighwayPanel.hasInstance() ? HighwayPanel.getInstance() : null;
        components[componentCount++] = ObCross.isInstanceAlive() ? ObCross.getInstance() : null;
        components[componentCount++] = TopBarGuide.getInstance();
        components[componentCount++] = RouteComponent.Companion.getInstance();
        components[componentCount++] = ObSubButtonController.getInstance();
        components[componentCount++] = SpeedWarningView.getInstance();
        components[componentCount++] = ObBottomBar.getInstance();
        components[componentCount++] = (config.m_bSimulation == 1) ? SimulationPanelView.getInstance() : null;
        components[componentCount++] = VmsGuideView.isInstantiated() ? VmsGuideView.getInstance() : null;
        components[componentCount++] = SpecialMentView.isInstanceAlive() ? SpecialMentView.getInstance() : null;
        components[componentCount++] = null; // 사용하지 않음
        // The school-zone view is included when the schoolZoneModeOnOff preference is true
        // (default false) or when an instance already exists.
        components[componentCount++] = (AtlanSmart.prefs.getBoolean("schoolZoneModeOnOff", false) || SchoolZoneWarningView.isInstanceAlive())
                ? SchoolZoneWarningView.getInstance() : null;
        components[componentCount++] = VoiceComponent.Companion.getInstance();
        components[componentCount++] = SafetyComponent.Companion.getInstance();

        mainHandler.post(ComponentManager::initializeComponents);
    }

    public static void restartAll() {
        TopBarGuide.getInstance().resetColorState();
        ObCross.getInstance().resetIndices();
    }
}
