package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services, which no registry here serves.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
