/*
 * Groups the SDK's enums: third-party platforms with a numeric code and a lower-case name, the
 * purposes of email verification codes, and ad platforms. Each constant carries a fixed number
 * that is read through its getter.
 */
package xh.sdk.constanst;

/**
 * @Description:SDK常量
 */
public class XhConstants {

    /**
     * 第三方平台（登录、分享、评分、支付渠道）
     */
    public enum SnsType {
        /**
         * Codes run from 1 in declaration order, so ordinal(), which starts at 0, is always one
         * below getTypeCode here.
         */
        GOOGLE(1, "google"),
        FACE_BOOK(2, "facebook"),
        TWITTER(3, "twitter"),
        LINE(4, "line"),
        NAVER(5, "naver"),
        MG_GAME(6, "mg_game");

        private final int typeCode;
        private final String desc;

        SnsType(int typeCode, String desc) {
            this.typeCode = typeCode;
            this.desc = desc;
        }

        public int getTypeCode() {
            return typeCode;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * 邮箱验证码类型
     */
    public enum EmailCodeType {
        /**
         * REGISTER, BIND and FORGET_PASSWORD carry the codes 1, 2 and 3, exposed through
         * getTypeCode.
         */
        REGISTER(1),
        BIND(2),
        FORGET_PASSWORD(3);

        private final int typeCode;

        EmailCodeType(int typeCode) {
            this.typeCode = typeCode;
        }

        public int getTypeCode() {
            return typeCode;
        }
    }

    /**
     * 广告平台，编号与游戏配置的 ad_master 一致
     */
    public enum XhAdPlatform {
        /**
         * MAX is 1 and MOBILE_ADS is 2; XhAdCommon.init compares only against MOBILE_ADS.
         */
        MAX(1),
        MOBILE_ADS(2);

        private final int platformId;

        XhAdPlatform(int platformId) {
            this.platformId = platformId;
        }

        public int getPlatformId() {
            return platformId;
        }
    }
}
