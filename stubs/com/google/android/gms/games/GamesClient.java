package com.google.android.gms.games;

import android.view.View;

/**
 * Stand-in for Google Play services, which no registry here serves: it shows no popups.
 */
public class GamesClient {

    /**
     * Empty here; the real one shows popups over this view.
     */
    public void setViewForPopups(View view) {
    }
}
