/*
 * Runs AppLovin MAX rewarded ads and connects them to the SDK's event bus and reward server. init
 * starts the AppLovin SDK with a key read through XhCommonTool.getMetaValue, and when it completes
 * it sets isInit and loads the first rewarded ad. setAdUnitId must have stored a unit ID by then,
 * or that load is skipped. The single listener turns each ad callback into an SDKEventPublisher
 * event. On a reward it also sends an XhRewardRequest and reports every event the server returns.
 * showRewarded shows a ready ad at once; otherwise it starts a load and polls until the ad is
 * ready.
 */
package xh.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import java.util.List;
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
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.common.base.tool.TaiChiAroHelper;
import xh.sdk.common.base.tool.XhCommonTool;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhMaxAd {

    /**
     * Sent with the init and reward events, and its platform ID becomes the ad master type of the
     * reward request.
     */
    private static final XhConstants.XhAdPlatform XH_AD_PLATFORM =
            XhConstants.XhAdPlatform.MAX;
    /**
     * Static, so each init call replaces the receiver made by the one before.
     */
    private static SDKEventReceiver sSdkEventReceiver = null;
    /**
     * Created once, for the unit ID set at that time; setting a new ID later does not rebuild it.
     */
    private MaxRewardedAd mRewardedAd;
    private String mAdUnitId;
    private Activity mActivity;
    /**
     * Non-null only while a poll started by showRewarded is running; cancelScheduledFuture sets it
     * back to null.
     */
    private ScheduledFuture<?> mScheduledFuture;
    private int mRetryCount;
    /**
     * Set only inside the AppLovin initialization callback, so debug, load and show all do nothing
     * before that callback has run.
     */
    private boolean isInit;

    //Debug
    public void showDebug(Activity activity) {
        // The mediation debugger needs an initialized SDK, so it is refused until isInit is set.
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    //init
    public void init(final Activity activity) {
        mActivity = activity;
        String sdkKey = XhCommonTool.getMetaValue(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        // Without a key, the SDK is not initialized and no login receiver is created.
        if (TextUtils.isEmpty(sdkKey)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, activity)
                .setMediationProvider(XhString.decrypt(new byte[]{}, new byte[]{}))
                .build();
        // Initialize Max Sdk
        AppLovinSdk.getInstance(activity).initialize(initConfig, appLovinSdkConfiguration -> {
            // Loading here means the first ad is requested as soon as the SDK is ready, provided
            // setAdUnitId was called earlier.
            XhLogger.invoke();
            isInit = true;
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_INIT_SUCCESS, XH_AD_PLATFORM);
            loadRewarded(activity);
        });

        sSdkEventReceiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.ON_LOGIN_SUCCESS)
            public void onLoginSuccess(XhUserInfo xhUserInfo) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + xhUserInfo);
                // Passes the logged-in user's ID to AppLovin as the user identifier, using the
                // activity captured by init.
                AppLovinSdk.getInstance(activity).getSettings().setUserIdentifier(xhUserInfo.getUserId());
            }
        };
    }

    public void setAdUnitId(String adUnitId) {
        // Only clearing an ID that is already set is refused. A first call with an empty value is
        // stored, and a later non-empty ID replaces any existing one.
        if (!TextUtils.isEmpty(mAdUnitId) && TextUtils.isEmpty(adUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        mAdUnitId = adUnitId;
    }

    public void loadRewarded(Context context) {
        XhLogger.invoke();
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // Captured once, so every listener event reports the ID that was in use when the ad object
        // was built.
        final String finalAdUnitId = mAdUnitId;
        if (TextUtils.isEmpty(finalAdUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // The listener is attached only when the ad object is created, so later calls only reload
        // the ad.
        if (mRewardedAd == null) {
            mRewardedAd = MaxRewardedAd.getInstance(finalAdUnitId, context);
            mRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    XhLogger.invoke();
                    logD(ad.getAdUnitId() + XhString.decrypt(new byte[]{}
                            , new byte[]{}));
                    // Revenue is reported to TaiChiAroHelper when the reward is granted.
                    TaiChiAroHelper.getInstance().maxOnAdRevenuePaid(ad);
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_USER_REWARDED, XH_AD_PLATFORM, reward.getAmount());
                    //回调
                    onRewardApplovin(reward.getAmount(), ad);
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    XhLogger.invoke();
                    logD(ad.getAdUnitId() + XhString.decrypt(new byte[]{}
                            , new byte[]{}));
                    logD(ad.getNetworkName() + XhString.decrypt(new byte[]{}
                            , new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOADED, finalAdUnitId);

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    XhLogger.invoke();
                    logD(ad.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    logD(ad.getNetworkName() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAYED, finalAdUnitId);

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    XhLogger.invoke();
                    logD(ad.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_HIDDEN, finalAdUnitId);
                    // Starts loading the next ad as soon as the current one closes, so a later
                    // showRewarded can usually show at once.
                    loadRewarded(context);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    XhLogger.invoke();
                    logD(ad.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_CLICKED, finalAdUnitId);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    XhLogger.invoke();
                    XhLogger.e(adUnitId + XhString.decrypt(new byte[]{}, new byte[]{}) + error.getMessage());
                    // No retry is made here. A new load happens only on the next loadRewarded or
                    // showRewarded call.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOAD_FAILED, finalAdUnitId);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    XhLogger.invoke();
                    XhLogger.e(ad.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}) + error.getMessage());
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAY_FAILED, finalAdUnitId);
                }
            });
        }
        // Calls loadAd only when no ad is ready, so an ad that has already loaded is kept for
        // showing.
        if (!mRewardedAd.isReady()) {
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            mRewardedAd.loadAd();
        }

    }

    public void showRewarded(final Activity activity) {
        XhLogger.invoke();
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // A ready ad is shown at once, and no polling starts.
        if (mRewardedAd != null && mRewardedAd.isReady()) {
            mRewardedAd.showAd(activity);
            return;
        }

        logD(XhString.decrypt(new byte[]{}, new byte[]{}));
        loadRewarded(activity);
        // Poll every second (after 2s) until the ad is ready, giving up after 5 attempts
        if (mScheduledFuture == null) {
            mRetryCount = 0;
            mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(() -> {
                // The post-increment logs the old count and then compares the new one. Ticks 1 to
                // 4 (counts 1 to 4, at 2 to 5 seconds) check readiness, and tick 5 (count 5, at 6
                // seconds) stops the poll.
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + mRetryCount++
                );
                if (mRetryCount < 5) {
                    if (mRewardedAd != null && mRewardedAd.isReady()) {
                        cancelScheduledFuture();
                        // The future is cleared first, so showRewarded runs again on the UI thread
                        // and takes the isReady branch to show the ad.
                        activity.runOnUiThread(() -> showRewarded(activity));
                    }
                } else {
                    cancelScheduledFuture();
                }
            }, 2, 1, TimeUnit.SECONDS);
        }
    }

    private void cancelScheduledFuture() {
        logD(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (mScheduledFuture != null) {
            // Passing true lets the cancel interrupt a tick that is running, which includes this
            // task when it cancels itself.
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
    }

    /**
     * Builds the reward request from cached login and role data and the MAX ad. It sends nothing
     * if either cache entry is missing.
     */
    private void onRewardApplovin(int amount, MaxAd ad) {
        XhLogger.invoke();
        XhRewardRequest rewardRequest = new XhRewardRequest();
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        XhRoleInfo xhRoleInfo = XhDataCacheHelper.getInstance().getXhRoleInfo();
        if (xhLoginInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        rewardRequest.setAdMasterType(XH_AD_PLATFORM.getPlatformId());
        rewardRequest.setUserId(xhLoginInfo.getUserId());
        rewardRequest.setToken(xhLoginInfo.getToken());
        // Without role info the request is dropped, even though the user fields are already filled
        // in.
        if (xhRoleInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        rewardRequest.setServerId(xhRoleInfo.getServerId());
        rewardRequest.setServerName(xhRoleInfo.getServerName());
        rewardRequest.setRoleId(xhRoleInfo.getRoleId());
        rewardRequest.setRoleName(xhRoleInfo.getRoleName());
        rewardRequest.setRoleLevel(xhRoleInfo.getRoleLevel());
        rewardRequest.setAmount(amount);
        if (ad != null) {
            // Concatenating with a string turns the double revenue into text, because the request
            // takes it as a string.
            rewardRequest.setRevenue(ad.getRevenue() + "");
            rewardRequest.setAdUnitIdentifier(ad.getAdUnitId());
            rewardRequest.setCreativeIdentifier(ad.getCreativeId());
            rewardRequest.setNetworkName(ad.getNetworkName());
            rewardRequest.setNetworkPlacement(ad.getNetworkPlacement());
            rewardRequest.setRevenuePrecision(ad.getRevenuePrecision());
            rewardRequest.setPlacement(ad.getPlacement());
            rewardRequest.setWaterfall(ad.getWaterfall().toString());
        }
        // The call runs asynchronously. processData gets the server's XhRewardInfo, and each event
        // in its list is sent to ReportHelper.
        XhRetrofitHelper.getInstance().service().rewardApplovin(rewardRequest).enqueue(new XhResponseBaseCallBack<XhRewardInfo>() {
            @Override
            protected void processData(XhRewardInfo data) {
                List<XhEventInfo> eventList = data.getEventList();
                for (XhEventInfo xhEventInfo : eventList) {
                    Map<String, String> params = xhEventInfo.getParams();
                    // The event name is written into the params map the response returned, under
                    // ReportHelper.EVENT_NAME, before the map is reported with the activity saved
                    // by init.
                    params.put(ReportHelper.EVENT_NAME, xhEventInfo.getEventName());
                    ReportHelper.getInstance().report(mActivity, params);
                }
            }
        });
    }

    private void logD(String message) {
        // Every debug message gets the same prefix, so this class's logs can be grouped together.
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + message);
    }
}
