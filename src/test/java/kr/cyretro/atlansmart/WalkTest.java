package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The first run on a phone of 360 by 740 dp, by touch from the first screen: every control on the way has a size and takes its touch on the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a phone of its own (its own sandbox): what the first run leaves in the app's statics reaches no later test
@Config(qualifiers = "w360dp-h740dp-port-hdpi", application = RunApp.PhoneApp.class, instrumentedPackages = "kr.cyretro.atlansmart.WalkTest")
public class WalkTest {

    @Test
    public void firstRunReachesEachScreenByTouch() throws Exception {
        RunApp phone = new RunApp();
        phone.strict = true;
        phone.setUpPhone();
        walk(phone, "start", "click permission_verify", "grant", "grant", "grant", "click btn_minimode_finish", "grant", "wait 3000",
                "click chapter_lbsaggrement_age_check", "click chapter_lbsaggrement_check", "click chapter_lbsagreement_ok", "wait 3000");
        for (String popup : new String[] {"normal_car", "btnSetMiravio", "login_no"}) {   // the first run's popups that show: a car, Miravio, the floods notice
            if (Screens.findById(phone.window(), popup) != null) walk(phone, "click " + popup);
        }
        walk(phone, "wait 2000", "click select_tap_myplace", "wait 1000", "click select_tap_recentdest", "gps 127.0276 37.4979");
        assertEquals(120, StateMachine.getInstance().getStateId());

        // the drawer's rows, the search box and the map button each open their screen; back returns home
        String[] ways = {"click top_menu;wait 500;click \"Log in\"", "click top_menu;wait 500;click \"Map download\"", "click top_menu;wait 500;click \"EV chargers\"",
                "click top_menu;wait 500;click \"Settings\"", "click top_menu;wait 500;click \"Vehicle settings\"", "click top_menu;wait 500;click \"Free drive\"",
                "click top_menu;wait 500;click \"Send feedback\"", "click top_menu;wait 500;click \"Map coordinate system\"", "click top_edit_text", "click layout_btn_map_list"};
        for (String way : ways) {
            walk(phone, way.split(";"));
            walk(phone, "wait 2000");
            assertNotEquals(way, 120, StateMachine.getInstance().getStateId());
            walk(phone, "back", "wait 1000");
            assertEquals(way, 120, StateMachine.getInstance().getStateId());
        }
        assertEquals(String.join("\n", faults), 0, faults.size());
        phone.command("back");   // the user closes the app from home: the exit toast, then it finishes
        phone.command("back");
    }

    /** what the walk found: controls of 0 px, or off the screen where no swipe brings them in */
    private final List<String> faults = new ArrayList<>();

    /** Runs the user's steps; after each, every control on the screen has a size and lies on it, or in a part that scrolls. */
    private void walk(RunApp phone, String... steps) throws Exception {
        for (String step : steps) {
            phone.command(step);
            List<String> found = new ArrayList<>();
            unreachable(phone.window(), found);
            if (!found.isEmpty()) faults.add("after " + step + ":\n" + String.join("\n", found));
        }
    }

    private static void unreachable(View v, List<String> found) {
        if (!v.isShown()) return;
        if (v.hasOnClickListeners() && (v.getWidth() == 0 || v.getHeight() == 0)) found.add(Screens.describe(v) + " is 0 px");
        else if (v.hasOnClickListeners() && !v.getGlobalVisibleRect(new Rect()) && !scrolls(v)) found.add(Screens.describe(v) + " is off the screen");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) unreachable(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** Whether a view around {@code v} scrolls, so that a swipe can bring it onto the screen. */
    private static boolean scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            View up = (View) p;
            if (up.canScrollVertically(1) || up.canScrollVertically(-1) || up.canScrollHorizontally(1) || up.canScrollHorizontally(-1)) return true;
        }
        return false;
    }
}
