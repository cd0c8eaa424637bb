package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.databinding.DataBindingUtil;

import java.time.Duration;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.databinding.ChapterMapBinding;
import kr.cyretro.atlansmart.kChapter.chaptermap.view.ChapterMapKT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

/** From the home list event 4 opens the map (4); its current-position button centres the engine, search pushes 59, back returns home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class MapChapterTest {

    @Test
    public void mapButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new RunApp().setUpPhone();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("LBS_AGREE", true).commit();

        Robolectric.buildActivity(AtlanSmart.class).setup();
        StateMachine sm = StateMachine.getInstance();
        for (int i = 0; i < 100 && sm.getStateId() != 120; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(120, sm.getStateId());

        sm.onEvent(4);
        assertEquals(4, sm.getStateId());
        assertEquals(ChapterMapKT.class, sm.currentNode.chapter.getClass());
        ChapterMapBinding binding = DataBindingUtil.getBinding(sm.currentNode.chapter.rootView);

        MgrConfig.getInstance().m_GpsInfo.lon = 127.0;
        MgrConfig.getInstance().m_GpsInfo.lat = 37.5;
        binding.routeImage.performClick();
        ModuleDraw.getInstance().fetchMapState();
        assertEquals((int) (127.0 * 524288.0), ModuleDraw.getInstance().getCenterPoint().getX());
        assertEquals((int) (37.5 * 524288.0), ModuleDraw.getInstance().getCenterPoint().getY());

        sm.currentNode.chapter.rootView.findViewById(R.id.top_search_layout).performClick();
        assertEquals(59, sm.getStateId());
        sm.onEvent(2);
        assertEquals(4, sm.getStateId());
        sm.currentNode.chapter.onPageReady();   // the back key
        assertEquals(120, sm.getStateId());
    }
}
