package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The home list (120): its start-of-day popups, the drawer menu, and the places reached from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class HomeTest {

    /** J8: a first run offers the navi-mode chooser; the menu button opens the drawer and each row reaches its screen. */
    @Test
    public void modeChooserAndDrawerRows() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull(chooser.findViewById(R.id.naviModeList));
        chooser.findViewById(R.id.normal_car).performClick();
        assertTrue(AtlanSmart.prefs.getBoolean("showNaviMode", false));

        int[] screens = {27, 43, 103, 105, 106, 104, 122, 126};   // login (logged out), map storage, EV, settings, vehicle, free drive, comment, coordinates
        for (int i = 0; i < screens.length; i++) {
            frames();
            sm.currentNode.chapter.rootView.findViewById(R.id.top_menu).performClick();
            frames();
            assertTrue(AtlanSmart.drawerLayout.isDrawerOpen(AtlanSmart.drawerContainer));
            ((ViewGroup) AtlanSmart.mainMenuLayout.getView()).getChildAt(i).performClick();
            frames();
            assertEquals(screens[i], sm.getStateId());
            sm.onEvent(120);
            assertEquals(120, sm.getStateId());
        }
    }

    /** The screen's frames for half a second, as the display draws them (the drawer slides on them). */
    private static void frames() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(540, 1080, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 25; i++) {
            ((Activity) AtlanSmart.appContext).getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** J18: a route started from a place of my places records it; the home list's recent tab shows it afterwards. */
    @Test
    public void routeStartRecordsRecentDestination() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        PoiRecord place = new PoiRecord();
        place.poiId = 11;
        place.poiX = 127.0276;
        place.poiY = 37.4979;
        place.poiName = "Gangnam Station";
        FavoriteManager.getInstance().recentDests.clear();
        FavoriteManager.getInstance().favorites.add(place);
        sm.onEvent(60);
        sm.onEvent(2);                                         // a new home list shows the place
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(126.9707);
        here.setLatitude(37.5547);
        here.setTime(System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();

        ListView places = sm.currentNode.chapter.rootView.findViewById(R.id.my_place_list_view);
        places.getChildAt(0).performClick();
        for (int i = 0; i < 100 && sm.getStateId() != 11; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        sm.currentNode.chapter.rootView.findViewById(R.id.route_start_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, sm.getStateId());
        MgrConfigCourseInfo.getInstance().ClearAllItem();
        RouteManager.CancelRoute();
        sm.onEvent(120);
        shadowOf(Looper.getMainLooper()).idle();

        FavoriteManager.getInstance().recentDests.clear();
        AppDelegate.getInstance().loadRecentDests();           // read back from the RecentDest table
        sm.onEvent(60);
        sm.onEvent(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView recents = sm.currentNode.chapter.rootView.findViewById(R.id.recent_dest_list_view);
        TextView row = recents.getChildAt(0).findViewById(R.id.tv_recent_dest_name);
        assertEquals("Gangnam Station", row.getText().toString());
        FavoriteManager.getInstance().favorites.clear();
        FavoriteManager.getInstance().recentDests.clear();
    }
}
