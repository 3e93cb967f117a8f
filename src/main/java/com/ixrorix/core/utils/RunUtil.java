/*
 * Says whether the caller runs in the app's main process: it finds its own pid among running
 * processes and compares that process name with the package name.
 */
package com.ixrorix.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class RunUtil {

    /**
     * 当前进程名与包名相同即为主进程
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        // A pid missing from the list counts as the main process.
        return true;
    }
}
