/*
 * Plain holder that the game fills with the goods and order details of a payment. All four values
 * are strings and none is checked here.
 */
package xh.sdk.common.base.bean;

/**
 * 游戏发起支付时填写的商品与订单信息
 */
public class XhPayInfo {
    /**
     * The amount is text such as "0.99" and is neither parsed nor validated in this class.
     */
    private String amount;
    private String goodsId;
    private String goodsName;
    /**
     * tradeNo stays null until setTradeNo is called, like the other three fields.
     */
    private String tradeNo;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * 游戏订单号
     */
    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
