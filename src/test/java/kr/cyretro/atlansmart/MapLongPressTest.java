package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import java.time.Duration;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.databinding.ChapterMapBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A long press on the map (4) asks the geocoder for the point under the finger; its place card can become the route's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class MapLongPressTest {

    @Test
    public void longPressAsksForThePointUnderTheFinger() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        sm.onEvent(4);
        MgrConfig.getInstance().m_GpsInfo.lon = 127.0;                      // the current-position button centres the map here
        MgrConfig.getInstance().m_GpsInfo.lat = 37.5;
        ChapterMapBinding map = DataBindingUtil.getBinding(sm.currentNode.chapter.rootView);
        map.routeImage.performClick();

        View surface = AtlanSmart.moveDrive;                                // pressed at the middle of the map
        pressLong(surface, surface.getWidth() / 2f, surface.getHeight() / 2f);
        View card = sm.currentNode.chapter.rootView.findViewById(R.id.longclick_popup);
        for (int i = 0; i < 100 && !card.isShown(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Screens.click(Screens.findByText(card, "Start"));                   // the card's start button
        BlockEntry routeStart = new BlockEntry();
        MgrConfigCourseInfo.getInstance().GetStartPos(routeStart);
        assertEquals((int) (127.0 * 524288), routeStart.header.startPoint.getX());
        assertEquals((int) (37.5 * 524288), routeStart.header.startPoint.getY());

        MgrConfigCourseInfo.getInstance().ClearAllItem();
        sm.currentNode.chapter.onPageReady();                               // back closes the card, back again goes home
        sm.currentNode.chapter.onPageReady();
        assertEquals(120, sm.getStateId());
    }

    static void pressLong(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
