/* Stand-in for the AppsFlyer SDK's AppsFlyerConversionListener (not served by any registry): the
   type of init's conversion-data listener; the project passes null, so it declares nothing. */
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
