/*
 * Wraps Google Mobile Ads rewarded video for the SDK: it initializes the library, loads one
 * rewarded ad at a time, shows it, and reports each lifecycle step through SDKEventPublisher. The
 * expected order is setAdUnitId, then init, whose callback sets isInit and calls loadRewarded;
 * loadRewarded and showRewarded do nothing until then. mRewardedAd holds the single loaded ad: a
 * successful load fills it, and dismissal or a show failure clears it. A show with no ad loaded
 * starts a load and a one-second poller that retries the show once the ad arrives. Paid events
 * build a reward request from cached login and role data and report the events the server returns.
 */
package xh.sdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.request.XhRewardRequest;
import xh.sdk.bean.response.XhEventInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.bean.response.XhRewardInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.tool.TaiChiAroHelper;
import xh.sdk.common.base.tool.XhCommonTool;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * @description: (Google admob 广告)
 **/
public class XhMobileAds {

    /**
     * Platform tag sent with the init and reward events and used as the ad master type id in
     * reward requests.
     */
    private final static XhConstants.XhAdPlatform XH_AD_PLATFORM = XhConstants.XhAdPlatform.MOBILE_ADS;

    /**
     * Counts poller runs; showRewarded resets it to zero each time it starts a new poller.
     */
    private int mRetryCount;

    /**
     * The loaded ad, or null when none is ready; loadRewarded starts a load only while this is
     * null, so at most one ad is kept.
     */
    private RewardedAd mRewardedAd;

    /**
     * Ad unit used by the next load; setAdUnitId never replaces a stored id with an empty one.
     */
    private String mAdUnitId;

    /**
     * Set only inside the MobileAds.initialize callback and never reset; it gates showDebug,
     * loadRewarded and showRewarded.
     */
    private boolean isInit;

    /**
     * Non-null while a retry poller is scheduled, which stops showRewarded from starting a second
     * poller.
     */
    private ScheduledFuture<?> mScheduledFuture;

