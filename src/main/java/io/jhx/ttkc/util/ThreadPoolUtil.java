/*
 * Runs tasks on one shared pool of ten fixed threads; further tasks wait queued until a thread
 * frees.
 */
package io.jhx.ttkc.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {

    // 异步线程池
    public static ExecutorService sExecutor = Executors.newFixedThreadPool(10);

    /**
     * 执行异步操作
     */
    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }

}
