package kr.cyretro.atlansmart;

import static kr.cyretro.atlansmart.DriveTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The member server's jobs as the app calls them: login, a member's favourites, the app-to-app check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class MemberTest {

    @Test
    public void loginRefusesAWrongPassword() throws Exception {
        StateMachineTest.startHome();
        AppState.getInstance().loginError = false;
        login("driver01", "wrongpassword1");
        waitFor(() -> AppState.getInstance().loginError);
        assertFalse(AtlanSmart.prefs.getBoolean("loginState", true));
    }

    /** A place registered as a favourite is kept by the server: a full list from it holds the place again. */
    @Test
    public void favouriteRegisteredThenListed() throws Exception {
        StateMachineTest.startHome();
        login("parker7", "parking2024!");
        waitFor(() -> AppState.getInstance().favoriteLoaded);
        FavoriteManager favorites = FavoriteManager.getInstance();
        PoiRecord place = new PoiRecord();
        place.poiId = 4101;
        place.poiName = "Seoul Forest";
        place.poiX = place.entX = 127.0374;
        place.poiY = place.entY = 37.5444;

        favorites.registerDestination(0, place);
        waitFor(() -> favorites.favorites.stream().anyMatch(p -> p.poiId == 4101 && p.myPlaceId > 0));

        favorites.favorites.clear();
        AppDelegate.getInstance().loaded = true;   // the next list is a full one
        AppState.getInstance().favoriteLoaded = false;
        favorites.runFavoriteTask(0, true, false);
        waitFor(() -> AppState.getInstance().favoriteLoaded);
        waitFor(() -> favorites.favorites.stream().anyMatch(p -> p.poiId == 4101));
        PoiRecord listed = favorites.favorites.stream().filter(p -> p.poiId == 4101).findFirst().get();
        assertEquals("Seoul Forest", listed.poiName);
        assertEquals(37.5444, listed.poiY, 1e-9);
    }

    /** A place registered as home is stored with the place id the server gave it. */
    @Test
    public void homeRegisteredKeepsItsPlaceId() throws Exception {
        StateMachineTest.startHome();
        login("parker7", "parking2024!");
        waitFor(() -> AppState.getInstance().favoriteLoaded);
        FavoriteManager favorites = FavoriteManager.getInstance();
        PoiRecord place = new PoiRecord();
        place.poiId = 4102;
        place.poiName = "Gangnam Station";
        place.poiX = place.entX = 127.0276;
        place.poiY = place.entY = 37.4979;

        favorites.registerDestination(1, place);
        waitFor(() -> "Gangnam Station".equals(favorites.homeInfo.poiName));
        assertTrue(AppDelegate.getInstance().loadHomeInfo().myPlaceId > 0);
    }

    @Test
    public void appToAppRefusesAnUnknownPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("kr.cyretro.AtlanSmart.BMSG_TO_ATLAN")
                .putExtra("TYPE", "AUTH_DATA").putExtra("PACKAGE", "com.example.unknown"));
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "kr.cyretro.AtlanSmart.BMSG_FROM_ATLAN".equals(i.getAction())));
        Intent answer = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "kr.cyretro.AtlanSmart.BMSG_FROM_ATLAN".equals(i.getAction())).findFirst().get();
        assertEquals("AUTH_RETURN", answer.getStringExtra("TYPE"));
        assertEquals("0", answer.getStringExtra("PARAM0"));
        assertEquals("1", answer.getStringExtra("PARAM1"));
        assertFalse(MgrConfig.getInstance().m_AppAuthSucceed);
    }

    /** As UserLoginChapter hands a typed id and password to AppDelegate. */
    private static void login(String id, String password) throws Exception {
        AesCipher cipher = MgrConfig.getInstance().m_cipher;
        AppState.getInstance().favoriteLoaded = false;
        AppDelegate.getInstance().login("1", id, cipher.encrypt(cipher.padToBlockSize(password)));
    }
}
