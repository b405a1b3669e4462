/*
 * Declares optional SDK hooks whose default bodies only log the call, so implementers override
 * just the hooks they need; by default getExtendData returns a new empty JSONObject on each call.
 */
package xh.sdk.common;

import android.app.Activity;

import org.json.JSONObject;

import xh.sdk.common.base.XhLogger;

/**
 * @Description:SDK通用接口
 */
public interface ICommon {

    /**
     * 游戏事件
     * @param eventType 事件类型
     */
    default void onGameEvent(int eventType) {
        XhLogger.invoke();
    }

    /**
     * 打开充值界面
     */
    default void openRecharge(Activity activity) {
        XhLogger.invoke();
    }


    /**
     * 返回扩展数据
     */
    default JSONObject getExtendData() {
        XhLogger.invoke();
        return new JSONObject();
    }

}
