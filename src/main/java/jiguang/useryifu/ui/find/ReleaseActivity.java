/*
 * Hosts one web page in an AgentWeb-managed WebView and loads the URL passed in the "url" extra.
 * On each page start and finish, it runs JavaScript that stores the login token in localStorage
 * for pages that RetrofitHelper.isOwnPage accepts, and stores the saved address in sessionStorage
 * for every page. When the page asks for a file, a chooser opens with the gallery, the camera and
 * a file picker. The pick comes back through onActivityResult to whichever upload callback was
 * stored. The back control goes back through web history before it closes the screen.
 */
package jiguang.useryifu.ui.find;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import jiguang.useryifu.R;
import jiguang.useryifu.Util.UserConstants;
import jiguang.useryifu.application.JGApplication;
import jiguang.useryifu.network.RetrofitHelper;
import jiguang.useryifu.ui.BaseActivity;

public class ReleaseActivity extends BaseActivity {
    /**
     * The container that AgentWeb places its WebView into; it is not itself a WebView.
     */
    @BindView(R.id.fl_webView)
    FrameLayout webView;
    private Unbinder unbinder;

    private String url;
    private String name;
    /**
     * Set only by a result for request code 188; until then, addressJs injects the JSON literal
     * null.
     */
    private String address;
    /**
     * The WebView that AgentWeb created; it is fetched once in onCreate and used by the back
     * control.
     */
    protected WebView mWebView;

