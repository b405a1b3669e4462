/* Stand-in for the AppLovin SDK's AppLovinSdkConfiguration (not served by any registry): handed to the init listener. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
