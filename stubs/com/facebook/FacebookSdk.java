/* Stand-in for the Facebook SDK's FacebookSdk (not served by any registry): only remembers that
   sdkInitialize was called. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static boolean initialized;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }
}
