/*
 * Finds the name of the current process by matching its pid among the running app processes.
 */
package com.zalderix.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * 进程信息
 */
public class ProcessUtil {

    /**
     * 当前进程名（主进程与包名相同）
     */
    public static String getCurProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list may be null; each entry's pid is compared with this process's pid.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // null when no entry matches, so callers must handle null.
        return null;
    }
}