    private AgentWeb mAgentWeb = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head);
        // Binding must follow setContentView, because ButterKnife looks up fl_webView in the
        // inflated layout and initWebView needs it as the parent.
        unbinder = ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("title");
        initWebView();
        // initWebView has to run first, because mAgentWeb is null before it and this line would
        // throw.
        mWebView = mAgentWeb.getWebCreator().getWebView();
        findViewById(R.id.web_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back walks the page history first and closes the screen only when there is
                // nothing left to go back to.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Mounts the WebView full-size in the bound frame with the progress indicator turned off,
     * routes page and browser events to the two clients below, and starts loading url at once.
     */
    private void initWebView() {
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .closeIndicator()
                .setWebChromeClient(mWebChromeClient)//设置WebChromeClient
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb
                .ready()//设置 WebSettings
                .go(url);//WebView载入该url地址的页面并显示
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The token goes only to pages that isOwnPage accepts, while the address goes to every
            // page; onPageFinished repeats both, so each load gets them at start and again once
            // the document is complete.
            if (RetrofitHelper.isOwnPage(url)) mAgentWeb.getJsAccessEntrace().callJs(tokenJs());
            mAgentWeb.getJsAccessEntrace().callJs(addressJs());
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (RetrofitHelper.isOwnPage(url)) mAgentWeb.getJsAccessEntrace().callJs(tokenJs());
            mAgentWeb.getJsAccessEntrace().callJs(addressJs());
            super.onPageFinished(view, url);
            // JGApplication.isLoadUrl is a shared flag: when it is set, the next finished page is
            // reloaded once, and clearing it stops the reload's own onPageFinished from reloading
            // again.
            if (JGApplication.isLoadUrl) {
                mAgentWeb.getWebCreator().getWebView().reload();
                JGApplication.isLoadUrl = false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Both overloads keep the default handling; WebView calls the string form on older
            // releases and the request form from Android 5 on.
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        // Builds a javascript: URL that stores the current UserConstants token in
        // window.localStorage.token; the token is placed inside single quotes in the script text.
        private String tokenJs() {
            return "javascript:(function (){" +
                    "var localStorage = window.localStorage;" +
                    "localStorage.token ='" + UserConstants.getInstance().token() + "'" +
                    "})()";
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Every origin that asks for location is granted it, and the true retain flag makes
            // WebView remember the grant.
            callback.invoke(origin, true, true);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            super.onPermissionRequest(request);
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            super.onPermissionRequestCanceled(request);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);

        }

        // The three openFileChooser forms match the file-upload hooks of WebView before Android 5,
        // which have no public method to override; all of them end here, which stores the
        // single-Uri callback and then opens the chooser.
        private void openFileChooser(ValueCallback<Uri> valueCallback) {
            Log.e("WebUpload", "运行方法 openFileChooser-1");
            mUploadCallbackBelow = valueCallback;
            takePhoto();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            Log.e("WebUpload", "运行方法 openFileChooser-2 (acceptType: " + acceptType + ")");
            openFileChooser(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            Log.e("WebUpload", "运行方法 openFileChooser-3 (acceptType: " + acceptType + "; capture: " + capture + ")");
            openFileChooser(valueCallback);
        }

        // From Android 5, WebView calls this instead; returning true tells it the app has taken
        // the request and will answer through the stored array callback.
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            Log.e("WebUpload", "运行方法 onShowFileChooser");
            mUploadCallbackAboveL = valueCallback;
            takePhoto();
            return true;
        }
    };

    /**
     * 图片选择功能
     */
    public static final int REQUEST_CODE = 1234;
    /**
     * The file the camera is told to write to; it is also the answer when the chosen app returns
     * no Uri.
     */
    private Uri imageUri;
    /**
     * Each callback is set when the page asks for a file and cleared after it is answered, so
     * onActivityResult can tell which API made the request.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 188:
                // Request code 188 takes the address only when the result code is also 188; the
                // new value reaches the page at its next addressJs injection.
                if (resultCode == 188) {
                    address = intent.getStringExtra("address");
                }
                break;
            case REQUEST_CODE:
                // The pre-Android-5 callback is checked first; when neither callback is waiting,
                // the user sees an error toast and the result is dropped.
                if (mUploadCallbackBelow != null) {
                    chooseBelow(resultCode, intent);
                } else if (mUploadCallbackAboveL != null) {
                    chooseAbove(resultCode, intent);
                } else {
                    Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
                }
        }

    }


    /**
     * Gson turns address into a quoted, escaped JSON string, which is also a valid JavaScript
     * literal: an address of Main "St" becomes "Main \"St\"", and null becomes null.
     */
    private String addressJs() {
        return "javascript:(function (){" +
                "var localStorage = window.localStorage;" +
                "sessionStorage.address =" + new Gson().toJson(address) +
                "})()";
    }


    private void takePhoto() {
        // Determine Uri of camera image to  save.
        final String imageFilePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        final String imageFileName = "IMG_" + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File imageFile = new File(imageFilePath + imageFileName);
        // Kept on the activity because the camera, once given EXTRA_OUTPUT, usually returns no
        // data Uri, so the result handlers fall back to this path.
        imageUri = Uri.fromFile(imageFile);

        // Camera.
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // Image picker.
        final Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Multiple file picker.
        final Intent mi = new Intent(Intent.ACTION_GET_CONTENT);
        mi.setType("*/*");
        mi.addCategory(Intent.CATEGORY_OPENABLE);

        // The gallery picker is the chooser's main target; the camera capture and the any-type
        // openable-file picker are added as extra entries in the same list.
        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent, mi});
        startActivityForResult(chooserIntent, REQUEST_CODE);
    }

    /**
     * Below Android 5
     */
    private void chooseBelow(int resultCode, Intent data) {
        Log.e("WebUpload", "返回调用方法--chooseBelow");
        // An OK result with a data Uri answers that Uri; an OK result with no Uri, or with no
        // intent at all, answers imageUri; any other result answers null, which ends the page's
        // file request with nothing chosen.
        if (RESULT_OK == resultCode) {
            // The media scan is requested on every OK result, even when a gallery item rather than
            // a camera picture came back.
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Log.e("WebUpload", "系统返回URI：" + result.toString());
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(imageUri);
                }
            } else {
                Log.e("WebUpload", "自定义结果：" + imageUri.toString());
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        // Cleared so that a later result is not sent to a callback that has already been answered.
        mUploadCallbackBelow = null;
    }

    /**
     * Above Android 5
     */
    private void chooseAbove(int resultCode, Intent intent) {


        Log.e("WebUpload", "返回调用方法--chooseAbove");
        // Same outcomes as chooseBelow, but each answer is wrapped in a one-element array, as the
        // Android 5 callback expects.
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    Uri[] results = new Uri[]{result};
                    for (Uri uri : results) {
                        Log.e("WebUpload", "系统返回URI：" + uri.toString());
                    }
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                }
            } else {
                Log.e("WebUpload", "自定义结果：" + imageUri.toString());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }


    /**
     * Asks the media scanner to index the file at imageUri so that a new camera picture shows up
     * in the gallery.
     */
    private void updatePhotos() {
        // Media Scanner.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
