/*
 * Serves as the game-facing entry point of the SDK. A single instance forwards login, logout,
 * payment, role, user center, binding, exit, sharing, scoring and activity-result calls to one
 * XhSdk object, logging each call first. init also prepares an event receiver that, once
 * initialization succeeds, reads the cached game info and starts ads through XhAdCommon. Event
 * reporting goes to ReportHelper, and channel values come from the channel JSON cached in
 * DevicesCacheHelper.
 */
package xh.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import xh.sdk.XhSdk;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;
import xh.sdk.tool.XhDataCacheHelper;

/**
 * @Description:XH SDK对外接口
 */
public class XhCommon implements ICommon {
    /**
     * Static, so the receiver created in init stays reachable for the life of the process; each
     * init call replaces the previous one.
     */
    private static SDKEventReceiver sInitReceiver;
    private final XhSdk mXhSdk;

    private static class InnerHolder {
        public static final XhCommon sInstance = new XhCommon();
    }

    private XhCommon() {
        mXhSdk = new XhSdk();
    }

    public static XhCommon getInstance() {
        return InnerHolder.sInstance;
    }

    public void init(final Activity activity) {
        XhLogger.invoke();

        // The receiver is built before mXhSdk.init runs, so it already exists when initialization
        // can report success; it captures the activity passed to init for use in the ad setup.
        sInitReceiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.ON_INIT_SUCCESS)
            public void onInitSuccess() {
                XhLogger.invoke();
                // 初始化广告
                XhGameInfo xhGameInfo = XhDataCacheHelper.getInstance().getXhGameInfo();
                // Ads start only when cached game info exists and has a non-empty ad unit id;
                // getAdMaster then picks the platform, for example MAX when ad_master is 1.
                if (xhGameInfo != null && !TextUtils.isEmpty(xhGameInfo.getAdUnitId())) {
                    XhAdCommon.getInstance().init(activity, xhGameInfo.getAdMaster(), xhGameInfo.getAdUnitId());
                }
            }
        };
        mXhSdk.init(activity);
    }

    /**
     * 登录
     */
    public void login(Activity activity) {
        XhLogger.invoke();
        mXhSdk.login(activity);
    }

    /**
     * 登出
     */
    public void logout(Activity activity) {
        XhLogger.invoke();
        mXhSdk.logout(activity);
    }

    /**
     * 支付
     */
    public void pay(Activity activity, XhPayInfo xhPayInfo) {
        XhLogger.invoke();
        mXhSdk.pay(activity, xhPayInfo);
    }

    /**
     * 角色信息提交
     */
    public void submitRole(XhRoleInfo xhRoleInfo) {
        XhLogger.invoke();
        mXhSdk.submitRole(xhRoleInfo);
    }

    /**
     * 上传数据
     */
    public void reportLogEvent(Context context, String eventName, Map<String, Object> params) {
        XhLogger.invoke();
        XhLogger.d("eventName:" + eventName);
        Map<String, Object> properties;

        // A null params gets a fresh map; otherwise the caller's own map receives the event-name
        // entry, replacing any value it already held under that key.
        if (params == null) {
            properties = new HashMap<>();
        } else {
            properties = params;
        }
        properties.put(ReportHelper.EVENT_NAME, eventName);
        ReportHelper.getInstance().report(context, properties);
    }

    /**
     * 跳转到XH用户中心界面
     */
    public void showUserCenterDialog(Activity activity) {
        XhLogger.invoke();
        mXhSdk.showUserCenterDialog(activity);
    }

    /**
     * 显示绑定邮箱的弹窗
     */
    public void showBindEmail(Activity activity, boolean openDialog) {
        XhLogger.invoke();
        mXhSdk.showBindEmail(activity, openDialog);
    }

    /**
     * 退出游戏
     */
    public void exit(Activity activity) {
        XhLogger.invoke();
        mXhSdk.exit(activity);
    }

    /**
     * 获取渠道名称
     */
    public String getChannelName() {
        XhLogger.invoke();
        return getStrForKey("channel_name");
    }

    /**
     * 获取Json实体值
     */
    public String getStrForKey(String key) {
        XhLogger.invoke();
        // Looks up key in the channel data JSON cached by DevicesCacheHelper and returns that
        // element as a string.
        return DevicesCacheHelper.getInstance().channelDataJsonObj.get(key).getAsString();
    }

    /**
     * 判断弹窗是否显示
     */
    public boolean isShowDialog() {
        return mXhSdk.isShowDialog();
    }

    /**
     * 转发Activity结果，比如 Google登录需要在Activity返回结果中做处理
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        Intent的Data数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        // Passes the three values unchanged to XhSdk.
        mXhSdk.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享功能
     */
    public void share(final Activity activity, String shareLink, XhConstants.SnsType snsType) {
        XhLogger.invoke();
        mXhSdk.share(activity, shareLink, snsType);
    }

    /**
     * 游戏评分
     */
    public void score(Activity activity, XhConstants.SnsType snsType) {
        XhLogger.invoke();
        mXhSdk.score(activity, snsType);
    }
}
