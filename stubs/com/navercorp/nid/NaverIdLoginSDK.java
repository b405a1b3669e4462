/* Stand-in for the Naver login SDK's NaverIdLoginSDK (not served by any registry): no Naver app or
   web here and no account handed in, so every login ends in onFailure as cancelled. */
package com.navercorp.nid;

import android.app.Activity;
import android.content.Context;

import com.navercorp.nid.oauth.OAuthLoginCallback;

public final class NaverIdLoginSDK {

    public static final NaverIdLoginSDK INSTANCE = new NaverIdLoginSDK();

    private static final String CANCEL_CODE = "user_cancel";

    private String clientId;
    private String clientSecret;
    private String clientName;
    private String accessToken;
    private String lastErrorCode;
    private String lastErrorDescription;

    private NaverIdLoginSDK() {
    }

    public void initialize(Context context, String clientId, String clientSecret, String clientName) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.clientName = clientName;
    }

    public void authenticate(Context context, OAuthLoginCallback callback) {
        lastErrorCode = CANCEL_CODE;
        lastErrorDescription = "Login cancelled: no Naver app or web login here and no account handed in";
        callback.onFailure(Activity.RESULT_CANCELED, lastErrorDescription);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getLastErrorCode() {
        return lastErrorCode;
    }

    public String getLastErrorDescription() {
        return lastErrorDescription;
    }

    public void logout() {
        accessToken = null;
    }
}
