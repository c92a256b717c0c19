// Stand-in for the PromptDialog library (me.leefeng.promptlibrary): a loading prompt shown as an
// android ProgressDialog with its text; "touchAble" lets touches outside it reach the screen.
// Corner radius and animation durations are looks the stand-in does not draw.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.WindowManager;

public class PromptDialog {

    private final Activity activity;
    private final Builder builder = new Builder();
    private ProgressDialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public Builder getDefaultBuilder() {
        return builder;
    }

    public void setViewAnimDuration(long duration) {
    }

    public void showLoading(String text) {
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        if (builder.touchAble) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        } else {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        dialog.setMessage(text);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private boolean touchAble;

        public Builder touchAble(boolean touchAble) {
            this.touchAble = touchAble;
            return this;
        }

        public Builder round(float round) {
            return this;
        }

        public Builder loadingDuration(long duration) {
            return this;
        }
    }
}
