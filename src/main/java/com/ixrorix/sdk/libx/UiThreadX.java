/*
 * Posts work to the main looper through a new Handler. run is runDelay with zero delay, so even on
 * the main thread the task runs later, not inline.
 */
package com.ixrorix.sdk.libx;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行
 */
public class UiThreadX {
    public static void run(Runnable runnable) {
        runDelay(runnable, 0);
    }

    public static void runDelay(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
