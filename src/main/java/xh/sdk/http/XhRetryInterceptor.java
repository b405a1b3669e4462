/*
 * Re-sends a request whose response is not 2xx, waiting limitMillis before each attempt, up to
 * maxRetries extra times. Exceptions thrown by proceed are not retried here.
 */
package xh.sdk.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

public class XhRetryInterceptor implements Interceptor {
    private final int maxRetries;
    private final int limitMillis;

    public XhRetryInterceptor(int maxRetries, int limitSeconds) {
        this.maxRetries = maxRetries;
        // Example: maxRetries 2 and limitSeconds 3 give up to three calls with 3000 ms waits, so
        // at most 6 s of sleeping.
        this.limitMillis = limitSeconds * 1000;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response = chain.proceed(originalRequest);
        int retryCount = 0;
        while (!response.isSuccessful() && retryCount < maxRetries) {
            retryCount++;
            XhLogger.d(limitMillis + XhString.decrypt(new byte[]{}, new byte[]{}) + retryCount);
            try {
                Thread.sleep(limitMillis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns the last failed response, still open,
                // without another attempt.
                Thread.currentThread().interrupt();
                break;
            }
            // The previous response is closed before proceeding again so that its connection is
            // released.
            response.close();
            response = chain.proceed(originalRequest);
            if(response.isSuccessful())break;
        }
        return response;
    }
}
