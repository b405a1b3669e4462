/* Stand-in for Play In-App Review's ReviewManagerFactory (not served by any registry):
   gives a ReviewManager for the context. */
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager(context);
    }
}
