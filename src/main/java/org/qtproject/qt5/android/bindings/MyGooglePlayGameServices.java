/*
 * Wraps Google Play Games sign-in, leaderboards and achievements in static methods that the game
 * calls, all run against the activity held in MyQtActivity.m_instance, which must be set first.
 * initGooglePlayGameServices creates the sign-in client. logIn starts the interactive sign-in
 * screen, whose result has to be passed back in through onActivityResult, while signInSilently
 * tries a background sign-in. Both sign-in paths end in onConnected, which fills the static game
 * clients, or in onDisconnected, which nulls the achievements, leaderboards and players clients.
 * The score, achievement and screen methods check isLoggedIn, which only asks whether a cached
 * account exists, and build fresh clients from that account instead of reading the static fields.
 */
package org.qtproject.qt5.android.bindings;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.gsoftteam.bubblebusterquest.R;

public class MyGooglePlayGameServices {

    // Request codes for Google Play Game services operations.
    private static final int RC_SIGN_IN = 9001;

    // Request code used when invoking startActivityForResult to launch the leaderboard UI.
    private static final int RC_LEADERBOARD_UI = 9004;

    /**
     * Request code for the achievements screen; onActivityResult ignores it because it only
     * handles RC_SIGN_IN.
     */
    private static final int RC_UNUSED = 5001;

    /**
     * Used only as an initialized-once marker; every method is static and reads no instance state.
     */
    public static MyGooglePlayGameServices m_instance;

    /**
     * Set by onConnected and nulled by onDisconnected; no method in this class reads it.
     */
    public static LeaderboardsClient mLeaderboardsClient;

    /**
     * Set by onConnected; onDisconnected leaves it unchanged.
     */
    public static EventsClient mEventsClient;

    public static PlayersClient mPlayersClient;

    // This is the main helper that is used to access Google Play Games Services.
    public static GoogleSignInClient mGoogleSignInClient;

    // The AchievementsClient object to access the Achievements API. This object provides methods that lets you manage
    // achievement data.
    public static AchievementsClient mAchievementsClient;

    /**
     * Creates the marker instance only once, but rebuilds the sign-in client with the default
     * games options on every call.
     */
    public static void initGooglePlayGameServices()
    {

        // A null marker means initialization has not run, so mGoogleSignInClient is still null.
        if(m_instance == null)
        {
            m_instance = new MyGooglePlayGameServices();
        }

        mGoogleSignInClient =
                GoogleSignIn.getClient(MyQtActivity.m_instance,
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());

    }

    /**
     * Initializes lazily, then launches the interactive sign-in activity; the outcome arrives
     * later in the activity's result callback, which must forward it to onActivityResult with
     * RC_SIGN_IN.
     */
    public static void logIn()
    {
        Log.d(MyConstants.LOG_TAG +"-MyGooglePlayGameServices", "logIn(): connecting");

        if(m_instance == null)
        {
            initGooglePlayGameServices();
        }

        Intent intent = mGoogleSignInClient.getSignInIntent();
        MyQtActivity.m_instance.startActivityForResult(intent, RC_SIGN_IN);

    }

