package kr.cyretro.atlansmart.Manager;

import static org.junit.Assert.assertEquals;

import kr.cyretro.atlansmart.Car.ScreenModeUtil;
import kr.cyretro.shadows.ShadowNatives;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The phone's and the car's screen modes, kept by the engine apart from each other. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScreenModeManagerTest {

    @Before
    public void freshEngine() {
        ShadowNatives.reset();
    }

    @Test
    public void screenModeAnswersWhatWasSet() {
        ScreenModeManager.setScreenMode(ScreenModeManager.MODE_NIGHT);
        assertEquals(ScreenModeManager.MODE_NIGHT, ScreenModeManager.getScreenMode());
        ScreenModeManager.setScreenOn();
        assertEquals(ScreenModeManager.MODE_ON, ScreenModeManager.getScreenMode());
        ScreenModeUtil.setScreenMode(ScreenModeUtil.MODE_SPLIT);
        assertEquals(ScreenModeUtil.MODE_SPLIT, ScreenModeUtil.getScreenMode());
        assertEquals(ScreenModeManager.MODE_ON, ScreenModeManager.getScreenMode());
    }
}
