/*
 * Wraps Google Play Billing for one-time in-app products through one shared instance that owns a
 * single BillingClient. init connects and reconnects it with a growing delay, and pay queries the
 * requested product and launches the purchase flow. The listener created in init forwards each
 * completed purchase to the game server, which decides whether it is consumed, and then starts a
 * polling loop that reports paid orders and events. State shared between calls: the client, which
 * init must create first; a stored game order id keyed by user id plus product id, written by
 * checkSku and read by notifyShipment; the reconnect delay; and the polling task with its counter.
 * Each billing stage also sends a tracking map through reportData.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhEventInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.bean.response.XhPayedInfo2;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayedInfo;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhPaySpHelper;
import xh.sdk.tool.XhRetrofitHelper;
import xh.sdk.tool.XhUtils;

/**
 * 功能：谷歌支付工具类
 */

public class XhGooglePayHelper {
    /**
     * Null until init runs, and replaced on every init call, including calls made by the reconnect
     * task; pay and queryHistory use it without a null check, so init must come first.
     */
    private BillingClient billingClient;


    /**
     * Private, so the only instance is the one created by InnerHolder.
     */
    private XhGooglePayHelper() {
    }



    /**
     * Reconnect delay in seconds. Each disconnect multiplies it by 5 before scheduling, so
     * successive waits are 5, 25, 125 s; a successful setup resets it to 1.
     */
    private int mRetrySeconds = 1;

    /**
     * The JVM initializes InnerHolder on the first call here, which creates the instance lazily,
     * and class initialization makes that creation thread-safe.
     */
    public static XhGooglePayHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private static class InnerHolder {
        private static final XhGooglePayHelper sInstance = new XhGooglePayHelper();
    }

