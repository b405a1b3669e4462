/* Stand-in for Play In-App Review's ReviewInfo (not served by any registry):
   the token a requested review flow hands to launchReviewFlow. */
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
