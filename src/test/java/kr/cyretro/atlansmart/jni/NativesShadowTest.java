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
    public void startUpCallsAnswerSuccess() {
        assertEquals(1, Natives.InitEngine(1));
        assertTrue(Natives.DRAWnativeInit(false));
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

    @Test
    public void routeBetweenTwoCourseItemsIsTheGreatCircle() {
        // Seoul Station to Busan Station, about 325 km apart
        setItem(0, 126.9707, 37.5547, "start");
        setItem(1, 129.0414, 35.1151, "goal");
        ByteBuffer req = le(20).putInt(1).putInt(4).putInt(1).putInt(1).putInt(0);
        Natives.JNIViewSearchResult(req.array(), 1, null);

        ByteBuffer res = le(128);
        Natives.JNISimpleRoute(null, 5, res.array());
        assertEquals(1, res.getInt(0));
        int distance = res.getInt(4);
        assertTrue("distance " + distance, Math.abs(distance - 325_000) < 5_000);
        assertEquals(Math.round(distance / (60 / 3.6)), res.getInt(8));
        assertEquals(1, res.getInt(32));
        assertEquals(distance, res.getInt(36));
        assertEquals(0, res.getInt(64));

        ByteBuffer goal = le(97);
        Natives.JNIMgrConfigCourseInfo(le(4).array(), 1, goal.array());
        assertEquals(1, goal.getInt(0));
        assertEquals((int) (129.0414 * 524288), goal.getInt(16));
    }

    @Test
    public void mapMatchAnswersTheLastGpsPosition() {
        byte[] rmc = "$GPRMC,123519,A,3733.282,N,12658.242,E,010.0,084.4,230394,003.1,W*6A".getBytes();
        Natives.GPSParsing(rmc, rmc.length);
        ByteBuffer mm = le(88);
        Natives.JNIMgrConfig(null, 8, mm.array());
        assertEquals(1, mm.getInt(0));
        assertEquals((int) ((126 + 58.242 / 60) * 524288), mm.getInt(4));
        assertEquals((int) ((37 + 33.282 / 60) * 524288), mm.getInt(8));
        assertEquals(84, mm.getInt(28));
    }

    @Test
    public void mapViewAnswersWhatItWasSet() {
        Natives.JNIModuleDraw(le(4).putInt(14).array(), 26, null);
        Natives.JNIModuleDraw(le(8).putInt((int) (127.0 * 524288)).putInt((int) (37.5 * 524288)).array(), 35, null);
        ByteBuffer zoom = le(4), center = le(16);
        Natives.JNIModuleDraw(null, 7, zoom.array());
        Natives.JNIModuleDraw(null, 14, center.array());
        assertEquals(14, zoom.getInt(0));
        assertEquals((int) (127.0 * 524288), center.getInt(8));
        assertEquals((int) (37.5 * 524288), center.getInt(12));
        Natives.JNIModuleDrawAA(null, 7, zoom.array());
        assertEquals(0, zoom.getInt(0));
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
