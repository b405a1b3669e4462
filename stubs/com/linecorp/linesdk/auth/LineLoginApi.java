/* Stand-in for the LINE SDK's LineLoginApi (not served by any registry): builds the login Intent;
   a result is SUCCESS only when its Intent carries "user_id" and "id_token" extras, else CANCEL. */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;

import java.util.ArrayList;

public final class LineLoginApi {

    private static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";
    private static final String EXTRA_CHANNEL_ID = "channel_id";
    private static final String EXTRA_SCOPES = "scopes";
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_ID_TOKEN = "id_token";

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        ArrayList<String> scopes = new ArrayList<String>();
        for (Scope scope : params.scopes) {
            scopes.add(scope.name());
        }
        return new Intent(ACTION_LOGIN)
                .putExtra(EXTRA_CHANNEL_ID, channelId)
                .putStringArrayListExtra(EXTRA_SCOPES, scopes);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        // A missing Intent, user id or token gives CANCEL here; the real SDK reads a parcelled
        // result and reports a null Intent as an internal error.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(idToken)) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null,
                    new LineApiError("Login cancelled: the result carries no user id and ID token"));
        }
        return new LineLoginResult(LineApiResponseCode.SUCCESS,
                new LineProfile(userId), new LineIdToken(idToken), null);
    }
}
