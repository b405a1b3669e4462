/*
 * Carries the server's login response as a Gson-filled data object, including the token, time and
 * sign values, account details, prompt texts and the nested user info read from the out key. Int
 * flags such as is_reg, is_safe and the two window flags count as true only when equal to 1, so an
 * absent key, left at 0, reads as false. The update flags are strings compared with decrypted
 * constants. Only email and token have setters.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.constanst.XhString;

/**
 * @Description:登录返回的数据
 */
public class XhLoginInfo {

    @SerializedName("sns_list")
    private List<Integer> snsList;
    @SerializedName("is_update")
    private String update;
    @SerializedName("is_force_update")
    private String forceUpdate;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("is_reg")
    private int isReg;
    @SerializedName("token")
    private String token;
    @SerializedName("time")
    private String time;
    @SerializedName("sign")
    private String sign;
    @SerializedName("account")
    private String account;
    @SerializedName("email")
    private String email;
    @SerializedName("is_safe")
    private int isSafe;
    @SerializedName("open_bind_win_msg")
    private String openBindWinMsg;
    @SerializedName("out")
    private XhUserInfo userInfo;
    @SerializedName("is_open_bind_win")
    private int isOpenBindWin;
    @SerializedName("is_open_win")
    private int isOpenWin;
    @SerializedName("win_msg")
    private String winMsg;
    @SerializedName("show_content")
    private String content;
    @SerializedName("skip_url")
    private String url;


    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getTime() {
        return time;
    }

    public String getSign() {
        return sign;
    }

    /**
     * 是否注册
     */
    public boolean isReg() {
        // Example: is_reg 1 gives true; 0, 2 or a missing key gives false.
        return this.isReg == 1;
    }

    public String getAccount() {
        return account;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<Integer> getSnsList() {
        return snsList;
    }

    public boolean getIsSafe() {
        return isSafe == 1;
    }

    public boolean isOpenBindWin() {
        return isOpenBindWin == 1;
    }

    public String getOpenBindWinMsg() {
        return openBindWinMsg;
    }

    public boolean getIsOpenWin() {
        return isOpenWin == 1;
    }

    public String getWinMsg() {
        return winMsg;
    }

    public XhUserInfo getUserInfo() {
        return userInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isUpdate() {
        // The constant is on the left of equals, so when is_update is missing the null field gives
        // false rather than an exception; isForceUpdate below follows the same rule.
        return XhString.decrypt(new byte[]{}, new byte[]{}).equals(update);
    }

    public boolean isForceUpdate() {
        return XhString.decrypt(new byte[]{}, new byte[]{}).equals(forceUpdate);
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
