/*
 * Gson target for one paid order, read through getters only. Each field is null when its key is
 * absent.
 */
package xh.sdk.common.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 已支付的订单
 */
public class XhPayedInfo {
    /**
     * game_trade_no and trade_no are separate keys: game_trade_no fills gameTradeNo and trade_no
     * fills tradeNo, so the two getters return different order numbers.
     */
    @SerializedName("game_trade_no")
    private String gameTradeNo;
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("amount")
    private String amount;
    @SerializedName("trade_no")
    private String tradeNo;

    public String getGameTradeNo() {
        return gameTradeNo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getAmount() {
        return amount;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
