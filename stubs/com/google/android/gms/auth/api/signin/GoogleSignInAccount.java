package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Play services, which no registry here serves: a signed-in account; its
 * name is kept by GoogleSignIn.
 */
public class GoogleSignInAccount {

    /**
     * No name or email here, unlike the real account.
     */
    GoogleSignInAccount() {
    }
}
