package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Activity.IntentReceiveActivity;
import kr.cyretro.atlansmart.Chapter.RouteSummaryChapter;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.STRUCT.AppLinkState;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.receive.MultiModeReceiver;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.MapSharePopup;
import kr.cyretro.shadows.ShadowNatives;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Starts after the first, calls from other apps and the app's own links, the app in the background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class LinksTest {

    /** After the first start installed the data, the user closes the app (back twice on the home list) and starts it again: the home list shows. */
    @Test
    public void secondStartReachesHome() throws Exception {
        StateMachineTest.startHome();
        AtlanSmart first = RunApp.PhoneApp.running.get();
        runUntil(() -> homeShown(first));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the phone's clock moves past the exit's 2 s from its start
        for (int i = 0; i < 2; i++) {
            first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(first.isFinishing());
        assertEquals(1, MgrConfig.getInstance().getLocalConfigVersion());       // the first start fetched the published symbol zips
        ((RunApp.PhoneApp) RuntimeEnvironment.getApplication()).onCreate();   // started again: a new process
        StateMachineTest.startHome();
        AtlanSmart second = RunApp.PhoneApp.running.get();
        runUntil(() -> homeShown(second));
        assertTrue(homeShown(second));
    }

    /**
     * The app started again with the phone's Wi-Fi off says so over its screen: Close app closes it; started once more,
     * Retry with the Wi-Fi back on starts it to the home list.
     */
    @Test
    public void noNetworkAtStart() throws Exception {
        StateMachineTest.startHome();
        AtlanSmart first = RunApp.PhoneApp.running.get();
        runUntil(() -> homeShown(first));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 2; i++) {                                       // closed from the home list
            first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        RunApp.PhoneApp.running.pause().stop().destroy();
        new RunApp().wifi(false);
        for (int start = 0; start < 2; start++) {                           // a new process each time
            ((RunApp.PhoneApp) RuntimeEnvironment.getApplication()).onCreate();
            RunApp.PhoneApp.running = Robolectric.buildActivity(AtlanSmart.class).setup();
            Dialog popup = ShadowDialog.getLatestDialog();
            assertTrue(popup.isShowing());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.messagebox_msg_network),
                    ((TextView) popup.findViewById(R.id.tv_information)).getText().toString());
            if (start == 0) {
                Screens.click(popup.findViewById(R.id.tv_exit));           // over the app's window, within reach
                assertTrue(RunApp.PhoneApp.running.get().isFinishing());
                RunApp.PhoneApp.running.pause().stop().destroy();
            }
        }
        new RunApp().wifi(true);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_retry));
        runUntil(() -> homeShown(RunApp.PhoneApp.running.get()));   // the app made again
        assertTrue(homeShown(RunApp.PhoneApp.running.get()));
        assertEquals(120, StateMachine.getInstance().getStateId());
    }

    static boolean homeShown(AtlanSmart activity) {
        View search = activity.findViewById(R.id.top_edit_text);
        return search != null && search.isShown();
    }

    /** A partner app asks for a route: it gets its request result, the route summary shows, and the app tells it the destination is done. */
    @Test
    public void appToAppRouteRequest() throws Exception {
        ShadowNatives.reset();                                              // no route left from another test
        StateMachine sm = StateMachineTest.startHome();
        Application app = RuntimeEnvironment.getApplication();
        standAt(126.9707, 37.5547);
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.example.carhub";
        shadowOf(app.getPackageManager()).installPackage(partner);
        List<String> answers = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent.getStringExtra("TYPE") + "/" + intent.getStringExtra("PARAM0") + "/" + intent.getStringExtra("PARAM1"));
            }
        }, new IntentFilter("kr.cyretro.AtlanSmart.BMSG_FROM_ATLAN"));

        Intent auth = new Intent("kr.cyretro.AtlanSmart.BMSG_TO_ATLAN");   // first the package check alone: no route
        auth.setClassName(app.getPackageName(), MultiModeReceiver.class.getName());   // to the receiver, as another app reaches it
        auth.putExtra("TYPE", "AUTH_DATA");
        auth.putExtra("PACKAGE", "com.example.carhub");
        app.sendBroadcast(auth);
        runUntil(() -> answers.contains("AUTH_RETURN/1/0") && !MgrConfig.getInstance().m_AppAuthSucceed);
        Intent ask = new Intent("kr.cyretro.AtlanSmart.BMSG_TO_ATLAN");
        ask.setClassName(app.getPackageName(), MultiModeReceiver.class.getName());
        ask.putExtra("TYPE", "ROUTE_REQ");
        ask.putExtra("PACKAGE", "com.example.carhub");
        ask.putExtra("AUTH0", "a2a-key-carhub-01");
        ask.putExtra("AUTH2", "3.10.130");
        ask.putExtra("PARAM0", "127.0276");
        ask.putExtra("PARAM1", "37.4979");
        ask.putExtra("PARAM2", "Gangnam Station");
        ask.putExtra("PARAM3", "Gangnam-daero 396");
        app.sendBroadcast(ask);
        runUntil(() -> answers.contains("BEFINESHED_DESTINATION_RETURN//") && sm.getStateId() == 11);   // the route summary after the engine's route
        assertTrue(answers.toString(), answers.contains("AUTH_RETURN/1/0") && answers.contains("REQUEST_RESULT/1/0"));
        assertEquals(11, sm.getStateId());
        assertEquals(RouteSummaryChapter.class, sm.currentNode.chapter.getClass());
        assertTrue(answers.toString(), answers.contains("BEFINESHED_DESTINATION_RETURN//"));
        TextView distance = sm.currentNode.chapter.rootView.findViewById(R.id.routesummaryinfo_bottom_route1_distance);
        assertEquals(8.07, Double.parseDouble(distance.getText().toString().replace(" km", "")), 0.3);   // Seoul Station to Gangnam Station

        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.route_start_btn));
        runUntil(() -> MgrConfig.getInstance().GetValidServiceData() == 1);
        app.sendBroadcast(ask);                                            // asked again during guidance: the user is asked first
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Intent other = new Intent(ask);                                   // meanwhile an app that never authenticated names the partner, without its key
        other.removeExtra("AUTH0");
        other.putExtra("PARAM2", "City Hall");
        app.sendBroadcast(other);
        runUntil(() -> answers.contains("REQUEST_RESULT/0/2"));
        assertTrue(answers.toString(), answers.contains("REQUEST_RESULT/0/2"));   // refused by the server's key check
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    /** A partner app asks for a route to a point with no name for it: the route summary shows. */
    @Test
    public void appToAppRouteRequestWithoutName() throws Exception {
        ShadowNatives.reset();
        StateMachine sm = StateMachineTest.startHome();
        Application app = RuntimeEnvironment.getApplication();
        standAt(126.9707, 37.5547);
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.example.fleet";
        shadowOf(app.getPackageManager()).installPackage(partner);
        Intent ask = new Intent("kr.cyretro.AtlanSmart.BMSG_TO_ATLAN");
        ask.setClassName(app.getPackageName(), MultiModeReceiver.class.getName());
        ask.putExtra("TYPE", "ROUTE_REQ");
        ask.putExtra("PACKAGE", "com.example.fleet");
        ask.putExtra("AUTH0", "a2a-key-fleet-02");
        ask.putExtra("AUTH2", "3.10.130");
        ask.putExtra("PARAM0", "127.0276");
        ask.putExtra("PARAM1", "37.4979");                             // no PARAM2: the destination's name
        app.sendBroadcast(ask);
        runUntil(() -> sm.getStateId() == 11 && !AppLinkState.returnPending);   // the route summary, the partner told the destination is done
        assertEquals(11, sm.getStateId());
        assertEquals(RouteSummaryChapter.class, sm.currentNode.chapter.getClass());
    }

    /** A place shared by text message (the app's SMS path, through the dynamic-link service) opens in the app as the route summary to that place; started, Recent keeps its name. */
    @Test
    public void sharedLinkShowsRouteSummary() throws Exception {
        ShadowNatives.reset();
        StateMachine sm = StateMachineTest.startHome();
        Application app = RuntimeEnvironment.getApplication();
        standAt(126.9707, 37.5547);
        LOCINFO place = new LOCINFO();
        place.m_nEPoiCoordX = place.m_nPoiCoordX = 127.1025;
        place.m_nEPoiCoordY = place.m_nPoiCoordY = 37.5126;
        place.m_szLocTitle = "Lotte World Tower";              // a place no other test routes to: no goal of theirs has its name
        place.m_szLcodeAddress = "Seoul Songpa-gu Sincheon-dong";
        MgrConfig.getInstance().CopyDetailLocInfo(place);      // the place the details screen shows
        new MapSharePopup().showSharePopup();
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.message_share));
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(RunApp.PhoneApp.running.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        String body = sms.getStringExtra("sms_body");

        // the friend taps the link: the link service opens the app with the link's deep link
        Uri link = FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(body.substring(body.lastIndexOf('\n') + 1))).getResult().getLink();
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(IntentReceiveActivity.class.getName(), handler.activityInfo.name);
        RunApp.PhoneApp.running.pause();
        ActivityController<IntentReceiveActivity> receiver = Robolectric.buildActivity(IntentReceiveActivity.class, view).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(receiver.get().isFinishing());
        receiver.pause().stop().destroy();                                   // finished, its window goes
        RunApp.PhoneApp.running.newIntent(shadowOf(receiver.get()).getNextStartedActivity()).resume().windowFocusChanged(true);
        runUntil(() -> sm.getStateId() == 11);
        assertEquals(11, sm.getStateId());
        TextView distance = sm.currentNode.chapter.rootView.findViewById(R.id.routesummaryinfo_bottom_route1_distance);
        assertEquals(12.53, Double.parseDouble(distance.getText().toString().replace(" km", "")), 0.3);   // Seoul Station to Lotte World Tower
        DriveTest.startGuidance(sm);                           // Start: Recent keeps the place's name
        View drive = sm.currentNode.chapter.rootView;
        Screens.click(drive.findViewById(R.id.obbottom_menu_btn_icon));   // the drive menu's cancel: back to the home list
        DriveTest.run(500);
        Screens.click(drive.findViewById(R.id.ob_sub_menu_cancel));
        DriveTest.waitFor(sm, 120);
        assertEquals("Lotte World Tower", HomeTest.recentRows(sm).get(0));   // the newest row
    }

    /**
     * With mini mode on in the settings, the user leaves the app during guidance: the app's service keeps the route and shows
     * its floating window, with the car's speed over the limit of the camera ahead, until the user is back.
     */
    @Test
    public void backgroundDuringGuidanceShowsMiniWindow() throws Exception {
        ShadowNatives.reset();
        StateMachine sm = StateMachineTest.routeSummaryFromRecentDest();
        sm.onEvent(108);                                                    // settings: mini mode on
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.miniModeItem).findViewById(R.id.itemSwitch));
        sm.onEvent(2);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.route_start_btn));
        DriveTest.waitFor(sm, 3);

        RunApp.PhoneApp.running.userLeaving().pause().stop();               // the home key
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        View window = windows.getViews().stream().filter(v -> v.getId() == R.id.wg_layout_window).findFirst().orElse(null);
        assertTrue(window != null && window.isAttachedToWindow());
        assertEquals(1, MgrConfig.getInstance().getValidServiceData());     // the route is still guided
        DriveTest.moveTo(126.9745, 37.5509, 80);                            // 80 km/h, 300 m before the Huam-ro camera (50)
        TextView speed = window.findViewById(R.id.cur_speed_num);
        runUntil(speed::isShown);                                           // the service's next second
        assertTrue(speed.isShown());
        assertEquals("80", speed.getText().toString());

        RunApp.PhoneApp.running.restart().resume();                         // back in the app: the window goes
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isAttachedToWindow());
    }

    /** The app's state outlives a test in its sandbox, failed or not: a route is cancelled as the exit dialog's route cancel does, back to 120. */
    @After
    public void cancelRoute() {
        MgrConfigCourseInfo.getInstance().ClearAllItem();
        RouteManager.CancelRoute();
        MgrConfig.getInstance().setValidServiceData(0);
        StateMachine.getInstance().onEvent(120);
        FavoriteManager.getInstance().recentDests.clear();
    }

    /** Lets the app run as on a phone, its main loop's ticks and the clock moving on together, until done (at most 30 s of its clock). */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static void standAt(double lon, double lat) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(lon);
        here.setLatitude(lat);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the app's service is bound by now
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A first start on a phone that already allows the app's notifications: past the floating-window question, the location terms show. */
    @Test
    public void firstStartWithNotificationsAllowed() throws Exception {
        RunApp phone = new RunApp();
        phone.setUpPhone();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        for (String c : "start;click permission_verify;grant;grant;grant;click btn_minimode_finish;wait 3000".split(";")) phone.command(c);
        assertEquals(69, StateMachine.getInstance().getStateId());
        for (String c : "back;back".split(";")) phone.command(c);   // the user leaves the terms: the app closes, as the next start expects
    }

    /** With mini mode on, the user leaves the app during guidance and is back at once: no floating window comes up over the app. */
    @Test
    public void backAtOnceDuringGuidanceShowsNoMiniWindow() throws Exception {
        ShadowNatives.reset();
        StateMachine sm = StateMachineTest.routeSummaryFromRecentDest();
        sm.onEvent(108);                                                    // settings: mini mode on
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.miniModeItem).findViewById(R.id.itemSwitch));
        sm.onEvent(2);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.route_start_btn));
        DriveTest.waitFor(sm, 3);

        RunApp.PhoneApp.running.userLeaving().pause().stop();               // the home key
        RunApp.PhoneApp.running.restart().resume();                         // and straight back from the app's icon
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        assertFalse("the floating window is up over the app", windows.getViews().stream().anyMatch(v -> v.getId() == R.id.wg_layout_window && v.isAttachedToWindow()));
    }
}
