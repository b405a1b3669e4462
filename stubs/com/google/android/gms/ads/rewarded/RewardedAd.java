/* Stand-in for the Google Mobile Ads SDK's RewardedAd (not served by any registry): no ad network is reachable,
   so load() reports "no fill" (code 3); an ad keeps and hands back what it is given. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private static final String DOMAIN = "com.google.android.gms.ads";
    private static final int ERROR_CODE_NO_FILL = 3;
    private static final int ERROR_CODE_NOT_READY = 2;

    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private final RewardItem rewardItem;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    protected RewardedAd(String adUnitId, ResponseInfo responseInfo, RewardItem rewardItem) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
        this.rewardItem = rewardItem;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        if (loadCallback != null) {
            loadCallback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL,
                    "No fill: no ad network reachable for ad unit " + adUnitId, DOMAIN));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }


    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }


    /** There is no ad content to display here, so the full-screen callback hears a show failure. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(ERROR_CODE_NOT_READY,
                    "No ad content to show for ad unit " + adUnitId, DOMAIN));
        }
    }

    public RewardItem getRewardItem() {
        return rewardItem;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
