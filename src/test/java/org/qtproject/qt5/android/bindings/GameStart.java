/*
 * Runs the app once in Robolectric and prints results instead of asserting them. MyQtActivity is
 * launched from the manifest's launcher Intent, and sign-in is completed through its activity
 * result. Scores, achievements, notifications and sign-out are then tried in turn, and the
 * signed-out call at the end is expected to show an error dialog rather than a screen.
 */
package org.qtproject.qt5.android.bindings;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in Robolectric as Android does, then makes the calls that the game's C++ makes
 * through JNI, and prints what they left. Run it with: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void run() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(MyConstants.PACKAGE_NAME);
        // setup() runs create, start and resume, so onCreate has set MyQtActivity.m_instance
        // before any call below.
        MyQtActivity activity = Robolectric.buildActivity(MyQtActivity.class, launch).setup().get();
        ShadowActivity screens = shadowOf(activity);
        System.out.println("started " + activity.getLocalClassName());

        MyGooglePlayGameServices.initGooglePlayGameServices();
        MyGooglePlayGameServices.logIn();
        // Takes the Intent that logIn started for a result; it is null if nothing was started, and
        // the next line then throws.
        ShadowActivity.IntentForResult signIn = screens.getNextStartedActivityForResult();
        System.out.println("screen " + signIn.intent.getAction() + ", request " + signIn.requestCode);
        // The player picks an account on the sign-in screen.
        screens.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        // receiveResult above goes through MyQtActivity.onActivityResult, and GoogleSignIn stores
        // the name given under KEY_ACCOUNT_NAME, so this should print true.
        System.out.println("isLoggedIn " + MyGooglePlayGameServices.isLoggedIn());

        MyGooglePlayGameServices.submitScore("level_1", 1200);
        MyGooglePlayGameServices.unLockAchivement("first_pop");
        MyGooglePlayGameServices.showLeaderboard("level_1");
        // LeaderboardsClient keeps only the best score for each board, so this screen should show
        // level_1 with 1200.
        Intent board = screens.getNextStartedActivityForResult().intent;
        System.out.println("leaderboard screen " + board.getStringExtra("leaderboardId") + ", best " + board.getLongExtra("score", 0));
        MyGooglePlayGameServices.showAchievements();
        Intent achievements = screens.getNextStartedActivityForResult().intent;
        System.out.println("achievements screen " + Arrays.toString(achievements.getStringArrayExtra("achievementIds")));

        MyNotifier.quickNotifyLivesFull();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // "android.text" is the key Notification.EXTRA_TEXT, and the quick notification is read
        // back under id 1.
        System.out.println("notification " + shadowOf(notifications).getNotification(1).extras.getString("android.text"));
        MyNotifier.notifyLivesFull(60001);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Prints the delay left, which is 60001 ms minus the few ms spent between scheduling and
        // this line.
        System.out.println("alarm in " + (shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis()) + " ms");

        MyGooglePlayGameServices.logOut();
        MyGooglePlayGameServices.showAchievements();
        // Signed out, showAchievements is expected to show an error dialog; getLatestAlertDialog
        // gives null if none was shown, and this line then throws.
        System.out.println("isLoggedIn " + MyGooglePlayGameServices.isLoggedIn() + ", dialog: "
                + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
