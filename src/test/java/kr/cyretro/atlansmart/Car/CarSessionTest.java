package kr.cyretro.atlansmart.Car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.car.app.Screen;
import androidx.car.app.Session;
import androidx.car.app.SessionInfo;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.testing.SessionController;
import androidx.car.app.testing.TestCarContext;
import androidx.car.app.testing.TestScreenManager;
import androidx.lifecycle.Lifecycle;

import java.util.List;

import kr.cyretro.atlansmart.RunApp;
import kr.cyretro.atlansmart.Car.screen.PermissionScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J48: the car host starts a session of the manifest's CarAppService; without LBS_AGREE its first screen is the permission screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RunApp.PhoneApp.class)
public class CarSessionTest {

    @Test
    public void sessionWithoutConsentShowsPermissionScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("LBS_AGREE", false).commit();

        Session session = Robolectric.setupService(NavigationCarAppService.class).onCreateSession(SessionInfo.DEFAULT_SESSION_INFO);
        TestCarContext carContext = TestCarContext.createCarContext(app);
        Intent start = new Intent().setComponent(new ComponentName(app, NavigationCarAppService.class));
        new SessionController(session, carContext, start).moveToState(Lifecycle.State.CREATED);

        List<Screen> pushed = carContext.getCarService(TestScreenManager.class).getScreensPushed();
        assertEquals(1, pushed.size());
        assertTrue(pushed.get(0) instanceof PermissionScreen);
        assertTrue(pushed.get(0).onGetTemplate() instanceof MessageTemplate);
    }
}
