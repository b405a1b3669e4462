/*
 * Declares the SDK's server endpoints as a Retrofit interface. Each method maps to a POST on a
 * path relative to the client's base URL and returns a Call whose body is parsed into
 * XhResponseBase around a payload type, with Void where no payload is read. @FormUrlEncoded
 * methods send their @Field arguments as a form body, which XhCommonInterceptor, when installed on
 * the client, rebuilds with the shared parameters and signature if its content type matches.
 * Methods with no arguments post an empty body, which that interceptor replaces with a form
 * holding only the shared parameters. @Body objects go through the client's converter and pass the
 * interceptor unchanged unless they are empty.
 */
package xh.sdk.http;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import xh.sdk.base.bean.XhRequestBase;
import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.bean.request.XhPayRequest;
import xh.sdk.bean.request.XhRewardRequest;
import xh.sdk.bean.request.XhSubmitRoleRequest;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.bean.response.XhPayedInfo2;
import xh.sdk.bean.response.XhRewardInfo;

/**
 * Retrofit generates the implementation. Each returned Call runs once, through execute or enqueue,
 * and clone gives a fresh Call for a repeat. getGameInfo is overloaded: the form without arguments
 * posts an empty body, and the other posts an XhRequestBase as the body.
 */
public interface XhService {

    /**
     * Posts with no body and keeps the payload as a raw JsonObject, so callers read its fields by
     * name rather than through a typed bean.
     */
    @POST("api/lang/android")
    Call<XhResponseBase<JsonObject>> initAndroidLang();

    /**
     * 启动游戏配置
     * 公共接口区
     *
     * @return 游戏信息
     */
    @POST("api/game/info")
    Call<XhResponseBase<XhGameInfo>> getGameInfo();

    /**
     * 启动游戏配置
     * 公共接口区
     *
     * @param baseRequest 公共请求的信息
     * @return 游戏信息
     */
    @POST("api/game/info")
    Call<XhResponseBase<XhGameInfo>> getGameInfo(@Body XhRequestBase baseRequest);


    /**
     * 快速登录
     * 登录注册区
     *
     * @return 登录信息
     */
    @POST("api/user/login_guest")
    Call<XhResponseBase<XhLoginInfo>> loginGuest();

    /**
     * 邮箱注册
     * 登录注册区
     *
     * @return 登录信息
     */
    @FormUrlEncoded
    @POST("api/user/reg")
    Call<XhResponseBase<XhLoginInfo>> emailReg(@Field("email") String email,
                                               @Field("password") String pwd,
                                               @Field("code") String code);

    /**
     * 第三方登录
     * 登录注册区
     *
     * @param snsType     第三方登录类型
     * @param openID      第三方登录ID
     * @param accessToken 第三方登录密钥
     * @param extend      第三方登录需要的扩展信息
     * @return 登录信息
     */
    @FormUrlEncoded
    @POST("api/user/sns_login")
    Call<XhResponseBase<XhLoginInfo>> loginSns(@Field("sns_type") int snsType,
                                               @Field("openid") String openID,
                                               @Field("access_token") String accessToken,
                                               @Field("extend") String extend);

    /**
     * 邮箱登录
     * 登录注册区
     *
     * @return 登录信息
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Call<XhResponseBase<XhLoginInfo>> login(@Field("email") String email, @Field("password") String pwd);

    /**
     * 自动登录（免登录认证） 登录注册区
     *
     * @return 登录信息
     */
    @FormUrlEncoded
    @POST("api/user/auto_login")
    Call<XhResponseBase<XhLoginInfo>> loginAuto(@Field("user_id") String userID, @Field("token") String token);


    /**
     * 修改密码
     * 密码操作区
     *
     * @return 游戏信息
     */
    @FormUrlEncoded
    @POST("api/user/mod_password")
    Call<XhResponseBase<XhGameInfo>> modPassword(@Field("user_id") int userId,
                                                 @Field("token") String token,
                                                 @Field("old_password") String oldPassword,
                                                 @Field("password") String password);

    /**
     * 邮箱验证码认证
     * 邮箱操作区
     *
     * @return 空返回
     */
    @FormUrlEncoded
    @POST("api/email/code")
    Call<XhResponseBase<Void>> code(@Field("user_id") String userID,
                                    @Field("token") String token,
                                    @Field("email") String email,
                                    @Field("type") int type);

    /**
     * 用户个人中心
     * 用户信息区
     *
     * @return 游戏信息
     */
    @FormUrlEncoded
    @POST("api/user/ucenter")
    Call<XhResponseBase<XhGameInfo>> userCenter(@Field("region_id") int regionId,
                                                @Field("user_id") int userId,
                                                @Field("token") String token);

    /**
     * 用户首次更新
     * 用户信息区
     *
     * @return 空
     */
    @POST("api/user/first_up")
    Call<XhResponseBase<Void>> firstUp();

