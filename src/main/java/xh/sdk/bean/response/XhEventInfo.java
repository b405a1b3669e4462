/*
 * Gson target for one event sent by the server: a name plus a string-to-string parameter map,
 * either of which stays null when its key is absent.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 服务器下发、需要上报的事件
 */
public class XhEventInfo {
    @SerializedName("event_name")
    private String eventName;
    @SerializedName("params")
    private Map<String, String> params;

    public String getEventName() {
        return eventName;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
