/* Stand-in for Google Play services' ApiException (not served by any registry):
   a failed call, its message led by the status code. */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
