/*
 * Keeps the application context in a static field at startup so code without a Context can reach
 * it, and holds two global values other screens set and read.
 */
package jiguang.useryifu.application;

import android.app.Application;
import android.content.Context;

public class JGApplication extends Application {

    private static Context context;
    /** 缩略图目录，在 LoginActivity.donext() 中设置 */
    public static String THUMP_PICTURE_DIR;
    /** 登录后首页网页需要重新加载一次 */
    public static boolean isLoadUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getContext returns null, so nothing may call it earlier.
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
