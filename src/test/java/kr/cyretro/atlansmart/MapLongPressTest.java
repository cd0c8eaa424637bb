package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import java.time.Duration;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.databinding.ChapterMapBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A long press on the map (4) asks the geocoder for the point under the finger; its place card, on the screen with
 * its pin at the finger, can become the route's start or destination. Left, the summary goes home, and the map opens
 * where the phone is again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class MapLongPressTest {

    @Test
    public void longPressAsksForThePointUnderTheFinger() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the app's service is bound by now, and takes the fix
        DriveTest.moveTo(127.0, 37.5, 0);
        sm.onEvent(4);
        DriveTest.moveTo(127.0, 37.5, 0);                                  // the current-position button centres the map here
        shadowOf(Looper.getMainLooper()).idle();
        ChapterMapBinding map = DataBindingUtil.getBinding(sm.currentNode.chapter.rootView);
        Screens.drag(AtlanSmart.moveDrive, 100, 100);                // the map moved, its current-position button shows
        Screens.click(map.routeImage);

        View surface = AtlanSmart.moveDrive;                                // pressed off the map's middle
        float x = surface.getWidth() / 2f + 120, y = surface.getHeight() / 2f + 150;
        GeoPoint under = new GeoPoint();                                    // the engine's map point under the finger
        ModuleDraw.getInstance().findPointFromMap((int) x, (int) y, under);
        assertTrue(under.getX() > 127.0 * 524288 && under.getY() < 37.5 * 524288);   // right of and below the centre
        Screens.press(surface, x, y, 1000);
        View card = sm.currentNode.chapter.rootView.findViewById(R.id.longclick_popup);
        StateMachineTest.waitFor(card::isShown);                            // the geocoder's answer shows it
        for (String button : new String[] {"Start", "Destination", "Favourites", "Share"}) {   // all of the card on the screen
            View word = Screens.findByText(card, button);
            Rect shown = new Rect();
            assertTrue(button, word.getGlobalVisibleRect(shown) && shown.width() == word.getWidth());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));   // the pin drops
        View pin = sm.currentNode.chapter.rootView.findViewById(R.id.longclick_pin);
        int[] pinAt = pin.getLocationOnScreen(), surfaceAt = surface.getLocationOnScreen();
        assertEquals(surfaceAt[1] + y, pinAt[1] + pin.getHeight(), 2);    // the pin stands on the pressed point
        Screens.click(Screens.findByText(card, "Start"));                   // the card's start button
        BlockEntry routeStart = new BlockEntry();
        MgrConfigCourseInfo.getInstance().GetStartPos(routeStart);
        assertEquals(under.getX(), routeStart.header.startPoint.getX(), 1);   // to a unit, as the place's degrees are kept
        assertEquals(under.getY(), routeStart.header.startPoint.getY(), 1);

        GeoPoint goal = new GeoPoint();                                     // another point becomes the destination
        ModuleDraw.getInstance().findPointFromMap((int) x - 240, (int) y - 300, goal);
        Screens.press(surface, x - 240, y - 300, 1000);
        StateMachineTest.waitFor(card::isShown);                            // the geocoder's answer shows it
        Screens.click(Screens.findByText(card, "Destination"));
        DriveTest.waitFor(sm, 11);
        BlockEntry routeGoal = new BlockEntry();
        MgrConfigCourseInfo.getInstance().GetGoalPos(routeGoal);
        assertEquals(goal.getX(), routeGoal.header.startPoint.getX(), 1);
        assertEquals(goal.getY(), routeGoal.header.startPoint.getY(), 1);
        String name = ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.tv_goal_name)).getText().toString();
        assertTrue(name.length() > 0);                                      // its route summary names the place the geocoder found there
        String start = ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.tv_start_name)).getText().toString();
        assertTrue(start, start.length() > 0 && !start.equals(sm.currentNode.chapter.rootView.getResources().getString(R.string.current_position)));   // and the start's

        sm.currentNode.chapter.onPageReady();                               // back: home
        assertEquals(120, sm.getStateId());
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.layout_btn_map_list));
        assertEquals(4, sm.getStateId());
        ModuleDraw.getInstance().fetchMapState();                           // the map where the phone is, not where the summary was
        assertEquals((int) (127.0 * 524288.0), ModuleDraw.getInstance().getCenterPoint().getX());
        assertEquals((int) (37.5 * 524288.0), ModuleDraw.getInstance().getCenterPoint().getY());
        sm.currentNode.chapter.onPageReady();
        assertEquals(120, sm.getStateId());
    }
}
