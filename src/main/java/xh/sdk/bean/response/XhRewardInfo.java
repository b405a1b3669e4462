/*
 * Gson target for the reward-callback reply. Its only field is the event list, which is null when
 * the key is absent.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 激励回调结果：需要上报的事件
 */
public class XhRewardInfo {
    @SerializedName("event_list")
    private List<XhEventInfo> eventList;

    public List<XhEventInfo> getEventList() {
        return eventList;
    }
}
