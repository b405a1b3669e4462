/* Stand-in for the Naver NNG SDK's NNGLink (not served by any registry): no lounge pages here; the
   start* calls only tell the listener the SDK loaded and finishSdk that it unloaded. */
package com.navercorp.nng.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Keeps the ids and listener in static fields; each start call only logs the page and tells the
 * listener at once that the SDK loaded, opening no lounge screen as the Naver SDK does.
 */
public final class NNGLink {

    private static final String TAG = "NNGLink";

    private static String loungeId;
    private static String clientId;
    private static String clientSecret;
    private static NNGCallbackListener listener;

    private NNGLink() {
    }

    public static void initModule(Context context, String loungeId, String clientId, String clientSecret) {
        NNGLink.loungeId = loungeId;
        NNGLink.clientId = clientId;
        NNGLink.clientSecret = clientSecret;
    }

    public static void setSdkLoadListener(NNGCallbackListener listener) {
        NNGLink.listener = listener;
    }

    public static void startHome(Activity activity) {
        loaded("home");
    }

    public static void startSorry(Activity activity) {
        loaded("sorry");
    }

    public static void startBoard(Activity activity, int menuId) {
        loaded("board " + menuId);
    }

    public static void startFeed(Activity activity, long boardCode, boolean isComment) {
        loaded("feed " + boardCode + (isComment ? " (comment)" : ""));
    }

    public static void finishSdk() {
        if (listener != null) {
            listener.onSdkDidUnloaded();
        }
    }

    public static String getCountryCode(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    private static void loaded(String page) {
        Log.d(TAG, "lounge " + loungeId + ": " + page);
        if (listener != null) {
            listener.onSdkDidLoaded();
        }
    }
}
