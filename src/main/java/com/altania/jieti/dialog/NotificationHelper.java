package com.altania.jieti.dialog;

import android.app.Notification;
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
        Notification notification = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent(context, MainActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notification.contentIntent = pendingIntent;
        notification.setLatestEventInfo(context, title, UserInfo.currentUser.getNickname() + ": " + info, pendingIntent);
        notificationManager.notify(0, notification);
    }

}
