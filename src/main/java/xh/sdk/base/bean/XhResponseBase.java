/*
 * Gson maps the JSON keys code, msg and data onto these three fields, and getJsonStr turns the
 * whole object back into JSON through the shared CommonUtils.sGson instance.
 */
package xh.sdk.base.bean;

import com.google.gson.annotations.SerializedName;

import xh.sdk.base.tool.CommonUtils;

/**
 * 服务器返回的统一结构：code 为 0 时 data 为业务数据
 */
public class XhResponseBase<T> {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String message;
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getJsonStr() {
        return CommonUtils.sGson.toJson(this);
    }
}
