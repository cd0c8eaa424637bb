package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Chapter.ChapterDrive;
import kr.cyretro.atlansmart.Chapter.RouteSummaryChapter;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.kChapter.chapterMainList.view.ChapterMainList;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The home list (120): event 60 pushes the unified search (59), event 2 pops back home; a recent destination leads to its route summary. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class StateMachineTest {

    /** A recent destination's row computes a route and shows the summary (11) with its distance and name; the second route's card selects it; "start" begins guidance (3). */
    @Test
    public void recentDestRouteSummaryThenGuidance() throws Exception {
        StateMachine sm = routeSummaryFromRecentDest();
        TextView distance = sm.currentNode.chapter.rootView.findViewById(R.id.routesummaryinfo_bottom_route1_distance);
        double km = Double.parseDouble(distance.getText().toString().replace(" km", ""));
        double dx = Math.toRadians(127.0276 - 126.9707) * Math.cos(Math.toRadians(37.5263)), dy = Math.toRadians(37.4979 - 37.5547);
        assertEquals(6371 * Math.hypot(dx, dy), km, 0.2);    // about 8 km in a straight line
        TextView goal = sm.currentNode.chapter.rootView.findViewById(R.id.tv_goal_name);
        assertTrue(goal.isShown());
        assertEquals("Gangnam Station", goal.getText().toString());
        assertEquals(0, AppState.getInstance().getSelectedRoute());
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.routesummaryinfo_bottom_route2));   // the second route's card
        assertEquals(1, AppState.getInstance().getSelectedRoute());

        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.route_start_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, sm.getStateId());
        assertEquals(ChapterDrive.class, sm.currentNode.chapter.getClass());

        MgrConfigCourseInfo.getInstance().ClearAllItem();     // as the drive menu's cancel does, back to 120
        RouteManager.CancelRoute();
        sm.onEvent(120);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, sm.getStateId());
    }

    /** Gangnam Station as the search answers it, its entrance (where a route ends) at the same point. */
    public static PoiRecord gangnamStation(int poiId) {
        PoiRecord place = new PoiRecord();
        place.poiId = poiId;
        place.poiX = place.entX = 127.0276;
        place.poiY = place.entY = 37.4979;
        place.poiName = "Gangnam Station";
        return place;
    }

    /** From home, the phone at Seoul Station, the recent destination Gangnam Station's row shows its route summary (11). */
    public static StateMachine routeSummaryFromRecentDest() throws Exception {
        return routeSummaryFromRecentDest(gangnamStation(7));
    }

    static StateMachine routeSummaryFromRecentDest(PoiRecord destination) throws Exception {
        StateMachine sm = startHome();
        FavoriteManager.getInstance().recentDests.clear();
        FavoriteManager.getInstance().recentDests.add(destination);
        sm.onEvent(60);
        sm.onEvent(2);                                         // a new home list shows the row
        shadowOf(Looper.getMainLooper()).idle();

        Location here = new Location(LocationManager.GPS_PROVIDER);   // the phone stands at Seoul Station
        here.setLongitude(126.9707);
        here.setLatitude(37.5547);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the app's service is bound by now
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = sm.currentNode.chapter.rootView.findViewById(R.id.recent_dest_list_view);
        Screens.click(list.getChildAt(list.getChildCount() - 1));   // the destination's row, under the event banner when one shows
        waitFor(() -> sm.getStateId() == 11);
        assertEquals(11, sm.getStateId());
        assertEquals(RouteSummaryChapter.class, sm.currentNode.chapter.getClass());
        return sm;
    }

    static StateMachine startHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new RunApp().setUpPhone();   // location on, a network, storage, the app's own service bound
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("LBS_AGREE", true).commit();

        RunApp.PhoneApp.running = Robolectric.buildActivity(AtlanSmart.class).setup();
        StateMachine sm = StateMachine.getInstance();
        waitFor(() -> sm.getStateId() == 120);
        assertEquals(120, sm.getStateId());
        assertEquals(ChapterMainList.class, sm.currentNode.chapter.getClass());
        for (int id : new int[] {R.id.normal_car, R.id.btnSetMiravio, R.id.login_no}) {   // the first run's popups: a car, Miravio, the floods notice closed
            Dialog popup = ShadowDialog.getLatestDialog();
            if (popup != null && popup.isShowing() && popup.findViewById(id) != null) Screens.click(popup.findViewById(id));
        }
        return sm;
    }

    /**
     * Lets the app run, its looper and its threads (server answers, the engine, the main loop's ticker), as its
     * user waits until the screen shows what is awaited: at most about 20 s, for a slow machine; the caller checks it.
     */
    static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 300 && !shown.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));   // and the frame that lays it out
    }
}
