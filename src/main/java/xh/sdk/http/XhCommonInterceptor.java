/*
 * Adds the SDK's shared request parameters, a timestamp, a random nonce and a signature to
 * outgoing OkHttp requests before they reach the network. intercept chooses by body. A form body
 * of the matching content type is rebuilt with the shared parameters merged in. An empty body of
 * any other type is replaced by a form that holds only the shared parameters, and every other body
 * passes through unchanged. addParameters does the merging and signing against the mPublicParams
 * map that all calls share, which is why it is synchronized. In debug builds, requests whose
 * method differs from a decoded method name are then rewritten by translateGetRequest into a GET
 * with the parameters moved into the query string.
 */
package xh.sdk.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import xh.sdk.base.bean.XhRequestBase;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

/**
 * 公共参数拦截器
 *
 */
public class XhCommonInterceptor implements Interceptor {
    /**
     * Shared parameters built once in the constructor; after that it is read and written only
     * inside the synchronized addParameters, which may fill its device-identifier entry later.
     */
    private final Map<String, String> mPublicParams;

    @Override
    public Response intercept(Chain chain) throws IOException {
        XhLogger.invoke();
        Request original = chain.request();
        Request request = null;
        RequestBody body = original.body();
        if (body != null) {
            XhLogger.invoke();
            MediaType contentType = body.contentType();
            // The match compares type and subtype separately against decoded strings, so
            // parameters on the content type, such as a charset, do not affect it.
            if (contentType != null && contentType.type().equals(XhString.decrypt(new byte[]{}, new byte[]{})) && contentType.subtype().equals(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                XhLogger.invoke();
                // Only an actual FormBody can be read field by field; a body with the matching
                // media type but another class is sent as is, without the shared parameters.
                if (body instanceof FormBody) {
                    XhLogger.invoke();
                    Map<String, String> paramsMap = getParamsMap((FormBody) body);
                    addParameters(paramsMap);
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    for (String key : paramsMap.keySet()) {
                        String value = paramsMap.get(key);
                        // Null or empty values are left out of the rebuilt form, whether they came
                        // from the caller or from the shared set; for example fields a=1 and b=""
                        // come out as a form with a but no b.
                        if (!TextUtils.isEmpty(value)) {
                            formBuilder.add(key, value);
                        }
                    }
                    FormBody formBody = formBuilder.build();
                    // newBuilder keeps the original method, URL and headers, so only the body is
                    // swapped.
                    request = original.newBuilder().method(original.method(), formBody).build();

                }
                else {
                    request = original;
                }
            }
            else {
                // contentLength() is exactly zero only for a known empty body; a length reported
                // as -1 (unknown) or any nonempty body falls to the else branch and keeps the
                // original body.
                if (body.contentLength() == 0) {
                    Map<String, String> map = new HashMap<>();
                    addParameters(map);
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    for (String key : map.keySet()) {
                        String value = map.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            formBuilder.add(key, value);
                        }
                    }
                    FormBody formBody = formBuilder.build();
                    request = original.newBuilder().method(original.method(), formBody).build();
                }
                else {
                    request = original;
                }
            }
        }
        else {
            request = original;
        }

        // This runs on the possibly rebuilt request, so the query string it builds already
        // includes the shared parameters and signature when the branches above added them.
        if (XhLogger.isDebug() && !XhString.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(original.method())) {
            XhLogger.invoke();
            request = translateGetRequest(request, request.body());
        }

        XhLogger.invoke();
        return chain.proceed(request);
    }


    public XhCommonInterceptor() {
        // Round-trips a fresh XhRequestBase through Gson to turn its fields into a string-keyed
        // map; the TypeToken gives Gson the generic Map<String, String> type, which a plain class
        // literal cannot carry.
        mPublicParams = CommonUtils.sGson.fromJson(CommonUtils.sGson.toJson(new XhRequestBase()), new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /**
     * Copies a form's fields into a HashMap; a repeated field name keeps only its last value, and
     * a null form gives an empty map.
     */
    private Map<String, String> getParamsMap(FormBody formBody) {
        Map<String, String> paramsMap = new HashMap<>();
        if (formBody != null) {
            for (int i = 0; i < formBody.size(); i++) {
                paramsMap.put(formBody.name(i), formBody.value(i));
            }
        }
        return paramsMap;
    }

    /**
     * Mutates originalParams in place. Shared values overwrite any caller field with the same key,
     * then a timestamp and a nonce are set. The signature is computed last, so it covers every
     * other entry, timestamp and nonce included, but not itself.
     */
    private synchronized void addParameters(Map<String, String> originalParams) {
        /*公共参数中的设备标识可能为空，从设备缓存中填充*/
        if (TextUtils.isEmpty(mPublicParams.get(XhString.decrypt(new byte[]{}, new byte[]{})))) {
            // Fills the shared map from the device cache; if oaId is still empty at that point,
            // the same check runs again on the next call.
            mPublicParams.put(XhString.decrypt(new byte[]{}, new byte[]{}), DevicesCacheHelper.getInstance().oaId);
        }

        originalParams.putAll(mPublicParams);
        originalParams.put(XhString.decrypt(new byte[]{}, new byte[]{}), DevicesCacheHelper.getInstance().getCurrentTime() + "");
        // A random UUID with a decoded substring removed, so two requests that share a timestamp
        // still carry different values.
        originalParams.put(XhString.decrypt(new byte[]{}, new byte[]{}), UUID.randomUUID().toString().replace(XhString.decrypt(new byte[]{}, new byte[]{}),""));
        String sign = CommonUtils.genSign(originalParams);
        originalParams.put(XhString.decrypt(new byte[]{}, new byte[]{}), sign);
    }

    private Request createPost(Request original) {
        XhLogger.invoke();
        return original.newBuilder().method(original.method(), new XhRequestBase()).build();
    }

    /**
     * Parameters come from a FormBody directly, or, for any other body, by writing it into an okio
     * Buffer and parsing the UTF-8 text as a flat JSON object of string values.
     */
    private Request translateGetRequest(Request request, RequestBody body) throws IOException {
        XhLogger.invoke();
        Map<String, String> param = null;
        if (body instanceof FormBody) {
            XhLogger.invoke();
            param = getParamsMap((FormBody) body);
        }
        else {
            XhLogger.invoke();
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            String paramsData = buffer.readUtf8();
            param = CommonUtils.sGson.fromJson(paramsData, new TypeToken<Map<String, String>>() {
            }.getType());
        }

        HttpUrl.Builder builder = request.url().newBuilder();
        for (String key : param.keySet()) {
            String value = param.get(key);
            if (!TextUtils.isEmpty(value)) {
                builder.addQueryParameter(key, value);
            }
        }
        // A signature is added only when the parameters lack one, so a form already signed by
        // addParameters is not signed twice; otherwise it is computed over all entries, including
        // empty values that were left out of the query.
        if (!param.containsKey(XhString.decrypt(new byte[]{}, new byte[]{}))) {
            String sign = CommonUtils.genSign(param);
            builder.addQueryParameter(XhString.decrypt(new byte[]{}, new byte[]{}), sign);
        }
        HttpUrl httpUrl = builder.build();
        // get() sets the method to GET and drops the body, keeping the headers.
        request = request.newBuilder().url(httpUrl).get().build();
        return request;
    }
}
