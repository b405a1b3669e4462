/*
 * Gives SDK code three places to run work: the main thread through a Handler, one background
 * thread that runs submitted tasks strictly in order, and one scheduler thread for delayed and
 * repeating tasks. A lazily created singleton owns all three.
 */
package xh.sdk.base.tool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.XhString;

public class ThreadManager {

    private static volatile ThreadManager sInstance;

    public static ThreadManager getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from each creating one.
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 单线程顺序执行的线程池
     */
    private final ThreadPoolExecutor mSingleThreadPool = new ThreadPoolExecutor(1, 1, 0,
            TimeUnit.MINUTES,
            new LinkedBlockingQueue<>(64),
            r -> new Thread(r, XhString.decrypt("", "")));

    /**
     * 带时间的线程池
     */
    private final ScheduledThreadPoolExecutor mScheduledThreadPool =
            new ScheduledThreadPoolExecutor(1,
                    runnable -> new Thread(runnable, XhString.decrypt("", "")));

    /**
     * 主线程Handler
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 在主线程中执行某项操作
     */
    public void runOnUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * 在主线程中延迟执行某项操作
     */
    public void runOnUiThreadDelayed(Runnable runnable, int delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 提交顺序执行的任务
     */
    public Future<?> executeOrderTask(Runnable command) {
        // The pool has one worker and a queue of 64, so tasks run in submission order; when the
        // worker is busy and 64 tasks already wait, submit throws RejectedExecutionException under
        // the default abort policy.
        return mSingleThreadPool.submit(command);
    }

    /**
     * 以固定延迟周期执行任务
     */
    public ScheduledFuture<?> executeScheduledTask(Runnable command,
                                                   long initialDelay, long delay, TimeUnit unit) {
        // The delay counts from the end of one run to the start of the next; all scheduled tasks
        // share one thread, so a long task holds back the others, and a run that throws stops the
        // later runs.
        return mScheduledThreadPool.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    /**
     * 任务延后
     */
    public ScheduledFuture<?> executeTask(Runnable runnable, long delay, TimeUnit timeUnit) {
        return mScheduledThreadPool.schedule(runnable, delay, timeUnit);
    }

    private ThreadManager() {
    }

}
