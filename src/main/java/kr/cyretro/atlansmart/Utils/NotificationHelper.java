/*
 * Posts and removes ongoing status-bar notifications keyed by an id; the same id must be passed to
 * cancelNotification to remove one.
 */
package kr.cyretro.atlansmart.Utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;

public class NotificationHelper {
    public static void showNotification(Context context, Intent intent, int id, int icon, String tickerText, String contentTitle, String contentText) {
        // Tapping the notification starts the activity described by intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // Ongoing notifications cannot be swiped away by the user, so cancelNotification is how
        // they are removed.
        mBuilder.setSmallIcon(icon)
                .setLargeIcon(BitmapFactory.decodeResource(AtlanSmart.appContext.getResources(), R.drawable.ic_information))
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setTicker(tickerText)
                .setContentIntent(pendingIntent)
                .setOngoing(true);


        mBuilder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // Cancelling first removes any earlier notification with this id, so it is posted afresh
        // rather than updated in place.
        notificationManager.cancel(id);
        notificationManager.notify(id, mBuilder.build());

    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }
}
