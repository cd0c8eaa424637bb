package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Chapter.ChapterDrive;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.shadows.ShadowNatives;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The route summary's simulation (option menu) drives the route in ChapterDrive (3): the distance to the goal falls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class SimulationTest {

    @Test
    public void simulationDrivesTowardsTheGoal() throws Exception {
        ShadowNatives.reset();                                              // the simulation's speed as the engine starts it
        StateMachine sm = StateMachineTest.routeSummaryFromRecentDest();
        tap(sm.currentNode.chapter.rootView.findViewById(R.id.iv_option));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_route_simulation).performClick();
        View root = sm.currentNode.chapter.rootView.getRootView();
        for (int i = 0; i < 100 && (root.findViewById(R.id.obtop_BTBT_right_dist) == null
                || !root.findViewById(R.id.obtop_BTBT_right_dist).isShown()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(ChapterDrive.class, sm.currentNode.chapter.getClass());
        TextView toGoal = root.findViewById(R.id.obtop_BTBT_right_dist);   // km to the next guidance point: the goal
        double before = Double.parseDouble(toGoal.getText().toString());

        for (int i = 0; i < 20; i++) {                                     // 20 s at 100 km/h: about 0.55 km
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        double after = Double.parseDouble(toGoal.getText().toString());
        assertTrue(before + " km -> " + after + " km", before - after > 0.3 && before - after < 0.7);
        assertEquals(MgrConfig.getInstance().m_stDriveInfo.distanceInfo.remainDistance / 1000.0, after, 0.1);

        MgrConfigCourseInfo.getInstance().ClearAllItem();                  // as the drive menu's cancel does, back to 120
        RouteManager.CancelRoute();
        sm.onEvent(120);
        FavoriteManager.getInstance().recentDests.clear();
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