    /**
     * 打开调试工具
     *
     * @param activity
     */
    public void showDebug(Activity activity) {
        // The inspector needs an initialized library, so before init completes this only logs an
        // error.
        if(!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{86, -67, -23, 28, 72, -63, 82, 123, 8, -103, 78, 49, 53, -85, -128, -43, -123, 17, -81, -43, 33}, new byte[]{-28, 64, 118, 94, 29, -103, 35, 30}));
            return;
        }
        // The lambda is the inspector's close listener; it logs whatever error object it receives.
        MobileAds.openAdInspector(activity, e -> XhLogger.e(XhString.decrypt(new byte[]{-79, -83, -69, 23, 119, 123, 77, 37, 115, 75, -15, -52, -93, -25, -109, 66, -63, -10, -82, -2, -31}, new byte[]{86, 121, -2, -9, -85, -127, -36, -59}) + e));
    }

    /**
     * init ad
     * @param activity
     */
    public void init(final Activity activity) {
        // Init is skipped, with an error logged, when the meta value looked up by
        // XhCommonTool.getMetaValue under this key is missing or empty.
        if(TextUtils.isEmpty(XhCommonTool.getMetaValue(activity,XhString.decrypt(new byte[]{37, 49, 124, -36, 86, -15, -123, -39, -21, -26, 123, -111, -30, -77, 26, 54, -109, -6, -68, -26, 43, -94, -84}, new byte[]{-14, -81, -12, -66, 47, -32, -29, -77})))) {
            XhLogger.e(XhString.decrypt(new byte[]{45, 93, 41, 86, 121, 77, -42, -103, 44, -5, 75, -64, 65, 105, -9, 23, 85, -69, -127, 89, -114, 18, -91, -118, -33, 98, 74, -86, -4, -35, 49, 21, -36, -78, -127, 67, 88, -77, -101, 106, 50, -22, 82, 55, 34}, new byte[]{-90, -18, -104, -71, -119, -105, -11, -86}));
            return;
        }

        // Everything below runs in the initialization-complete callback, so isInit stays false
        // until the library answers.
        MobileAds.initialize(activity, status -> {
            XhLogger.invoke();
            isInit = true;
            logD(XhString.decrypt(new byte[]{-101, 11, -56, -13, -27, -54, 115, 120, 20, 24, 22, 49, 63, 57, 18, -89, -28, 27, -101, -6, -81, -54, -72, 11, -42, 71, -109, 81, -10, -85}, new byte[]{98, -10, 73, 99, 99, 32, -116, -40}));
            // Logs each mediation adapter's description and latency, for diagnosis only.
            Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus adapterStatus = statusMap.get(adapterClass);
                logD(String.format(XhString.decrypt(new byte[]{109, 71, -22, -122, 39, -105, 45, 82, -25, -93, 104, 32, 87, 47, -124, -25, -128}, new byte[]{-58, -87, 82, 87, -60, 121, 27, -119}), adapterClass, adapterStatus.getDescription(), adapterStatus.getLatency()));
            }

            // Other SDK parts learn of readiness through this event, published before the first
            // load starts.
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_INIT_SUCCESS, XH_AD_PLATFORM);

            // Preloads an ad so a later show can run at once; if no ad unit id was set before
            // init, this only logs an error.
            loadRewarded(activity);
        });
    }

    /**
     * 设置广告id
     *
     * @param adUnitId
     */
    public void setAdUnitId(String adUnitId) {
        // Accepts the new id when none is stored yet or the new one is non-empty. Example: stored
        // "A" with new "" keeps "A" and logs an error; stored "" with new "" stays "".
        if(TextUtils.isEmpty(mAdUnitId) || !TextUtils.isEmpty(adUnitId)) {
            mAdUnitId = adUnitId;
        } else {
            XhLogger.e(XhString.decrypt(new byte[]{102, 118, 17, 107, -16, -20, -119, 22, -100, 88, -124, -43, -101, 62, -100, 113, 60, 35, -84, 1, 85, 20, 55, -119, 19, 81, -22, 49, -118, -106, 57, -47, -58, 78, -66, 73, -112, -97, 126, 29, -29, 123, -45, 72, 74}, new byte[]{-18, 26, 96, 54, -32, -119, -37, 77}));
        }
    }

    /**
     * 加载广告
     *
     */
    public void loadRewarded(final Activity activity) {
        // Called from init, after a dismissal and from the empty-ad path of showRewarded.
        XhLogger.invoke();
        if(!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{56, 110, -39, 48, 32, 106, 48, 13, 69, -81, -72, -53, 19, 3, 87, -114, 45, -2, -85, -38, 58, -7, 88, 86, -62, 63, -124, -89, -30, 87}, new byte[]{93, 15, -78, 84, 80, 8, 61, 58}));
            return;
        }
        // Copied into a final local because the load callbacks capture it; their events report the
        // id this load used even if setAdUnitId changes the field mid-load.
        final String adUnitId = mAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{63, 90, 90, 29, -110, 75, 11, -107, -119, -68, 47, -99, 95, -4, 28, 37, -46, -19, -40, -41, 52, 84, 89, -35, 86, 105, -81, 86, -55, -6, 53, 30, -12, -21, -99, 107, -8, -58, 22, -35, 0, 27, -27, -98, 76}, new byte[]{-67, 58, 53, 122, -2, -100, -66, -66}));
            return;
        }
        // Use the builder to create our request.
        if(mRewardedAd == null) {
            // When an ad is already held, no request is made and no event is published; the held
            // ad is kept.
            RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    XhLogger.invoke();
                    // Leaves the slot empty so the next loadRewarded or showRewarded call can try
                    // again; no retry is scheduled from here.
                    mRewardedAd = null;
                    XhLogger.e(adUnitId + XhString.decrypt(new byte[]{125, 30, -21, -16, -124, 115, 80, -100, -5, -105, 18, -30, -100, 20, 115}, new byte[]{19, 125, -98, -122, -26, 58, 3, -14}) + loadAdError);
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOAD_FAILED, adUnitId);
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    XhLogger.invoke();
                    // Storing the ad here is what the showRewarded poller watches for.
                    mRewardedAd = rewardedAd;
                    logD(adUnitId + XhString.decrypt(new byte[]{-100, -107, -64, -67, 40, -54, -38, -107}, new byte[]{-1, -25, -85, -39, 75, -89, -69, -12}));
                    // Logs which mediation adapter served the ad.
                    logD(XhString.decrypt(new byte[]{4, -95, -78, 85, 72, 36, -97, -5, 8, -76, -41, 91, 72, 3, -58, -33}, new byte[]{97, -59, -39, 54, 38, 109, -83, -87}) + rewardedAd.getResponseInfo().getMediationAdapterClassName());
                    // Listeners receive the ad unit id rather than the ad itself.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOADED, adUnitId);
                }
            });
        }
    }

    /**
     * 展示广告
     *
     * @param activity
     */
    public void showRewarded(final Activity activity) {
        // Shows the held ad, or starts a load plus a poller that retries this method when no ad is
        // ready.
        XhLogger.invoke();
        if(!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{-48, 37, -88, -114, -26, 96, 36, 2, 116, 15, 113, -76, -60, 72, 20, 44, -4, 107, 116, 34, -56, 59, -57, -113, -117, -82, -79, 115, -81, 89}, new byte[]{-72, -52, 71, 74, -15, 45, -116, 54}));
            return;
        }
        // Local copies: the callbacks and the paid listener keep this ad instance even after
        // mRewardedAd is cleared on dismissal.
        final String adUnitId = mAdUnitId;
        final RewardedAd rewardedAd = mRewardedAd;
        if (rewardedAd != null) {
            // The content callback is set before show so every lifecycle event of this showing is
            // caught.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    logD(XhString.decrypt(new byte[]{-89, -104, -115, -21, 8, -99, -74, -84, 82, -95, -25, -17, 60, -35, -84}, new byte[]{-11, -21, 77, 11, 66, 75, 5, 35}));
                    // Click events carry the ad unit id.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_CLICKED, adUnitId);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    logD(XhString.decrypt(new byte[]{-17, -22, -15, -77, -57, 7, -121, 21, 49, 7, 60, 57, -88, -22, -23, -19, -69, -66, 73, -60, -33, -64, 4, 29, 90, -54, -50, -75, -51, -56, -76, -97, 68, -121, -80, -3, -71, 99, 37, 121, -63, -27, -22, -103}, new byte[]{-75, -71, 97, 66, -1, -74, -22, -116}));
                    // Set the ad reference to null so you don't show the ad a second time.
                    mRewardedAd = null;
                    // Publishes ON_AD_HIDDEN and then preloads the next ad, so a later show has
                    // one ready.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_HIDDEN, adUnitId);
                    loadRewarded(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    XhLogger.e(XhString.decrypt(new byte[]{-54, -103, 22, 12, -84, -87, 70, 75, 88, -87, 110, 0, 113, -106, 44, -116, -88, 2, 24, -93, 2, -14, 25, -30, -18, -89, -102, 66, 123, -118, 63, 22, -62, 45, -3, 53, -113, -56, 14, 114}, new byte[]{11, 100, -46, 73, -35, -126, -114, 44}) + adError.getMessage());
                    // Drops the failed ad but, unlike dismissal, starts no new load; the next
                    // showRewarded call will.
                    mRewardedAd = null;
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAY_FAILED, adUnitId);

                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    logD(XhString.decrypt(new byte[]{24, -117, -89, 97, -127, -70, -62, 57, -91, -122, -118, 82, -44, -22, -128}, new byte[]{82, -35, -12, 50, -44, -45, -76, 82}));
                    // The impression is what is published as ON_AD_DISPLAYED; the showed-content
                    // callback below only logs.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAYED,adUnitId);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    logD(XhString.decrypt(new byte[]{-113, -31, 114, 101, -9, -100, -68, 111, -100, -60, 88, 52, 16, -114, 4, 39, 69, -66, -104, 43, 22, -108, -112, -96}, new byte[]{31, -84, 0, 31, -94, -24, -45, 118}));
                }
            });

            // Called when the ad earns revenue.
            rewardedAd.setOnPaidEventListener(adValue -> {


                // Hands the revenue value to TaiChiAroHelper before the SDK's own reward report.
                TaiChiAroHelper.getInstance().admobOnAdRevenuePaid(adValue);

                // Sends a reward report for each paid event this ad raises, separate from the
                // user-reward callback below.
                onRewardAdmob(activity,rewardedAd,adValue);


            });

            // The reward lambda fires when the user earns the reward; it publishes
            // ON_USER_REWARDED with the platform and the reward amount.
            rewardedAd.show(activity, rewardItem -> {

                logD(XhString.decrypt(new byte[]{0, 104, -13, -46, 84, 100, 87, 48, 40, 43, -79, -102, -35, 26, -88, -109, -39, -28, -10, 66, 96, 52, 72, 117, 121, 66, 100, 107, 52, -92, 113, -42, 100, 118, -12, 28, 86, 42, -24, 35, -38, -12, -38, -64, 121}, new byte[]{-66, -98, 28, -124, -77, 30, -17, -55}));
                int rewardAmount = rewardItem.getAmount();
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_USER_REWARDED, XH_AD_PLATFORM,rewardAmount);
            });
        } else {
            // No ad is ready: start a load now and poll for its result.
            logD(XhString.decrypt(new byte[]{-73, 34, -3, -72, 56, 40, 36, -88, 76, 108, 95, 34, 55, 92, -96, -97, 38, -123, -49, -105, -28, -6, -116, 66, -90, -5, 99, -15, -102, 12, 11, -99, -83, -124, 91, -94, -6, -23, -95, 0, -12, 42, -110, 69, 12, 15}, new byte[]{-48, 63, -102, 91, -40, -117, -76, 116}));
            loadRewarded(activity);

            // Only one poller at a time; a second call while one runs only triggers another load
            // attempt.
            if(mScheduledFuture == null) {
                mRetryCount = 0;
                // First run after 2 seconds, then every second, on a ThreadManager task.
                mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(() -> {
                    // The post-increment means the log shows the count before this run. Trace: run
                    // 1 logs 0 and leaves 1; run 5 logs 4 and leaves 5.
                    logD(XhString.decrypt(new byte[]{55, 8, -68, 1, -94, -51, -107, 53, -105, -57, 4, -49, -112, -68, 26, 28, -55, 36, -40, 6, -85, -114, 54}, new byte[]{-81, -61, 116, -78, -444528526 >> 23, -52, 48, -41}) + (mRetryCount++));
                    // Runs 1 to 4 check for an ad; run 5 gives up, so a load that ends more than
                    // about 5 seconds later is not shown by this poller.
                    if(mRetryCount < 5) {
                        if(mRewardedAd != null) {
                            // Cancelling first clears mScheduledFuture, so a later call that again
                            // finds no ad can start a fresh poller.
                            cancelScheduledFuture();
                            // The retry runs on the activity's UI thread instead of inside the
                            // scheduled task.
                            activity.runOnUiThread(() -> showRewarded(activity));
                        }
                    } else {
                        // Stops polling without showing; the loaded ad, if one arrives later,
                        // stays held for the next showRewarded call.
                        cancelScheduledFuture();
                    }
                }, 2, 1, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * 发送 tracker  奖励
     * @param activity
     * @param value
     */
    private void onRewardAdmob(Activity activity, RewardedAd rewardedAd,AdValue value) {
        // Builds the reward request from cached session data and sends it; nothing is sent unless
        // both login and role info are cached.
        XhLogger.invoke();
        // The value arrives in micros. Example: 25000 micros gives 25000 / 1000000 = 0.025.
        double rev = value.getValueMicros() / 1000000d;

        XhRewardRequest request = new XhRewardRequest();
        XhLoginInfo loginInfo  =XhDataCacheHelper.getInstance().getXhLoginInfo();
        XhRoleInfo roleInfo = XhDataCacheHelper.getInstance().getXhRoleInfo();

        // Without a login there is no user id or token to send, so the report is dropped after
        // logging.
        if(loginInfo  == null ){
            XhLogger.e(XhString.decrypt(new byte[]{68, -36, -81, 10, 115, -106, 56, -85, -25, 62, -28, -121, 59, -29, -8, -51, 13, -125, 102, 55, -30, -99, -1, -52, -24, -11, -13, -49, 108, 50, -5, -123, -16, 95, 110, 11, -104, -25, 43, -35, 60, -75}, new byte[]{-107, -67, -14, 120, 95, -50, -110, -36}));
            return;
        }

        request.setAdMasterType(XH_AD_PLATFORM.getPlatformId());
        request.setUserId(loginInfo.getUserId());
        request.setToken(loginInfo.getToken());
        // Role fields are required too; when they are missing the method logs and returns before
        // any request is made.
        if(roleInfo  != null) {
            request.setServerId(roleInfo.getServerId());
            request.setServerName(roleInfo.getServerName());
            request.setRoleId(roleInfo.getRoleId());
            request.setRoleName(roleInfo.getRoleName());
            request.setRoleLevel(roleInfo.getRoleLevel());
        } else {
            XhLogger.e(XhString.decrypt(new byte[]{58, 122, -89, 112, 63, 34, -25, -32, 89, 47, 82, 82, -2, 32, -8, 35, 82, 54, 71, 53, -25, -31, -22, -32, -84, -4, 19, 62, -100, 37, -32, 20, -10, -95}, new byte[]{-108, -72, 15, -89, -25, -68, -100, -44}));
            return;
        }
        // Fills the ad-specific fields; revenue and precision go out as strings, so 0.025 is sent
        // as "0.025".
        if(rewardedAd != null) {
            RewardItem rewardItem = rewardedAd.getRewardItem();
            request.setAmount(rewardItem.getAmount());
            ResponseInfo responseInfo = rewardedAd.getResponseInfo();
            request.setRevenue(rev + "");
            request.setAdUnitIdentifier(rewardedAd.getAdUnitId());
            request.setNetworkName(responseInfo.getMediationAdapterClassName());
            request.setRevenuePrecision(value.getPrecisionType() + "");
        }

        // The request is enqueued asynchronously; the result is handled in processData.
        XhRetrofitHelper.getInstance().service().rewardApplovin(request).enqueue(new XhResponseBaseCallBack<XhRewardInfo>() {
            @Override
            protected void processData(XhRewardInfo data) {

                // Each returned event has its name added to its own parameter map under
                // ReportHelper.EVENT_NAME, and the map is then reported with the activity.
                for (XhEventInfo event : data.getEventList()) {
                    Map<String,String> paramMap = event.getParams();
                    paramMap.put(ReportHelper.EVENT_NAME,event.getEventName());
                    ReportHelper.getInstance().report(activity,paramMap);
                }

            }
        });
    }


    /**
     * 停止轮询展示广告
     */
    private void cancelScheduledFuture() {
        // Logs on every call, even when no poller is running.
        logD(XhString.decrypt(new byte[]{-82, 21, -89, 76, -3, 106, 22, 65, 35, 40, 62, 45, 83, 94, -77, -114, -51, 104, 85, 74, -10, 12, 73, 50, 123, 127, 83, -31, 34}, new byte[]{107, -36, -10, -69, 100, -81, -83, -80}));
        // Clearing the field after cancel(true) lets showRewarded schedule a new poller later.
        if(mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
    }

    /**
     * All debug output of this class goes through here with a fixed prefix.
     */
    private void logD(String msg) {
        XhLogger.d(XhString.decrypt(new byte[]{120, -104, 87, -101, -89, 114, -101}, new byte[]{-45, 2, 39, 43, 33, -89, 15, -44}) + msg);
    }
}
