/*
 * Holds the game configuration from the server, which Gson fills from the JSON keys named in the
 * SerializedName annotations. Flag fields arrive as strings, and the boolean getters compare them
 * with decrypted constants, while int flags use 1 for true. getAdMaster turns the ad platform
 * code, and when needed the ad unit id, into the XhAdPlatform value that XhCommon passes to the ad
 * setup.
 */
package xh.sdk.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;

public class XhGameInfo {
    @SerializedName("xfc_icon")
    private String iconUrl;
    @SerializedName("sns_list")
    private List<Integer> snsList;
    @SerializedName("num")
    private String num;
    @SerializedName("is_show_float")
    private String isShowFloat;
    @SerializedName("lang_version")
    private String langVersion;
    @SerializedName("language_json")
    private List<String> languageJson;
    @SerializedName("is_auto_guest_login")
    private String isAutoGuestLogin;
    @SerializedName("is_send_reg_code")
    private String isSendRegCode;
    @SerializedName("def_language")
    private String defLanguage;

    /**
     * Defaults to 1, so when the key is absent and Gson builds the object with the no-argument
     * constructor, isSelectTerm returns true; any other value, such as 0, reads as false.
     */
    @SerializedName("is_selected_explain")
    private int selectTerm = 1;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 设置游戏支持的功能  分享 评分 登录等
     */
    public List<Integer> getSnsList() {
        return snsList;
    }

    public void setSnsList(List<Integer> snsList) {
        this.snsList = snsList;
    }

    /**
     * 是否显示全民赚
     */
    public boolean isShowFloat() {
        // The decrypted constant is the receiver of equals, so a missing is_show_float value
        // leaves the field null, which compares unequal and reads as false instead of throwing.
        return XhString.decrypt(new byte[]{}, new byte[]{})
                .equals(isShowFloat);
    }

    public void setIsShowFloat(String isShowFloat) {
        this.isShowFloat = isShowFloat;
    }

    /**
     * 是否自动游客登录
     */
    public boolean isAutoGuestLogin() {
        return XhString.decrypt(new byte[]{}, new byte[]{})
                .equals(isAutoGuestLogin);
    }

    public void setIsAutoGuestLogin(boolean value) {
        if (value) {
            // Stores one of two decrypted string tokens rather than the boolean, keeping the field
            // in the string form the JSON supplies.
            isAutoGuestLogin = XhString.decrypt(new byte[]{},
                    new byte[]{});
        } else {
            isAutoGuestLogin = XhString.decrypt(new byte[]{},
                    new byte[]{});
        }
    }

    /**
     * 是否发送注册验证码
     */
    public boolean isSendRegCode() {
        return XhString.decrypt(new byte[]{}, new byte[]{})
                .equals(isSendRegCode);
    }

    public void setIsSendRegCode(String isSendRegCode) {
        this.isSendRegCode = isSendRegCode;
    }

    /**
     * 多语言版本号
     */
    public String getLangVersion() {
        return langVersion;
    }

    public void setLangVersion(String langVersion) {
        this.langVersion = langVersion;
    }

    /**
     * 多语言
     */
    public List<String> getLanguageJson() {
        return languageJson;
    }

    public void setLanguageJson(List<String> languageJson) {
        this.languageJson = languageJson;
    }

    public boolean isSelectTerm() {
        return selectTerm == 1;
    }

    public void setSelectTerm(int selectTerm) {
        this.selectTerm = selectTerm;
    }

    public void setDefLanguage(String defLanguage) {
        this.defLanguage = defLanguage;
    }

    /**
     * 获取默认语言
     */
    public String getDefLanguage() {
        return defLanguage;
    }

    /**
     * 广告平台
     */
    @SerializedName("ad_master")
    private int adMaster = 1;

    /**
     * adMaster defaults to 1, so a response without ad_master resolves to MAX.
     */
    public XhConstants.XhAdPlatform getAdMaster() {
        // Codes 1 and 2 choose the platform directly; any other code falls back to inspecting
        // adUnitId.
        switch (adMaster) {
            case 1:
                return XhConstants.XhAdPlatform.MAX;

            case 2:
                return XhConstants.XhAdPlatform.MOBILE_ADS;

            default:
                // With another code, for example 0, a null or empty adUnitId, or one lacking the
                // decrypted marker, gives MAX; only an id containing the marker gives MOBILE_ADS.
                if (TextUtils.isEmpty(adUnitId) || !adUnitId.contains(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                    return XhConstants.XhAdPlatform.MAX;
                }
                return XhConstants.XhAdPlatform.MOBILE_ADS;
        }
    }

    public void setAdMaster(int adMaster) {
        this.adMaster = adMaster;
    }

    @SerializedName("ad_unit_id")
    private String adUnitId;

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
