package jiguang.useryifu.tool;

/**
 * Receives the tapped platform and its keyword from ShareBoard's dialog.
 */
public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, String platform);
}
