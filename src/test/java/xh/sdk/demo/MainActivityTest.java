/*
 * Builds MainActivity under Robolectric and runs its create step to see how far start-up gets
 * before it fails.
 */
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
     * 启动时显示布局，把 Application 交给SDK并初始化。渠道配置的文件名是隐藏字符串，
     * DevicesCacheHelper 读不到配置而抛出异常：初始化停在这里
     */
    @Test
    public void startShowsTheLayoutAndInitStopsAtTheChannelConfig() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

        // ExceptionInInitializerError means a static initializer threw; its cause carries the
        // stack checked below.
        ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class, controller::create);

        // The activity instance exists before create runs, so the layout it set before the failure
        // can still be looked up.
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertEquals(R.layout.activity_main, content.getChildAt(0).getSourceLayoutResId());
        assertTrue(stoppedIn(error.getCause(), "xh.sdk.base.tool.DevicesCacheHelper", "readXhChannelData"));
    }

    /**
     * Matches on the exact class and method name in any frame of the stack, not only the top one.
     */
    private static boolean stoppedIn(Throwable error, String className, String methodName) {
        return Arrays.stream(error.getStackTrace()).anyMatch(frame ->
                frame.getClassName().equals(className) && frame.getMethodName().equals(methodName));
    }
}
