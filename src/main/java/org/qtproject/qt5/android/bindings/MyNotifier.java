/*
 * Posts the lives-full notification either at once or by setting an alarm that later fires
 * NotificationReceiver. Scheduling and cancelling build the same broadcast PendingIntent, with
 * request code 1 and NotificationReceiver as target, so a cancel matches the pending alarm. The
 * immediate and the scheduled notifications both use id 1, so a newer one replaces an older one.
 */
package org.qtproject.qt5.android.bindings;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.gsoftteam.bubblebusterquest.R;

public class MyNotifier {

    public static void quickNotifyLivesFull() {
        System.out.println(" QUICK NOTIFY");

        NotificationManager notificationManager = (NotificationManager)MyQtActivity.m_instance.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder notification = new Notification.Builder(MyQtActivity.m_instance);

        //intent that triggers the notification.
        Intent i = MyQtActivity.m_instance.getPackageManager().getLaunchIntentForPackage(MyConstants.PACKAGE_NAME);
        // Tapping the notification relaunches the app through its launcher intent.
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingIntent = PendingIntent.getActivity(MyQtActivity.m_instance, 0, i, 0);

        notification.setSmallIcon(R.drawable.icon);
        notification.setContentTitle(MyConstants.APP_NAME);
        notification.setContentIntent(pendingIntent);
        notification.setContentText("Lives full!");
        notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // getNotification builds the final Notification object from the builder.
        Notification notificationObj = notification.getNotification();
        // Auto-cancel removes the notification once it is tapped.
        notificationObj.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(1, notificationObj);
    }

    public static void notifyLivesFull(int millisecondsFuture){

        Intent notificationIntent = new Intent(MyQtActivity.m_instance, NotificationReceiver.class);

        // The delay's remainder modulo 1000 doubles as a sound flag: 3600001 gives 1 and plays a
        // sound, while 3600000 gives 0 and stays silent.
        boolean soundOn = ((millisecondsFuture % 1000) == 1);

        // whether the scheduled notification plays a sound
        notificationIntent.putExtra("soundOn", soundOn);

        AlarmManager alarmManager = (AlarmManager)MyQtActivity.m_instance.getSystemService(Context.ALARM_SERVICE);
        // Clears any alarm already scheduled for this receiver before setting the new one.
        alarmManager.cancel(PendingIntent.getBroadcast(MyQtActivity.m_instance,1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        // The delay is added to the current wall-clock time, and RTC_WAKEUP wakes the device when
        // the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+
                        millisecondsFuture,
                PendingIntent.getBroadcast(MyQtActivity.m_instance,1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));

                System.out.println(" Notify in " + millisecondsFuture);
        }

        /**
         * Extras are ignored when PendingIntents are matched, so this cancels the pending alarm
         * whatever its soundOn value.
         */
        public static void cancelNotifyLivesFull() {

            Intent notificationIntent = new Intent(MyQtActivity.m_instance, NotificationReceiver.class);
            AlarmManager alarmManager = (AlarmManager) MyQtActivity.m_instance.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(PendingIntent.getBroadcast(MyQtActivity.m_instance, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
}