    /**
     * Each call builds a brand-new client and connection rather than restarting the old one.
     * Results of launchBillingFlow arrive in the listener below, not in processPay.
     */
    public void init(Context context) {
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + responseCode + XhString.decrypt(new byte[]{}, new byte[]{}) + debugMessage);
            // A successful result can carry several purchases; each one is reported and forwarded
            // on its own. Response codes other than the three handled here are only logged.
            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                for (Purchase purchase : purchases) {
                    reportData(new HashMap<String, String>() {{
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode + "");
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), purchase.getOrderId());
                    }});
                    // With 3, the server gets the initial attempt plus up to three retries, spaced
                    // 30 seconds apart, in onFail.
                    notifyShipment(context, responseCode, purchase, 3);
                }
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // 玩家取消购买
                reportData(new HashMap<String, String>() {{
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode + "");
                }});
                ReportHelper.getInstance().report(context, ReportHelper.EventName.CANCELED_PURCHASE);
                ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
            } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // ITEM_ALREADY_OWNED 该商品已被拥有，需要消耗该商品
                reportData(new HashMap<String, String>() {{
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode + "");
                }});
                // The product is still owned because an earlier purchase was never consumed, so
                // the owned purchases are sent to the server again; consumption there is what
                // frees the product to be bought once more.
                queryHistory(context);
            }

        };
        // Allows one-time purchases that are still pending to be delivered to the listener as
        // well.
        PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases(pendingPurchasesParams).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                XhLogger.invoke();
                int responseCode = billingResult.getResponseCode();

                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                    // Resetting here makes the next disconnect start over at a 5 second wait.
                    mRetrySeconds = 1;
                } else {
                    XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode, billingResult.getDebugMessage()));

                    // A failed setup is only logged and reported; nothing reconnects from here,
                    // because a retry is scheduled only in onBillingServiceDisconnected.
                    reportData(new HashMap<String, String>() {{
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode + "");
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), billingResult.getDebugMessage());
                    }});
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The delay grows before the task is scheduled, so even the first disconnect waits
                // 5 seconds. The task calls init, which builds a new client.
                mRetrySeconds = mRetrySeconds * 5;
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                XhLogger.d(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), mRetrySeconds));
                ThreadManager.getInstance().executeTask(() -> {
                    init(context);
                }, mRetrySeconds, TimeUnit.SECONDS);

            }
        });
    }


    /**
     * 支付
     *
     * @param activity
     * @param orderInfo
     */
    public void pay(Activity activity, XhOrderInfo orderInfo) {
        // If hasSku rejects the order, the call does nothing and shows no message from this class.
        if (XhUtils.hasSku(activity, orderInfo)) {
            checkSku(activity, orderInfo.getGoodsId(), orderInfo.getOrderId());
        }
    }

    /**
     * 查询商品详情
     * USER_CANCELED - 用户在购买时取消
     * SERVICE_UNAVAILABLE - 设备与 Google Play 的连接中断
     * BILLING_UNAVAILABLE - 在用户的设备上，计费 API 版本不受支持或计费不可用
     * ITEM_UNAVAILABLE - 所查询的商品不在 Google Play 上发售
     * DEVELOPER_ERROR - 您未向 BillingClient 提供有效的论据
     * ERROR - 出现致命错误。
     * ITEM_ALREADY_OWNED - 返回商品已经在当前用户的帐户中。
     *
     * @param skuId   商品id
     * @param orderId 游戏订单号
     * @param activity
     */
    private void checkSku(Activity activity, String skuId, String orderId) {
        /*
         * 1、状态码判断可以看当前google connect是否准备好
         * 2、判断连接状态可以关注.connect里面的code码可以看当前的是否链接成功
         * 3、等onBillingSetupFinished返回，errorCode == BillingClient.BillingResponseCode.OK 表示已经ok了
         */
        // 如果连接没有建立好就不支持商品查询
        int connectionState = billingClient.getConnectionState();
        // When the client is not connected, an error with the state number is shown and the
        // request is dropped; nothing is queued, so the caller must call pay again.
        if (connectionState != BillingClient.ConnectionState.CONNECTED) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + connectionState);
            ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}))+ XhString.decrypt(new byte[]{}, new byte[]{}) + connectionState);
            return;
        }
        // 连接成功后查询该商品 skuId
        QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams
                .newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder().setProductId(skuId).setProductType(XhString.decrypt(new byte[]{}, new byte[]{})).build())).build();
        //检测到可以的时候 这个里面的code应该是 0 skuDetailsList有货
        // 这个方法为异步方法，通过监听queryProductDetailsAsync()执行结果，需要在回调中处理购买后的逻辑
        billingClient.queryProductDetailsAsync(productDetailsParams, (billingResult, productDetailsList) -> {
            // Runs on the billing callback. The report below reads productDetailsList.size()
            // before the code is checked.
            int code = billingResult.getResponseCode();
            XhLogger.invoke();
            reportData(new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                put(XhString.decrypt(new byte[]{}, new byte[]{}), code + "");
                put(XhString.decrypt(new byte[]{}, new byte[]{}), skuId);
                put(XhString.decrypt(new byte[]{}, new byte[]{}), orderId);
                put(XhString.decrypt(new byte[]{}, new byte[]{}), productDetailsList.size() + "");
            }});
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + code);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + skuId);
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + billingResult.getDebugMessage());
            // Needs both an OK code and at least one product; an OK code with an empty list still
            // ends in the error toast.
            if (code == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                // 检测到可以的时候
                //在SharePre key orderid 存储了订单号，用于关联订单号，在购买成功时可以判断游戏返回的订单号和当前返回的订单号数据是否一样
                XhUserInfo xhUserInfo = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserInfo();
                // The key is the user id joined directly to the product id, for example user "42"
                // and product "gem" give "42gem". A second pay for the same product overwrites the
                // earlier order id. notifyShipment reads this key, and a successful consume
                // removes it.
                XhPaySpHelper.getInstance().putStringValue(xhUserInfo.getUserId() + skuId, orderId);
                // 购买流程
                processPay(activity, productDetailsList, orderId);
            } else {
                ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}))+ XhString.decrypt(new byte[]{}, new byte[]{}) + code);
            }
        });
    }

    /**
     * 购买流程
     *
     * @param activity
     * @param skuDetailsList
     * @param orderId
     */
    private void processPay(Activity activity, List<ProductDetails> skuDetailsList, String orderId) {
        // The checkout event is reported before the flow launches, so it is counted even when the
        // launch fails.
        ReportHelper.getInstance().report(activity, ReportHelper.EventName.CHECKOUT);
        // Only the first product details entry is used; checkSku queried a single product id.
        List<BillingFlowParams.ProductDetailsParams> productList = Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetailsList.get(0))
                        .build()
        );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productList)
                .setObfuscatedAccountId(orderId)
                .build();
        // This result only says whether the purchase screen opened; the outcome of the purchase
        // arrives later in the listener set up in init.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        int code = billingResult.getResponseCode();
        if (code != BillingClient.BillingResponseCode.OK) {
            ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}))+ XhString.decrypt(new byte[]{}, new byte[]{}) + code);
            XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), code, billingResult.getDebugMessage()));
        } else {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 通知玩家已购买
     *
     * @param context
     * @param code
     * @param purchase
     * @param retryTimes
     */
    private void notifyShipment(Context context, int code, Purchase purchase, int retryTimes) {
        // Without a logged-in user the purchase is dropped with no retry; it is not consumed, so a
        // later queryHistory can deliver it again.
        XhUserInfo xhUserInfo = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserInfo();
        if (xhUserInfo == null) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        //关联订单号
        String orderId = XhPaySpHelper.getInstance().getStringValue(xhUserInfo.getUserId() + purchase.getProducts().get(0));
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        if (accountIdentifiers != null && !TextUtils.isEmpty(accountIdentifiers.getObfuscatedAccountId())) {
            String obfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId(); //只有在调用setObfuscatedAccountId这个方法设置过时这个值才不为null
            if (!orderId.equals(obfuscatedAccountId)) {
                XhLogger.d(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), orderId, obfuscatedAccountId));
                if (!TextUtils.isEmpty(obfuscatedAccountId)) {
                    orderId = obfuscatedAccountId;
                }
            }
        }
        String userId = xhUserInfo.getUserId();
        String token = xhUserInfo.getToken();
        String originalJson = purchase.getOriginalJson();
        // When the channel check below matches, the method returns before any server call, so the
        // purchase is neither shipped nor consumed here.
        String signature = purchase.getSignature();
        // 特定渠道不回调服务器
        if (DevicesCacheHelper.getInstance().channel.equals(XhString.decrypt(new byte[]{}, new byte[]{})))
            return;
        // orderId may be reassigned above, so this final copy is what the anonymous callback and
        // its map initializers capture.
        final String order = orderId;
        // Sends the user, token, game order, billing response code, and the purchase JSON and
        // signature exactly as Google Play returned them.
        XhRetrofitHelper.getInstance().service().callbackGoogle(userId, token, order, code, originalJson, signature)
                .enqueue(new XhResponseBaseCallBack<JsonObject>() {

                    @Override
                    protected void processData(JsonObject data) {
                        XhLogger.invoke();
                        reportData(new HashMap<String, String>() {{
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), code + "");
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), order);
                        }});
                        try {
                            // The purchase is consumed when this field is non-zero, or when
                            // reading it throws because the field is missing, not numeric, or data
                            // is null. A zero leaves the purchase unconsumed.
                            if (data.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsInt() != 0) {
                                consumeProduct(purchase);
                            }
                        } catch (Exception e) {
                            consumeProduct(purchase);
                        }

                        // The success event and the order polling run whether or not the purchase
                        // was consumed.
                        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_PAY_SUCCESS);

                        // Starts a fresh polling loop with 5 as the limit; see reportRecord for
                        // how many responses that allows.
                        reportRecord(context, 5);
                        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_PAY);

                    }

                    @Override
                    protected void onFail(XhResponseBase<JsonObject> response) {
                        super.onFail(response);
                        reportData(new HashMap<String, String>() {{
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), code + "");
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), order);
                        }});
                        // Each failure reports the stage, then reschedules with one fewer retry.
                        // Starting from 3, attempts run at about 0, 30, 60 and 90 seconds; after
                        // the last failure the purchase stays unconsumed until queryHistory picks
                        // it up.
                        if (retryTimes > 0) {
                            // 30 秒后重试，剩余次数减一
                            ThreadManager.getInstance().executeTask(() -> {
                                notifyShipment(context, code, purchase, retryTimes - 1);
                            }, 30, TimeUnit.SECONDS);
                        }
                    }
                });
    }

    /**
     * 消耗产品，继续购买
     *
     * @param purchase
     */
    private void consumeProduct(Purchase purchase) {
        // Consuming with the purchase token lets the same product be bought again. Only the first
        // product of the purchase appears in the logs and the mapping key.
        XhLogger.invoke();
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0));
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

        billingClient.consumeAsync(consumeParams, (billingResult, token) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0) + XhString.decrypt(new byte[]{}, new byte[]{}));
                // On success the stored order mapping for this user and product is removed. A
                // failure is only logged, which leaves the purchase owned so that queryHistory can
                // retry it.
                XhPaySpHelper.getInstance().remove(XhDataCacheHelper.getInstance().getXhLoginInfo().getUserId() + purchase.getProducts().get(0));
            } else {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0) + XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        });
    }

    /**
     * Counts successful poll responses in the current loop; reportRecord sets it back to 0.
     */
    private int mQueryCount;

    /**
     * Cancels any earlier loop first, so only one loop polls at a time. The first poll runs after
     * 2 seconds, then one every 60 seconds. Failed responses are not counted, so polling goes on
     * until retryTimes + 1 responses succeed: with 5, the sixth successful response stops it.
     */
    public void reportRecord(Context context, int retryTimes) {
        XhLogger.invoke();
        mQueryCount = 0;
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
        }

        // 根据用户ID 定时调用订单查询接口
        mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(() -> {
            XhRetrofitHelper.getInstance().service().orderCallClient(XhDataCacheHelper.getInstance().getXhLoginInfo().getUserId())
                    .enqueue(new XhResponseBaseCallBack<XhPayedInfo2>() {
                        @Override
                        protected void processData(XhPayedInfo2 data) {
                            // Each paid order the server returns becomes one PURCHASE report
                            // carrying its trade numbers, goods and amount.
                            List<XhPayedInfo> list = data.getOrderList();
                            for (XhPayedInfo payedInfo : list) {
                                XhLogger.invoke();
                                HashMap<String, Object> valueMap = new HashMap<>();
                                valueMap.put(XhString.decrypt(new byte[]{}, new byte[]{}), payedInfo.getGameTradeNo());
                                valueMap.put(XhString.decrypt(new byte[]{}, new byte[]{}), payedInfo.getGoodsId());
                                valueMap.put(XhString.decrypt(new byte[]{}, new byte[]{}), payedInfo.getGoodsName());
                                valueMap.put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                                valueMap.put(XhString.decrypt(new byte[]{}, new byte[]{}), payedInfo.getAmount());
                                valueMap.put(XhString.decrypt(new byte[]{}, new byte[]{}), payedInfo.getTradeNo());
                                ReportHelper.getInstance().report(context, ReportHelper.EventName.PURCHASE, valueMap);
                            }
                            List<XhEventInfo> eventList = data.getEventList();
                            for (XhEventInfo eventInfo : eventList) {
                                // The event's own params map is changed in place to carry the
                                // event name before it is reported.
                                Map<String, String> params = eventInfo.getParams();
                                params.put(ReportHelper.EVENT_NAME, eventInfo.getEventName());
                                ReportHelper.getInstance().report(context, params);
                            }

                            // 比较的是自增前的次数
                            if (mQueryCount++ >= retryTimes) {
                                if (mScheduledFuture != null) {
                                    mScheduledFuture.cancel(true);
                                }
                                // Cleared so that the next reportRecord has nothing left to
                                // cancel.
                                mScheduledFuture = null;
                            }
                        }
                    });

        }, 2, 60, TimeUnit.SECONDS);


    }

    /**
     * Handle to the current polling loop; each reportRecord call replaces it.
     */
    private ScheduledFuture<?> mScheduledFuture;

    /**
     * 查询历史记录（应该说处理没有消耗的订单）
     */
    public void queryHistory(Context context) {
        // Lists the purchases that are still owned, meaning not yet consumed, and sends each one
        // to the server again with 3 retries, also counting it as an SDK_BUDAN event.
        XhLogger.invoke();
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(XhString.decrypt(new byte[]{}, new byte[]{}))
                .build();
        billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
            // The query's own response code is passed on to notifyShipment as the purchase's code.
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchases.size());
            if (purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    reportData(new HashMap<String, String>() {{
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), purchase.getOrderId());

                    }});
                    notifyShipment(context, billingResult.getResponseCode(), purchase, 3);
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_BUDAN);
                }
            } else {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                // No owned purchase is left for a stored order id to match, so the whole mapping
                // store is cleared with removeAll.
                XhPaySpHelper.getInstance().removeAll();
            }
        });

    }

    /**
     * The single sink for stage tracking: every map built in this class goes out as an
     * SDK_PAY_GOOGLE event.
     */
    private void reportData(Map<String, String> map) {
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_PAY_GOOGLE, map);
    }

}
