// Stand-in for the JShare SDK (cn.jiguang.share): the platforms it shares to (the three WeChat ones).
package cn.jiguang.share.android.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;

public class JShareInterface {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static List<String> getPlatformList() {
        return new ArrayList<>(Arrays.asList(Wechat.Name, WechatMoments.Name, WechatFavorite.Name));
    }
}
