package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services, which no registry here serves.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
