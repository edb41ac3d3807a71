package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in in Google Play services, which no registry here serves. The
 * signed-in account's name is kept in the app's SharedPreferences. The sign-in screen is absent:
 * its result Intent names the chosen account in the extra AccountManager.KEY_ACCOUNT_NAME.
 */
public final class GoogleSignIn {

    static final int SIGN_IN_REQUIRED = 4;
    static final int SIGN_IN_CANCELLED = 12501;

    // The app's context, taken from the latest client, to keep the account that signs in.
    private static Context appContext;

    private GoogleSignIn() {
    }

    static SharedPreferences accounts(Context context) {
        return context.getSharedPreferences("google-sign-in", Context.MODE_PRIVATE);
    }

    /**
     * Options are ignored here; the real client signs in with what they request.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new GoogleSignInClient(appContext);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = accounts(context).getString("account", null);
        return name == null ? null : new GoogleSignInAccount();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED, null));
        }
        accounts(appContext).edit().putString("account", name).apply();
        return new Task<>(new GoogleSignInAccount(), null);
    }
}
