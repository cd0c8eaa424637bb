package kr.cyretro.atlansmart.Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.shadows.ShadowNatives;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import kr.cyretro.atlansmart.AtlanSmartApp;
import org.robolectric.annotation.Config;

/** A route asked for through RouteManager between two given points comes back with the distance between them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AtlanSmartApp.class)
public class RouteManagerRouteTest {

    @Test
    public void routeBetweenTwoPointsComesBackWithTheirDistance() throws Exception {
        ShadowNatives.reset();
        AtlanSmart.appContext = ApplicationProvider.getApplicationContext();
        // Seoul Station to Busan Station, about 325 km apart
        MgrConfigCourseInfo course = MgrConfigCourseInfo.getInstance();
        course.SetRouteFlagbyWorldpoint(MgrConfigCourseInfo.SET_START, place("start", 126.9707, 37.5547), LOCINFO.class, MgrConfigCourseInfo.SET_LOC_DATA_TYPE_LOC);

        int[] heard = {-1};
        // the Android Auto summary path skips the network, GPS and busy checks
        RouteManager.StartRouteSummaryGuideAA(place("goal", 129.0414, 35.1151), (ok, reRoute, reason) -> heard[0] = ok ? 1 : 0, 1, 0);
        for (int i = 0; i < 100 && RouteManager.getRouteResultState() != RouteManager.ROUTE_SUCCESS; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RouteManager.ROUTE_SUCCESS, RouteManager.getRouteResultState());
        assertEquals(1, heard[0]);
        assertTrue(MgrConfig.getInstance().m_simplyResult[0].enabled);
        int distance = MgrConfig.getInstance().m_simplyResult[0].hourOffset;
        assertTrue("distance " + distance, Math.abs(distance - 325_000) < 5_000);

        int[] summary = course.GetDistanceCurrentToStartEndPoint(false);
        assertNotNull(summary);
        assertEquals(distance, summary[0]);
    }

    private static LOCINFO place(String title, double x, double y) {
        LOCINFO loc = new LOCINFO();
        loc.m_szLocTitle = title;
        loc.m_nPoiCoordX = loc.m_nEPoiCoordX = x;
        loc.m_nPoiCoordY = loc.m_nEPoiCoordY = y;
        return loc;
    }
}
