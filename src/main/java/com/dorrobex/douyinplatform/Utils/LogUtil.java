/*
 * Thin wrappers over android.util.Log, plus an elapsed-time logger and a file appender. Every
 * method except log uses the shared tag; log takes its own. DEBUG is a compile-time true, so every
 * log method writes. IN_DEBUG, set through setDebug, gates only writeToFile.
 */
package com.dorrobex.douyinplatform.Utils;

import android.util.Log;

import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调试信息输出类
 *
 */

public class LogUtil {
    private static final String TAG = "uz_douyin";
    private static final boolean DEBUG = true;

    /**
     * Shared starting point for logTimeCamp; the first call measures from class initialisation.
     */
    static long sLastTimeCamp = System.currentTimeMillis();


    public static void log(String TAG, String txt) {
        if (!DEBUG) {
            return;
        }

        // Concatenating with an empty string turns a null text into the word null, so Log never
        // receives null.
        Log.i(TAG, "" + txt);
    }

    public static void logi(String txt) {
        log(TAG, txt);
    }

    public static void logd(String txt) {
        if (!DEBUG) return;
        Log.d(TAG, "" + txt);
    }

    public static void logw(String txt) {
        if (!DEBUG) return;
        Log.w(TAG, "" + txt);
    }

    public static void loge(String txt) {
        if (!DEBUG) return;
        Log.e(TAG, "" + txt);
    }

    public static void logv(String txt) {
        if (!DEBUG) return;
        Log.v(TAG, "" + txt);
    }

    public static void logTimeCamp(String txt) {
        if (!DEBUG)
            return;

        long t = System.currentTimeMillis();
        // Whole seconds by integer division: 2500 ms since the last call logs 2s, and anything
        // under 1000 ms logs 0s.
        int ts = (int) ((t - sLastTimeCamp) / 1000);
        sLastTimeCamp = t;

        Log.v(TAG, ts + "s, " + txt);
    }

    private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());

    private static String nowTimeFormatStr() {

        return formatter.format(new Date());
    }


    private static boolean IN_DEBUG = true;
    public static void setDebug(boolean debug) {
        IN_DEBUG = debug;
    }

    public static final void writeToFile(String log) {
        if (!IN_DEBUG) {
            return;
        }
        logv(log);
        try {
            // Appends one timestamped line to info.log in a .timer directory under the external
            // storage path, creating the directory first. Any exception inside this block is
            // printed and not rethrown.
            String path = UZUtility.getExternaStoragePath() + ".timer/";
            File fInfo = new File(path, "info.log");
            if (!fInfo.getParentFile().exists()) {
                fInfo.getParentFile().mkdirs();
            }
            try (FileOutputStream fos = new FileOutputStream(fInfo, true)) {
                fos.write((nowTimeFormatStr() + ":" + log + "\n").getBytes());
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
