/*
 * Posts a notification whose text is the current user's nickname followed by the given message.
 * Tapping it opens MainActivity.
 */
package com.altania.jieti.dialog;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.altania.jieti.MainActivity;
import com.altania.jieti.R;
import com.altania.jieti.data.UserInfo;

public class NotificationHelper {

    @SuppressWarnings("deprecation")
    public static void showNotification(Context context, String title, String info) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id here must match the one passed to the builder below.
        notificationManager.createNotificationChannel(new NotificationChannel("msg", context.getString(R.string.message), NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, "msg").setSmallIcon(R.drawable.ic_launcher).setTicker(title).setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(UserInfo.currentUser.getNickname() + ": " + info).build();
        // These fields are set after build(), so they replace the built notification's defaults
        // and flags. The default sound plays, and a tap removes the notification.
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent(context, MainActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        notification.contentIntent = pendingIntent;
        // The id is fixed at 0, so each new notification replaces the previous one.
        notificationManager.notify(0, notification);
    }

}
