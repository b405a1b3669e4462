/*
 * Request body for creating an order. Gson writes each field under its snake_case key. The class
 * has setters only, so it is filled in and then serialized.
 */
package xh.sdk.bean.request;

import com.google.gson.annotations.SerializedName;

import xh.sdk.base.bean.XhRequestBase;

/**
 * 创建订单请求
 */
public class XhPayRequest extends XhRequestBase {
    /**
     * pay_platform is sent as free text, with no check against any enum here.
     */
    @SerializedName("pay_platform")
    private String payPlatform;
    /**
     * The amount is kept as a String, so it is written as a JSON string such as "4.99" and never
     * as a parsed number.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_name")
    private String goodsName;
    /**
     * trade_no is copied in by the caller unchanged; this class does not generate or check it.
     */
    @SerializedName("trade_no")
    private String tradeNo;
    /**
     * user_id and token identify the logged-in account to the server and are plain strings set by
     * the caller.
     */
    @SerializedName("user_id")
    private String userId;
    @SerializedName("token")
    private String token;
    /**
     * The role and server fields tie the order to a game character. role_level is text like the
     * identifiers, so a level of 12 is sent as "12".
     */
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("role_level")
    private String roleLevel;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
