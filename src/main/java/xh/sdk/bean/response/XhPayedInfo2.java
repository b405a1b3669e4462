/*
 * Gson target for the paid-order query reply: a list of paid orders and a list of events to
 * report. Each list is left null, not empty, when its key is missing.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import xh.sdk.common.base.bean.XhPayedInfo;

/**
 * 已支付订单查询结果：订单列表与需要上报的事件
 */
public class XhPayedInfo2 {
    @SerializedName("order_list")
    private List<XhPayedInfo> orderList;
    @SerializedName("event_list")
    private List<XhEventInfo> eventList;

    public List<XhPayedInfo> getOrderList() {
        return orderList;
    }

    public List<XhEventInfo> getEventList() {
        return eventList;
    }
}
