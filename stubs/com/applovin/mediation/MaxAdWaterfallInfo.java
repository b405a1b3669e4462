/* Stand-in for the AppLovin MAX SDK's MaxAdWaterfallInfo (not served by any registry): callers only print it. */
package com.applovin.mediation;

public interface MaxAdWaterfallInfo {
}
