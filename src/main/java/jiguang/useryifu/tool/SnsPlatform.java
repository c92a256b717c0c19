/*
 * Plain holder for one sharing entry's label, keyword and icon values.
 */
package jiguang.useryifu.tool;

/**
 * 分享面板中的一个平台。
 */
public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
    public int mIconId;
}
