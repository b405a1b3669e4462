/*
 * Role data that the game submits, with isValid to decide whether to submit and a toString for
 * logs. Fields are set one by one. isValid requires roleId, roleName and serverId, and does not
 * check roleLevel, serverName or the create time.
 */
package xh.sdk.common.base.bean;

import android.text.TextUtils;

/**
 * 游戏提交的角色信息
 */
public class XhRoleInfo {
    /**
     * 数据类型：1 创建角色，2 角色升级
     */
    private int dataType;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    /**
     * roleCreateTime is a long that stays 0 until it is set.
     */
    private long roleCreateTime;

    /**
     * 角色、区服都有标识时才提交
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike. For example, id "r1", name "" and server
        // "s1" is invalid, while "r1", "Hero", "s1" is valid even with a null level.
        return !TextUtils.isEmpty(roleId) && !TextUtils.isEmpty(roleName) && !TextUtils.isEmpty(serverId);
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    @Override
    public String toString() {
        // Only dataType, roleId and serverId are printed; the role name, level, server name and
        // create time are left out.
        return "XhRoleInfo{dataType=" + dataType + ", roleId='" + roleId + "', serverId='" + serverId + "'}";
    }
}
