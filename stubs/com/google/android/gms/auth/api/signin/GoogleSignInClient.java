/*
 * Its sign-in Intent carries only an action and opens no screen; the real client's opens Google
 * sign-in.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in in Google Play services, which no registry here serves.
 */
public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "google-sign-in.SIGN_IN";

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null) {
            return new Task<>(null, new ApiException(GoogleSignIn.SIGN_IN_REQUIRED, "no signed-in account to reuse"));
        }
        return new Task<>(account, null);
    }

    public Task<Void> signOut() {
        GoogleSignIn.accounts(context).edit().remove("account").apply();
        return new Task<>(null, null);
    }
}
