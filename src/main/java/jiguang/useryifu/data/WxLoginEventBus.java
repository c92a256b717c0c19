/*
 * Event object carrying a WeChat authorization code and a tag.
 */
package jiguang.useryifu.data;

/**
 * 微信授权回调事件。
 */
public class WxLoginEventBus {
    public String code;
    public String tag;

    public WxLoginEventBus(String code, String tag) {
        this.code = code;
        this.tag = tag;
    }
}
