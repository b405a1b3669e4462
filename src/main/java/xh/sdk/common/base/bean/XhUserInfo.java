/*
 * Gson target for the logged-in user's id and token.
 */
package xh.sdk.common.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 登录成功后交给游戏的用户信息
 */
public class XhUserInfo {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("token")
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // Only the user id is printed, so logging this object leaves out the token.
        return "XhUserInfo{userId='" + userId + "'}";
    }
}
