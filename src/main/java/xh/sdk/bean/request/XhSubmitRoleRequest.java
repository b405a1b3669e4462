/*
 * Request body for reporting a created or levelled-up role. It carries the account's user_id and
 * token, the role and server identifiers, and create_time, each written by Gson under its
 * snake_case key.
 */
package xh.sdk.bean.request;

import com.google.gson.annotations.SerializedName;

import xh.sdk.base.bean.XhRequestBase;

/**
 * 角色创建、升级请求
 */
public class XhSubmitRoleRequest extends XhRequestBase {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("token")
    private String token;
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
    /**
     * create_time is a long that stays 0 until setCreateTime is called. It has the same type as
     * XhRoleInfo's roleCreateTime, so that value can be passed straight across.
     */
    @SerializedName("create_time")
    private long createTime;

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

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
