/* Stand-in for the Naver NNG SDK's NNGCallbackListener (not served by any registry): hears the
   lounge SDK's state changes. */
package com.navercorp.nng.android.sdk;

public interface NNGCallbackListener {
    void onNaverLoggedOut();

    void onNaverLoggedIn();

    void onSdkDidLoaded();

    void onSdkDidUnloaded();

    void onCallInGameMenuCode(String menuCode);
}
