/* Stand-in for the AppsFlyer SDK's AppsFlyerRequestListener (not served by any registry): hears
   whether an event was accepted. */
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
