package kr.cyretro.atlansmart.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import kr.cyretro.atlansmart.Manager.ScreenModeManager;
import kr.cyretro.atlansmart.Car.ScreenModeUtil;
import kr.cyretro.shadows.ShadowNatives;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The engine stand-in answers from what it was handed: start-up, screen modes, course items and a straight-line route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativesShadowTest {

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

    private static void setItem(int box, double x, double y, String name) {
        ByteBuffer b = le(208).putInt(box).putInt((int) (x * 524288)).putInt((int) (y * 524288)).putInt(0);
        b.put(name.getBytes(Charset.forName("EUC-KR")));
        Natives.JNIMgrConfigCourseInfo(b.array(), 11, null);
    }

    private static ByteBuffer le(int n) {
        return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
    }
}
