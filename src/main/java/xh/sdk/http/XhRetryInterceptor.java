package xh.sdk.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

public class XhRetryInterceptor implements Interceptor {
    private  final int MAX_RETRIES;
    private final int LIMIT_SECONDS;

    public XhRetryInterceptor(int maxRetries, int limitSeconds) {
        this.MAX_RETRIES = maxRetries;
        this.LIMIT_SECONDS = limitSeconds * 1000;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response = chain.proceed(originalRequest);
        int retryCount = 0;
        while (!response.isSuccessful() && retryCount < MAX_RETRIES) {
            retryCount++;
            XhLogger.d(LIMIT_SECONDS + XhString.decrypt(new byte[]{}, new byte[]{}) + retryCount);
            try {
                Thread.sleep(LIMIT_SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            response.close();
            response = chain.proceed(originalRequest);
            if(response.isSuccessful())break;
        }
        return response;
    }
}
