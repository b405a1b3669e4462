/* Stand-in for the Naver login SDK's OAuthLoginCallback (not served by any registry): hears how a
   login ended. */
package com.navercorp.nid.oauth;

public interface OAuthLoginCallback {
    void onSuccess();

    void onFailure(int errorCode, String errorMessage);

    void onError(int errorCode, String errorMessage);
}
