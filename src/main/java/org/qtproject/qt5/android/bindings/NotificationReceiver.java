/*
 * Handles the alarm broadcast set by MyNotifier.notifyLivesFull and posts the lives-full
 * notification with NOTIFICATION_MESSAGE as its text. It relies only on the Context it receives,
 * not on MyQtActivity.m_instance. It posts under id 1, the same id quickNotifyLivesFull uses, so
 * whichever notification is posted later replaces the earlier one.
 */
package org.qtproject.qt5.android.bindings;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.gsoftteam.bubblebusterquest.R;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder notification = new Notification.Builder(context);

        //intent that triggers the notification.
        Intent i = context.getPackageManager().getLaunchIntentForPackage(MyConstants.PACKAGE_NAME);
        // Tapping opens the app through its launcher intent.
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, 0);

        notification.setSmallIcon(R.drawable.icon);
        notification.setContentTitle(MyConstants.APP_NAME);
        notification.setContentIntent(pendingIntent);
        notification.setContentText(MyConstants.NOTIFICATION_MESSAGE);

        // A missing extra defaults to true, so a broadcast without soundOn still plays the sound;
        // notifyLivesFull always sets the extra.
        if(intent.getBooleanExtra("soundOn", true))
            notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        Notification notificationObj = notification.getNotification();
        // Auto-cancel dismisses the notification when the user taps it.
        notificationObj.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(1, notificationObj);

    }
}
