/*
 * Runs tasks on one shared cached pool, which reuses idle threads and adds threads when all are
 * busy.
 */
package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {

    private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    public static void executeCachedThread(Runnable runnable) {
        cachedThreadPool.execute(runnable);
    }
}
