/*
 * Abstract base for the app's sliding chapter screens. It also reacts to day/night state changes
 * as an Observer. The int constructor resets the shared page index, locks the navigation drawer
 * closed and aligns the resource locale with the configured language. releaseView stores the state
 * machine's state id unless a release to the map is under way, then recycles and detaches the root
 * view. Most hooks are empty defaults; subclasses supply getContentView and initViews, and onTick
 * calls initViews and then onUpdate on each call.
 */
package kr.cyretro.atlansmart.basechapter;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.ViewRecycler;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.StateMachine;

import metro.basecontrol.MetroViewPager;

import com.github.ksoichiro.android.observablescrollview.Scrollable;

abstract public class BaseChapter extends SlidingChapterController implements Observer {
    /**
     * MODE_DEFAULT and MODE_NONE share the value 0, so a comparison cannot tell them apart.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    public static final int MODE_SCROLL = 3;
    public static final int MODE_DRAG = 4;
    protected static final int DEFAULT_VALUE = 0;
    /**
     * Static, so one page index is shared by every chapter instance; the int constructor resets it
     * to 0.
     */
    public static int pageIndex;
    public static long lastShownTime;
    public static long lastUpdateTime;
    public static long lastTouchTime;
    public boolean useAnimation = true;
    public boolean isActive = false;
    public ViewGroup rootView;

    public BaseChapter() {
    }

    /**
     * The argument is ignored; this constructor does the setup that the no-argument one skips.
     */
    public BaseChapter(int unused) {
        pageIndex = 0;

        // The static drawer reference may be null, in which case the lock step is skipped.
        DrawerLayout drawer = AtlanSmart.drawerLayout;
        if (drawer != null) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // Align the app resources' locale with the configured language
        try {
            // Language 0 selects Korean; any other value selects English.
            int lang = MgrConfig.getInstance().getLanguage();
            Configuration conf = AtlanSmart.appContext.getResources().getConfiguration();
            String currentLang = conf.locale.getLanguage();
            String targetLang = (lang == 0) ? "ko" : "en";
            // Only language codes are compared, so resources are updated only on a mismatch, e.g.
            // lang 1 while the current code is "ko" gives target "en" and switches to English.
            if (!targetLang.equals(currentLang)) {
                if (lang == 0) {
                    AtlanSmart.appContext.getResources().getConfiguration().locale = Locale.KOREAN;
                    AtlanSmart.appContext.getResources().updateConfiguration(conf,
                            AtlanSmart.appContext.getResources().getDisplayMetrics());
                } else {
                    conf.locale = Locale.ENGLISH;
                    AtlanSmart.appContext.getResources().updateConfiguration(conf,
                            AtlanSmart.appContext.getResources().getDisplayMetrics());
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unset context, is printed and swallowed, so construction
            // finishes with the previous locale.
            e.printStackTrace();
        }
    }

    /**
     * The map bounds are updated first, then service data is marked invalid, then event 12 is
     * sent.
     */
    public static void resetSession(boolean keepView) {
        // keepView is passed straight through to the map bounds update.
        MapAnimManager.getInstance().updateMapBoundsSimple(keepView);
        MgrConfig.getInstance().SetValidServiceData(0);
        StateMachine.getInstance().onEvent(12);
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY) {
    }

    @Override
    protected void onSlideChanged(float offset, float ratio) {
    }

    @Override
    protected void onStateChanged(int state) {
    }

    @Override
    protected MetroViewPager createPager() {
        // These factories return null by default, so a subclass that needs a pager or scroll view
        // overrides them.
        return null;
    }

    @Override
    protected Scrollable createScrollView() {
        return null;
    }

    @Override
    protected Scrollable createScrollContent() {
        return null;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public int getPageOffset(int position) {
        return 0;
    }

    public int getItemHeight(int itemHeight) {
        return 0;
    }

    public int getLayoutId() {
        return 0;
    }

    public void onViewClick(View view) {
        // The second view is passed as null, so onViewChanged overrides must accept a null view2.
        onViewChanged(view, null);
    }

    public void onViewChanged(View view, View view2) {
    }

    /**
     * Saves the current state if needed, recycles the root view and detaches it from its parent.
     */
    @CallSuper
    public void releaseView() {
        // The current state id is stored in AppState only when releasingToMap is false.
        if (!kr.cyretro.atlansmart.AppState.getInstance().releasingToMap) {
            AppState.getInstance().setMapState(StateMachine.getInstance().getStateId());
        }

        // rootView must be set before this call, since it is dereferenced below without a null
        // check.
        ViewRecycler.recycleView(rootView);

        // Detaching matters because Android refuses to add a view that still has a parent.
        if(rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        // Only a request to the runtime; collection is not guaranteed to run.
        System.gc();
    }

    public abstract ViewGroup getContentView();

    public abstract void initViews();

    @Override
    protected int getLayoutOffset() {
        return 0;
    }

    public void showDialog(String title, String message, String btnCancel, String btnOk, String etc) {
    }

    public void setDrawerOpen(boolean open) {
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void handleConfigChange(Configuration conf) {
    }

    public void refreshContent() {
    }

    public void restoreState(Bundle savedInstanceState) {
    }

    public void onPageSelected(int position) {
    }

    /**
     * force is ignored: event 2 is always sent.
     */
    public void notifyRefresh(boolean force) {
        StateMachine.getInstance().onEvent(2);
    }

    public void onPageReady() {
    }

    /**
     * Called from onTick on every tick of the main loop while this chapter is current.
     */
    public void onUpdate() {
    }

    public void onItemSelected(int itemHeight){
    }

    public void setLoading(boolean loading){
    }

    public void onStartLoad() {
    }

    public void onStopLoad() {
    }

    public void onDataReady() {
    }

    public void onRefresh() {
    }

    @Override
    public void update(Observable observable, Object o) {
        // Notification objects of any other type are ignored.
        if(o instanceof StateManager.DayNightState) {
            StateManager.DayNightState state = (StateManager.DayNightState) o;
            onStateChanged2(state.value);
        }
    }

    public void onStateChanged2(int state){

    }

    /**
     * Back key: event 2 takes the state machine back.
     */
    public void onBackKey() {
        StateMachine.getInstance().onEvent(2);
    }

    /**
     * Called from the main loop on every tick while the chapter is current: the chapter's
     * per-frame work (initViews), then onUpdate.
     */
    public void onTick() {
        // initViews runs on every tick, not once, so implementations must tolerate repeated calls.
        initViews();
        onUpdate();
    }

    // map gestures pause the current chapter once: its sliding animation stops
    private int pauseCount;

    public int getPauseCount() {
        return pauseCount;
    }

    public void pause() {
        pauseCount++;
        // Each pause also stops any running animation of the sliding controller.
        cancelAnimation();
    }
}
