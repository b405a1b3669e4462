/* Stand-in for the AppLovin SDK's AppLovinSdk (not served by any registry): one per application; initialize()
   keeps the config and reports initialised; there is no mediation debugger here. */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

public class AppLovinSdk {
    private static final Map<Context, AppLovinSdk> INSTANCES = new WeakHashMap<Context, AppLovinSdk>();

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private AppLovinSdkInitializationConfiguration initializationConfiguration;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        Context app = context.getApplicationContext();
        Context key = app != null ? app : context;
        AppLovinSdk sdk = INSTANCES.get(key);
        if (sdk == null) {
            sdk = new AppLovinSdk();
            INSTANCES.put(key, sdk);
        }
        return sdk;
    }

    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        initializationConfiguration = config;
        if (listener != null) {
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        }
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /**
     * Only writes a log line, unlike the real SDK, which opens its mediation debugger screen.
     */
    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "Mediation debugger not available in this build; nothing to show");
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
