package xh.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * 启动时显示布局并初始化SDK。AppGlobals 用隐藏的类名、方法名查找 Application，找不到；
     * 调试开关的文件名也是隐藏字符串，检查到的是下载目录本身，调试日志打开，
     * XhLogger.e 与 AppGlobals.getApplication 互相调用直到栈溢出：初始化停在这里
     */
    @Test
    public void startShowsTheLayoutAndInitStopsAtAppGlobals() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

        StackOverflowError error = assertThrows(StackOverflowError.class, controller::create);

        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertEquals(R.layout.activity_main, content.getChildAt(0).getSourceLayoutResId());
        assertTrue(stoppedIn(error, "xh.sdk.common.base.AppGlobals", "getApplication"));
        assertTrue(stoppedIn(error, "xh.sdk.common.base.XhLogger", "e"));
    }

    private static boolean stoppedIn(Throwable error, String className, String methodName) {
        return Arrays.stream(error.getStackTrace()).anyMatch(frame ->
                frame.getClassName().equals(className) && frame.getMethodName().equals(methodName));
    }
}
