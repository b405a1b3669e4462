/* Stand-in for the AppLovin SDK's AppLovinSdkSettings (not served by any registry): keeps the user identifier. */
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private String userIdentifier;

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
