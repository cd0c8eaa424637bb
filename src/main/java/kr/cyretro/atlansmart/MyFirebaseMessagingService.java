/*
 * Shows a system notification for each FCM message that carries a notification payload; data-only
 * messages produce nothing. If the data map has no "landingUrl", the notification opens the
 * AtlanSmart activity under the fixed ID 0, so each new one replaces the last. Otherwise it opens
 * the URL through ACTION_VIEW under an ID taken from the clock. Both paths build the same
 * notification: an optional image is downloaded by loadBitmap and shown with BigPictureStyle, and
 * BigTextStyle is used when no image is available. On Android O and later, the channel is created
 * before each notify call.
 */
package kr.cyretro.atlansmart;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import kr.cyretro.AtlanSmart.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getNotification returns null for data-only messages, so nothing is shown for them.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null){
            String title = notification.getTitle();
            String body = notification.getBody();
            String imageUrl = (notification.getImageUrl() != null) ? notification.getImageUrl().toString() : null;
            // A missing "landingUrl" key gives null, which selects the in-app notification path.
            String landingUrl = remoteMessage.getData().get("landingUrl");

            if (landingUrl == null){
                showNotification(title, body, imageUrl);
            }else {
                showLandingNotification(title, body, imageUrl, landingUrl);
            }
        }
    }

    private void showNotification(String title, String body, String imageUrl){
        // A notification is posted only when both title and body are present.
        if (title == null || body == null) return;

        // The catch takes any Exception, so a failure while building or posting drops this
        // notification with only a stack trace.
        try {
            Intent intent = new Intent(this, AtlanSmart.class);
            // CLEAR_TOP brings back an existing AtlanSmart instance in the task and finishes any
            // activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // ID 0 is both the request code and the notification ID, so each default notification
            // replaces the one shown before it.
            int id = 0;
            // FLAG_ONE_SHOT lets the PendingIntent fire once. FLAG_IMMUTABLE is required for
            // PendingIntents targeting Android 12 and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            String channelId = getString(R.string.fcm_notification_channel_id);
            Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Priority 2 is NotificationCompat.PRIORITY_MAX. It takes effect before Android O;
            // from O on, the channel's importance applies instead.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.icon_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_app_notification))
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(notificationSoundUri)
                    .setPriority(2)
                    .setContentIntent(pendingIntent);

            // The image is downloaded inline before posting. If it cannot be loaded, the BigTextStyle
            // is used instead, the same as when no URL is given.
            if (imageUrl != null){
                // loadBitmap blocks on the network; FirebaseMessagingService calls
                // onMessageReceived off the main thread.
                Bitmap myBitmap = loadBitmap(imageUrl);
                if (myBitmap != null){
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.setBigContentTitle(title);
                    bigPictureStyle.setSummaryText(body);
                    bigPictureStyle.bigPicture(myBitmap);
                    notificationBuilder.setStyle(bigPictureStyle);
                }else {
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.setBigContentTitle(title);
                    bigTextStyle.bigText(body);
                    notificationBuilder.setStyle(bigTextStyle);
                }
            }else {
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(title);
                bigTextStyle.bigText(body);
                notificationBuilder.setStyle(bigTextStyle);
            }

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26. Creating a channel whose ID already
            // exists is allowed, so this runs on every notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = "Channel human readable title";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                notificationManager.createNotificationChannel(mChannel);
            }

            notificationManager.notify(id /* ID of notification */, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLandingNotification(String title, String body, String imageUrl, String landingUrl){
        if (title == null || body == null) return;

        try {
            // ACTION_VIEW lets the system choose an app for the URL. NEW_TASK starts that app in
            // its own task, since it is launched from a notification.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(landingUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Casting to int keeps the low 32 bits of the millisecond clock, so the value can be
            // negative, and two messages in different milliseconds get different IDs.
            int id = (int) System.currentTimeMillis();
            // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code carry
            // this intent's data.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id /* Request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            String channelId = getString(R.string.fcm_notification_channel_id);
            Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.icon_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_app_notification))
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(notificationSoundUri)
                    .setPriority(2)
                    .setContentIntent(pendingIntent);

            if (imageUrl != null){
                Bitmap myBitmap = loadBitmap(imageUrl);
                if (myBitmap != null){
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.setBigContentTitle(title);
                    bigPictureStyle.setSummaryText(body);
                    bigPictureStyle.bigPicture(myBitmap);
                    notificationBuilder.setStyle(bigPictureStyle);
                }else {
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.setBigContentTitle(title);
                    bigTextStyle.bigText(body);
                    notificationBuilder.setStyle(bigTextStyle);
                }
            }else {
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(title);
                bigTextStyle.bigText(body);
                notificationBuilder.setStyle(bigTextStyle);
            }

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = "Channel human readable title";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                notificationManager.createNotificationChannel(mChannel);
            }

            // The request code also serves as the notification ID, so each landing notification
            // is shown alongside earlier ones.
            notificationManager.notify(id /* ID of notification */, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap loadBitmap(String url) {
        Bitmap bm = null;
        // The literal "none" counts as no image and returns null, which leads the caller to
        // BigTextStyle.
        if (url.equals("none")) {
            return bm;
        }

        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            // FirebasePerfUrlConnection.instrument wraps the connection for Firebase Performance
            // network metrics. A non-HTTP URL makes the cast throw ClassCastException, which the
            // caller's catch handles rather than the IOException catch here.
            URLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            is = conn.getInputStream();
            bis = new BufferedInputStream(is);
            // decodeStream returns null when the bytes are not a decodable image, so the text
            // style is used.
            bm = BitmapFactory.decodeStream(bis);
            // Closing the buffered stream also closes the stream it wraps.
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bm;
    }

    @Override
    public void onNewToken(@NonNull String s) {
        Log.d(TAG, "onNewToken token received");
    }
}
