/*
 * Request body for the rewarded-ad reward callback. It combines who earned the reward (user,
 * token, server and role) with details of the ad impression (unit, creative, network, placement,
 * revenue and its precision, and waterfall). Gson writes each field under its snake_case key, and
 * the class offers setters only.
 */
package xh.sdk.bean.request;

import com.google.gson.annotations.SerializedName;

import xh.sdk.base.bean.XhRequestBase;

/**
 * 激励广告奖励回调请求
 */
public class XhRewardRequest extends XhRequestBase {
    /**
     * As a primitive int this is 0 until setAdMasterType runs, so it always has a value when
     * serialized, while the String fields stay null until they are set.
     */
    @SerializedName("ad_master_type")
    private int adMasterType;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("token")
    private String token;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("role_level")
    private String roleLevel;
    /**
     * amount is an int but revenue is a String, so revenue keeps exactly the decimal text the
     * caller passes, such as "0.0123".
     */
    @SerializedName("amount")
    private int amount;
    @SerializedName("revenue")
    private String revenue;
    /**
     * The fields from ad_unit_identifier to waterfall describe the impression that earned the
     * reward, and each is copied in through its own setter.
     */
    @SerializedName("ad_unit_identifier")
    private String adUnitIdentifier;
    @SerializedName("creative_identifier")
    private String creativeIdentifier;
    @SerializedName("network_name")
    private String networkName;
    @SerializedName("network_placement")
    private String networkPlacement;
    /**
     * revenue_precision travels as text next to revenue and is not interpreted here.
     */
    @SerializedName("revenue_precision")
    private String revenuePrecision;
    @SerializedName("placement")
    private String placement;
    @SerializedName("waterfall")
    private String waterfall;

    public void setAdMasterType(int adMasterType) {
        this.adMasterType = adMasterType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public void setAdUnitIdentifier(String adUnitIdentifier) {
        this.adUnitIdentifier = adUnitIdentifier;
    }

    public void setCreativeIdentifier(String creativeIdentifier) {
        this.creativeIdentifier = creativeIdentifier;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setNetworkPlacement(String networkPlacement) {
        this.networkPlacement = networkPlacement;
    }

    public void setRevenuePrecision(String revenuePrecision) {
        this.revenuePrecision = revenuePrecision;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setWaterfall(String waterfall) {
        this.waterfall = waterfall;
    }
}
