package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.Chapter.ChapterDrive;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Chapter.FreeDrive.ChapterFreeDrive;
import kr.cyretro.atlansmart.Manager.RecommendOnRouteManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.ObClass.ObBottomBar;
import kr.cyretro.atlansmart.ObClass.ObStaticMethod;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.databinding.ChapterMapBinding;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import kr.cyretro.server.ApisPart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Guidance and what runs on a route, from a recent destination's route summary (11). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class DriveTest {

    /** Start shows guidance (3) with the remaining distance falling as the car moves (the bar's tap adds the time left); settings and back return to it. */
    @Test
    public void guidanceReenteredFromSettings() throws Exception {
        StateMachine sm = routeSummary();
        startGuidance(sm);
        assertEquals(km(126.9707, 37.5547), remainingKm(sm), 0.2);
        View bar = sm.currentNode.chapter.rootView;
        Screens.click(bar.findViewById(R.id.ll_obbottom_info_inside));   // the bar at the bottom: a tap adds the time left
        assertTrue(bar.findViewById(R.id.tv_dur_time).isShown());
        double before = remainingKm(sm);
        moveTo(127.0, 37.53, 40);                              // about 4 km on towards Gangnam
        run(3000);
        waitFor(() -> remainingKm(sm) < before);               // once the bar has drawn the fix
        assertEquals(km(127.0, 37.53), remainingKm(sm), 0.2);

        sm.onEvent(108);
        run(500);
        assertEquals(105, sm.getStateId());
        sm.onEvent(2);
        run(3000);
        assertEquals(3, sm.getStateId());
        assertEquals(ChapterDrive.class, sm.currentNode.chapter.getClass());
        waitFor(() -> remainingShown(sm));                     // the frame loop draws the bar again
        assertEquals(km(127.0, 37.53), remainingKm(sm), 0.2);
    }

    /** Straight-line km from a place to the destination (Gangnam Station). */
    static double km(double lon, double lat) {
        return km(lon, lat, 127.0276, 37.4979);
    }

    static double km(double lon1, double lat1, double lon2, double lat2) {
        double dx = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), dy = Math.toRadians(lat2 - lat1);
        return 6371 * Math.hypot(dx, dy);
    }

    /** The bottom bar's remaining distance, km. */
    static double remainingKm(StateMachine sm) {
        TextView dist = sm.currentNode.chapter.rootView.findViewById(R.id.tv_remain_dist);
        return Double.parseDouble(dist.getText().toString().replaceAll("[^0-9.]", ""));
    }

    /** A route summary left alone while the GPS fixes come counts down (after 10 fixes and 10 s) and starts guidance (3) by itself. */
    @Test
    public void summaryStartsGuidanceByItself() throws Exception {
        StateMachine sm = routeSummary();
        View count = sm.currentNode.chapter.rootView.findViewById(R.id.auto_count_filpper);
        for (int i = 0; i < 10; i++) {                         // a fix each second at Seoul Station
            moveTo(126.9707, 37.5547, 0);
            run(1000);
        }
        waitFor(count::isShown);
        assertEquals(11, sm.getStateId());
        waitFor(sm, 3);
    }

    /** The simulation panel's close stops the simulated drive, computes the route again and shows its summary (11), as the back key does. */
    @Test
    public void simulationClosesToSummary() throws Exception {
        StateMachine sm = SimulationTest.simulate();
        assertEquals(1, MgrConfig.getInstance().GetSimulationMode());
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.obsimul_close_btn));
        waitFor(sm, 11);
        assertEquals(0, MgrConfig.getInstance().GetSimulationMode());
        TextView distance = sm.currentNode.chapter.rootView.findViewById(R.id.routesummaryinfo_bottom_route1_distance);
        waitFor(() -> distance.isShown() && distance.length() > 0);   // the route computed again
        assertEquals(km(126.9707, 37.5547), Double.parseDouble(distance.getText().toString().replace(" km", "")), 0.2);
    }

    /**
     * Arriving ends guidance in free drive (104): the trip info shows until tapped, and the traffic signal view the speed and
     * the camera ahead of the car, far from the finished route; a place searched next routes there.
     */
    @Test
    public void arrivalOpensFreeDrive() throws Exception {
        StateMachine sm = routeSummary();
        startGuidance(sm);
        moveTo(127.0276, 37.4979, 20);
        waitFor(sm, 104);
        assertEquals(ChapterFreeDrive.class, sm.currentNode.chapter.getClass());
        assertEquals(View.VISIBLE, sm.currentNode.chapter.rootView.findViewById(R.id.chaptermap_trip_root).getVisibility());
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.chaptermap_trip_root));   // a tap hides the trip card
        run(1000);
        assertNull(sm.currentNode.chapter.rootView.findViewById(R.id.chaptermap_trip_root));
        moveTo(126.9230, 37.5250, 50);                         // in Yeouido, heading for its speed camera
        run(1000);
        moveTo(126.9240, 37.5262, 50);
        run(2000);
        TextView speed = sm.currentNode.chapter.rootView.findViewById(R.id.obetc_speednum);
        TextView camera = sm.currentNode.chapter.rootView.findViewById(R.id.obetc_speedmark_dist);
        waitFor(camera::isShown);                              // each tick of the main loop shows the camera ahead
        assertEquals("50", speed.getText().toString());
        assertTrue(camera.getText().toString(), camera.getText().toString().matches("\\d+m"));

        View window = RunApp.PhoneApp.running.get().getWindow().getDecorView();   // back leaves free drive; the drawer's free drive shows no old trip
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(sm, 120);
        HomeTest.frames();
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.top_menu));
        HomeTest.frames();
        Screens.click(((ViewGroup) AtlanSmart.mainMenuLayout.getView()).getChildAt(5));
        waitFor(sm, 104);
        HomeTest.frames();                                     // the drawer slides shut
        assertNull(sm.currentNode.chapter.rootView.findViewById(R.id.chaptermap_trip_root));

        HomeTest.frames();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));   // home, then a place searched routes there
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(sm, 120);
        routeFromHome(sm, "Yeouido Park");
        assertEquals("Yeouido Park", ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.tv_goal_name)).getText().toString());
    }

    /**
     * On a Korean phone (the bubble is Korean only) the route summary shows the bubble at the destination (below it once the
     * map is dragged up) with the weather the server reports nearest it (Gangnam-gu: 1 degree); a tap opens the weather, the
     * back key closes it, and the summary goes on:
     * it counts down while the fixes come, and back leaves it.
     */
    @Test
    @Config(qualifiers = "ko-rKR-w360dp-h720dp-port-hdpi")
    public void weatherAtDestination() throws Exception {
        StateMachine sm = routeSummary();
        run(2000);
        TextView weather = sm.currentNode.chapter.rootView.findViewById(R.id.summary_weather_text);
        waitFor(() -> weather.length() > 0);                  // the weather server's answer
        assertEquals("1\u00b0", weather.getText().toString());
        View bubble = sm.currentNode.chapter.rootView.findViewById(R.id.summary_weather);
        waitFor(bubble::isShown);                              // shown once the map has come to the route
        IntPair goal = new IntPair();                          // where the map draws Gangnam Station
        ModuleDraw.getInstance().convertWorldToPixel(new GeoPoint((int) (127.0276 * 524288), (int) (37.4979 * 524288)), goal);
        int[] at = bubble.getLocationOnScreen();
        Rect touching = new Rect(at[0] - 5, at[1] - 5, at[0] + bubble.getWidth() + 5, at[1] + bubble.getHeight() + 5);
        assertTrue(touching.toShortString() + " misses " + goal.x + "," + goal.y, touching.contains(goal.x, goal.y));
        Screens.drag(AtlanSmart.moveDrive, 0, 220 - goal.y);   // the map dragged up: no room above the destination below the top bar
        run(500);
        ModuleDraw.getInstance().convertWorldToPixel(new GeoPoint((int) (127.0276 * 524288), (int) (37.4979 * 524288)), goal);
        assertTrue(bubble.getLocationOnScreen()[1] > goal.y);  // so the bubble hangs below it
        Screens.click(bubble);                                 // on the screen, within a finger's reach
        TextView opened = sm.currentNode.chapter.rootView.findViewById(R.id.location_textview);   // the weather screen, for the destination
        assertTrue(opened.isShown());
        assertEquals("Gangnam Station", opened.getText().toString());

        View window = RunApp.PhoneApp.running.get().getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(500);
        assertFalse(opened.isShown());
        assertEquals(11, sm.getStateId());
        View count = sm.currentNode.chapter.rootView.findViewById(R.id.auto_count_filpper);
        for (int i = 0; i < 10; i++) {                         // a fix each second at Seoul Station
            moveTo(126.9707, 37.5547, 0);
            run(1000);
        }
        waitFor(count::isShown);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(sm, 120);
    }

    /** The route menu's recommendation cards list the restaurants, then the gas stations the engine finds along the route (102); a food category with no place on the route lists none, its Add stopover off; close returns to guidance, the chosen one becomes a stopover and guidance goes on (3); the card's restaurants, of all categories again, then list one set as destination, which drops the stopover. */
    @Test
    public void recommendationBecomesStopover() throws Exception {
        StateMachine sm = routeSummary();
        startGuidance(sm);
        View root = sm.currentNode.chapter.rootView;
        Screens.click(root.findViewById(R.id.obbottom_menu_btn_icon));
        run(500);
        Screens.click(root.findViewById(R.id.ob_sub_menu_allroute));
        run(1000);
        Screens.click(Screens.findByText(root, "Restaurants"));
        waitFor(sm, 102);
        Screens.click(Screens.findByText(sm.currentNode.chapter.rootView.findViewById(R.id.ror_category), "Chinese"));   // none within 2 km of this route
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.hotplace_no_search_result).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) sm.currentNode.chapter.rootView.findViewById(R.id.ror_list)).getCount());   // no rows of the category before
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.ror_btn_via));   // off: nothing to add
        assertEquals(102, sm.getStateId());
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.ror_close));   // close: guidance again, out of the full route view
        waitFor(sm, 3);
        run(1000);
        root = sm.currentNode.chapter.rootView;
        View topBar = root.findViewById(R.id.obtopbar);
        waitFor(() -> topBar.isShown() && remainingShown(sm));   // once the frame loop has drawn guidance again
        double before = remainingKm(sm);
        moveTo(127.0, 37.53, 40);
        run(2000);
        waitFor(() -> remainingKm(sm) < before);
        assertEquals(km(127.0, 37.53), remainingKm(sm), 0.2);
        Screens.click(root.findViewById(R.id.obbottom_menu_btn_icon));
        run(500);
        Screens.click(root.findViewById(R.id.ob_sub_menu_allroute));
        run(1000);
        Screens.click(Screens.findByText(root, "Gas stations"));
        waitFor(sm, 102);
        ListView places = sm.currentNode.chapter.rootView.findViewById(R.id.ror_list);
        assertTrue(places.getCount() > 0);
        TextView first = places.getChildAt(0).findViewById(R.id.ror_item_tv_gas_station);
        assertTrue(first.getText().toString(), first.getText().toString().matches(".* km  \\d,\\d{3}"));   // with its price
        Screens.click(places.getChildAt(0));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.ror_btn_via));
        waitFor(sm, 3);
        run(500);                                              // the drive screen takes over from the recommendations
        assertEquals(1, MgrConfigCourseInfo.getInstance().GetMidWayCount());
        root = sm.currentNode.chapter.rootView;
        View turnBar = root.findViewById(R.id.obtopbar);       // guidance again, out of the full route view, to the stopover first
        TextView next = root.findViewById(R.id.obtop_BTBT_right_direction_info);
        waitFor(() -> turnBar.isShown() && "Stopover".contentEquals(next.getText()) && remainingShown(sm));
        double withStopover = remainingKm(sm);
        moveTo(127.01, 37.52, 40);
        run(2000);
        waitFor(() -> remainingKm(sm) < withStopover);         // the bar follows the car
        Screens.click(root.findViewById(R.id.obbottom_menu_btn_icon));   // a restaurant set as destination: straight there, the stopover dropped
        run(500);
        Screens.click(root.findViewById(R.id.ob_sub_menu_allroute));
        run(1000);
        Screens.click(Screens.findByText(root, "Restaurants"));
        waitFor(sm, 102);
        LOCINFO restaurant = RecommendOnRouteManager.getInstance().recommendList.get(0);
        Screens.click(((ListView) sm.currentNode.chapter.rootView.findViewById(R.id.ror_list)).getChildAt(0));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.ror_btn_goal));
        waitFor(sm, 3);
        run(500);
        root = sm.currentNode.chapter.rootView;
        View destBar = root.findViewById(R.id.obtopbar);
        TextView destNext = root.findViewById(R.id.obtop_BTBT_right_direction_info);
        waitFor(() -> destBar.isShown() && remainingShown(sm));
        assertEquals(restaurant.m_szLocTitle, destNext.getText().toString());   // next is the restaurant, no Stopover
        assertEquals(0, MgrConfigCourseInfo.getInstance().GetMidWayCount());
        assertEquals(km(127.01, 37.52, restaurant.m_nEPoiCoordX, restaurant.m_nEPoiCoordY), remainingKm(sm), 0.2);
        Screens.click(root.findViewById(R.id.obbottom_menu_btn_icon));   // the drive menu's cancel ends guidance
        run(500);
        Screens.click(root.findViewById(R.id.ob_sub_menu_cancel));
        waitFor(sm, 120);
        run(1000);
        assertEquals(0, MgrConfig.getInstance().getValidServiceData());   // guidance has ended: the next place asks no stopover
    }

    /** During guidance a searched place's stopover popup: Add stopover shows the summary (11) through it to the same goal, longer; Destination then shows it to the next place, no stop row. */
    @Test
    public void searchedPlaceAsStopoverOrDestination() throws Exception {
        StateMachine sm = routeSummary();
        startGuidance(sm);
        double direct = remainingKm(sm);
        for (String place : new String[] {"COEX", "Namsan Park"}) {
            Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.obbottom_menu_btn_icon));
            run(500);
            Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.ob_sub_menu_search));
            run(1000);
            HomeTest.searchFor(sm, place);
            Screens.click(Screens.findByText(sm.currentNode.chapter.rootView.findViewById(R.id.unisearchresult_listview), place));   // its row (COEX after COEX Parking)
            run(1000);
            Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.btn_startroute));
            run(1000);
            Screens.click(ShadowDialog.getLatestDialog().findViewById(place.equals("COEX") ? R.id.add_goal_layout : R.id.go_goal_layout));
            waitFor(sm, 11);
            run(1000);
            View root = sm.currentNode.chapter.rootView;
            if (place.equals("COEX")) {
                assertEquals(1, MgrConfigCourseInfo.getInstance().GetMidWayCount());
                assertEquals("COEX", ((TextView) root.findViewById(R.id.tv_route_stop_stop_name)).getText().toString());
                TextView km = root.findViewById(R.id.routesummaryinfo_bottom_route1_distance);
                assertTrue(km.getText().toString(), Double.parseDouble(km.getText().toString().replace(" km", "")) > direct + 1);
                startGuidance(sm);
            } else {
                assertEquals("Namsan Park", ((TextView) root.findViewById(R.id.tv_goal_name)).getText().toString());
                assertFalse(root.findViewById(R.id.route_stop_stop_layout).isShown());
            }
        }
    }

    /**
     * The summary's Edit route, Add stopover: a searched place's Start makes it the stopover (COEX), named in its row, to the same goal,
     * longer; another left for the home list (the results on the map, then back): the next search's Route goes to that place, no stop row.
     */
    @Test
    public void abandonedSummaryEditEndsAtHome() throws Exception {
        StateMachine sm = routeSummary();
        View root = sm.currentNode.chapter.rootView;
        double direct = Double.parseDouble(((TextView) root.findViewById(R.id.routesummaryinfo_bottom_route1_distance)).getText().toString().replace(" km", ""));
        searchStopover(sm, "COEX");
        startFromResults(sm, "COEX");
        root = sm.currentNode.chapter.rootView;
        assertEquals(1, MgrConfigCourseInfo.getInstance().GetMidWayCount());
        assertEquals("COEX", ((TextView) root.findViewById(R.id.tv_route_stop_stop_name)).getText().toString());
        assertEquals("Gangnam Station", ((TextView) root.findViewById(R.id.tv_route_stop_goal_name)).getText().toString());
        TextView km = root.findViewById(R.id.routesummaryinfo_bottom_route1_distance);
        assertTrue(km.getText().toString(), Double.parseDouble(km.getText().toString().replace(" km", "")) > direct + 1);
        searchStopover(sm, "City Hall");
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.layout_btn_map));
        run(1000);
        View window = RunApp.PhoneApp.running.get().getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(sm, 120);
        routeFromHome(sm, "Namsan Park");
        run(1000);
        root = sm.currentNode.chapter.rootView;
        assertEquals(0, MgrConfigCourseInfo.getInstance().GetMidWayCount());
        assertEquals("", MgrConfigCourseInfo.getInstance().m_StopoverInfo.m_szLocTitle);   // the stopover popup's "already added" reads it
        assertEquals("Namsan Park", ((TextView) root.findViewById(R.id.tv_goal_name)).getText().toString());
        assertFalse(root.findViewById(R.id.route_stop_stop_layout).isShown());
    }

    /** During guidance, the drive menu's Other routes (the summary, 11), Edit route, Add stopover, a searched place's Start: the summary through it (COEX) to the same goal. */
    @Test
    public void guidedSummaryAddsSearchedStopover() throws Exception {
        StateMachine sm = routeSummary();
        startGuidance(sm);
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.obbottom_menu_btn_icon));
        run(500);
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.ob_sub_menu_otherroute));
        waitFor(sm, 11);
        run(1000);
        searchStopover(sm, "COEX");
        startFromResults(sm, "COEX");
        View root = sm.currentNode.chapter.rootView;
        assertEquals(1, MgrConfigCourseInfo.getInstance().GetMidWayCount());
        assertEquals("COEX", ((TextView) root.findViewById(R.id.tv_route_stop_stop_name)).getText().toString());
        assertEquals("Gangnam Station", ((TextView) root.findViewById(R.id.tv_route_stop_goal_name)).getText().toString());
    }

    /** The summary's back arrow, after a start searched (City Hall) and a stopover (COEX): the next route from home has neither, its start read as a first route's. */
    @Test
    public void summaryBackArrowLeavesNoRoute() throws Exception {
        StateMachine sm = routeSummary();
        String first = ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.tv_start_name)).getText().toString();   // Current position
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.start_layout));
        run(1000);
        HomeTest.searchFor(sm, "City Hall");
        startFromResults(sm, "City Hall");
        assertEquals("City Hall", ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.tv_start_name)).getText().toString());
        searchStopover(sm, "COEX");
        startFromResults(sm, "COEX");
        assertEquals("City Hall", ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.tv_route_stop_start_name)).getText().toString());
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.iv_back));
        waitFor(sm, 120);
        routeFromHome(sm, "Namsan Park");
        run(1000);
        View root = sm.currentNode.chapter.rootView;
        assertEquals(0, MgrConfigCourseInfo.getInstance().GetMidWayCount());
        assertFalse(root.findViewById(R.id.route_stop_stop_layout).isShown());
        assertEquals(first, ((TextView) root.findViewById(R.id.tv_start_name)).getText().toString());
    }

    /** The bar's Reroute shows the new route whole with Resume offered; Resume, or its countdown left to run, brings guidance back, its distance following the car; the recommendation card there opens its list (102); back out of the full route view, or out of the list, returns to guidance without Resume. */
    @Test
    public void rerouteResumesGuidance() throws Exception {
        StateMachine sm = routeSummary();
        startGuidance(sm);
        View root = sm.currentNode.chapter.rootView, turnBar = root.findViewById(R.id.obtopbar);
        Screens.click(root.findViewById(R.id.obbottom_reroute_btn));
        waitFor(() -> Screens.findByText(root, "Resume") != null);   // once the engine's new route is shown whole
        assertFalse(turnBar.isShown());
        Screens.click(Screens.findByText(root, "Resume"));
        waitFor(() -> turnBar.isShown() && remainingShown(sm));
        double before = remainingKm(sm);
        moveTo(126.99, 37.535, 40);
        run(2000);
        waitFor(() -> remainingKm(sm) < before);
        assertEquals(km(126.99, 37.535), remainingKm(sm), 0.2);

        Screens.click(root.findViewById(R.id.obbottom_reroute_btn));   // again, Resume left alone: its countdown brings guidance back
        waitFor(() -> Screens.findByText(root, "Resume") != null);
        assertFalse(turnBar.isShown());
        waitFor(() -> turnBar.isShown() && Screens.findByText(root, "Resume") == null && remainingShown(sm));
        double again = remainingKm(sm);
        moveTo(127.0, 37.53, 40);
        run(2000);
        waitFor(() -> remainingKm(sm) < again);
        assertEquals(km(127.0, 37.53), remainingKm(sm), 0.2);

        Screens.click(root.findViewById(R.id.obbottom_reroute_btn));   // the back key leaves the full route view at once, Resume with it
        waitFor(() -> Screens.findByText(root, "Resume") != null);
        View window = RunApp.PhoneApp.running.get().getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(turnBar::isShown);
        assertNull(Screens.findByText(root, "Resume"));

        Screens.click(root.findViewById(R.id.obbottom_reroute_btn));   // and the recommendation card beside Resume, above the bar, opens its list
        waitFor(() -> Screens.findByText(root, "Resume") != null);
        Screens.click(Screens.findByText(root, "Gas stations"));
        waitFor(sm, 102);
        // back closes it: guidance again, out of the full route view, Resume gone with it
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(sm, 3);
        run(1000);
        View drive = sm.currentNode.chapter.rootView, guideBar = drive.findViewById(R.id.obtopbar);
        waitFor(() -> guideBar.isShown() && remainingShown(sm));
        assertNull(Screens.findByText(drive, "Resume"));
    }

    /** On the Gyeongbu Expressway (Seoul Station to Pangyo Station) the highway panel lists the facilities ahead below the turn bar, the rest area with the price of its station in the fuel-price (OPI) data. */
    @Test
    public void highwayPanelShowsRestAreaPrice() throws Exception {
        PoiRecord pangyo = new PoiRecord();
        pangyo.poiId = 1045;
        pangyo.poiX = pangyo.entX = 127.1114;
        pangyo.poiY = pangyo.entY = 37.3948;
        pangyo.poiName = "Pangyo Station";
        StateMachine sm = StateMachineTest.routeSummaryFromRecentDest(pangyo);
        startGuidance(sm);
        moveTo(127.0410, 37.4748, 80);                         // past the Seocho IC
        run(3000);
        View root = sm.currentNode.chapter.rootView.getRootView();
        ListView panel = root.findViewById(R.id.obhighway_listview);
        waitFor(() -> Screens.findByText(panel, "Rest Area(Seoul Mannam)") != null);   // as the frame loop fills the panel
        assertEquals(3, panel.getCount());                     // Yangjae IC, the rest area, Pangyo JC
        View name = Screens.findByText(panel, "Rest Area(Seoul Mannam)");
        View price = Screens.findByText((View) name.getParent(), "1,759");
        Rect turnBar = new Rect(), shown = new Rect();
        root.findViewById(R.id.obtopbar).getGlobalVisibleRect(turnBar);
        for (View v : new View[] {name, price}) {              // whole on the screen, below the turn bar that lies over the panel's top
            assertTrue(Screens.describe(v), v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight() && shown.top >= turnBar.bottom);
        }
    }

    /** AtlanLive (95) from the map lists places around the phone; its location search (92) searches the typed text, and the picked place becomes the search centre. */
    @Test
    public void atlanLiveAroundPickedPlace() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        run(3000);                                             // the app's service is bound by now, and takes the fix
        moveTo(127.0276, 37.4979, 0);                          // the phone at Gangnam Station
        sm.onEvent(4);
        run(1000);
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.btn_atlanlive));
        waitFor(sm, 95);
        run(2000);
        waitFor(() -> LiveSearchState.getInstance().locations.size() > 0);   // the search server's answer (a search clears the last)
        for (LOCINFO place : LiveSearchState.getInstance().locations) {
            assertTrue(km(127.0276, 37.4979, place.m_nPoiCoordX, place.m_nPoiCoordY) < 3);
        }

        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.top_edit_text));
        waitFor(sm, 92);
        ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.top_edit_text)).setText("Seoul Station");
        run(2000);
        ListView found = sm.currentNode.chapter.rootView.findViewById(R.id.foodsearch_recommend_List);
        waitFor(() -> found.getChildCount() > 0);              // the rows of the server's answer
        Screens.click(found.getChildAt(0));
        waitFor(sm, 95);
        run(2000);
        TextView where = sm.currentNode.chapter.rootView.findViewById(R.id.top_edit_text);
        assertEquals("Seoul Station", where.getText().toString());
        waitFor(() -> LiveSearchState.getInstance().locations.size() > 0);
        for (LOCINFO place : LiveSearchState.getInstance().locations) {
            assertTrue(km(126.9707, 37.5547, place.m_nPoiCoordX, place.m_nPoiCoordY) < 3);
        }

        View root = sm.currentNode.chapter.rootView;
        Screens.click(root.findViewById(R.id.layout_cafe));    // the bottom bar's cafés
        run(2000);
        waitFor(() -> LiveSearchState.getInstance().locations.size() > 0);
        Screens.click(root.findViewById(R.id.layout_mapbtn));  // the map: the list slides away
        run(1000);
        Screens.drag(AtlanSmart.moveDrive, 0, 30);
        Screens.click(root.findViewById(R.id.btn_search));     // search this area: the cafés there as cards
        run(2000);
        waitFor(() -> LiveSearchState.getInstance().locations.size() > 0 && root.findViewById(R.id.poi_viewpager).isShown());
    }

    /** In EV mode the map's EV button lists the chargers the search server holds around the map (103). */
    @Test
    public void evChargersAroundMap() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        MgrConfig.getInstance().naviMode.setCurrType(NaviModeType.ELECTRIC);
        try {
            run(3000);                                         // the app's service is bound by now, and takes the fix
            moveTo(127.0276, 37.4979, 0);
            sm.onEvent(4);
            run(1000);
            Screens.click(((ChapterMapBinding) DataBindingUtil.getBinding(sm.currentNode.chapter.rootView)).zoomImage);
            waitFor(sm, 103);
            run(1000);
            ListView list = RunApp.PhoneApp.running.get().findViewById(R.id.lv_ev_search_results);   // the list on the screen
            assertTrue(list.isShown() && list.getChildCount() > 0);
            assertEquals(4, list.getCount());
        } finally {
            MgrConfig.getInstance().naviMode.setCurrType(NaviModeType.NORMAL);
        }
    }

    /** A sudden stop on the route (GPS fixes speeding up to 60 km/h, then standing) opens the SOS popup; its call sends the report, with the place and the road the engine names, to the server. */
    @Test
    public void suddenStopCallsSos() throws Exception {
        StateMachine sm = routeSummary();
        startGuidance(sm);
        View root = sm.currentNode.chapter.rootView.getRootView(), popup = root.findViewById(R.id.obetc_sudden_stop_root);
        for (int i = 0; i < 30 && !popup.isShown(); i++) {
            int t = Math.min(i, 6);
            moveTo(126.9707 + 0.0001 * t, 37.5547 - 0.0001 * t, i < 6 ? Math.min(60, 15 * (i + 1)) : 0);
            run(1200);                                         // about 0.7 s: the driving events take the newest fix each second (a second with none is a gap)
        }
        assertTrue(popup.isShown());
        int sent = ApisPart.sosReports.size();
        Screens.click(root.findViewById(R.id.obetc_sudden_stop_call_btn));
        run(1000);
        waitFor(() -> ApisPart.sosReports.size() > sent);     // the report reaches the server
        Map<String, String> report = ApisPart.sosReports.get(sent);
        assertEquals("Hangang-daero", report.get("roadNm"));
        assertEquals(37.554, Double.parseDouble(report.get("evntLat")), 0.01);
    }

    /**
     * The comment map the drive menu opens shows the car's place (the map follows the car), the place its OK keeps; a row of
     * that place's search opens the stopover popup: Add stopover gives the summary (11) through it, Destination the summary to it.
     */
    @Test
    public void commentMapShowsTheCar() throws Exception {
        StateMachine sm = routeSummary();
        startGuidance(sm);
        AtlanSmart.prefs.edit().putBoolean("loginState", true).commit();   // signed in
        try {
            moveTo(126.982, 37.543, 40);                       // about 1.6 km on, near Namsan
            run(3000);
            waitFor(() -> Math.abs(remainingKm(sm) - km(126.982, 37.543)) < 0.2);
            View root = sm.currentNode.chapter.rootView;
            Screens.click(root.findViewById(R.id.obbottom_menu_btn_icon));
            Screens.click(root.findViewById(R.id.ob_sub_menu_sendcomment));
            waitFor(sm, 122);
            TextView address = sm.currentNode.chapter.rootView.findViewById(R.id.tv_addr);
            waitFor(() -> address.length() > 0);
            assertEquals("Seoul Yongsan-gu Yongsan-dong 2-ga", address.getText().toString());
            Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.confirm_btn));
            assertEquals(123, sm.getStateId());
            LOCINFO place = MgrConfig.getInstance().getSendCommentLocInfo();
            assertEquals(0, km(126.982, 37.543, place.m_nPoiCoordX, place.m_nPoiCoordY), 0.05);

            for (String name : new String[] {"COEX", "Namsan Park"}) {   // a row of its search (list mode): the stopover popup
                Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.top_search_layout));
                HomeTest.searchFor(sm, name);
                Screens.click(Screens.findByText(sm.currentNode.chapter.rootView.findViewById(R.id.unisearchresult_listview), name));
                run(1000);
                Screens.click(ShadowDialog.getLatestDialog().findViewById(name.equals("COEX") ? R.id.add_goal_layout : R.id.go_goal_layout));
                waitFor(sm, 11);
                run(1000);
                View summary = sm.currentNode.chapter.rootView;
                assertEquals(name.equals("COEX") ? "Gangnam Station" : name, ((TextView) summary.findViewById(R.id.tv_goal_name)).getText().toString());
                if (name.equals("COEX")) {                     // Add stopover: through it to the same goal, then the comment place again
                    assertEquals("COEX", ((TextView) summary.findViewById(R.id.tv_route_stop_stop_name)).getText().toString());
                    startGuidance(sm);
                    Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.obbottom_menu_btn_icon));
                    Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.ob_sub_menu_sendcomment));
                    waitFor(sm, 122);
                    Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.confirm_btn));
                } else {                                       // Destination: the summary to it
                    assertFalse(summary.findViewById(R.id.route_stop_stop_layout).isShown());
                }
            }
        } finally {
            AtlanSmart.prefs.edit().putBoolean("loginState", false).commit();
        }
    }

    /** On a Korean phone (VMS is Korean only) driving to Gangnam, the flooded underpass the VMS server reports on the route shows in the VMS panel within 2 km of it, and leaves the screen with the panel once passed. */
    @Test
    @Config(qualifiers = "ko-rKR-w360dp-h720dp-port-hdpi")
    public void vmsEventOnRouteShows() throws Exception {
        StateMachine sm = routeSummary();
        startGuidance(sm);
        moveTo(126.9707, 37.5547, 40);                         // the first fix on the route asks the VMS server
        run(2000);
        moveTo(126.9882, 37.5374, 40);                         // about 1.7 km before the Banpo underpass
        run(2000);
        TextView message = sm.currentNode.chapter.rootView.findViewById(R.id.vms_string);
        waitFor(message::isShown);                             // once the server's answer has reached guidance
        assertEquals("Flooded underpass", message.getText().toString().trim());
        assertTrue(message.isShown() && message.getGlobalVisibleRect(new Rect()));
        moveTo(127.0030, 37.5228, 40);                         // past it, the panel slides away with its message (20 s after it came)
        run(20000);
        assertFalse(message.isShown() && message.getGlobalVisibleRect(new Rect()));
    }

    /**
     * The app's state outlives a test in its sandbox, also one that failed on the way: the route is cancelled as the drive menu's
     * cancel does, the drive menu and the full route view it or a reroute opens closed (left open, the next drive hides its turn bar and
     * the next simulation stands still), back to 120.
     */
    @After
    public void cancelRoute() {
        if (MgrConfig.getInstance().m_bMenuOpen) ObBottomBar.getInstance().hideSubMenu();
        MgrConfigCourseInfo.getInstance().ClearAllItem();
        RouteManager.CancelRoute();
        if (MgrConfig.getInstance()._isAllRouteMenuOpen || MgrConfig.getInstance()._isReRouteReq) ObStaticMethod.setRouteMenuOpen(false);
        StateMachine.getInstance().onEvent(120);
        shadowOf(Looper.getMainLooper()).idle();
        FavoriteManager.getInstance().recentDests.clear();
    }

    /** From home, a recent destination's row: the route summary (11) from the phone's place at Seoul Station. */
    static StateMachine routeSummary() throws Exception {
        return StateMachineTest.routeSummaryFromRecentDest();
    }

    /** From the route summary: its menu's Add stopover, a place searched: the results (5). */
    static void searchStopover(StateMachine sm, String place) throws Exception {
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.iv_option));
        run(500);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_route_add));
        run(1000);
        HomeTest.searchFor(sm, place);
    }

    /** From the results (5): the place's row, its Start: the route summary (11) with the edit made. */
    static void startFromResults(StateMachine sm, String place) throws Exception {
        Screens.click(Screens.findByText(sm.currentNode.chapter.rootView.findViewById(R.id.unisearchresult_listview), place));
        run(1000);
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.btn_startroute));
        waitFor(sm, 11);
        run(1000);
    }

    /** From the home list: the search box, a place searched, its first row's Start: the route summary (11). */
    static void routeFromHome(StateMachine sm, String place) throws Exception {
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.top_edit_text));
        HomeTest.searchFor(sm, place);
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.btn_startroute));
        waitFor(sm, 11);
    }

    /** The route summary's start: guidance (3), once the frame loop has drawn the remaining distance in its bar. */
    static void startGuidance(StateMachine sm) throws InterruptedException {
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.route_start_btn));
        run(3000);
        waitFor(sm, 3);
        waitFor(() -> remainingShown(sm));
    }

    /** Whether the drive screen's bar shows the remaining distance. */
    static boolean remainingShown(StateMachine sm) {
        TextView dist = sm.currentNode.chapter.rootView.findViewById(R.id.tv_remain_dist);
        return dist != null && dist.isShown() && dist.length() > 0;
    }

    /** Lets the app run until it reaches the state, for at most 30 s of its clock (15 s and more of the host's). */
    static void waitFor(StateMachine sm, int state) throws InterruptedException {
        for (int i = 0; i < 300 && sm.getStateId() != state; i++) {
            run(100);
        }
        assertEquals(state, sm.getStateId());
    }

    /**
     * Lets the app run until the screen shows what the user waits for (a server's answer, the engine's thread, what the main
     * loop's ticker draws in real time), for as long as {@link #waitFor(StateMachine, int)}.
     */
    static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 300 && !shown.getAsBoolean(); i++) {
            run(100);
        }
        assertTrue(shown.getAsBoolean());
    }

    /** The phone's GPS fix. */
    static void moveTo(double lon, double lat, float kmh) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(lon);
        here.setLatitude(lat);
        here.setSpeed(kmh / 3.6f);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());   // the provider's minimum interval is measured on it
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** Lets the app run for ms: the main loop's ticker posts in real time, the looper's clock follows. */
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** On a Korean phone the highway panel names the rest area ahead by its name and 휴게소. */
    @Test
    @Config(qualifiers = "ko-rKR-w360dp-h720dp-port-hdpi")
    public void highwayPanelNamesRestAreaInKorean() throws Exception {
        PoiRecord pangyo = new PoiRecord();
        pangyo.poiId = 1045;
        pangyo.poiX = pangyo.entX = 127.1114;
        pangyo.poiY = pangyo.entY = 37.3948;
        pangyo.poiName = "Pangyo Station";
        StateMachine sm = StateMachineTest.routeSummaryFromRecentDest(pangyo);
        startGuidance(sm);
        moveTo(127.0410, 37.4748, 80);                         // past the Seocho IC
        run(3000);
        ListView panel = sm.currentNode.chapter.rootView.getRootView().findViewById(R.id.obhighway_listview);
        waitFor(() -> Screens.findByText(panel, "휴게소") != null);
        assertEquals("서울만남의광장휴게소", ((TextView) Screens.findByText(panel, "휴게소")).getText().toString());
    }

    /** The route summary (11) opened again from the home list while the published config has weather detail off: it shows its route. */
    @Test
    public void summaryOpensWithWeatherDetailOff() throws Exception {
        StateMachine sm = routeSummary();
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.iv_back));
        waitFor(sm, 120);
        MgrConfig.getInstance().isWeatherDetailEnable = false;   // as isWeatherDetailEnable published false sets it
        try {
            ListView list = sm.currentNode.chapter.rootView.findViewById(R.id.recent_dest_list_view);
            Screens.click(list.getChildAt(list.getChildCount() - 1));
            waitFor(sm, 11);
            run(1000);
            TextView km = sm.currentNode.chapter.rootView.findViewById(R.id.routesummaryinfo_bottom_route1_distance);
            assertTrue(Screens.describe(km), km.isShown() && km.getText().toString().endsWith(" km"));
            sm.onEvent(120);
        } finally {
            MgrConfig.getInstance().isWeatherDetailEnable = true;
        }
    }
}
