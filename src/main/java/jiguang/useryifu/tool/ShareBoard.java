/*
 * Collects sharing platforms and shows them as a list dialog; tapping an entry passes that
 * platform and its keyword to the listener. createSnsPlatform builds entries, addPlatform appends
 * them in display order, and setShareboardclickCallback must be called before an item is tapped,
 * since the click handler calls the listener directly.
 */
package jiguang.useryifu.tool;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板：列出已添加的平台，点选后回调。
 */
public class ShareBoard {

    private Activity mActivity;
    /**
     * List order is display order: dialog position i maps back to index i here.
     */
    private List<SnsPlatform> mPlatforms = new ArrayList<>();
    private ShareBoardlistener mListener;

    public ShareBoard(Activity activity) {
        mActivity = activity;
    }

    public static SnsPlatform createSnsPlatform(String showWord, String keyword, String icon, String bigIcon, int iconId) {
        SnsPlatform platform = new SnsPlatform();
        platform.mShowWord = showWord;
        platform.mKeyword = keyword;
        platform.mIcon = icon;
        platform.mGrayIcon = bigIcon;
        platform.mIconId = iconId;
        return platform;
    }

    public void addPlatform(SnsPlatform platform) {
        mPlatforms.add(platform);
    }

    public void setShareboardclickCallback(ShareBoardlistener listener) {
        mListener = listener;
    }

    public void show() {
        // Labels are copied per click of show, so platforms added later appear the next time it is
        // shown.
        String[] items = new String[mPlatforms.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = mPlatforms.get(i).mShowWord;
        }
        // With no platforms added, the dialog shows only its title.
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(items, (dialog, which) ->
                        mListener.onclick(mPlatforms.get(which), mPlatforms.get(which).mKeyword))
                .show();
    }
}
