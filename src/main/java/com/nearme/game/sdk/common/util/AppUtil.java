/*
 * Process helpers: finding this process's name through ActivityManager, reading a process's parent
 * id from /proc, and ending the game by finishing an activity and then killing its own process.
 */
package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

public class AppUtil {

    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Matches on pid; null comes back when the list is null or holds no entry for this
                // process.
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /**
     * The parent of process {@code pid}, from /proc/<pid>/stat; -1 when it cannot be read.
     */
    public static int getPPid(int pid) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"));
            try {
                // "pid (name) state ppid ...": the name may hold spaces, so count from its ')'
                String stat = reader.readLine();
                // For "123 (my app) S 45 ...", the text after ") " is "S 45 ...", and splitting it
                // gives "S" then "45", so the result is 45.
                return Integer.parseInt(stat.substring(stat.lastIndexOf(')') + 2).split(" ")[1]);
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // Any failure, such as a missing file, a null line or a bad number, gives -1.
            return -1;
        }
    }

    public static void exitGameProcess(Activity activity) {
        activity.finish();
        // The kill comes after finish, so the activity is asked to finish before the process ends.
        Process.killProcess(Process.myPid());
    }
}