    /**
     * Does nothing when no cached account exists; otherwise signs out and clears the clients once
     * the sign-out task finishes, whether it succeeded or not.
     */
    public static void logOut()
    {
        Log.d(MyConstants.LOG_TAG +"-MyGooglePlayGameServices", "logOut()");

        if (!isLoggedIn()) {
            Log.d(MyConstants.LOG_TAG +"-MyGooglePlayGameServices", "isLoggedIn() called, but was not signed in!");
            return;
        }

        // The listener is scoped to the activity, so it is dropped if the activity stops before
        // the task completes.
        mGoogleSignInClient.signOut().addOnCompleteListener(MyQtActivity.m_instance,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.d(MyConstants.LOG_TAG +"-MyGooglePlayGameServices", "signOut(): " + (task.isSuccessful() ? "success" : "failed"));

                        onDisconnected();
                    }
                });

    }

    /**
     * Checks only the locally cached last account, so it can return true in a new session before
     * onConnected has run.
     */
    public static boolean isLoggedIn()
    {
        return GoogleSignIn.getLastSignedInAccount(MyQtActivity.m_instance) != null;
    }

    /**
     * Tries to sign in without UI: success passes the account to onConnected, and failure calls
     * onDisconnected.
     */
    public static void signInSilently()
    {
        Log.d(MyConstants.LOG_TAG +"-MyGooglePlayGameServices", "signInSilently()");

        if(m_instance == null)
        {
            initGooglePlayGameServices();
        }

        // Rebuilds the client even when initGooglePlayGameServices has just created one, so each
        // attempt uses a fresh client with the same options.
        mGoogleSignInClient =
                GoogleSignIn.getClient(MyQtActivity.m_instance,
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());

        mGoogleSignInClient.silentSignIn().addOnCompleteListener(MyQtActivity.m_instance,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d(MyConstants.LOG_TAG +"-MyGooglePlayGameServices", "signInSilently(): success");
                            onConnected(task.getResult());
                        } else {
                            Log.d(MyConstants.LOG_TAG +"-MyGooglePlayGameServices", "signInSilently(): failure", task.getException());
                            onDisconnected();
                        }
                    }
                });

    }

    /**
     * Only logs; no clients are released here.
     */
    public static void onStop()
    {
        Log.d(MyConstants.LOG_TAG +"-MyGooglePlayGameServices", "onStop(): disconnecting");
    }

    /**
     * The activity must forward every result here; codes other than RC_SIGN_IN, including
     * RC_LEADERBOARD_UI and RC_UNUSED, fall through untouched.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if( requestCode == RC_SIGN_IN )
        {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try
            {
                // getResult(ApiException.class) rethrows a sign-in failure as ApiException, so the
                // failure lands in the catch block below.
                GoogleSignInAccount signInAccount = task.getResult(ApiException.class);
                onConnected(signInAccount);

            }
            catch (ApiException apiException) {
                String message = apiException.getMessage();
                // Messages under 10 characters are replaced by the generic resource text; for
                // example, a 7-character message is discarded, while a 40-character message is
                // shown as it is.
                if (message == null || message.isEmpty() || message.length() < 10) {
                    message = MyQtActivity.m_instance.getString(R.string.signin_other_error);
                }

                // Clears the clients before the dialog appears, so the signed-out state does not
                // depend on the user closing it.
                onDisconnected();

                new AlertDialog.Builder(MyQtActivity.m_instance)
                        .setMessage(message)
                        .setNeutralButton(android.R.string.ok, null)
                        .show();
            }
        }
    }

    /**
     * Drops the score without notice when no cached account exists; the submission is
     * fire-and-forget, with no result listener.
     */
    public static void submitScore(String _leaderBoard, int score)
    {
        if(isLoggedIn())
        {

            // Builds a new client from the cached account on each call instead of using
            // mLeaderboardsClient, which may still be null.
            LeaderboardsClient leaderboardsClient =
                    Games.getLeaderboardsClient(MyQtActivity.m_instance, GoogleSignIn.getLastSignedInAccount(MyQtActivity.m_instance));
            leaderboardsClient.submitScore(_leaderBoard, score);
        }
    }

    /**
     * Builds a local client from the cached account; the static mAchievementsClient is not
     * updated here.
     */
    public static void unLockAchivement(String _achivement) {

        // Skipped when signed out; unlock is fire-and-forget, so the caller learns nothing about
        // its outcome.
        if(isLoggedIn())
        {
            AchievementsClient achievementsClient =
                    Games.getAchievementsClient(MyQtActivity.m_instance, GoogleSignIn.getLastSignedInAccount(MyQtActivity.m_instance));
            achievementsClient.unlock(_achivement);
        }
    }

    /**
     * Builds the client from the cached account, as showLeaderboard does, so it also works when
     * isLoggedIn is true only from a cached account and onConnected has not run.
     */
    public static void showAchievements() {

        // When signed out, shows the same error string that a failed request would show.
        if(isLoggedIn()) {
            Games.getAchievementsClient(MyQtActivity.m_instance, GoogleSignIn.getLastSignedInAccount(MyQtActivity.m_instance))
                    .getAchievementsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            // Launched with RC_UNUSED because nothing needs the screen's result.
                            MyQtActivity.m_instance.startActivityForResult(
                                    intent, RC_UNUSED);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                                              @Override
                                              public void onFailure(Exception e) {
                                                  handleException(e, MyQtActivity.m_instance.getString(R.string.achievements_exception));
                                              }
                                          }
                    );
        }
        else {

            new AlertDialog.Builder(MyQtActivity.m_instance)
                    .setMessage(MyQtActivity.m_instance.getString(R.string.achievements_exception))
                    .setNeutralButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * An empty id opens the list of all leaderboards, and a non-empty id opens that single board;
     * when signed out, the leaderboards error dialog is shown.
     */
    public static void showLeaderboard(String _leaderBoard) {

        if(isLoggedIn())
        {

            // Catches only exceptions thrown while the intent is requested synchronously, such as
            // a null _leaderBoard failing on length(); asynchronous failures go to handleException
            // instead.
            try {

                if(_leaderBoard.length() > 0) {

                    Games.getLeaderboardsClient(MyQtActivity.m_instance,
                            GoogleSignIn.getLastSignedInAccount(MyQtActivity.m_instance))
                            .getLeaderboardIntent(_leaderBoard)
                            .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    try {
                                        // A failure to launch is only logged, and the user sees
                                        // nothing.
                                        MyQtActivity.m_instance.startActivityForResult(intent, RC_LEADERBOARD_UI);
                                    } catch( Exception e1) {
                                        Log.d(MyConstants.LOG_TAG +"-MyGooglePlayGameServices", "FAILURE - showLeaderboard - onSuccess()");
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    handleException(e, MyQtActivity.m_instance.getString(R.string.leaderboards_exception));
                                }
                            });
                } else {

                    // Same flow as the branch above, but asks for the all-leaderboards screen.
                    Games.getLeaderboardsClient(MyQtActivity.m_instance,
                            GoogleSignIn.getLastSignedInAccount(MyQtActivity.m_instance))
                            .getAllLeaderboardsIntent()
                            .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    try {
                                        MyQtActivity.m_instance.startActivityForResult(intent, RC_LEADERBOARD_UI);
                                    } catch( Exception e1) {
                                        Log.d(MyConstants.LOG_TAG +"-MyGooglePlayGameServices", "FAILURE - showLeaderboard - onSuccess()");
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    handleException(e, MyQtActivity.m_instance.getString(R.string.leaderboards_exception));
                                }
                            });
                }
            } catch( Exception e1) {
                Log.d(MyConstants.LOG_TAG +"-MyGooglePlayGameServices", "FAILURE - TOP - showLeaderboard - onSuccess()");
            }
        }
        else {

            new AlertDialog.Builder(MyQtActivity.m_instance)
                    .setMessage(MyQtActivity.m_instance.getString(R.string.leaderboards_exception))
                    .setNeutralButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * Fills the status_exception_error format with the details, a status code and the exception;
     * the status stays 0 unless e is an ApiException, so a plain RuntimeException reports status
     * 0.
     */
    private static void handleException(Exception e, String details) {
        int status = 0;

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }

        String message = MyQtActivity.m_instance.getString(R.string.status_exception_error, details, status, e);

        new AlertDialog.Builder(MyQtActivity.m_instance)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }

    private static void onConnected(GoogleSignInAccount googleSignInAccount)
    {
        Log.d(MyConstants.LOG_TAG +"-MyGooglePlayGameServices", "onConnected(): connected to Google APIs");

        // Sends Play Games popups, such as achievement banners, to the activity's root view.
        Games.getGamesClient(MyQtActivity.m_instance, googleSignInAccount).setViewForPopups(MyQtActivity.m_instance.getWindow().getDecorView().getRootView());

        // Replaces the static clients on every connection with clients bound to this account.
        mAchievementsClient = Games.getAchievementsClient(MyQtActivity.m_instance, googleSignInAccount);
        mLeaderboardsClient = Games.getLeaderboardsClient(MyQtActivity.m_instance, googleSignInAccount);
        mEventsClient = Games.getEventsClient(MyQtActivity.m_instance, googleSignInAccount);
        mPlayersClient = Games.getPlayersClient(MyQtActivity.m_instance, googleSignInAccount);
    }

    private static void onDisconnected()
    {
        Log.d(MyConstants.LOG_TAG +"-MyGooglePlayGameServices", "onDisconnected()");

        // mEventsClient is not reset here.
        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mPlayersClient = null;
    }
}
