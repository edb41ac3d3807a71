/*
 * Checks MyGooglePlayGameServices in a Robolectric app. Each test starts MyQtActivity, initialises
 * the services, and signs in by feeding a sign-in result back through the activity. Account names,
 * scores and unlocked achievements live in SharedPreferences, so they outlast the client fields
 * that the tests clear by hand.
 */
package org.qtproject.qt5.android.bindings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.gsoftteam.bubblebusterquest.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyGooglePlayGameServicesTest {

    private MyQtActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MyQtActivity.class).setup().get();
        MyGooglePlayGameServices.initGooglePlayGameServices();
    }

    /**
     * Returns the next Intent started for a result and fails unless its request code matches; the
     * tests expect 9001 for sign-in, 9004 for leaderboards and 5001 for achievements.
     */
    private IntentForResult started(int requestCode) {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    private void logInAs(String account) {
        MyGooglePlayGameServices.logIn();
        // A null account sends a null result Intent, which GoogleSignIn turns into a failure with
        // status 12501, so logInAs(null) takes the failed sign-in path.
        Intent result = account == null ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account);
        shadowOf(activity).receiveResult(started(9001).intent, Activity.RESULT_OK, result);
    }

    private String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void logInSignsThePlayerInThroughTheActivityResult() {
        // Clearing the field first means the check below passes only if sign-in set the client
        // again.
        MyGooglePlayGameServices.mAchievementsClient = null;
        logInAs("player");

        assertTrue(MyGooglePlayGameServices.isLoggedIn());
        assertNotNull(MyGooglePlayGameServices.mAchievementsClient);
        assertNotNull(MyGooglePlayGameServices.mLeaderboardsClient);
    }

    @Test
    public void signInSilentlyReusesTheCachedAccountOrClearsTheClients() {
        MyGooglePlayGameServices.mLeaderboardsClient = Games.getLeaderboardsClient(activity, null);
        // No account name is stored yet in this test, so silentSignIn fails with status 4 and the
        // client is expected to be cleared.
        MyGooglePlayGameServices.signInSilently();
        assertNull(MyGooglePlayGameServices.mLeaderboardsClient);

        logInAs("player");
        MyGooglePlayGameServices.mLeaderboardsClient = null;
        // After logInAs the account name is stored, so silentSignIn succeeds and the client is
        // expected back.
        MyGooglePlayGameServices.signInSilently();
        assertNotNull(MyGooglePlayGameServices.mLeaderboardsClient);
    }

    @Test
    public void logOutSignsOutAndClearsTheClients() {
        logInAs("player");
        MyGooglePlayGameServices.logOut();

        assertFalse(MyGooglePlayGameServices.isLoggedIn());
        assertNull(MyGooglePlayGameServices.mAchievementsClient);
    }

    @Test
    public void scoresAreKeptBestFirstWhenSignedInAndDroppedWhenSignedOut() {
        // Submitted while signed out, 900 is expected to be dropped; if it were kept it would beat
        // 300 and the board would show 900. The later 200 is below 300, so 300 stays the best.
        MyGooglePlayGameServices.submitScore("level", 900);
        logInAs("player");
        MyGooglePlayGameServices.submitScore("level", 300);
        MyGooglePlayGameServices.submitScore("level", 200);

        MyGooglePlayGameServices.showLeaderboard("level");
        Intent board = started(9004).intent;
        assertEquals("level", board.getStringExtra("leaderboardId"));
        assertEquals(300, board.getLongExtra("score", 0));
    }

    @Test
    public void unlockedAchievementsShowOnTheAchievementsScreen() {
        logInAs("player");
        MyGooglePlayGameServices.unLockAchivement("first-pop");
        // A restart keeps the cached account but not the clients that onConnected set.
        MyGooglePlayGameServices.mAchievementsClient = null;

        // The achievement id sits in SharedPreferences, so a client made again from the cached
        // account still lists it.
        MyGooglePlayGameServices.showAchievements();
        assertArrayEquals(new String[] {"first-pop"}, started(5001).intent.getStringArrayExtra("achievementIds"));
    }

    @Test
    public void anEmptyNameShowsAllLeaderboards() {
        logInAs("player");
        MyGooglePlayGameServices.submitScore("level", 300);

        // The empty name is expected to open the all-boards screen, whose ids are every key in the
        // best-scores preferences, here only "level".
        MyGooglePlayGameServices.showLeaderboard("");
        assertArrayEquals(new String[] {"level"}, started(9004).intent.getStringArrayExtra("leaderboardIds"));
    }

    @Test
    public void failuresShowTheirDialogs() {
        logInAs(null);
        assertFalse(MyGooglePlayGameServices.isLoggedIn());
        assertEquals(activity.getString(R.string.signin_other_error), dialogMessage());

        MyGooglePlayGameServices.showAchievements();
        assertEquals(activity.getString(R.string.achievements_exception), dialogMessage());
        MyGooglePlayGameServices.showLeaderboard("level");
        assertEquals(activity.getString(R.string.leaderboards_exception), dialogMessage());

        logInAs("player");
        // No score was submitted for this board, so getLeaderboardIntent fails with status 10; the
        // dialog is expected to name that code, and no screen should start.
        MyGooglePlayGameServices.showLeaderboard("never-scored");
        assertTrue(dialogMessage().startsWith(activity.getString(R.string.leaderboards_exception) + " (status 10): "));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
