/*
 * Gson target for the reply to order creation, holding the goods id and the order id; each is null
 * when its key is absent.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * 创建订单返回的订单信息
 */
public class XhOrderInfo {
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("order_id")
    private String orderId;

    public String getGoodsId() {
        return goodsId;
    }

    public String getOrderId() {
        return orderId;
    }
}