    /**
     * 订单回调游戏方
     * 订单接口区
     *
     * @return 已支付订单信息
     */
    @FormUrlEncoded
    @POST("api/pay/orders_call_client2")
    Call<XhResponseBase<XhPayedInfo2>> orderCallClient(@Field("user_id") String userID);

    /**
     * 创建订单
     * 订单接口区
     *
     * @return 订单详情
     */
    @POST("api/pay/create")
    Call<XhResponseBase<XhOrderInfo>> createPay(@Body XhPayRequest payRequest);


    /**
     * 绑定第三方登录
     * 账号绑定区
     *
     * @return 空
     */
    @FormUrlEncoded
    @POST("api/bind/sns")
    Call<XhResponseBase<Void>> bindSns(@Field("sns_type") int snsType,
                                       @Field("user_id") String userID,
                                       @Field("token") String token,
                                       @Field("openid") String openID,
                                       @Field("access_token") String accessToken,
                                       @Field("extend") String extend);

    /**
     * 解绑定第三方登录
     * 账号绑定区
     *
     * @return 空
     */
    @FormUrlEncoded
    @POST("api/unbind/sns")
    Call<XhResponseBase<Void>> unBindSns(@Field("sns_type") int snsType,
                                         @Field("user_id") String userID,
                                         @Field("token") String token);

    /**
     * 绑定邮箱
     * 账号绑定区
     *
     * @return 空
     */
    @FormUrlEncoded
    @POST("api/bind/email")
    Call<XhResponseBase<Void>> bindEmail(@Field("user_id") String userID,
                                         @Field("token") String token,
                                         @Field("email") String email,
                                         @Field("password") String pwd,
                                         @Field("code") String code);

    /**
     * 角色创建提交
     * 角色上报区
     *
     * @return 空
     */
    @POST("api/role/create")
    Call<XhResponseBase<Void>> createRole(@Body XhSubmitRoleRequest roleInfo);

    /**
     * 角色升级提交
     * 角色上报区
     *
     * @return 空
     */
    @POST("api/role/upgrade")
    Call<XhResponseBase<Void>> upgradeRole(@Body XhSubmitRoleRequest roleInfo);


    /**
     * 谷歌支付订单回调
     * 订单接口区
     *
     * @return 回调结果
     */
    @FormUrlEncoded
    @POST("api/pay/callback_google")
    Call<XhResponseBase<JsonObject>> callbackGoogle(@Field("user_id") String userId,
                                                    @Field("token") String token,
                                                    @Field("trade_no") String tradeNo,
                                                    @Field("code") int code,
                                                    @Field("purchase_data") String purchaseData,
                                                    @Field("data_signature") String dataSignature);

    /**
     * 用户隐私协议
     * 用户隐私协议区
     *
     * @return 协议内容
     */
    @POST("api/article/yszc")
    Call<XhResponseBase<JsonObject>> getPrivacyTermContent();

    /**
     * 查询订单状态
     * 订单接口区
     *
     * @param userID  用户ID
     * @param token   用户令牌
     * @param tradeNo 订单号
     * @return 游戏信息
     */
    @FormUrlEncoded
    @POST("api/pay/order_status")
    Call<XhResponseBase<XhGameInfo>> orderStatus(@Field("user_id") int userID, @Field("token") String token, @Field("trade_no") String tradeNo);


    /**
     * 用户服务条款
     * 用户隐私协议区
     *
     * @return 条款内容
     */
    @POST("api/article/yhxy")
    Call<XhResponseBase<JsonObject>> getUserTermContent();

    /**
     * 找回密码
     * 修改密码操作区
     *
     * @return 游戏信息
     */
    @FormUrlEncoded
    @POST("api/user/found")
    Call<XhResponseBase<XhGameInfo>> foundPassword(@Field("email") String email, @Field("password") String password, @Field("code") String code);

    /**
     * 获取第三方登录参数
     *
     * @return 登录参数
     */
    @FormUrlEncoded
    @POST("api/user/sns_login_params")
    Call<XhResponseBase<JsonObject>> loginSnsParams(@Field("sns_type") int snsType);

    /**
     * 官方客服信息
     * 信息接口区
     *
     * @return 游戏信息
     */
    @POST("api/user/kefu")
    Call<XhResponseBase<XhGameInfo>> customerService();

    /**
     * 错误日志上报
     *
     * @return 游戏信息
     */
    @FormUrlEncoded
    @POST("api/log/error")
    Call<XhResponseBase<XhGameInfo>> reportErrorLog(@Field("event") int event, @Field("content") String content);

    /**
     * 激励回调（客户端游戏告知服务器）
     *
     * @return 激励信息
     */
    @POST("api/applovin/reward")
    Call<XhResponseBase<XhRewardInfo>> rewardApplovin(@Body XhRewardRequest rewardRequest);

    /**
     * 注销账号
     *
     * @return 空返回
     */
    @FormUrlEncoded
    @POST("api/user/account_cancel")
    Call<XhResponseBase<Void>> cancelAccount(@Field("user_id") String userID, @Field("token") String token);
}
