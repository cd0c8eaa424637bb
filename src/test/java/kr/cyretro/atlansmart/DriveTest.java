package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Chapter.ChapterDrive;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.ObClass.SimulationPanelView;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Guidance and what runs on a route, from a recent destination's route summary (11). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class DriveTest {

    /** J21: start shows guidance (3); settings and back return to it. */
    @Test
    public void guidanceReenteredFromSettings() throws Exception {
        StateMachine sm = routeSummary();
        sm.currentNode.chapter.rootView.findViewById(R.id.route_start_btn).performClick();
        run(1000);
        assertEquals(3, sm.getStateId());
        sm.onEvent(108);
        run(500);
        assertEquals(105, sm.getStateId());
        sm.onEvent(2);
        run(3000);
        assertEquals(3, sm.getStateId());
        assertEquals(ChapterDrive.class, sm.currentNode.chapter.getClass());
    }

    /** J22: the summary's simulation drives the route (3); the panel's close recomputes the route and shows its summary (11). */
    @Test
    public void simulationDrivesAndCloses() throws Exception {
        StateMachine sm = routeSummary();
        tap(sm.currentNode.chapter.rootView.findViewById(R.id.iv_option));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_route_simulation).performClick();
        run(3000);
        assertEquals(3, sm.getStateId());
        assertEquals(1, MgrConfig.getInstance().GetSimulationMode());
        assertEquals(View.VISIBLE, SimulationPanelView.getInstance().getRootView().getVisibility());
        tap(sm.currentNode.chapter.rootView.findViewById(R.id.obsimul_close_btn));
        run(3000);
        assertEquals(11, sm.getStateId());
        assertEquals(0, MgrConfig.getInstance().GetSimulationMode());
    }

    /** The app's state outlives a test in its sandbox: the route is cancelled as the drive menu's cancel does, back to 120. */
    @After
    public void cancelRoute() {
        MgrConfigCourseInfo.getInstance().ClearAllItem();
        RouteManager.CancelRoute();
        StateMachine.getInstance().onEvent(120);
        shadowOf(Looper.getMainLooper()).idle();
        FavoriteManager.getInstance().recentDests.clear();
    }

    /** From home, a recent destination's row: the route summary (11) from the phone's place at Seoul Station. */
    static StateMachine routeSummary() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        PoiRecord dest = new PoiRecord();
        dest.poiId = 7;
        dest.poiX = 127.0276;
        dest.poiY = 37.4979;
        dest.poiName = "Gangnam Station";
        FavoriteManager.getInstance().recentDests.clear();
        FavoriteManager.getInstance().recentDests.add(dest);
        sm.onEvent(60);
        sm.onEvent(2);
        run(3000);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(126.9707);
        here.setLatitude(37.5547);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        run(100);
        ListView list = sm.currentNode.chapter.rootView.findViewById(R.id.recent_dest_list_view);
        list.getChildAt(0).performClick();
        for (int i = 0; i < 100 && sm.getStateId() != 11; i++) {
            Thread.sleep(50);
            run(100);
        }
        assertEquals(11, sm.getStateId());
        return sm;
    }

    /** A finger's tap on the view (the app's map buttons listen to touches, not clicks). */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    /** Lets the app run for ms: the main loop's ticker posts in real time, the looper's clock follows. */
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
