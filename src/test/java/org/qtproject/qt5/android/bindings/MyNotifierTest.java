/*
 * Checks the two ways MyNotifier posts in a Robolectric app: a notification posted at once, and an
 * RTC_WAKEUP alarm whose PendingIntent later makes NotificationReceiver post one. Notifications
 * are read back under id 1, so each test sees only the latest one.
 */
package org.qtproject.qt5.android.bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class MyNotifierTest {

    private MyQtActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MyQtActivity.class).setup().get();
    }

    private Notification notification() {
        // Gives null when nothing has been posted under id 1, which the scheduled-alarm test
        // relies on.
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private AlarmManager alarms() {
        return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    private Notification fire(ScheduledAlarm alarm) throws Exception {
        // Sending the alarm's PendingIntent only queues the broadcast; idling the main looper runs
        // NotificationReceiver before the notification is read.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        return notification();
    }

    @Test
    public void quickNotificationPostsAtOnceAndOpensTheApp() {
        MyNotifier.quickNotifyLivesFull();

        Notification posted = notification();
        assertEquals(MyConstants.APP_NAME, posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Lives full!", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), posted.sound);
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The saved Intent behind a tap is checked to name MyQtActivity, the activity that tapping
        // opens.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MyQtActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void scheduledAlarmPostsTheMessageWithSound() throws Exception {
        long before = System.currentTimeMillis();
        MyNotifier.notifyLivesFull(60001);

        ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The exact call time is unknown, so the trigger is bounded by 60001 ms past the clock
        // read before and after the call: readings of 1000 before and 1003 after allow 61001 to
        // 61004.
        assertTrue(alarm.getTriggerAtMs() >= before + 60001 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60001);
        assertNull(notification());

        Notification posted = fire(alarm);
        assertEquals(MyConstants.NOTIFICATION_MESSAGE, posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), posted.sound);
    }

    @Test
    public void cancelRemovesTheScheduledAlarm() {
        MyNotifier.notifyLivesFull(60001);
        MyNotifier.cancelNotifyLivesFull();

        assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
    }

    @Test
    public void soundFollowsTheDelaysRemainderAndIsOnWithoutTheExtra() throws Exception {
        MyNotifier.notifyLivesFull(60000);
        // A delay of 60000 is expected to give a silent notification, unlike 60001 in the test
        // above, so the two tests together pin how the delay sets the sound.
        assertNull(fire(shadowOf(alarms()).getNextScheduledAlarm()).sound);

        // An Intent made here carries no extras, and the receiver is expected to default to sound.
        new NotificationReceiver().onReceive(activity, new Intent(activity, NotificationReceiver.class));
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), notification().sound);
    }

    @Test
    public void aNewScheduleReplacesTheEarlierOne() {
        MyNotifier.notifyLivesFull(60001);
        long before = System.currentTimeMillis();
        MyNotifier.notifyLivesFull(120000);

        assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
        // Only one alarm may remain, and its trigger is at least 120000 ms after the second call,
        // so it belongs to the later schedule.
        assertTrue(shadowOf(alarms()).getNextScheduledAlarm().getTriggerAtMs() >= before + 120000);
    }
}
