/*
 * Sample host that stores the Application in AppGlobals before initializing the SDK and forwards
 * each activity result to it.
 */
package xh.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import xh.sdk.common.XhCommon;
import xh.sdk.common.base.AppGlobals;

/**
 * 示例宿主：启动时初始化SDK，并把 Activity 结果转给SDK
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs before XhCommon init so that SDK code reading AppGlobals.getApplication, such
        // as FileUtils and ToastUtil, finds it already set.
        AppGlobals.setApplication(getApplication());
        XhCommon.getInstance().init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The super call comes first, then the SDK receives the same request code, result code and
        // Intent unchanged.
        XhCommon.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
