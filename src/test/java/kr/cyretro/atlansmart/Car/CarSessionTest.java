package kr.cyretro.atlansmart.Car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.util.Pair;
import android.preference.PreferenceManager;

import androidx.car.app.OnDoneCallback;
import androidx.car.app.Screen;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.SearchCallbackDelegate;
import androidx.car.app.model.SearchTemplate;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.MessageInfo;
import androidx.car.app.navigation.model.NavigationTemplate;
import androidx.car.app.navigation.model.PlaceListNavigationTemplate;
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate;
import androidx.car.app.navigation.model.RoutingInfo;
import androidx.car.app.testing.TestAppManager;
import androidx.car.app.testing.navigation.TestNavigationManager;
import androidx.lifecycle.Lifecycle;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.RunApp;
import kr.cyretro.atlansmart.RunCar;
import kr.cyretro.atlansmart.Screens;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Car.screen.FreeDriveScreen;
import kr.cyretro.atlansmart.Car.screen.MainListScreen;
import kr.cyretro.atlansmart.Car.screen.NavigationScreen;
import kr.cyretro.atlansmart.Car.screen.PermissionScreen;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.StateMachineTest;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

/** Android Auto: the manifest's car app service's session in the car host, driven as RunCar's user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class CarSessionTest {

    private RunCar car;

    @After
    public void disconnect() {
        if (car != null) car.end();                           // the session's main loop stops with it
        FavoriteManager.getInstance().recentDests.clear();   // the lists outlive the test
        FavoriteManager.getInstance().favorites.clear();
    }

    /**
     * Without the phone's consent the car shows the permission screen; after consent on the
     * phone its confirm opens the menu; the session's end leaves the running phone app's process alone.
     */
    @Test
    public void permissionScreenUntilConsentThenMenu() throws Exception {
        car = RunCar.start(false);
        assertTrue(car.top() instanceof PermissionScreen);
        assertTrue(car.template() instanceof MessageTemplate);

        RunCar.consent();
        assertTrue(car.click("확인"));
        assertTrue(car.top() instanceof MainListScreen);
        assertEquals("ATLAN", ((PlaceListNavigationTemplate) car.template()).getHeader().getTitle().toString());
        assertNotNull(CarMapHolder.getInstance().getNavSession());

        car.end();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Guidance already running on the phone shows on the car when it connects. */
    @Test
    public void phoneGuidanceShowsOnTheCar() throws Exception {
        StateMachine sm = StateMachineTest.routeSummaryFromRecentDest();
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.route_start_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, MgrConfig.getInstance().GetValidServiceData());

        car = RunCar.start(true);
        waitFor(this::routing);                               // the guidance service's next tick
        assertTrue(car.top() instanceof NavigationScreen);
        assertTrue(((NavigationTemplate) car.template()).getNavigationInfo() instanceof RoutingInfo);
    }

    /** With the car connected, Start on the phone's route summary puts the car on its guidance screen. */
    @Test
    public void phoneStartHandsGuidanceToTheCar() throws Exception {
        StateMachine sm = StateMachineTest.routeSummaryFromRecentDest();
        car = RunCar.start(true);
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.route_start_btn));
        waitFor(this::routing);
        assertTrue(car.top() instanceof NavigationScreen);
        assertTrue(((NavigationTemplate) car.template()).getNavigationInfo() instanceof RoutingInfo);
    }

    /** The around search's gas row lists the stations the search server answers near the car, nearest first, the phone app not running. */
    @Test
    public void aroundSearchListsGasStations() throws Exception {
        car = RunCar.start(true);
        car.gps(126.9707, 37.5547);
        assertTrue(car.click("주변검색"));
        assertTrue(car.click("주유/충전"));
        waitFor(this::loaded);                                // the search server's answer
        ItemList list = ((PlaceListNavigationTemplate) car.template()).getItemList();
        assertTrue(list.getItems().size() > 1);
        assertEquals("Hoehyeon Gas Station", ((Row) list.getItems().get(0)).getTitle().toString());
    }

    /** A search from the car lists the server's answers for the word, measured from the car (the first at the car: 0 m). */
    @Test
    public void searchListsResultsNearTheCar() throws Exception {
        car = RunCar.startWithPhone();
        car.gps(126.9703, 37.5549);
        assertTrue(car.click("auto_icon_search"));
        assertTrue(car.type("coffee"));
        waitFor(this::loaded);
        String shown = car.dump();
        assertTrue(shown.contains("row \"Seoul Station Coffee\" | 0.0 m"));
        assertTrue(shown.contains("row \"Hongdae Coffee Lab\" | 4."));   // about 4 km west
    }

    /**
     * A searched place's preview shows the two routes of the mode; navigate starts guidance, the
     * host told before and after; end goes back to the menu, whose recent places and favourites list the place, measured from the car.
     */
    @Test
    public void previewShowsTwoRoutesAndNavigateStartsGuidance() throws Exception {
        car = RunCar.startWithPhone();
        car.gps(126.9707, 37.5547);
        assertTrue(car.click("auto_icon_search"));
        assertTrue(car.type("Gangnam Station"));
        waitFor(this::loaded);
        assertTrue(car.click("Gangnam Station"));
        waitFor(this::loaded);                                // the engine's two routes
        assertEquals(2, ((RoutePreviewNavigationTemplate) car.template()).getItemList().getItems().size());

        assertTrue(car.click("Start"));
        assertTrue(car.top() instanceof NavigationScreen);
        TestNavigationManager nav = car.car.getCarService(TestNavigationManager.class);
        assertEquals(1, nav.getNavigationStartedCount());
        assertNotNull(nav.getNavigationManagerCallback());

        assertTrue(car.click("End guidance"));
        assertTrue(car.top() instanceof MainListScreen);
        assertEquals(0, MgrConfig.getInstance().GetValidServiceData());
        assertEquals(120, StateMachine.getInstance().getStateId());
        assertTrue(car.click("최근목적지"));
        assertTrue(car.dump().contains("row \"Gangnam Station\" | 8.0"));   // about 8 km south-east
        car.back();
        AtlanSmart.prefs.edit().putBoolean("loginState", true).commit();    // signed in on the phone, the place a favourite
        FavoriteManager.getInstance().favorites.add(StateMachineTest.gangnamStation(7));
        assertTrue(car.click("즐겨찾기"));
        assertTrue(car.dump().contains("row \"Gangnam Station\" | 8.0"));
    }

    /**
     * Guidance shows the next point and the remaining distance falling as the car moves, the
     * phone showing 127; the route menu's other route, as the full route names it; at the place, the arrival card with
     * nothing left, then one free-drive screen that stays.
     */
    @Test
    public void guidanceFollowsTheCarAndEnds() throws Exception {
        guideToGangnamStation();
        NavigationTemplate t = (NavigationTemplate) car.template();
        assertEquals("Gangnam Station", ((RoutingInfo) t.getNavigationInfo()).getCurrentStep().getCue().toString());
        double before = t.getDestinationTravelEstimate().getRemainingDistance().getDisplayDistance();
        assertEquals(127, StateMachine.getInstance().getStateId());

        car.gps(126.99, 37.53);                              // a third of the way
        waitFor(() -> ((NavigationTemplate) car.template()).getDestinationTravelEstimate().getRemainingDistance().getDisplayDistance() < before - 2);
        t = (NavigationTemplate) car.template();
        assertTrue(t.getDestinationTravelEstimate().getRemainingDistance().getDisplayDistance() < before - 2);

        assertTrue(car.click("auto_icon_route"));
        assertTrue(car.click("다른경로"));
        assertTrue(car.click("Free road"));
        waitFor(this::guiding);                               // the route searched again
        assertTrue(car.top() instanceof NavigationScreen);
        assertTrue(car.click("auto_icon_route"));
        assertTrue(car.click("전체경로"));
        assertTrue(car.dump().contains("title: Free road"));
        car.back();
        car.back();

        car.gps(127.0276, 37.4979);                          // at the place
        waitFor(() -> car.top() instanceof FreeDriveScreen);
        assertTrue(car.top() instanceof FreeDriveScreen);
        MessageInfo arrived = (MessageInfo) ((NavigationTemplate) car.template()).getNavigationInfo();
        assertEquals("Gangnam Station", arrived.getTitle().toString());
        assertTrue(arrived.getText().toString().matches("(?s)총거리 [1-9][.0-9]*km\n.*"));   // the trip driven
        car.waitMs(2000);
        assertTrue(car.top() instanceof FreeDriveScreen);
        assertTrue(MgrConfig.getInstance().m_bIsFreeDriveModeAA);
        Set<Screen> freeDrive = new HashSet<>();
        NavigationTemplate card = null;
        for (Pair<Screen, Template> shown : car.car.getCarService(TestAppManager.class).getTemplatesReturned()) {
            if (shown.first instanceof FreeDriveScreen) freeDrive.add(shown.first);
            if (shown.first instanceof NavigationScreen && ((NavigationTemplate) shown.second).getNavigationInfo() instanceof MessageInfo) {
                card = (NavigationTemplate) shown.second;
            }
        }
        assertEquals(1, freeDrive.size());
        assertEquals(0, card.getDestinationTravelEstimate().getRemainingDistance().getDisplayDistance(), 0);
    }

    /**
     * A favourite picked from the menu during guidance shows its alert; 경유지 취소 keeps the route,
     * and left alone the alert times out and the place becomes a stopover (its distance first, then the goal's);
     * ended before it, the next route goes to its goal alone.
     */
    @Test
    public void favouritePickedDuringGuidanceBecomesAStopover() throws Exception {
        guideToGangnamStation();
        AtlanSmart.prefs.edit().putBoolean("loginState", true).commit();   // signed in on the phone, a place on the way a favourite
        PoiRecord park = StateMachineTest.gangnamStation(8);
        park.poiX = park.entX = 126.9960;
        park.poiY = park.entY = 37.5100;
        park.poiName = "Banpo Hangang Park";
        FavoriteManager.getInstance().favorites.add(park);
        double route = ((NavigationTemplate) car.template()).getDestinationTravelEstimate().getRemainingDistance().getDisplayDistance();

        assertTrue(car.click("auto_icon_menu"));
        assertTrue(car.click("즐겨찾기"));
        assertTrue(car.click("Banpo Hangang Park"));
        waitFor(() -> car.dump().contains("alert: "));        // shown a second after the guidance screen
        assertTrue(car.dump().contains("alert: 경유지로 안내합니다. / Banpo Hangang Park [도착지로 변경] [경유지 취소]"));
        assertTrue(car.click("경유지 취소"));
        car.waitMs(11000);                                   // past the alert's ten seconds
        NavigationTemplate t = (NavigationTemplate) car.template();
        RoutingInfo r = (RoutingInfo) t.getNavigationInfo();
        assertFalse(car.dump().contains("alert:"));
        assertEquals("Gangnam Station", r.getCurrentStep().getCue().toString());
        assertEquals(route, t.getDestinationTravelEstimate().getRemainingDistance().getDisplayDistance(), 0);

        assertTrue(car.click("auto_icon_menu"));
        assertTrue(car.click("즐겨찾기"));
        assertTrue(car.click("Banpo Hangang Park"));
        waitFor(() -> car.dump().contains("alert: "));
        car.waitMs(11000);                                   // the alert's ten seconds run out
        waitFor(() -> car.dump().contains("step: maneuver 0 Stopover"));  // the route searched again
        t = (NavigationTemplate) car.template();
        r = (RoutingInfo) t.getNavigationInfo();
        assertEquals("Stopover", r.getCurrentStep().getCue().toString());
        assertEquals("Gangnam Station", r.getNextStep().getCue().toString());
        assertTrue(t.getDestinationTravelEstimate().getRemainingDistance().getDisplayDistance() > route);

        assertTrue(car.click("End guidance"));                // before the stopover: the next route goes direct
        assertTrue(car.click("최근목적지"));
        assertTrue(car.click("Gangnam Station"));
        waitFor(this::loaded);
        assertTrue(car.click("Start"));
        waitFor(this::guiding);
        t = (NavigationTemplate) car.template();
        assertEquals("Gangnam Station", ((RoutingInfo) t.getNavigationInfo()).getCurrentStep().getCue().toString());
        assertEquals(route, t.getDestinationTravelEstimate().getRemainingDistance().getDisplayDistance(), 0);
    }

    /** Free drive opens from the menu, its per-second view update runs from the car's main loop, and it exits. */
    @Test
    public void freeDriveOpensAndExits() throws Exception {
        car = RunCar.startWithPhone();
        assertTrue(car.click("안전운전모드"));
        assertTrue(car.top() instanceof FreeDriveScreen);
        assertTrue(MgrConfig.getInstance().m_bIsFreeDriveModeAA);
        CarMapHolder.getInstance().routeCount = -1;
        waitFor(() -> CarMapHolder.getInstance().routeCount != -1);
        assertEquals(3, CarMapHolder.getInstance().routeCount);   // the scale level of a standing car in 3D

        assertTrue(car.click("Exit free drive"));
        assertTrue(car.top() instanceof MainListScreen);
        assertFalse(MgrConfig.getInstance().m_bIsFreeDriveModeAA);
    }

    /** The car's settings change the map view mode, stored for the next session. */
    @Test
    public void settingsChangeTheMapViewMode() throws Exception {
        car = RunCar.start(true);
        assertTrue(car.click("auto_icon_setup"));
        assertTrue(car.click("Map view mode"));
        assertTrue(car.click("2D"));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("AndroidAutoMapViewMode", 0));
        assertEquals(1, CarMapHolder.getInstance().mapViewMode);
    }

    /** The car at Seoul Station starts guidance to its recent destination Gangnam Station. */
    private void guideToGangnamStation() throws Exception {
        car = RunCar.startWithPhone();
        recentDest();
        car.gps(126.9707, 37.5547);
        assertTrue(car.click("최근목적지"));
        assertTrue(car.click("Gangnam Station"));
        waitFor(this::loaded);
        assertTrue(car.click("Start"));
        waitFor(this::guiding);
    }

    /**
     * Lets the car run until it shows what its driver waits for: a server's answer, the engine's
     * route, the guidance service's tick (at most 20 s of its clock, longer on a loaded machine).
     */
    private void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) car.waitMs(100);
    }

    /** The top screen's list or routes have come (its template no longer loading). */
    private boolean loaded() {
        return !car.dump().contains("\n  loading\n");
    }

    /** The guidance screen shows the route's guidance (loading or not). */
    private boolean routing() {
        return car.top() instanceof NavigationScreen && ((NavigationTemplate) car.template()).getNavigationInfo() instanceof RoutingInfo;
    }

    /** The guidance screen shows the next guidance point. */
    private boolean guiding() {
        return car.top() instanceof NavigationScreen && car.dump().contains("\n  step: ");
    }

    /** A destination the phone went to before (the recent list FavoriteManager keeps). */
    private static void recentDest() {
        FavoriteManager.getInstance().recentDests.clear();
        FavoriteManager.getInstance().recentDests.add(StateMachineTest.gangnamStation(7));
    }

    /** A word typed and cleared at once leaves the search screen's history, not the word's late recommendations. */
    @Test
    public void clearedSearchWordShowsNoLateRecommendations() throws Exception {
        car = RunCar.startWithPhone();
        assertTrue(car.click("auto_icon_search"));
        SearchCallbackDelegate typing = ((SearchTemplate) car.template()).getSearchCallbackDelegate();
        typing.sendSearchTextChanged("coffee", new OnDoneCallback() {});
        typing.sendSearchTextChanged("", new OnDoneCallback() {});
        car.waitMs(2000);                                     // the suggestion server's answer
        assertFalse(car.dump().contains("row \"Seoul Station Coffee\""));
    }
}
