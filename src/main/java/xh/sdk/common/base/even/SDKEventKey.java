/*
 * Defines integer codes for SDK flow events, each formed as a zero base plus an offset. Codes 1 to
 * 32 cover init, login, order, pay, logout, exit, bridge messages, account switching, sharing,
 * scoring and email binding. Codes 200 to 207 cover ad events. The values are not contiguous: 3,
 * 6, 12, 17 and 18 are unused, and the logout and pay-exit codes are declared out of numeric
 * order.
 */
package xh.sdk.common.base.even;

/**
 * SDK流程事件
 */
public class SDKEventKey {

    /**
     * Every constant is this base plus an offset, so changing the base shifts all codes together
     * and keeps their spacing.
     */
    private static final int SDK_EVENT = 0;

    // 渠道初始化成功
    public static final int ON_INIT_SUCCESS = SDK_EVENT + 1;
    // 初始化失败，web页面监听
    public static final int ON_INIT_FAILED = SDK_EVENT + 2;
    // 登录成功， web页面监听
    public static final int ON_LOGIN_SUCCESS = SDK_EVENT + 4;
    // 登录失败， web页面监听
    public static final int ON_LOGIN_FAILED = SDK_EVENT + 5;
    // 创建订单成功，web页面监听
    public static final int ON_CREATE_ORDER_SUCCESS = SDK_EVENT + 7;
    // 支付成功事件，web页面监听
    public static final int ON_PAY_SUCCESS= SDK_EVENT + 8;
    // web页面监听
    public static final int ON_PAY_START= SDK_EVENT + 9;
    public static final int ON_XH_PAY_CREATE_SUCCESS= SDK_EVENT + 10;
    // 退出成功，web页面监听
    public static final int ON_EXIT_SUCCESS = SDK_EVENT + 15;
    // 退出取消，web页面监听
    public static final int ON_EXIT_CANCELED = SDK_EVENT + 16;
    public static final int ON_ENTER_UI_FAILED = SDK_EVENT + 19;
    public static final int ON_EXECUTE_SUCCESS = SDK_EVENT + 20;
    public static final int ON_EXECUTE_FAILED = SDK_EVENT + 21;
    // 收到web页面请求。
    public static final int ON_BRIDGE_MESSAGE = SDK_EVENT + 22;
    // 网页请求用户切换账号
    public static final int ON_ACCOUNT_SWITCH_REQUEST = SDK_EVENT + 23;
    /**
     * Codes 24 to 30 sit between the account switch request (23) and email binding (31).
     */
    public static final int TWITTER_AUTH_SUCCESS = SDK_EVENT + 24;
    public static final int FACEBOOK_SHARE_SUCCESS = SDK_EVENT + 25;
    public static final int FACEBOOK_SHARE_FAIL = SDK_EVENT + 26;
    public static final int FACEBOOK_SHARE_CANCEL = SDK_EVENT + 27;
    public static final int GOOGLE_SCORE_SUCCESS = SDK_EVENT + 28;
    public static final int GOOGLE_SCORE_FAIL = SDK_EVENT + 29;
    public static final int GOOGLE_SCORE_CANCEL = SDK_EVENT + 30;

    // 绑定email成功
    public static final int ON_BIND_EMAIL_SUCCESS = SDK_EVENT + 31;
    public static final int ON_BIND_EMAIL_FAIL = SDK_EVENT + 32;
    //登出成功
    public static final int ON_LOGOUT_SUCCESS =SDK_EVENT + 13;
    //登出失败
    public static final int ON_LOGOUT_FAILED =SDK_EVENT + 14;

    //支付用户手动退出
    public static final int ON_PAY_USER_EXIT =SDK_EVENT +11;

    // 广告事件
    public static final int ON_AD_INIT_SUCCESS = SDK_EVENT + 200;
    /**
     * The ad block starts at 200, leaving 33 to 199 free for further flow events.
     */
    public static final int ON_AD_LOADED = SDK_EVENT + 201;
    public static final int ON_USER_REWARDED = SDK_EVENT + 202;
    public static final int ON_AD_DISPLAYED = SDK_EVENT + 203;
    public static final int ON_AD_HIDDEN = SDK_EVENT + 204;
    public static final int ON_AD_CLICKED = SDK_EVENT + 205;
    public static final int ON_AD_LOAD_FAILED = SDK_EVENT + 206;
    public static final int ON_AD_DISPLAY_FAILED = SDK_EVENT + 207;
}
