/*
 * Hosts a web page inside an AgentWeb view and bridges it to native screens. On each page load it
 * writes the stored token and expiry into localStorage, and it intercepts special link patterns to
 * open native activities or a scan flow instead of navigating. The scan flow picks one image,
 * uploads it for text recognition, lets the user choose and edit one recognized line, then calls a
 * page JavaScript function whose name was read from the intercepted URL, so method must be set
 * before the dialogs run. File inputs on the page open a chooser whose result onActivityResult
 * routes, by REQUEST_CODE, to whichever upload callback is pending. EventBus tags and onResume
 * push more calls into the page, and lifecycle callbacks are forwarded to AgentWeb so the web view
 * pauses, resumes and is destroyed with the fragment.
 */
package jiguang.useryifu.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.utils.Logger;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jiguang.useryifu.R;
import jiguang.useryifu.Util.MPermissionUtils;
import jiguang.useryifu.Util.URLEncodeing;
import jiguang.useryifu.Util.UserConstants;
import jiguang.useryifu.application.JGApplication;
import jiguang.useryifu.data.TagEventBus;
import jiguang.useryifu.data.WordsResult;
import jiguang.useryifu.network.RetrofitHelper;
import jiguang.useryifu.network.SecurityApi;
import jiguang.useryifu.network.callback.BaseCallBack;
import jiguang.useryifu.network.callback.HttpResult;
import jiguang.useryifu.tool.ShareBoard;
import jiguang.useryifu.tool.ShareBoardlistener;
import jiguang.useryifu.tool.SnsPlatform;
import jiguang.useryifu.ui.find.ReleaseActivity;
import jiguang.useryifu.ui.ShortVideo.DouActivity;
import jiguang.useryifu.ui.adapter.WordsResultAdapter;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fragment whose state lives mostly in fields shared between the web callbacks, the
 * activity-result routing and the dialogs, so those fields are only meaningful on the main thread
 * and between onCreateView and onDestroyView.
 */
