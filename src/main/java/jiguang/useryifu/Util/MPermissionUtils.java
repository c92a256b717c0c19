/*
 * Asks for Android runtime permissions and reports the outcome through a listener.
 * requestPermissionsResult calls onPermissionGranted at once when every permission is already
 * held; otherwise it stores the request code and listener in static fields and asks the system.
 * The Activity must pass its own onRequestPermissionsResult to onRequestPermissionsResult, which
 * matches the code, clears the stored state and reports granted or denied. Only one pending
 * request is remembered, so a second request made before the first answer replaces the listener.
 * showTipsDialog offers a jump to this app's settings page.
 */
package jiguang.useryifu.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限申请。Activity 需在 onRequestPermissionsResult 中转交给本类。
 */
public class MPermissionUtils {

    /**
     * -1 means no request is pending; it is reset to -1 once a matching result has been handled.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener callback) {
        boolean granted = true;
        // The loop does not stop early: one missing permission sends the whole array to the
        // system, including the ones already granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onPermissionGranted();
        } else {
            mRequestCode = requestCode;
            mOnPermissionListener = callback;
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /** 权限申请结果，由 Activity 的 onRequestPermissionsResult 调用 */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores results for other request codes, and repeated results after the listener has
        // already been used.
        if (requestCode != mRequestCode || mOnPermissionListener == null) {
            return;
        }
        OnPermissionListener listener = mOnPermissionListener;
        // The stored state is cleared before the listener runs, so the listener can start a new
        // request without it being wiped afterwards.
        mOnPermissionListener = null;
        mRequestCode = -1;
        // An empty result array, which the system sends when the request is interrupted, counts as
        // denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /** 权限被拒绝时提示去设置页开启 */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI makes the settings screen open on this app's own
                        // details page.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                }).show();
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
