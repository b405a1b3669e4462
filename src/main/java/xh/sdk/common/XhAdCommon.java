/*
 * Singleton front for rewarded ads. init builds an XhMobileAds when the platform is MOBILE_ADS and
 * an XhMaxAd otherwise, gives it the ad unit id and initializes it. showRewarded forwards to
 * whichever object was built.
 */
package xh.sdk.common;

import android.app.Activity;

import xh.sdk.ad.XhMaxAd;
import xh.sdk.ad.XhMobileAds;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhConstants;

/**
 * 激励广告对外接口：按游戏配置的广告平台创建并初始化 MAX 或 AdMob
 */
public class XhAdCommon {
    private XhMaxAd mMaxAd;
    private XhMobileAds mMobileAds;

    private static class InnerHolder {
        public static final XhAdCommon sInstance = new XhAdCommon();
    }

    private XhAdCommon() {
    }

    public static XhAdCommon getInstance() {
        return InnerHolder.sInstance;
    }

    public void init(Activity activity, XhConstants.XhAdPlatform adPlatform, String adUnitId) {
        XhLogger.invoke();
        // Any value other than MOBILE_ADS, including null, takes the MAX branch.
        if (adPlatform == XhConstants.XhAdPlatform.MOBILE_ADS) {
            mMobileAds = new XhMobileAds();
            mMobileAds.setAdUnitId(adUnitId);
            mMobileAds.init(activity);
        } else {
            mMaxAd = new XhMaxAd();
            mMaxAd.setAdUnitId(adUnitId);
            mMaxAd.init(activity);
        }
    }

    /**
     * 展示激励广告，结果通过事件 202（获得奖励）等通知游戏
     */
    public void showRewarded(Activity activity) {
        XhLogger.invoke();
        // MOBILE_ADS is checked first. If init has run twice with different platforms, both fields
        // are set and the XhMobileAds object is used.
        if (mMobileAds != null) {
            mMobileAds.showRewarded(activity);
        } else if (mMaxAd != null) {
            mMaxAd.showRewarded(activity);
        } else {
            // Showing before init only logs an error, and no ad is shown.
            XhLogger.e("XhAdCommon.init has not run");
        }
    }
}
