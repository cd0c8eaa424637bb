package kr.cyretro.atlansmart;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Surface;

import androidx.car.app.AppManager;
import androidx.car.app.IAppHost;
import androidx.car.app.ISurfaceCallback;
import androidx.car.app.OnDoneCallback;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.Session;
import androidx.car.app.SurfaceCallback;
import androidx.car.app.SurfaceContainer;
import androidx.car.app.SessionInfo;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.Alert;
import androidx.car.app.model.AlertCallback;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarText;
import androidx.car.app.model.Distance;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.Header;
import androidx.car.app.model.Item;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.SearchTemplate;
import androidx.car.app.model.SectionedItemList;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.MessageInfo;
import androidx.car.app.navigation.model.NavigationTemplate;
import androidx.car.app.navigation.model.PlaceListNavigationTemplate;
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate;
import androidx.car.app.navigation.model.RoutingInfo;
import androidx.car.app.navigation.model.Step;
import androidx.car.app.navigation.model.TravelEstimate;
import androidx.car.app.serialization.Bundleable;
import androidx.car.app.serialization.BundlerException;
import androidx.car.app.testing.FakeHost;
import androidx.car.app.testing.SessionController;
import androidx.car.app.testing.TestAppManager;
import androidx.car.app.testing.TestCarContext;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kr.cyretro.atlansmart.Car.NavigationCarAppService;
import kr.cyretro.atlansmart.Car.nav.NavigationService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the car app service's session in the car host (androidx.car.app:app-testing), as a head unit
 * does, outside the test suite (the name matches no surefire include), and plays the car's driver:
 *   mvn -B test -Dtest=RunCar                      starts the session, prints the top screen's template
 *   -Drun.consent=false                             the phone's consent not given (no LBS_AGREE, the phone app not opened)
 *   -Drun.phone=false                               consent given, but the phone app does not run beside the car
 *                                                   (by default it was opened to its home list, where consent is given)
 *   -Drun.commands="click \"주변검색\";wait 1000"     then runs commands, separated by ';'
 *   -Drun.input=FILE|FIFO                           then reads more commands from a file or FIFO until "quit"
 * Commands: dump | click TITLE (a row, an action, or an action of the alert shown) | type TEXT | gps LON LAT | consent
 *           | phone CMD (a RunApp command on the phone app) | shot FILE | back | wait MS | quit
 * The phone is RunApp's (location on, a network, the server stand-in); the car is parked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class RunCar {
    public TestCarContext car;
    public Session session;
    private SessionController controller;
    private HeadUnit headUnit;
    /** what the user can click on the last template printed: title (or icon name) -> click */
    private final Map<String, Runnable> clicks = new LinkedHashMap<>();
    private String shown = "";
    /** the phone's user, for phone commands */
    private RunApp phone;

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(RunCar.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        boolean consent = !"false".equals(System.getProperty("run.consent"));
        boolean phone = consent && !"false".equals(System.getProperty("run.phone"));
        (phone ? startWithPhone() : start(consent)).play();
    }

    private void play() throws Exception {
        command("dump");
        RunApp.commands(this::command);
    }

    /** Consent given on the phone, whose app runs at its home list beside the car. */
    public static RunCar startWithPhone() throws Exception {
        consent();
        return start(true);
    }

    /** The phone's user opens the app and agrees to its terms: it runs at its home list. */
    public static StateMachine consent() throws Exception {
        StateMachine home = StateMachineTest.startHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the app's service is bound by now
        System.out.println("== the phone app is at its home list, consent given");
        return home;
    }

    /**
     * The phone as RunApp's, its permissions granted and its location terms agreed (LBS_AGREE) when
     * consent is given; then the head unit connects: the manifest's car app service creates a
     * session, the host moves it to RESUMED (the screen manager's lifecycle with it) and hands it
     * the car's display surface.
     */
    public static RunCar start(boolean consent) {
        RunCar run = new RunCar();
        Application app = RuntimeEnvironment.getApplication();
        new RunApp().setUpPhone();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("LBS_AGREE", consent).commit();

        // the system's side of bindService for the car's guidance service; as on a phone, unbinding
        // doesn't report a lost connection
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        Intent guidance = new Intent(app, NavigationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(guidance, guidance.getComponent(),
                Robolectric.setupService(NavigationService.class).onBind(guidance));

        run.session = Robolectric.setupService(NavigationCarAppService.class).onCreateSession(SessionInfo.DEFAULT_SESSION_INFO);
        run.car = TestCarContext.createCarContext(app);
        try {   // the head unit's side of the app host: see HeadUnit
            Field appHost = FakeHost.class.getDeclaredField("mAppHost");
            appHost.setAccessible(true);
            run.headUnit = new HeadUnit(run.car, (IAppHost) appHost.get(run.car.getFakeHost()));
            appHost.set(run.car.getFakeHost(), run.headUnit);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // the screen manager follows the session's lifecycle, as in the library's own service
        LifecycleRegistry screens = run.car.getLifecycleOwner().getRegistry();
        run.session.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override public void onCreate(LifecycleOwner o) { screens.handleLifecycleEvent(Lifecycle.Event.ON_CREATE); }
            @Override public void onStart(LifecycleOwner o) { screens.handleLifecycleEvent(Lifecycle.Event.ON_START); }
            @Override public void onResume(LifecycleOwner o) { screens.handleLifecycleEvent(Lifecycle.Event.ON_RESUME); }
            @Override public void onPause(LifecycleOwner o) { screens.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE); }
            @Override public void onStop(LifecycleOwner o) { screens.handleLifecycleEvent(Lifecycle.Event.ON_STOP); }
            @Override public void onDestroy(LifecycleOwner o) { screens.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY); }
        });
        Intent start = new Intent().setComponent(new ComponentName(app, NavigationCarAppService.class));
        System.out.println("== the car connects: " + NavigationCarAppService.class.getSimpleName()
                + (consent ? " (the phone's consent given)" : " (no consent on the phone)"));
        run.controller = new SessionController(run.session, run.car, start).moveToState(Lifecycle.State.RESUMED);
        run.headUnit.showMap();
        shadowOf(Looper.getMainLooper()).idle();
        return run;
    }

    /**
     * A head unit takes the app's invalidate as a one-way call and asks for the top screen's
     * template afterwards, once, when the app's main thread is free (the library's fake host asks
     * within the call); it hands the map a surface of its display when the app asks for one; and it
     * shows the app's alert over the template (the fake host's does nothing) until an action is
     * pressed, the app dismisses it or its duration runs out.
     */
    static class HeadUnit extends IAppHost.Stub {
        static final int WIDTH = 1280, HEIGHT = 720, DPI = 160;
        private final TestCarContext car;
        private final IAppHost host;
        private boolean asked;
        private SurfaceCallback shown;
        /** the alert shown, one at a time (a newer one takes its place) */
        Alert alert;
        final Display display = new Display();

        HeadUnit(TestCarContext car, IAppHost host) {
            this.car = car;
            this.host = host;
        }

        @Override
        public void invalidate() {
            if (asked) return;
            asked = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                asked = false;
                try {
                    host.invalidate();
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            });
        }

        @Override
        public void showToast(CharSequence text, int duration) throws RemoteException {
            host.showToast(text, duration);
        }

        @Override
        public void setSurfaceCallback(ISurfaceCallback callback) throws RemoteException {
            host.setSurfaceCallback(callback);
        }

        /** The head unit's display: a surface whose frames are drawn into a picture of its size. */
        static class Display extends Surface {
            final Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);

            @Override
            public boolean isValid() {
                return true;
            }

            @Override
            public Canvas lockCanvas(Rect dirty) {
                return new Canvas(frame);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }
        }

        /** The map's surface: handed to the callback the app set last, once. */
        void showMap() {
            SurfaceCallback map = car.getCarService(TestAppManager.class).getSurfaceCallback();
            if (map == null || map == shown) return;
            shown = map;
            map.onSurfaceAvailable(new SurfaceContainer(display, WIDTH, HEIGHT, DPI));
            map.onStableAreaChanged(new Rect(0, 0, WIDTH, HEIGHT));
            map.onVisibleAreaChanged(new Rect(0, 0, WIDTH, HEIGHT));
        }

        @Override
        public void sendLocation(Location location) throws RemoteException {
            host.sendLocation(location);
        }

        @Override
        public void showAlert(Bundleable bundle) {
            Alert shown;
            try {
                shown = (Alert) bundle.get();
            } catch (BundlerException e) {
                throw new AssertionError(e);
            }
            if (!shown.equals(alert)) System.out.println("== alert: " + alertText(shown));
            alert = shown;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (alert != shown) return;
                alert = null;
                System.out.println("== the alert times out");
                if (shown.getCallbackDelegate() != null) shown.getCallbackDelegate().sendCancel(AlertCallback.REASON_TIMEOUT, DONE);
            }, shown.getDurationMillis());
        }

        @Override
        public void dismissAlert(int id) {
            if (alert != null && alert.getId() == id) close();
        }

        /** The alert closes: an action was pressed or the app dismissed it. */
        void close() {
            Alert closed = alert;
            alert = null;
            if (closed.getCallbackDelegate() != null) closed.getCallbackDelegate().sendDismiss(DONE);
        }

        @Override
        public Bundleable openMicrophone(Bundleable request) throws RemoteException {
            return host.openMicrophone(request);
        }
    }

    /** The car disconnects: the session ends. */
    public void end() {
        controller.moveToState(Lifecycle.State.DESTROYED);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Screen top() {
        return car.getCarService(ScreenManager.class).getTop();
    }

    /** The template the host shows: the last one the top screen returned, else asked for now. */
    public Template template() {
        headUnit.showMap();
        shadowOf(Looper.getMainLooper()).idle();
        Screen top = top();
        List<Template> returned = new ArrayList<>();
        car.getCarService(TestAppManager.class).getTemplatesReturned().forEach(p -> { if (p.first == top) returned.add(p.second); });
        if (returned.isEmpty()) {
            car.getCarService(AppManager.class).invalidate();
            return template();
        }
        return returned.get(returned.size() - 1);
    }

    /** Prints the top screen's template (title, rows, actions) and keeps what can be clicked. */
    public String dump() {
        Template t = template();
        clicks.clear();
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + ": " + t.getClass().getSimpleName() + "\n");
        Alert alert = headUnit.alert;
        if (alert != null) {   // over the template: its actions first
            out.append("  alert: ").append(alertText(alert)).append('\n');
            for (Action a : alert.getActions()) {
                clicks.putIfAbsent(text(a.getTitle()), () -> { a.getOnClickDelegate().sendClick(DONE); headUnit.close(); });
            }
        }
        if (t instanceof ListTemplate) {
            ListTemplate l = (ListTemplate) t;
            header(out, l.getHeader(), l.getTitle(), l.getHeaderAction());
            loading(out, l.isLoading());
            if (l.getSingleList() != null) items(out, l.getSingleList());
            for (SectionedItemList s : l.getSectionedLists()) {
                out.append("  -- ").append(text(s.getHeader())).append('\n');
                items(out, s.getItemList());
            }
            strip(out, "actions", l.getActionStrip());
        } else if (t instanceof MessageTemplate) {
            MessageTemplate m = (MessageTemplate) t;
            header(out, m.getHeader(), m.getTitle(), m.getHeaderAction());
            out.append("  message: ").append(text(m.getMessage())).append('\n');
            for (Action a : m.getActions()) action(out, "action", a);
            strip(out, "actions", m.getActionStrip());
        } else if (t instanceof PlaceListNavigationTemplate) {
            PlaceListNavigationTemplate p = (PlaceListNavigationTemplate) t;
            header(out, p.getHeader(), p.getTitle(), p.getHeaderAction());
            loading(out, p.isLoading());
            if (p.getItemList() != null) items(out, p.getItemList());
            strip(out, "actions", p.getActionStrip());
            strip(out, "map", p.getMapActionStrip());
        } else if (t instanceof RoutePreviewNavigationTemplate) {
            RoutePreviewNavigationTemplate r = (RoutePreviewNavigationTemplate) t;
            header(out, r.getHeader(), r.getTitle(), r.getHeaderAction());
            loading(out, r.isLoading());
            if (r.getItemList() != null) items(out, r.getItemList());
            if (r.getNavigateAction() != null) action(out, "navigate", r.getNavigateAction());
            strip(out, "actions", r.getActionStrip());
            strip(out, "map", r.getMapActionStrip());
        } else if (t instanceof SearchTemplate) {
            SearchTemplate s = (SearchTemplate) t;
            if (s.getHeaderAction() != null) action(out, "header", s.getHeaderAction());
            out.append("  search: \"").append(s.getInitialSearchText() == null ? "" : s.getInitialSearchText())
                    .append("\" hint \"").append(s.getSearchHint()).append("\"\n");
            loading(out, s.isLoading());
            if (s.getItemList() != null) items(out, s.getItemList());
            strip(out, "actions", s.getActionStrip());
        } else if (t instanceof NavigationTemplate) {
            NavigationTemplate n = (NavigationTemplate) t;
            NavigationTemplate.NavigationInfo info = n.getNavigationInfo();
            if (info instanceof RoutingInfo) {
                RoutingInfo r = (RoutingInfo) info;
                if (r.isLoading()) out.append("  routing: loading\n");
                else {
                    out.append("  step: ").append(step(r.getCurrentStep())).append(" in ").append(distance(r.getCurrentDistance())).append('\n');
                    if (r.getNextStep() != null) out.append("  then: ").append(step(r.getNextStep())).append('\n');
                }
            } else if (info instanceof MessageInfo) {
                MessageInfo m = (MessageInfo) info;
                out.append("  message: ").append(text(m.getTitle())).append(" / ").append(text(m.getText())).append('\n');
            }
            TravelEstimate e = n.getDestinationTravelEstimate();
            if (e != null) {
                out.append("  destination: ").append(distance(e.getRemainingDistance())).append(", ")
                        .append(e.getRemainingTimeSeconds()).append(" s");
                if (e.getArrivalTimeAtDestination() != null) {
                    out.append(", arrival at ").append(java.time.Instant.ofEpochMilli(e.getArrivalTimeAtDestination().getTimeSinceEpochMillis())
                            .atOffset(java.time.ZoneOffset.ofTotalSeconds(e.getArrivalTimeAtDestination().getZoneOffsetSeconds())).toLocalTime());
                }
                out.append('\n');
            }
            strip(out, "actions", n.getActionStrip());
            strip(out, "map", n.getMapActionStrip());
        } else {
            out.append("  ").append(t).append('\n');
        }
        return out.toString();
    }

    private void header(StringBuilder out, Header h, CarText title, Action start) {
        if (h != null) {
            title = h.getTitle();
            start = h.getStartHeaderAction();
            for (Action a : h.getEndHeaderActions()) action(out, "header", a);
        }
        out.append("  title: ").append(text(title)).append('\n');
        if (start != null) action(out, "header", start);
    }

    private static void loading(StringBuilder out, boolean loading) {
        if (loading) out.append("  loading\n");
    }

    private void items(StringBuilder out, ItemList list) {
        if (list.getItems().isEmpty() && list.getNoItemsMessage() != null) {
            out.append("  (").append(text(list.getNoItemsMessage())).append(")\n");
        }
        int i = 0;
        for (Item item : list.getItems()) {
            int index = i++;
            if (!(item instanceof Row)) {
                out.append("  ").append(item).append('\n');
                continue;
            }
            Row row = (Row) item;
            String title = text(row.getTitle());
            out.append("  row ").append(index == list.getSelectedIndex() && list.getOnSelectedDelegate() != null ? "* " : "")
                    .append('"').append(title).append('"');
            for (CarText t : row.getTexts()) out.append(" | ").append(text(t));
            if (row.getToggle() != null) out.append(" [").append(row.getToggle().isChecked() ? "on" : "off").append(']');
            out.append('\n');
            if (row.getOnClickDelegate() != null) {
                clicks.putIfAbsent(title, () -> row.getOnClickDelegate().sendClick(DONE));
            } else if (row.getToggle() != null) {
                clicks.putIfAbsent(title, () -> row.getToggle().getOnCheckedChangeDelegate().sendCheckedChange(!row.getToggle().isChecked(), DONE));
            } else if (list.getOnSelectedDelegate() != null) {
                clicks.putIfAbsent(title, () -> list.getOnSelectedDelegate().sendSelected(index, DONE));
            }
            for (Action a : row.getActions()) action(out, "  row action", a);
        }
    }

    private void strip(StringBuilder out, String name, ActionStrip strip) {
        if (strip == null) return;
        for (Action a : strip.getActions()) action(out, name, a);
    }

    private void action(StringBuilder out, String where, Action a) {
        String label = a.getTitle() != null ? text(a.getTitle())
                : a.isStandard() ? Action.typeToString(a.getType()) : icon(a.getIcon());
        out.append("  ").append(where).append(": [").append(label).append(']').append('\n');
        if (a.getOnClickDelegate() != null) clicks.putIfAbsent(label, () -> a.getOnClickDelegate().sendClick(DONE));
        else if (a.getType() == Action.TYPE_BACK) clicks.putIfAbsent(label, this::back);
    }

    private String icon(CarIcon icon) {
        if (icon == null || icon.getIcon() == null) return "?";
        IconCompat i = icon.getIcon();
        return i.getType() == IconCompat.TYPE_RESOURCE ? car.getResources().getResourceEntryName(i.getResId()) : "icon";
    }

    private static String step(Step s) {
        if (s == null) return "?";
        return (s.getManeuver() != null ? "maneuver " + s.getManeuver().getType() + " " : "") + text(s.getCue())
                + (s.getRoad() != null ? " (" + text(s.getRoad()) + ")" : "");
    }

    private static String distance(Distance d) {
        if (d == null) return "?";
        String[] units = {"", "m", "km", "km", "mi", "ft", "yd", "mi"};
        return d.getDisplayDistance() + " " + units[d.getDisplayUnit()];
    }

    /** The text, a distance it carries (DistanceSpan) written out in front. */
    private static String text(CarText t) {
        if (t == null) return "";
        String s = t.toString();
        for (CarText.SpanWrapper w : t.getSpans()) {
            if (w.getCarSpan() instanceof DistanceSpan) s = distance(((DistanceSpan) w.getCarSpan()).getDistance()) + s;
        }
        return s;
    }

    /** An alert's title, subtitle and actions. */
    private static String alertText(Alert a) {
        StringBuilder s = new StringBuilder(text(a.getTitle())).append(" / ").append(text(a.getSubtitle()));
        for (Action action : a.getActions()) s.append(" [").append(text(action.getTitle())).append(']');
        return s.toString();
    }

    private static final OnDoneCallback DONE = new OnDoneCallback() {};

    /** Clicks the row or action with that title (or icon name) on the top screen's template. */
    public boolean click(String title) {
        dump();
        Runnable c = clicks.get(title);
        if (c == null) return false;
        c.run();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Types TEXT into the search box of a search template and submits it. */
    public boolean type(String text) {
        Template t = template();
        if (!(t instanceof SearchTemplate)) return false;
        ((SearchTemplate) t).getSearchCallbackDelegate().sendSearchSubmitted(text, DONE);
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The phone (and the car with it) is at LON LAT: a GPS fix, as the platform delivers one, and a second on. */
    public void gps(double lon, double lat) throws InterruptedException {
        DriveTest.moveTo(lon, lat, 0);
        waitMs(1000);
    }

    /** The car's back button. */
    public void back() {
        car.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the car run (main looper and the app's threads) for MS milliseconds of its clock, by which
     * alerts and the app's delays are timed (on a loaded machine that takes longer on the wall clock).
     */
    public void waitMs(long ms) throws InterruptedException {
        for (long end = SystemClock.uptimeMillis() + ms; SystemClock.uptimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public boolean command(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1].replace("\"", "").trim() : "";
        switch (w[0]) {
            case "dump":
                System.out.print(shown = dump());
                return true;
            case "click":
                System.out.println("== click " + arg + (click(arg) ? "" : " (no such row or action)"));
                break;
            case "type":
                System.out.println("== type " + arg + (type(arg) ? "" : " (no search box)"));
                break;
            case "shot": {   // the car's display (the map the app draws on its surface) as PNG
                File f = new File(arg);
                try (FileOutputStream out = new FileOutputStream(f)) {
                    headUnit.display.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("== screenshot " + f.getAbsolutePath());
                return true;
            }
            case "gps": {   // the phone's location fix moves to LON LAT
                String[] ll = arg.split("\\s+");
                gps(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
                break;
            }
            case "consent":
                consent();
                phone = null;
                break;
            case "phone":   // the phone's user: one of RunApp's commands on the phone app beside the car
                if (RunApp.PhoneApp.running == null) System.out.println("== the phone app is not running");
                else (phone == null ? phone = RunApp.phone() : phone).command(line.substring(5).trim());
                return true;
            case "back":
                back();
                System.out.println("== back");
                break;
            case "wait":
                waitMs(Long.parseLong(arg));
                if (dump().equals(shown)) return true;   // the same template: nothing to show
                break;
            case "quit":
                System.out.println("== quit");
                return false;
            default:
                System.out.println("== unknown command: " + line + " (dump | click TITLE | type TEXT | gps LON LAT | consent | phone CMD | shot FILE | back | wait MS | quit)");
                return true;
        }
        System.out.print(shown = dump());
        return true;
    }
}
