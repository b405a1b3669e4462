/*
 * Singleton that builds one Retrofit XhService when first used. It combines an OkHttp client with
 * three interceptors in a fixed order, the host from DevicesCacheHelper, and Gson conversion
 * through the shared CommonUtils.sGson.
 */
package xh.sdk.tool;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.http.XhCommonInterceptor;
import xh.sdk.http.XhRateLimitInterceptor;
import xh.sdk.http.XhRetryInterceptor;
import xh.sdk.http.XhService;

/**
 * XH服务器请求：公共参数、频率限制、失败重试
 */
public class XhRetrofitHelper {
    /**
     * 同一地址两次请求的最小间隔（秒）
     */
    private static final int RATE_LIMIT_SECONDS = 2;
    /**
     * 失败重试次数与间隔（秒）
     */
    private static final int MAX_RETRIES = 3;
    private static final int RETRY_SECONDS = 2;

    private final XhService mService;

    private static class InnerHolder {
        private static final XhRetrofitHelper sInstance = new XhRetrofitHelper();
    }

    private XhRetrofitHelper() {
        // OkHttp runs application interceptors in the order they are added, so common parameters
        // are attached first, then rate limiting is applied, and retrying sits closest to the
        // network.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new XhCommonInterceptor())
                .addInterceptor(new XhRateLimitInterceptor(RATE_LIMIT_SECONDS))
                .addInterceptor(new XhRetryInterceptor(MAX_RETRIES, RETRY_SECONDS))
                .build();
        // The base URL is read once when the singleton is built, so a later change to hostUrl does
        // not reach this service. Retrofit also rejects a base URL whose path does not end in '/'.
        mService = new Retrofit.Builder()
                .baseUrl(DevicesCacheHelper.getInstance().hostUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(CommonUtils.sGson))
                .build()
                .create(XhService.class);
    }

    public static XhRetrofitHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public XhService service() {
        return mService;
    }
}
