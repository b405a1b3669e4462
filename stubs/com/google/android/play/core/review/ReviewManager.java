/* Stand-in for Play In-App Review's ReviewManager (not served by any registry): requesting a flow
   answers a ReviewInfo; launching succeeds given one (never telling whether the user reviewed). */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        Task<ReviewInfo> task = new Task<ReviewInfo>();
        if (context == null) {
            task.setException(new IllegalStateException("no context"));
        } else {
            task.setResult(new ReviewInfo());
        }
        return task;
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Task<Void> task = new Task<Void>();
        if (activity == null || reviewInfo == null) {
            task.setException(new IllegalArgumentException("activity or reviewInfo is null"));
        } else {
            task.setResult(null);
        }
        return task;
    }
}
