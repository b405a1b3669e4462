/* Stand-in for the Google Mobile Ads SDK's MobileAds (not served by any registry): initialisation completes at once with
   no adapters; there is no ad inspector here, so opening it reports an error. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    private static final int INSPECTOR_FAILED_TO_LOAD = 1;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(
                    new InitializationStatus(Collections.<String, AdapterStatus>emptyMap()));
        }
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        if (listener != null) {
            listener.onAdInspectorClosed(new AdInspectorError(INSPECTOR_FAILED_TO_LOAD,
                    "No ad inspector is available in this build", "com.google.android.gms.ads"));
        }
    }
}
