/*
 * A Retrofit callback that unwraps the server envelope. Code 0 passes the data to the subclass's
 * processData. Codes 1000 and 41048 are only logged and end the call quietly. Any other code, or a
 * missing body, logs the request URL and goes to onFail. Transport failures reach onFail with
 * null.
 */
package xh.sdk.base.bean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.common.base.XhLogger;

public abstract class XhResponseBaseCallBack<T> implements Callback<XhResponseBase<T>> {

    public static final int DEFAULT_SUCCESS_CODE = 0;
    public static final int ROLE_CREATE_EXISTS = 41048;
    public static final int LOCAL_LIMIT_CODE = 1000;

    @Override
    public void onResponse(Call<XhResponseBase<T>> call, Response<XhResponseBase<T>> response) {
        XhResponseBase<T> xhResponse = response.body();
        // Retrofit gives a null body for non-2xx HTTP responses, so those fall through to
        // onFail(null).
        if (call.isExecuted() && xhResponse != null) {
            int code = xhResponse.getCode();
            if (code == DEFAULT_SUCCESS_CODE) {

                T data = xhResponse.getData();
                processData(data);
                return;
            } else if (code == LOCAL_LIMIT_CODE) {

                XhLogger.invoke();
                XhLogger.d(XhString.decrypt("", "") + xhResponse.getMessage());
                return;
            } else if (code == ROLE_CREATE_EXISTS) {

                XhLogger.invoke();
                XhLogger.d(XhString.decrypt("", "") + xhResponse.getMessage());
                return;
            } else {
                XhLogger.e(XhString.decrypt("", "") + xhResponse.getCode());
            }
        }

        XhLogger.e(call.request().url() + XhString.decrypt("", ""));
        onFail(xhResponse);
    }

    @Override
    public void onFailure(Call<XhResponseBase<T>> call, Throwable t) {
        if (call.isExecuted()) {
            // onFail runs before the error is logged, and only when the call was executed.
            onFail(null);
            XhLogger.e(XhString.decrypt("", "") + t.getMessage());
            XhLogger.e(call.request().url() + XhString.decrypt("", ""));
        }
    }

    protected abstract void processData(T t);

    /**
     * By default it shows the server's message as a toast and logs the whole envelope. A null
     * response, from a transport failure or an empty body, does nothing here.
     */
    protected void onFail(XhResponseBase<T> response) {

        if (null != response) {
            ToastUtil.showRawMsg(response.getMessage());

            XhLogger.e(response.getJsonStr());
        }
    }

}
