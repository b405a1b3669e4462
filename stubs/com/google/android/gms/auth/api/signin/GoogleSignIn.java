/* Stand-in for Google Sign-In's GoogleSignIn (not served by any registry): the result is "cancelled"
   (ApiException 12501) unless the returned Intent carries the account's id (and id token) extras. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static final String EXTRA_ACCOUNT_ID = "googleAccountId";
    public static final String EXTRA_ID_TOKEN = "googleIdToken";
    private static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    static synchronized void setSignedInAccount(GoogleSignInAccount account) {
        signedIn = account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Task<GoogleSignInAccount> task = new Task<GoogleSignInAccount>();
        String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_ID);
        if (TextUtils.isEmpty(id)) {
            task.setException(new ApiException(SIGN_IN_CANCELLED, "sign-in cancelled"));
            return task;
        }
        GoogleSignInAccount account = new GoogleSignInAccount(id, data.getStringExtra(EXTRA_ID_TOKEN));
        // Kept only in a static field in memory, unlike the real library, which stores the
        // signed-in account so it survives a process restart.
        setSignedInAccount(account);
        task.setResult(account);
        return task;
    }
}
