// Stand-in for the JShare SDK (cn.jiguang.share): its logger, writing to android.util.Log.
package cn.jiguang.share.android.utils;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