public class WebFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Request code for the camera and file chooser started by takePhoto; onActivityResult matches
     * on it to deliver the result to the page's pending upload callback.
     */
    public static final int REQUEST_CODE = 1234;

    /**
     * Container view that initWebView passes to AgentWeb as the parent, so it must be bound before
     * initWebView runs.
     */
    @BindView(R.id.fl_webView)
    FrameLayout webView;

    /**
     * Created in initWebView during onCreateView; onPause, onResume, onDestroyView and every
     * JavaScript call dereference it, so they rely on onCreateView having run first.
     */
    private AgentWeb mAgentWeb = null;

    private String mParam1;
    private String mParam2;

    private UserInfo mUserInfo;
    private Unbinder unbinder;
    private Conversation mConv;
    private String mTitle;
    private PromptDialog promptDialog;
    private int mAction = 9;
    private ShareBoard mShareBoard;
    /**
     * Upload callback from onShowFileChooser; it is set when the chooser opens and cleared by
     * chooseAbove after exactly one value is delivered.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Single-Uri upload callback from the openFileChooser overloads; chooseBelow delivers to it
     * and then clears it, and onActivityResult checks it before mUploadCallbackAboveL.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Target file for a camera capture, assigned by takePhoto before the chooser starts; the
     * choose methods fall back to it when the result carries no Uri, and updatePhotos scans it.
     */
    private Uri imageUri;
    /**
     * JavaScript function name taken from the last scanner link; showsurewords builds its page
     * call from it, so it stays empty until a scanner URL has been intercepted.
     */
    private String method = "";
    /**
     * Backing list handed to adapter on creation; showdialog refills this same list instance in
     * place, and the adapter reads from it.
     */
    List<WordsResult.WordsResultBean> mDatas = new ArrayList<>();
    private WordsResultAdapter adapter;
    private ProgressDialog progressDialog;
    private String address;
    private String url;

    private String code;

    /**
     * Builds the fragment with both strings stored in its arguments, so they survive recreation;
     * param2 is the address initWebView loads.
     */
    public static WebFragment newInstance(String param1, String param2) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was created without newInstance; in that
        // case both params stay null and initWebView is given a null address.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }


    /**
     * Binding must come before initWebView because the web view is attached to the bound
     * container; promptDialog is created in this same method and is used by the page-load
     * callbacks and the lifecycle methods.
     */
    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        unbinder= ButterKnife.bind(this, view);
        initWebView();
        promptDialog = new PromptDialog(getActivity());
        promptDialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(0);
        promptDialog.setViewAnimDuration(0);
        adapter=new WordsResultAdapter(mDatas);
        // Registration is paired with the unregister in onDestroyView; without that pairing
        // EventBus would keep delivering to a fragment whose view is gone.
        EventBus.getDefault().register(this);
    }

    /**
     * Attaches AgentWeb full-size into the container with this fragment's web and chrome clients,
     * strict security checks, links to other apps disallowed and unknown URLs intercepted, then
     * loads mParam2.
     */
    private void initWebView(){
        DefaultWebClient.OpenOtherPageWays flags = DefaultWebClient.OpenOtherPageWays.DISALLOW;

        mAgentWeb = AgentWeb.with(this)//
                .setAgentWebParent(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))//
                .closeIndicator()
                .setWebChromeClient(mWebChromeClient)//
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//
                .setOpenOtherPageWays(flags)//不允许打开其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()//创建AgentWeb。
                .ready()//设置 WebSettings。
                .go(mParam2);
    }


    /**
     * Handles page-load events and intercepts the app's custom links before the WebView navigates
     * to them.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The expiry and, for the app's own pages, the token are written again on both page
            // start and page finish, so the values are present whichever stage the page script
            // reads them.
            mAgentWeb.getJsAccessEntrace().callJs(expireJs());
            // The token is injected only when RetrofitHelper.isOwnPage accepts the URL; other
            // pages get the expiry only.
            if (RetrofitHelper.isOwnPage(url)) mAgentWeb.getJsAccessEntrace().callJs(tokenJs());
            promptDialog.dismiss();
            // The previous loading prompt is dismissed first so that a redirect, which starts a
            // new page before the old one finishes, does not stack prompts.
            promptDialog.showLoading("正在加载");
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mAgentWeb.getJsAccessEntrace().callJs(expireJs());
            if (RetrofitHelper.isOwnPage(url)) mAgentWeb.getJsAccessEntrace().callJs(tokenJs());
            promptDialog.dismiss();
            super.onPageFinished(view, url);
            // A global one-shot flag asks for a single reload after the next finished page;
            // clearing it right after the reload keeps the reloaded page's own onPageFinished from
            // reloading again.
            if (JGApplication.isLoadUrl) {
                mAgentWeb.getWebCreator().getWebView().reload();
                JGApplication.isLoadUrl = false;
            }
        }

        /**
         * 把token写入网页的localStorage（只写给同源网页）
         * @return
         */
        private String tokenJs() {
            // Builds a javascript: URL that sets localStorage.token to the current token, placing
            // the value between single quotes in the script text.
            return "javascript:(function (){var localStorage = window.localStorage;localStorage.token ='" + UserConstants.getInstance().token()
                    + "'})()";
        }

        // Same pattern as tokenJs, but it sets localStorage.expire from the stored expiry value.
        public String expireJs() {
            return "javascript:(function (){var localStorage = window.localStorage;localStorage.expire ='" + UserConstants.getInstance().expire()
                    + "'})()";
        }

        // Routes by substring, testing in this order: hidetabbar, scanner, shortVideo, then the
        // general-message link. A URL that matches several patterns takes the first branch, and
        // returning true stops the WebView from loading it.
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            String url = request.getUrl().toString();
            if (url.contains("hidetabbar:/")) {
                String[] mUrl = url.split("=");
                Intent intent = new Intent(getActivity(), ReleaseActivity.class);
                intent.putExtra("url", URLEncodeing.toURLDecoder(mUrl[1]));
                startActivity(intent);
                return true;
            }else if (url.contains("scanner")) {
                // Expects the function name in the second ampersand-separated piece; for example,
                // "...scanner?x=1&method=onScan" gives mUrl[1] = "method=onScan", so method
                // becomes "onScan".
                String[] mUrl = url.split("&");
                String[] mMethod = mUrl[1].split("=");
                method = mMethod[1];
                    /*显示扫一扫*/
                MPermissionUtils.requestPermissionsResult(getActivity(), 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                gallery();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(getContext());
                            }
                        });
                return true;
            }else if (url.contains("shortVideo")) {
                Intent intent = new Intent(getActivity(), DouActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                return true;
            }else if(url.contains("enternative://whohelp.cc?url=general-message")){
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }

        // String-based overload used by older WebViews; it routes hidetabbar, scanner and
        // shortVideo the same way as the request-based one, but it has no general-message branch,
        // so that link falls through to the default handling here.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.contains("hidetabbar:/")) {
                String[] mUrl = url.split("=");
                Intent intent = new Intent(getActivity(), ReleaseActivity.class);
                intent.putExtra("url", URLEncodeing.toURLDecoder(mUrl[1]));
                startActivity(intent);
                return true;
            } else if (url.contains("scanner")) {
                String[] mUrl = url.split("&");
                String[] mMethod = mUrl[1].split("=");
                method = mMethod[1];
                    /*显示扫一扫*/
                MPermissionUtils.requestPermissionsResult(getActivity(), 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                gallery();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(getContext());
                            }
                        });
                return true;
            } else if (url.contains("shortVideo")) {
                Intent intent = new Intent(getActivity(), DouActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

    };

    /**
     * Opens PictureSelector for a single item of any media type, with the camera offered and
     * compression on; the result returns to onActivityResult under request code 188.
     */
    private void gallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .compress(true)// 是否压缩
                .isCamera(true)
                .selectionMode(2)// 多选
                .forResult(188);
    }

    /*网页回调类，用于网页中的文件上传*/
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        // Grants geolocation to the requesting origin and passes retain as true, so WebView
        // remembers the grant for that origin.
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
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
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        // The three openFileChooser overloads have no @Override because older WebViews look them
        // up by name; each one stores the single-Uri callback and opens the same chooser.
        private void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Log.e("FileChooser", "运行方法 openFileChooser-1");
            mUploadCallbackBelow = uploadMsg;
            takePhoto();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            Log.e("FileChooser", "运行方法 openFileChooser-2 (acceptType: " + acceptType + ")");
            openFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            Log.e("FileChooser", "运行方法 openFileChooser-3 (acceptType: " + acceptType + "; capture: " +
                    capture + ")");
            openFileChooser(uploadMsg);
        }

        // Returning true tells WebView that the app now owns filePathCallback and will call
        // onReceiveValue itself; chooseAbove does that when the chooser result arrives.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            Log.e("FileChooser", "运行方法 onShowFileChooser");
            mUploadCallbackAboveL = filePathCallback;
            takePhoto();
            return true;
        }
    };

    /**
     * Shows msg.obj as a toast and closes progressDialog if it is showing; the share listener
     * posts to it so the toast appears on the handler's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String ret = (String) msg.obj;
            Toast.makeText(getActivity(), ret, Toast.LENGTH_SHORT).show();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Dispatches on request code: 188 is the recognition upload, REQUEST_CODE is the page file
     * chooser, and 2021 opens a fixed release page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<LocalMedia> localMedia;
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                // A cancelled pick or missing data does nothing, so no loading prompt is shown.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        localMedia = PictureSelector.obtainMultipleResult(data);
                        // The selection is capped at one item, but the loop would send one upload
                        // per item, each with its own prompt and its own result dialog.
                        if (localMedia.size() > 0) {
                            for (int i = 0; i < localMedia.size(); i++) {
                                promptDialog.showLoading("正在识别");
                                File file = new File(localMedia.get(i).getPath());
                                // The chosen file is sent as a multipart part named "file" to
                                // basicAccurateGeneral; the server's code 0 with at least one
                                // recognized line opens the selection dialog.
                                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                MultipartBody.Part stuFrontPart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                                RetrofitHelper.getRetrofit().create(SecurityApi.class).basicAccurateGeneral(stuFrontPart).enqueue(new BaseCallBack<HttpResult<WordsResult>>() {
                                    @Override
                                    public void onSuccess(@NotNull Call<HttpResult<WordsResult>> call, @NotNull Response<HttpResult<WordsResult>> response) {
                                        promptDialog.dismiss();
                                        // A non-zero code shows the server's message, and code 0
                                        // with a null or empty word list shows a failure toast, so
                                        // the user always gets feedback once the call succeeds.
                                        if (response.body().getCode() == 0) {
                                            if (response.body().getData().getWords_result() != null && response.body().getData().getWords_result().size() != 0) {
                                                showdialog(response.body().getData().getWords_result());
                                            } else
                                                ToastUtils.showShort("识别失败");

                                        } else {
                                            ToastUtils.showShort(response.body().getMsg());
                                        }

                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_CODE:
                // The older single-Uri callback is checked first; if neither callback is pending,
                // for example after a result that was already delivered, only an error toast is
                // shown.
                if (mUploadCallbackBelow != null) {
                    chooseBelow(resultCode, data);
                } else if (mUploadCallbackAboveL != null) {
                    chooseAbove(resultCode, data);
                } else {
                    Toast.makeText(getContext(), "发生错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2021:
                // Both the request code and the result code must be 2021 for the release page to
                // open; any other result is ignored.
                if (resultCode == 2021) {
                    Intent intent = new Intent(getActivity(), ReleaseActivity.class);
                    intent.putExtra("url", "https://app.example/repairapp/client.html#/launchRepair#noBack#");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a bottom dialog that lists the recognized lines through the shared adapter and hands
     * the tapped line to showsurewords.
     */
    private void showdialog(List<WordsResult.WordsResultBean> wordsResult) {
        Dialog pop = new Dialog(getContext(), R.style.jmui_default_dialog_style);
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_words_result, null);
        pop.setContentView(view1);
        Window dialogWindow = pop.getWindow();
        dialogWindow.setWindowAnimations(R.style.mystyle);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.show();
        pop.setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = view1.findViewById(R.id.recycler_view);
        TextView textView = view1.findViewById(R.id.title);
        textView.setText("请确认设备型号");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The shared list is cleared and refilled in place, and the adapter is notified, so the
        // adapter shows only this recognition's lines.
        mDatas.clear();
        mDatas.addAll(wordsResult);
        adapter.notifyDataSetChanged();
        // Setting the listener again on each call replaces the previous one; the listener reads
        // mDatas by position, so it always sees the current contents.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                pop.dismiss();
                showsurewords(mDatas.get(position).getWords());
            }
        });
    }

    /**
     * Lets the user correct the chosen line, then returns it to the page by calling the function
     * named in method.
     */
    private void showsurewords(String words) {
        Dialog pop = new Dialog(getContext(), R.style.jmui_default_dialog_style);
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_words_edit, null);
        pop.setContentView(view1);
        Window dialogWindow = pop.getWindow();
        dialogWindow.setWindowAnimations(R.style.mystyle);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.show();
        pop.setCanceledOnTouchOutside(true);
        EditText wordsEdit = view1.findViewById(R.id.type);
        wordsEdit.setText(words);
        Button sure=view1.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                JSONObject jsonObject = new JSONObject();
                // The edited text is trimmed, so "  ABC-1 " is sent as "ABC-1".
                jsonObject.put("typeName", wordsEdit.getText().toString().trim());
                jsonObject.put("result", "success");
                // For method "onScan" this builds onScan('SCAN_MACHINE', obj), where obj is the
                // JSON object holding typeName ABC-1 and result success.
                String s1 = method + "('SCAN_MACHINE'," + jsonObject + ")";
                mAgentWeb.getJsAccessEntrace().callJs(s1);
            }
        });
    }

    /**
     * Gson.toJson turns address into a quoted JSON string, or the bare word null when address is
     * null, and the result is assigned to sessionStorage.address.
     */
    private String addressJs() {
        return "javascript:(function (){var localStorage = window.localStorage;sessionStorage.address =" + new Gson().toJson(address)
                + "})()";
    }

    /**
     * Builds a chooser whose main option is picking an image from the gallery and whose extra
     * options are the camera and any openable file. The result comes back under REQUEST_CODE.
     */
    private void takePhoto() {
        // Determine Uri of camera image to save.
        final String imageFilePath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_PICTURES + File.separator;

        // The name follows IMG_yyyyMMdd_HHmmss.jpg, so two captures within the same second resolve
        // to the same file.
        String file = "IMG_" + DateFormat.format("yyyyMMdd_HHmmss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File imageFile = new File(imageFilePath + file);
        // Stored before the chooser starts so the result handlers can fall back to it, because a
        // camera that writes to EXTRA_OUTPUT can return an intent with no Uri.
        imageUri = Uri.fromFile(imageFile);
        // Camera.
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // Filesystem.
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent galleryIntent1 = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent1.setType("*/*");
        galleryIntent1.addCategory(Intent.CATEGORY_OPENABLE);
        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        // Add the camera and file options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                new Parcelable[]{captureIntent, galleryIntent1});
        startActivityForResult(chooserIntent, REQUEST_CODE);
    }

    /**
     * On success it delivers the returned Uri, or imageUri when there is none; on cancel it
     * delivers null, which still ends the page's pending file request.
     */
    private void chooseBelow(int resultCode, Intent data) {
        Log.e("FileChooser", "返回调用方法--chooseBelow");
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                // 这里是针对从文件中选图片的返回结果；相机返回不带 URI 的 intent 时用拍下的照片
                Uri uri = data.getData();
                if (uri != null) {
                    Log.e("FileChooser", "系统返回URI：" + uri.toString());
                    mUploadCallbackBelow.onReceiveValue(uri);
                } else {
                    mUploadCallbackBelow.onReceiveValue(imageUri);
                }
            } else {
                Log.e("FileChooser", "自定义结果：" + imageUri.toString());
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        // Clearing the callback after one delivery lets the next chooser store a fresh one, and
        // keeps onActivityResult's null checks pointing at whichever callback is still pending.
        mUploadCallbackBelow = null;
    }

    /**
     * Same decision as chooseBelow, but each result is wrapped in a one-element array, because the
     * newer callback takes Uri[].
     */
    private void chooseAbove(int resultCode, Intent data) {
        Log.e("FileChooser", "返回调用方法--chooseAbove");
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                // 这里是针对从文件中选图片的返回结果；相机返回不带 URI 的 intent 时用拍下的照片
                Uri uri = data.getData();
                if (uri != null) {
                    Uri[] results = {uri};
                    for (Uri uri1 : results) {
                        Log.e("FileChooser", "系统返回URI：" + uri1.toString());
                    }
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                }
            } else {
                Log.e("FileChooser", "自定义结果：" + imageUri.toString());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            // Passing null instead of skipping the call matters, because WebView stays blocked on
            // a chooser whose callback is never answered.
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    //解决拍照之后在相册中看不到拍攝的相片
    private void updatePhotos() {
        // Asks the media scanner to index imageUri so a fresh capture appears in the gallery; it
        // runs after every successful result, including gallery picks.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        getContext().sendBroadcast(intent);
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * 打开分享面板
     */
    private void showBroadView() {
        if (mShareBoard == null) {
            mShareBoard = new ShareBoard(getActivity());
            List<String> platformList = JShareInterface.getPlatformList();
            if (platformList != null) {

                for (String platfrom : platformList) {
                    SnsPlatform snsPlatform = createSnsPlatform(platfrom);
                    mShareBoard.addPlatform(snsPlatform);
                }
            }
            mShareBoard.setShareboardclickCallback(mShareBoardlistener);
        }
        mShareBoard.show();

    }

    /**
     * Maps the three known platform names to icon resource names and text keys; any other name
     * keeps the raw name as its label, with empty icons and an icon id of 0.
     */
    public static SnsPlatform createSnsPlatform(String platfrom) {
        String mPlatname = platfrom;
        String mIcon = "";
        String mBigIcon = "";
        int mIconID = 0;
        switch (platfrom) {

            case Wechat.Name:
                mIcon = "jiguang_socialize_wechat";
                mBigIcon = "jiguang_socialize_wechat";
                mPlatname = "jiguang_socialize_text_weixin_key";
                mIconID = 0;
                break;
            case WechatMoments.Name:
                mIcon = "jiguang_socialize_wxcircle";
                mBigIcon = "jiguang_socialize_wxcircle";
                mPlatname = "jiguang_socialize_text_weixin_circle_key";
                break;
            case WechatFavorite.Name:
                mIcon = "jiguang_socialize_wxfavorite";
                mBigIcon = "jiguang_socialize_wxfavorite";
                mPlatname = "jiguang_socialize_text_weixin_favorite_key";
                break;
            default:
                break;
        }
        return ShareBoard.createSnsPlatform(mPlatname, platfrom, mIcon, mBigIcon, mIconID);
    }

    //分享弹出框回调
    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, String platform) {
            int action = mAction;
        }
    };
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        }

        // Share errors and cancellations are turned into toast text and posted through handler
        // instead of being shown directly from the share callback.
        @Override
        public void onError(Platform platform, int i, int errorCode, Throwable throwable) {
            Logger.e("错误", "error:" + errorCode + ",msg:" + throwable);
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享失败:" + throwable.getMessage() + "---" + errorCode;
                handler.sendMessage(message);
            }

        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享取消";
                handler.sendMessage(message);
            }

        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }

        }
    };

    /**
     * Pauses the web view along with the fragment and dismisses any loading prompt so it does not
     * linger over another screen.
     */
    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        promptDialog.dismiss();
        super.onPause();
    }

    @Override
    public void onStop() {
        promptDialog.dismiss();
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        promptDialog.dismiss();
        super.onHiddenChanged(hidden);
    }

    /**
     * Asks the page to refresh, by calling SEND_MESSAGE_TO_H5_update, every time the fragment
     * resumes, including the first time it is shown.
     */
    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        mAgentWeb.getJsAccessEntrace().callJs("SEND_MESSAGE_TO_H5_update()");
        super.onResume();
    }


    /**
     * Destroys the web view and unregisters from EventBus to mirror onCreateView, so no event
     * reaches the page after its view is gone.
     */
    @Override
    public void onDestroyView() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        EventBus.getDefault().unregister(this);
        promptDialog.dismiss();
        super.onDestroyView();
    }

    // 必须为public 否则调用不到
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(TagEventBus tagEventBus) {

        Log.i("1", "tagEventBus:" + tagEventBus.tag);
        // Tags "1" and "2" are ignored; any other tag is forwarded to the page, so tag "A7"
        // becomes SEND_MESSAGE_TO_H5_uuid1_getOrder('A7').
        if ("1".equals(tagEventBus.tag) || "2".equals(tagEventBus.tag)) {
            // 标记 1、2 不通知网页
        } else {
            String s1 = "SEND_MESSAGE_TO_H5_uuid1_getOrder('" + tagEventBus.tag + "')";
            mAgentWeb.getJsAccessEntrace().callJs(s1);
        }
    }
    /**
     * Static fields, so every instance of this fragment shares one client and one Retrofit built
     * by getRetrofitali.
     */
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;

    /**
     * BODY level logs the full headers and bodies of each request and response.
     */
    private static HttpLoggingInterceptor providerLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // 日志打印等级
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    /**
     * Builds the client once with 300-second connect and read timeouts, no retry on connection
     * failure, a "Connection: close" header added at the network layer, and body logging. Retrofit
     * is then built once under a double-checked lock on RetrofitHelper.class and reused by every
     * later call.
     */
    public static Retrofit getRetrofitali() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            request = request.newBuilder().addHeader("Connection", "close").build();
                            return chain.proceed(request);
                        }
                    })
                    .addInterceptor(providerLoggingInterceptor())
                    .build();
        }
        if (retrofit == null) {
            synchronized (RetrofitHelper.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl("http://api.example")//基地址
                            .addConverterFactory(GsonConverterFactory.create())//转化器
                            .client(okHttpClient)
                            .build();
                }

            }

        }
        return retrofit;
    }

    private void alipay(String sign) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
