package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import kr.cyretro.atlansmart.Chapter.UnifiedSearchChapter2;
import kr.cyretro.atlansmart.kChapter.chapterMainList.view.ChapterMainList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

/** From the home list (120) event 60 pushes the unified search (59); event 2 pops back home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class StateMachineTest {

    @Test
    public void homeToUnifiedSearchAndBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new RunApp().setUpPhone();   // location on, a network, storage, the app's own service bound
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
        assertEquals(ChapterMainList.class, sm.currentNode.chapter.getClass());

        sm.onEvent(60);
        assertEquals(59, sm.getStateId());
        assertEquals(UnifiedSearchChapter2.class, sm.currentNode.chapter.getClass());

        sm.onEvent(2);
        assertEquals(120, sm.getStateId());
        assertEquals(ChapterMainList.class, sm.currentNode.chapter.getClass());
    }
}
