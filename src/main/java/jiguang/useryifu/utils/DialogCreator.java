/*
 * Builds a loading dialog in code: a spinner above a message, centered in a padded vertical
 * layout, using the jmui default dialog style.
 */
package jiguang.useryifu.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import jiguang.useryifu.R;

public class DialogCreator {

    /** 加载中对话框：转圈 + 提示文字 */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 20 dp to pixels with the screen density, and the cast drops any fraction. For
        // example, density 2.0 gives 40 px and 1.5 gives 30 px.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        layout.addView(text);
        Dialog dialog = new Dialog(context, R.style.jmui_default_dialog_style);
        dialog.setContentView(layout);
        // The dialog is returned without being shown, so the caller has to show it and later
        // dismiss it.
        return dialog;
    }
}
