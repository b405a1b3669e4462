/* Stand-in for the AppLovin MAX SDK's MaxRewardedAd (not served by any registry): one per ad unit; no ad network is
   reachable, so loadAd() reports "no fill" (204) and showAd() reports "not ready" (-24). */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final int NO_FILL = 204;
    private static final int FULLSCREEN_AD_NOT_READY = -24;
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<String, MaxRewardedAd>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    /** No ad ever loads here, so this stays false. */
    public boolean isReady() {
        return false;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoadFailed(adUnitId,
                    new MaxError(NO_FILL, "No fill: no ad network reachable for ad unit " + adUnitId));
        }
    }

    public void showAd(Activity activity) {
        if (listener != null) {
            listener.onAdDisplayFailed(new NotLoadedAd(adUnitId),
                    new MaxError(FULLSCREEN_AD_NOT_READY, "Ad not ready for ad unit " + adUnitId));
        }
    }

    /** The ad a display failure names when nothing was loaded: only its unit and format are known. */
    private static final class NotLoadedAd implements MaxAd {
        private final String adUnitId;

        NotLoadedAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public MaxAdFormat getFormat() {
            return MaxAdFormat.REWARDED;
        }

        public String getNetworkName() {
            return null;
        }

        public String getNetworkPlacement() {
            return null;
        }

        public String getCreativeId() {
            return null;
        }

        public String getPlacement() {
            return null;
        }

        public double getRevenue() {
            return 0;
        }

        public String getRevenuePrecision() {
            return null;
        }

        public MaxAdWaterfallInfo getWaterfall() {
            return null;
        }
    }
}
