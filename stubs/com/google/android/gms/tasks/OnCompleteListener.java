/* Stand-in for Google Play services' OnCompleteListener (not served by any registry):
   called with the Task once it has completed. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
