/*
 * Blocks repeat requests to the same full URL, query string included, when they arrive within
 * timeLimitSeconds of the previous one or while the previous one is still in flight.
 * requestTimestamps holds one XhRequestData per URL and is shared across threads. A caller reaches
 * the network only after it atomically installs its own record, and that record is marked finished
 * when the call returns or throws. A blocked caller gets a locally built response instead of an
 * exception.
 */
package xh.sdk.http;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

/**
 * 频率限制拦截器
 *
 */
public class XhRateLimitInterceptor implements Interceptor {
    private final ConcurrentHashMap<String, XhRequestData> requestTimestamps = new ConcurrentHashMap<>();
    private final int timeLimitSeconds;

    public XhRateLimitInterceptor(int timeLimitSeconds) {
        this.timeLimitSeconds = timeLimitSeconds;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // 使用一个唯一标识符来标识请求，这里使用URL作为标识，你可以使用更复杂的标识
        String url = originalRequest.url().toString();

        // This value is compared directly against timeLimitSeconds, so both are in the units of
        // getCurrentTime. With a limit of 3 and a previous request at 100, calls at 101 to 103 are
        // blocked because 103 - 100 > 3 is false; a call at 104 goes through only if the earlier
        // call has finished.
        int currentTime = DevicesCacheHelper.getInstance().getCurrentTime();
        boolean isAllowed = true;
        XhRequestData lastRequest = requestTimestamps.get(url);
        if (lastRequest != null) {
            // 检查上次请求是否在限制的时间内
            isAllowed = currentTime - lastRequest.lastRequestTime > timeLimitSeconds;
            if (isAllowed) {
                // 上次请求尚未完成时不放行
                isAllowed = lastRequest.successful;
                if (!isAllowed) {
                    XhLogger.d(url + XhString.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        }

        // 更新请求标识的时间戳：只有一个并发请求能换上新的记录
        XhRequestData xhRequestData = new XhRequestData(currentTime);
        if (isAllowed) {
            // Installing a record works as a compare-and-set: putIfAbsent for a new URL, otherwise
            // replace against the exact record read earlier. When two threads pass the checks
            // together, only one succeeds, and the other is treated as rate limited.
            isAllowed = lastRequest == null ? requestTimestamps.putIfAbsent(url, xhRequestData) == null
                    : requestTimestamps.replace(url, lastRequest, xhRequestData);
        }

        if (isAllowed) {
            try {
                Response response = chain.proceed(originalRequest);
                xhRequestData.setSuccessful(true);
                // 如果未超过限制，继续处理请求
                return response;
            } catch (Exception e) {
                // A failed call is marked finished too; otherwise the in-flight check would keep
                // the URL blocked for good.
                xhRequestData.setSuccessful(true);
                throw e;
            }
        } else {
            // 请求太过频繁，设置响应的状态码和错误消息等
            String str = XhString.decrypt(new byte[]{}, new byte[]{});
            // The format string takes the local limit code, the URL and the limit. The response
            // carries status 200, so callers see the limit through the body content rather than as
            // an HTTP error.
            String message= String.format(str, XhResponseBaseCallBack.LOCAL_LIMIT_CODE, url, timeLimitSeconds);
            XhLogger.invoke();
            // 如果超过限制，直接返回本地构造的响应
            return new Response.Builder()
                    .request(originalRequest)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message(XhString.decrypt(new byte[]{}, new byte[]{}))
                    .body(ResponseBody.create(MediaType.get(XhString.decrypt(new byte[]{}, new byte[]{})), message))
                    .build();
        }
    }


    // 请求数据的包装类
    private static class XhRequestData {
        private final int lastRequestTime;

        public void setSuccessful(boolean successful) {
            this.successful = successful;
        }

        /**
         * volatile because the thread that finishes the call writes it while other request threads
         * read it through the map.
         */
        private volatile boolean successful;

        public XhRequestData(int lastRequestTime) {
            this.lastRequestTime = lastRequestTime;
        }
    }

}
