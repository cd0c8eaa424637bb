package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.time.Duration;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Chapter.ChapterDrive;
import kr.cyretro.atlansmart.Manager.SimulSpeedReader;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The route summary's simulation (option menu) drives the route in ChapterDrive (3): the distance to the goal falls,
 * and the speed camera on the way (stubs/server/engine/safety.tsv, about 970 m from the start) shows when the car nears it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class SimulationTest {

    @Test
    public void simulationDrivesTowardsTheGoal() throws Exception {
        StateMachine sm = simulate();
        View root = sm.currentNode.chapter.rootView.getRootView();
        TextView toGoal = root.findViewById(R.id.obtop_BTBT_right_dist);   // km to the next guidance point: the goal
        double before = Double.parseDouble(toGoal.getText().toString());
        double km = SimulSpeedReader.readSpeedSlot1() * 20 / 3600.0;       // 20 s at the simulation's speed
        drive(20);
        double after = Double.parseDouble(toGoal.getText().toString());
        assertTrue(before + " km -> " + after + " km", before - after > km - 0.2 && before - after < km + 0.2);
        assertEquals(MgrConfig.getInstance().m_stDriveInfo.distanceInfo.remainDistance / 1000.0, after, 0.1);
    }

    @Test
    public void cameraOnTheRouteShowsWhenNear() throws Exception {
        StateMachine sm = simulate();
        View root = sm.currentNode.chapter.rootView.getRootView();
        View mark = root.findViewById(R.id.obetc_speedmark_distlayout);
        assertFalse(mark.isShown());                                       // 970 m away
        for (int i = 0; i < 60 && !mark.isShown(); i++) drive(1);
        assertTrue(mark.isShown());
        assertEquals("50", ((TextView) root.findViewById(R.id.obetc_speedmark_speed)).getText().toString());
        int metres = Integer.parseInt(((TextView) root.findViewById(R.id.obetc_speedmark_dist)).getText().toString().replace("m", "").trim());
        assertTrue(metres + " m", metres > 0 && metres <= 600);
        assertEquals(MgrConfig.getInstance().m_stDriveInfo.entries[0].distance, metres, 60);
    }

    /** The panel's address is the map's centre, which follows the car: Seoul Station's at the start, Namsan's about 1.5 km on (x4, 400 km/h),
     *  Seoul Station's again after Previous. */
    @Test
    public void panelAddressFollowsTheCar() throws Exception {
        StateMachine sm = simulate();
        View root = sm.currentNode.chapter.rootView.getRootView();
        TextView address = root.findViewById(R.id.obsimul_land_address);
        DriveTest.waitFor(() -> address.length() > 0);
        assertEquals("Seoul Yongsan-gu Dongja-dong", address.getText().toString());
        Screens.click(root.findViewById(R.id.obsimul_fast));
        Screens.click(root.findViewById(R.id.obsimul_fast));
        for (int i = 0; i < 40 && address.getText().toString().endsWith("Dongja-dong"); i++) drive(1);
        assertEquals("Seoul Yongsan-gu Yongsan-dong 2-ga", address.getText().toString());
        Screens.click(root.findViewById(R.id.obsimul_prev));                // back to the start: the shorter name, whole
        for (int i = 0; i < 10 && address.getText().toString().endsWith("Yongsan-dong 2-ga"); i++) drive(1);
        assertEquals("Seoul Yongsan-gu Dongja-dong", address.getText().toString());
    }

    /** A finger on the word "Play / Pause" pauses the car, and on it again drives on. */
    @Test
    public void playPauseWordPausesAndResumes() throws Exception {
        StateMachine sm = simulate();
        View root = sm.currentNode.chapter.rootView.getRootView();
        TextView toGoal = root.findViewById(R.id.obtop_BTBT_right_dist);
        Screens.click(Screens.findByText(root, "Play / Pause"));
        drive(2);
        String paused = toGoal.getText().toString();
        drive(10);
        assertEquals(paused, toGoal.getText().toString());
        Screens.click(Screens.findByText(root, "Play / Pause"));
        drive(10);
        assertTrue(Double.parseDouble(toGoal.getText().toString()) < Double.parseDouble(paused) - 0.1);
    }

    /** From the route summary's option menu, the simulation runs on the drive screen. */
    static StateMachine simulate() throws Exception {
        StateMachine sm = StateMachineTest.routeSummaryFromRecentDest();
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.iv_option));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_route_simulation));
        View root = sm.currentNode.chapter.rootView.getRootView();
        DriveTest.waitFor(() -> root.findViewById(R.id.obtop_BTBT_right_dist) != null
                && root.findViewById(R.id.obtop_BTBT_right_dist).isShown()
                && ((TextView) root.findViewById(R.id.obtop_BTBT_right_dist)).getText().length() > 0);
        assertEquals(ChapterDrive.class, sm.currentNode.chapter.getClass());
        return sm;
    }

    /** The simulated car drives on a second at a time; after each the main loop draws it, at its ticker's next tick (real time). */
    static void drive(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (int t = 0; t < 200 && shadowOf(Looper.getMainLooper()).isIdle(); t++) Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The simulated drive ends as DriveTest's do, also when a test failed on the way. */
    @After
    public void stop() {
        new DriveTest().cancelRoute();
    }

    /** A tap on the speed button whose finger slips a few pixels while down still picks the next speed. */
    @Test
    public void speedTapWithSlightSlipChangesSpeed() throws Exception {
        StateMachine sm = simulate();
        View root = sm.currentNode.chapter.rootView.getRootView();
        int before = SimulSpeedReader.readSpeedSlot1();
        int slip = ViewConfiguration.get(root.getContext()).getScaledTouchSlop();   // as far as a tap may slip on a phone
        Screens.drag(root.findViewById(R.id.obsimul_fast), slip, 0);
        drive(1);
        assertTrue("the tap was lost, still " + before + " km/h", SimulSpeedReader.readSpeedSlot1() != before);
    }
}
