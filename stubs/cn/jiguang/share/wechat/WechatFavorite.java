// Stand-in for the JShare SDK (cn.jiguang.share): the WechatFavorite platform's name.
package cn.jiguang.share.wechat;

public class WechatFavorite {
    public static final String Name = "WechatFavorite";
}
