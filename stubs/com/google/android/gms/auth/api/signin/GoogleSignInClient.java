/* Stand-in for Google Sign-In's GoogleSignInClient (not served by any registry): gives the sign-in
   screen's Intent (carrying the requested options) and forgets the signed-in account on signOut. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
    private static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    private static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";

    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        if (activity != null) {
            intent.setPackage(activity.getPackageName());
        }
        intent.putExtra(EXTRA_REQUEST_EMAIL, options.requestEmail);
        intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        return intent;
    }

    public Task<Void> signOut() {
        GoogleSignIn.setSignedInAccount(null);
        Task<Void> task = new Task<Void>();
        task.setResult(null);
        return task;
    }
}
