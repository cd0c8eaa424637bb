package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import java.time.Duration;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's calls into the Firebase, Kakao and push stand-ins; expected values are res/xml/firebase_value's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AtlanSmartApp.class)
public class StandInsTest {

    @Test
    public void applyRemoteConfigCopiesTheDefaults() {
        MgrConfig config = MgrConfig.getInstance();
        config.m_nTripTimeinterval = 0;
        config.m_szVersion = null;
        config.m_updateurl = null;

        AppDelegate.getInstance().applyRemoteConfig(false);

        assertEquals(60, config.m_nTripTimeinterval);
        assertEquals("3.10.130", config.m_szVersion);
        assertEquals("market://details?id=kr.cyretro.AtlanSmart", config.m_updateurl);
    }

    @Test
    public void pushMessagePostsANotification() {
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Road closed");
        message.putString("gcm.n.body", "Take the detour");

        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(0);
        assertNotNull(posted);
        assertEquals("Road closed", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Take the detour", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("atlan_push", posted.getChannelId());
    }

    @Test
    public void twoLandingPushesBothStayInTheShade() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        for (String event : new String[] {"Spring sale", "Summer sale"}) {
            Bundle message = new Bundle();
            message.putString("gcm.n.e", "1");
            message.putString("gcm.n.title", event);
            message.putString("gcm.n.body", "Tap for details");
            message.putString("landingUrl", "https://example.com/" + event.split(" ")[0]);
            service.onMessageReceived(new RemoteMessage(message));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));   // the next push a minute later
        }

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }
}
