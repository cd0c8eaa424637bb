package kr.cyretro.atlansmart;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.stream.Collectors;
import kr.cyretro.server.FileServer;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigJoin;
import kr.cyretro.atlansmart.STRUCT.UserInfo;
import kr.cyretro.atlansmart.STRUCT.UserProfile;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import androidx.lifecycle.Lifecycle;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Starts the program from its manifest under Robolectric, outside the test suite (the name matches
 * no surefire include), and plays the phone and its user:
 *   mvn -B test -Dtest=RunApp                        starts it, prints the screen, writes target/run-app.png
 *   -Drun.commands="click permission_verify;grant"     then runs commands, separated by ';'
 *   -Drun.input=FILE|FIFO                             then reads more commands from a file or FIFO until "quit"
 *   -Drun.seconds=N                                   then keeps the main looper running N seconds
 *   mvn test-compile exec:exec@run-app [-Drun.input=FIFO]   the same in a plain JVM (main below)
 * Commands: dump | shot FILE | click ID[#N] | click "TEXT" | type ID TEXT | back | home | grant | deny | gps LON LAT [KMH] | drag [ID] DX DY | longpress DX DY | wifi on|off | wait MS | start | quit
 * The phone has what a user's phone has: location switched on, a network connected, the host's free
 * space; its system permission dialog is answered by "grant" or "deny", as its user would; a click
 * touches the screen at the view's centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class RunApp {

    /** the app's activities, top last, each with the request code its caller waits on (or -1) */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private final Set<Object> answered = new HashSet<>();
    private final Set<Object> created = new HashSet<>();
    /** the activity whose window has the focus: the top one, when no dialog is over it */
    private ActivityController<? extends Activity> focused;
    /** the user left the app with the home key: none of its windows has the focus */
    private boolean away;
    /** the activity that opened the system's display-over-other-apps screen, and its request code */
    private ShadowActivity overlayAsked;
    private int overlayCode;
    /** the page each WebView has loaded */
    private final Map<View, String> loaded = new WeakHashMap<>();
    private Application app;
    /** a test's run: a click that does not reach its view fails */
    boolean strict;

    /** The app as this phone has it, with the values Remote Config publishes for it pointing its servers at the stand-in on this machine. */
    public static class PhoneApp extends AtlanSmartApp {
        /** the server stand-in, one for the JVM */
        static FileServer server;
        /** the app's activity a test left open (StateMachineTest.startHome) */
        static ActivityController<AtlanSmart> running;

        @Override
        public void onCreate() {
            try {
                if (server == null) server = new FileServer(Paths.get("stubs/server").toAbsolutePath().normalize());
                Properties values = new Properties();
                try (FileReader in = new FileReader("stubs/server/published.properties")) {
                    values.load(in);
                }
                values.replaceAll((key, value) -> value.toString().replace("{base}", server.url()));
                File console = new File("target/remote-config-published.properties");
                try (FileWriter out = new FileWriter(console)) {
                    values.store(out, "published for the app by RunApp.PhoneApp");
                }
                System.setProperty("firebase.remoteconfig.values", console.getAbsolutePath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            prefs = null;   // a new process: the preferences and context the app keeps once per process are made again
            // a new process starts a fresh engine (Robolectric calls no @Resetter of a shadow named in
            // robolectric.properties)
            kr.cyretro.shadows.ShadowNatives.reset();
            // the system creates the manifest's providers before the application: Picasso's gives Picasso its context
            ProviderInfo picasso = new ProviderInfo();
            picasso.authority = getPackageName() + ".com.squareup.picasso";
            new com.squareup.picasso.PicassoProvider().attachInfo(this, picasso);
            super.onCreate();
        }

        /** The test is over: its user closes the app it left open, and nothing is published for an app started after it. */
        @Override
        public void onTerminate() {
            if (running != null && !running.get().isDestroyed()) {
                running.get().finish();
                Lifecycle.State state = running.get().getLifecycle().getCurrentState();
                if (state.isAtLeast(Lifecycle.State.RESUMED)) running.pause();
                if (state.isAtLeast(Lifecycle.State.STARTED)) running.stop();
                running.destroy();
            }
            if (running != null) {   // and what the app kept in memory: the member's places and profile the server sent, comment mode
                FavoriteManager.getInstance().favorites.clear();
                FavoriteManager.getInstance().homeInfo = new PoiRecord();
                FavoriteManager.getInstance().officeInfo = new PoiRecord();
                MgrConfigJoin.getInstance().m_UserProfile = new UserProfile();
                MgrConfig.getInstance().setSendCommentMapActiveFlag(false);
                UserInfo user = MgrConfig.getInstance().m_stUserInfo;   // what a login result brought beside the saved login
                user.phone = user.birthday = user.gender = "";
            }
            running = null;
            AppState.getInstance().serviceBound = false;   // the binding goes with the process
            AppState.getInstance().loginInProgress = false;   // and so does the login screen's guard (it stays on after a login)
            FavoriteManager.getInstance().recentDests.clear();   // and the places it read or was given (a test that failed midway left its own)
            System.clearProperty("firebase.remoteconfig.values");
            super.onTerminate();
        }
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(RunApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        setUpPhone();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        System.out.println("== launching " + launch.getComponent().getClassName() + " of " + app.getPackageName()
                + " (application " + app.getClass().getName() + ")");
        start(launch, -1);
        settle();
        command("dump");
        command("shot target/run-app.png");

        if (!commands(this::command)) return;
        long seconds = Long.getLong("run.seconds", 0);
        if (seconds > 0) command("wait " + seconds * 1000);
    }

    /** One command of a run (RunApp's or RunCar's): false ends the run. */
    interface Command {
        boolean run(String line) throws Exception;
    }

    /** The commands of run.commands, then the lines of the file run.input: false once one ended the run. */
    static boolean commands(Command command) throws Exception {
        for (String c : System.getProperty("run.commands", "").split(";")) {
            if (!c.isBlank() && !command.run(c.trim())) return false;
        }
        String input = System.getProperty("run.input");
        if (input != null) {
            System.out.println("== reading commands from " + input);
            try (BufferedReader in = new BufferedReader(new FileReader(input))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.isBlank() && !command.run(line.trim())) return false;
                }
            }
        }
        return true;
    }

    /** Location on, a Wi-Fi network up, external storage mounted with the host's free space. */
    void setUpPhone() {
        app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        wifi(true);

        // the system's side of bindService for the app's own service: created and bound when the app first reaches it
        ServiceController<AtlanSmartService> service = Robolectric.buildService(AtlanSmartService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AtlanSmartService.class),
                service.get().new ServiceBinder() {
                    @Override
                    AtlanSmartService getService() {
                        if (!created.contains(service)) {
                            created.add(service);
                            service.create().get().onBind(new Intent(app, AtlanSmartService.class));
                        }
                        return super.getService();
                    }
                });

        // the app as installed, signed with its certificate (a phone's package manager lists one)
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.signatures = new Signature[] {new Signature((app.getPackageName() + " debug certificate").getBytes())};

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File disk = new File(System.getProperty("java.io.tmpdir"));
        int total = (int) Math.min(Integer.MAX_VALUE, disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE);
        int free = (int) Math.min(Integer.MAX_VALUE, disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats("/", total, free, free);

        // the media volume a phone has (Robolectric's starts at 0)
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
    }

    /** The phone's Wi-Fi network up, or down (no network at all), as its user switches Wi-Fi on or off. */
    void wifi(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!up) {
            shadowOf(cm).setActiveNetworkInfo(null);
            return;
        }
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The user of the phone whose app runs beside the car (RunCar's, PhoneApp.running), as RunApp's commands play it. */
    static RunApp phone() {
        RunApp phone = new RunApp();
        phone.app = RuntimeEnvironment.getApplication();
        phone.stack.add(PhoneApp.running);
        phone.requestCodes.add(-1);
        return phone;
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peekLast().get();
    }

    private void start(Intent intent, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.addLast(Robolectric.buildActivity(cls, intent));
        requestCodes.addLast(requestCode);
        stack.peekLast().setup();
    }

    /**
     * Runs the main looper and does what the system does between two user actions: starts the
     * app's activities that were asked for, above their caller, and when one finishes closes it,
     * brings its caller back and hands it the result.
     */
    private void settle() throws Exception {
        for (boolean busy = true; busy && !stack.isEmpty(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            busy = false;
            Activity a = top();
            ShadowActivity sa = shadowOf(a);
            Intent next = sa.getNextStartedActivity();
            if (next != null) {
                busy = true;
                int code = -1;
                ShadowActivity.IntentForResult forResult = sa.peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(next)) {
                    code = sa.getNextStartedActivityForResult().requestCode;
                }
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) continue;   // the system dialog: grant | deny
                if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {   // the system's screen: grant | deny
                    overlayAsked = sa;
                    overlayCode = code;
                    System.out.println("== system screen: allow display over other apps? (grant | deny)");
                    continue;
                }
                boolean ours = next.getComponent() != null
                        && app.getPackageName().equals(next.getComponent().getPackageName());
                if (ours) {
                    System.out.println("== starting " + next.getComponent().getShortClassName()
                            + (code >= 0 ? " for result " + code : ""));
                    stack.peekLast().pause();
                    start(next, code);
                } else {
                    System.out.println("== the app asked the system for " + next
                            + (code >= 0 ? "; the user comes back (RESULT_CANCELED)" : ""));
                    if (code >= 0) sa.callOnActivityResult(code, Activity.RESULT_CANCELED, null);
                }
            } else if (a.isFinishing() || a.isDestroyed()) {
                busy = true;
                ActivityController<? extends Activity> done = stack.removeLast();
                int code = requestCodes.removeLast();
                ShadowActivity sd = shadowOf(done.get());
                if (!a.isDestroyed()) done.pause().stop().destroy();
                for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {   // the system closes the windows it left open
                    Context c = d.getContext();
                    while (c instanceof ContextWrapper && c != a) c = ((ContextWrapper) c).getBaseContext();
                    if (d.isShowing() && c == a) d.dismiss();
                }
                System.out.println("== " + a.getClass().getSimpleName() + " finished, result " + sd.getResultCode());
                if (!stack.isEmpty()) {
                    ActivityController<? extends Activity> caller = stack.peekLast();
                    if (code >= 0) shadowOf(caller.get()).callOnActivityResult(code, sd.getResultCode(), sd.getResultIntent());
                    if (!caller.get().isFinishing()) caller.resume();
                }
            }
        }
        if (stack.isEmpty()) return;
        loadPages(top().getWindow().getDecorView());
        ActivityController<? extends Activity> onTop = !away && window() == top().getWindow().getDecorView() ? stack.peekLast() : null;
        if (onTop != focused) {   // the window manager moves the focus to the window on top
            if (focused != null && !focused.get().isDestroyed()) focused.windowFocusChanged(false);
            focused = onTop;
            if (onTop != null) onTop.windowFocusChanged(true);
        }
        ShadowActivity.PermissionsRequest ask = pendingPermissions();
        if (ask != null) {
            System.out.println("== system dialog: allow " + String.join(", ", ask.requestedPermissions)
                    + "? (grant | deny)");
        }
    }

    /** The phone's WebView: each page the app loads on screen finishes loading, and the page's client is told. */
    private void loadPages(View v) {
        if (v instanceof WebView) {
            ShadowWebView page = shadowOf((WebView) v);
            String url = page.getLastLoadedUrl();
            if (url != null && page.getWebViewClient() != null && !url.equals(loaded.put(v, url))) {
                page.getWebViewClient().onPageStarted((WebView) v, url, null);
                page.getWebViewClient().onPageFinished((WebView) v, url);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) loadPages(((ViewGroup) v).getChildAt(i));
        }
    }

    private ShadowActivity.PermissionsRequest pendingPermissions() {
        ShadowActivity.PermissionsRequest ask = shadowOf(top()).getLastRequestedPermission();
        return ask == null || answered.contains(ask) ? null : ask;
    }

    /** Answers the permission dialog the way its user would: every permission it lists granted or denied. */
    private void answer(boolean grant) {
        if (overlayAsked != null) {   // the system's display-over-other-apps screen: switched on or left off, then back
            ShadowSettings.setCanDrawOverlays(grant);
            System.out.println("== display over other apps " + (grant ? "allowed" : "not allowed"));
            if (overlayCode >= 0) overlayAsked.callOnActivityResult(overlayCode, Activity.RESULT_CANCELED, null);
            overlayAsked = null;
            return;
        }
        ShadowActivity.PermissionsRequest ask = pendingPermissions();
        if (ask == null) {
            System.out.println("== no permission dialog is open");
            return;
        }
        answered.add(ask);
        String[] perms = ask.requestedPermissions;
        if (grant) shadowOf(app).grantPermissions(perms);
        else shadowOf(app).denyPermissions(perms);
        // the system's location dialog grants approximate location with precise
        if (grant && Arrays.asList(perms).contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        int[] results = new int[perms.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        System.out.println("== " + (grant ? "granted " : "denied ") + String.join(", ", perms));
        // as the platform does on the dialog's return: the activity may ask again from the result
        org.robolectric.util.ReflectionHelpers.setField(top(), "mHasCurrentPermissionsRequest", false);
        top().onRequestPermissionsResult(ask.requestCode, perms, results);
    }

    /** The window the user sees on top: the newest open dialog, else the top activity's. */
    View window() {
        View top = top().getWindow().getDecorView();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) top = d.getWindow().getDecorView();
        }
        return top;
    }

    /** The app's other windows, e.g. its service's floating window. */
    private List<View> otherWindows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews().stream().filter(v -> stack.stream().noneMatch(c -> c.get().getWindow().getDecorView() == v)
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.getWindow().getDecorView() == v)).collect(Collectors.toList());
    }

    boolean command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        if (w[0].equals("start") && stack.isEmpty()) {   // the user starts the closed app again: a new process
            System.out.println("== starting the app again");
            app.onTerminate();   // what the old process kept in memory goes with it (the app kills its process on exit)
            ((PhoneApp) app).onCreate();
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
            settle();
            return true;
        }
        if (w[0].equals("start") && away) {   // the user taps the app's icon: the app comes back from the background
            System.out.println("== back in the app");
            away = false;
            stack.peekLast().restart().resume();
            settle();
            return true;
        }
        if (w[0].equals("wifi")) {   // the user switches the phone's Wi-Fi on or off, the app open or closed
            wifi(!line.endsWith("off"));
            System.out.println("== wifi " + (line.endsWith("off") ? "off: no network" : "on"));
            if (!stack.isEmpty()) settle();
            return true;
        }
        if (stack.isEmpty()) {
            System.out.println("== the program has closed");
            return false;
        }
        Activity a = top();
        switch (w[0]) {
            case "dump":
                System.out.println("== " + a.getClass().getSimpleName() + " title=\"" + a.getTitle() + "\"");
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing()) {
                        System.out.println("-- dialog");
                        Screens.dump(d.getWindow().getDecorView(), System.out);
                    }
                }
                System.out.println("-- activity" + (away ? " (in the background)" : ""));
                Screens.dump(a.getWindow().getDecorView(), System.out);
                for (View v : otherWindows()) {
                    System.out.println("-- window");
                    Screens.dump(v, System.out);
                }
                break;
            case "shot":
                File f = Screens.png(a.getWindow().getDecorView(), window(), new File(w[1]));
                System.out.println("== screenshot " + f.getAbsolutePath());
                int n = 0;
                for (View v : otherWindows()) {
                    System.out.println("== window " + Screens.png(v, new File(w[1].replaceFirst("(\\.png)?$", "-window" + ++n + ".png"))).getAbsolutePath());
                }
                break;
            case "click": {
                String what = line.substring(line.indexOf(' ') + 1).trim();
                View v = what.startsWith("\"") ? Screens.findByText(window(), what.replace("\"", ""))
                        : Screens.findById(window(), what);
                if (v == null && !what.startsWith("\"")) v = a.findViewById(Screens.id(a, what));
                if (v == null && strict) throw new AssertionError("no view " + what + " on the screen");
                try {
                    System.out.println("== click " + what + (v == null ? " (no such view)" : " handled=" + Screens.click(v)));
                } catch (AssertionError e) {
                    if (strict) throw e;
                    System.out.println("== click " + what + ": " + e.getMessage());
                }
                break;
            }
            case "type": {
                View v = Screens.findById(window(), w[1]);
                if (v instanceof EditText) {
                    v.requestFocus();   // the user types into the field that has the focus (screens' text watchers ask which one has it)
                    ((EditText) v).setText(w.length > 2 ? w[2] : "");
                    System.out.println("== typed into " + w[1]);
                } else {
                    System.out.println("== type " + w[1] + " (no such text field)");
                }
                break;
            }
            case "back": {
                View target = window();
                target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                System.out.println("== back");
                break;
            }
            case "home":   // the home key: the user leaves the app, which goes on in the background
                System.out.println("== home");
                away = true;
                stack.peekLast().userLeaving().pause().stop();
                break;
            case "grant":
            case "deny":
                answer(w[0].equals("grant"));
                break;
            case "gps": {   // the phone's GPS fix moves to LON LAT, at KMH
                String[] ll = line.split("\\s+");
                DriveTest.moveTo(Double.parseDouble(ll[1]), Double.parseDouble(ll[2]), ll.length > 3 ? Float.parseFloat(ll[3]) : 0);
                System.out.println("== gps " + ll[1] + " " + ll[2]);
                break;
            }
            case "drag":        // the finger drags the map (or the view ID) from its centre by DX DY pixels
            case "longpress": { // or holds it a second at DX DY from the centre
                String[] d = line.split("\\s+");
                boolean byId = d[0].equals("drag") && d.length > 3;
                float dx = Float.parseFloat(d[byId ? 2 : 1]), dy = Float.parseFloat(d[byId ? 3 : 2]);
                View map = byId ? Screens.findById(window(), d[1]) : AtlanSmart.moveDrive;
                if (map == null) {
                    System.out.println("== " + line + " (no such view)");
                    break;
                }
                try {
                    System.out.println("== " + line + " handled=" + (w[0].equals("drag") ? Screens.drag(map, dx, dy)
                            : Screens.press(map, map.getWidth() / 2f + dx, map.getHeight() / 2f + dy, 1000)));
                } catch (AssertionError e) {
                    System.out.println("== " + line + ": " + e.getMessage());
                }
                break;
            }
            case "wait": {
                // the host's clock and the app's threads move on together, and the display draws the screen's frames
                long end = System.nanoTime() + Duration.ofMillis(Long.parseLong(w[1])).toNanos();
                Canvas display = new Canvas(Screens.render(a.getWindow().getDecorView()));
                while (System.nanoTime() < end) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    settle();
                    if (stack.isEmpty()) break;
                    top().getWindow().getDecorView().draw(display);
                }
                break;
            }
            case "quit":
                System.out.println("== quit");
                return false;
            default:
                System.out.println("== unknown command: " + line
                        + " (dump | shot FILE | click ID[#N] | click \"TEXT\" | type ID TEXT | back | home | grant | deny | gps LON LAT [KMH] | drag [ID] DX DY | longpress DX DY | wifi on|off | wait MS | start | quit)");
        }
        settle();
        return true;
    }
}
