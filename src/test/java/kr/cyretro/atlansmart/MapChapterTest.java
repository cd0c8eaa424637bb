package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import java.time.Duration;


import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.databinding.ChapterMapBinding;
import kr.cyretro.atlansmart.kChapter.chaptermap.view.ChapterMapKT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the home list event 4 opens the map (4); its current-position button centres the engine, which names the
 * address there and the server its air quality; the compass and TPEG buttons show what they switch, search pushes
 * 59, back returns home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class MapChapterTest {

    @Test
    public void mapButtons() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the app's service is bound by now, and takes the fix
        DriveTest.moveTo(127.0, 37.5, 0);                     // the map opens where the phone is
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        sm.onEvent(4);
        assertEquals(4, sm.getStateId());
        assertEquals(ChapterMapKT.class, sm.currentNode.chapter.getClass());
        ChapterMapBinding binding = DataBindingUtil.getBinding(sm.currentNode.chapter.rootView);

        Screens.drag(AtlanSmart.moveDrive, 100, 100);                // the map moved, its current-position button shows
        Screens.click(binding.routeImage);
        ModuleDraw.getInstance().fetchMapState();
        assertEquals((int) (127.0 * 524288.0), ModuleDraw.getInstance().getCenterPoint().getX());
        assertEquals((int) (37.5 * 524288.0), ModuleDraw.getInstance().getCenterPoint().getY());
        TextView address = sm.currentNode.chapter.rootView.findViewById(R.id.tv_addr), dust = sm.currentNode.chapter.rootView.findViewById(R.id.finedust_value);
        StateMachineTest.waitFor(() -> address.getText().length() > 0 && dust.getText().length() > 0);   // the main loop's ticks ask for both
        assertTrue(address.isShown() && address.getText().toString().startsWith("Seoul"));
        assertTrue(dust.isShown());
        assertEquals("84 \u03bcg/m", dust.getText().toString());   // PM10 of the reading nearest the centre (Gangnam-gu)

        ImageView compass = (ImageView) binding.contentFrame.getChildAt(1);   // the compass shows the map mode
        Drawable.ConstantState mode = compass.getDrawable().getConstantState();
        Screens.click(binding.contentFrame);                          // 2D / 3D
        assertNotEquals(mode, compass.getDrawable().getConstantState());
        Drawable.ConstantState tpeg = binding.backButton.getBackground().getConstantState();
        Screens.click(binding.backButton);                            // the TPEG lines on
        assertNotEquals(tpeg, binding.backButton.getBackground().getConstantState());
        Screens.click(binding.backButton);

        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.top_search_layout));
        assertEquals(59, sm.getStateId());
        sm.onEvent(2);
        assertEquals(4, sm.getStateId());
        sm.currentNode.chapter.onPageReady();   // the back key
        assertEquals(120, sm.getStateId());
    }

    /** On a large phone held sideways (its map layout draws the divider as a plain line) the home list's map button opens the map. */
    @Test
    @Config(qualifiers = "w800dp-h360dp-land-xxxhdpi")
    public void mapOpensInLandscapeOnLargePhone() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.layout_btn_map_list));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, sm.getStateId());
        assertTrue(sm.currentNode.chapter.rootView.findViewById(R.id.top_search_layout).isShown());
    }
}
