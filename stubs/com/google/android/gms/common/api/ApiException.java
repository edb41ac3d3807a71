package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services, which no registry here serves: a failed call with its
 * status code, whose message is the code followed by the status message, if any.
 */
public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(int statusCode, String statusMessage) {
        super(statusCode + ": " + (statusMessage == null ? "" : statusMessage));
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
