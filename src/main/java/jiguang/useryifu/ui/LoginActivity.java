/*
 * Runs the login screen. On first launch a consent dialog must be accepted before the push, IM,
 * image, crash-report and WeChat SDKs are set up. If a token is already stored, the screen jumps
 * straight to NewMainActivity. Otherwise the user signs in by password, SMS code or WeChat OAuth.
 * Each path stores the returned token, id, expiry and IM account through UserConstants, sends this
 * device's push registration id to the server through changeRegis when the server's copy is
 * missing or differs, then signs into JMessageClient before opening the main screen. One
 * VerificationCountDownTimer field, rebuilt by setCountDownTimer, locks the code button for up to
 * 60 seconds and resumes leftover time from its static curMillis.
 */
package jiguang.useryifu.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonObject;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Set;

import jiguang.useryifu.R;
import jiguang.useryifu.Util.UserConstants;
import jiguang.useryifu.Util.VerificationCountDownTimer;
import jiguang.useryifu.Util.wxpay.WxUtils;
import jiguang.useryifu.application.JGApplication;
import jiguang.useryifu.data.User;
import jiguang.useryifu.data.UserInfo;
import jiguang.useryifu.data.WxLoginEventBus;
import jiguang.useryifu.database.UserEntry;
import jiguang.useryifu.entity.NotificationClickEventReceiver;
import jiguang.useryifu.network.RetrofitHelper;
import jiguang.useryifu.network.SecurityApi;
import jiguang.useryifu.network.callback.BaseCallBack;
import jiguang.useryifu.network.callback.HttpResult;
import jiguang.useryifu.pickerimage.utils.StorageUtil;
import jiguang.useryifu.utils.SharePreferenceManager;
import jiguang.useryifu.ui.find.ReleaseActivity;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.phone)
    EditText mphone;
    @BindView(R.id.password)
    EditText mpassword;
    @BindView(R.id.verification)
    EditText mverification;
    @BindView(R.id.forget)
    TextView mforget;
    @BindView(R.id.getver)
    TextView getVer;
    @BindView(R.id.agree_register)
    AppCompatCheckBox agree;
    @BindView(R.id.changepass)
    TextView changepass;
    /**
     * conpass and conyanzheng are the password and code input groups; the changepass click shows
     * one and hides the other while flipping flag.
     */
    @BindView(R.id.con_pass)
    ConstraintLayout conpass;
    @BindView(R.id.con_yanzheng)
    ConstraintLayout conyanzheng;

    private Unbinder unbinder;
    /**
     * Built with a 60-second span ticking each second, but setCountDownTimer cancels and replaces
     * this instance, and initCountDownTimer in onCreate does the first replacement, so only
     * replacements carry the button listeners.
     */
    private VerificationCountDownTimer verificationCountDownTimer = new VerificationCountDownTimer(
            60000, 1000);
    private PromptDialog promptDialog;
    /**
     * 1 means password mode and 2 means code mode; the login click routes on it and the changepass
     * click flips it, and any other value matches neither branch.
     */
    private int flag = 1;

    /**
     * Created only in donext, so loginbywx relies on donext having run; until consent is given it
     * stays null.
     */
    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and the timer initialized before the consent check, because donext may
        // start NewMainActivity and finish this activity immediately.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        unbinder = ButterKnife.bind(this);
        initCountDownTimer();

        // A null email() is read as consent not yet recorded; the dialog's accept button stores
        // "1" through saveEmail.
        if (UserConstants.getInstance().email() == null) {
            showYinsi();
        } else {
            donext();
        }

        promptDialog = new PromptDialog(this);

        // The loading dialog uses rounding 3 and zero loading and animation durations, so
        // showLoading and dismiss apply without delay.
        promptDialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(0);
        promptDialog.setViewAnimDuration(0);

    }

    /**
     * Shows a full-width, centered consent dialog. Declining finishes the activity; accepting
     * records the marker and runs donext, so no SDK is initialized until the user agrees.
     */
    private void showYinsi() {
        final Dialog dialog = new Dialog(this, R.style.jmui_default_dialog_style);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_yinsi, null);

        dialog.setContentView(view);

        Window window = dialog.getWindow();

        //设置弹出动画
        window.setWindowAnimations(R.style.mystyle);
        //设置对话框大小
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Not cancelable, so the back key cannot close the dialog without a choice being made.
        dialog.setCancelable(false);

        TextView ys = view.findViewById(R.id.yes);
        TextView ds = view.findViewById(R.id.dissmiss);

        // One listener serves both buttons by switching on the clicked view's id.
        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.dissmiss:
                    dialog.dismiss();
                    finish();
                    break;
                case R.id.yes:
                    UserConstants.getInstance().saveEmail("1");
                    // The dialog is dismissed before donext, which may start NewMainActivity and
                    // finish this activity.
                    dialog.dismiss();
                    donext();
                    break;
                default:
                    break;
            }
        };

        ys.setOnClickListener(onClickListener);
        ds.setOnClickListener(onClickListener);

    }

    /**
     * Initializes every SDK in sequence. The picture directory comes before StorageUtil.init,
     * JMessageClient.init comes before its notification flag and the click receiver, and JPush
     * init comes before any login path reads getRegistrationID.
     */
    private void donext() {
        // The thumbnail directory is the app's private files directory plus "/JChatDemo", held in
        // a static field on JGApplication.
        JGApplication.THUMP_PICTURE_DIR = JGApplication.getContext().getFilesDir()
                .getAbsolutePath() + "/" + "JChatDemo";
        StorageUtil.init(JGApplication.getContext(), null);

        Fresco.initialize(getApplicationContext());

        JMessageClient.init(getApplicationContext(), true);
        JMessageClient.setDebugMode(true);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        SharePreferenceManager.init(getApplicationContext(), "JChat_configs");

        JMessageClient.setNotificationFlag(7);

        // Constructed only for its side effects; the instance is not kept.
        new NotificationClickEventReceiver(getApplicationContext());

        JShareInterface.setDebugMode(true);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        // The permission request is asynchronous, so donext carries on without waiting for the
        // user's answer.
        checkPermission();

        // The API object is created and registered with the same app id, and that must happen
        // before loginbywx can send requests through it.
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");

        // On API 21 and above, the layout draws behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            Window window = getWindow();
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // A stored token means an earlier session, so the main screen opens at once and this
        // activity never registers with EventBus. Otherwise it registers so messageEventBus can
        // receive WeChat results.
        if (UserConstants.getInstance().token() != null) {
            JGApplication.isLoadUrl = true;
            startActivity(new Intent(this, NewMainActivity.class));
            finish();
        } else
            EventBus.getDefault().register(this);

    }

    /**
     * Requests storage write access only when it is not granted. The rationale toast appears when
     * the system reports that an explanation should be shown, and request code 1 is what doNext
     * matches.
     */
    private void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 未 获取到权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                Toast.makeText(this, "开通此权限用于创建文件，保存文件，若不开通可能会影响app正常使用！", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // The length check guards against the empty grant array the platform delivers when a
        // permission request is interrupted.
        if (requestCode == 1 && grantResults.length > 0) {// 1 是我们调用时传递的值
            int result = grantResults[0];// 获取结果  这个是 同意或拒绝的权限
        }
    }

    @OnClick({R.id.login, R.id.forget, R.id.getver, R.id.gotoregister, R.id.gotolog, R.id.changepass, R.id.loginbywx, R.id.yinsi})
    public void onClick(View view) {

        // The phone is read for every click, but only the getver branch uses it.
        String mobile = mphone.getText().toString().trim();
        Intent intent;
        switch (view.getId()) {
            case R.id.changepass:
                // Switches input mode, and the button label then names the mode the next tap will
                // switch to.
                if (flag == 1) {
                    flag = 2;
                    changepass.setText("密码登录");
                    conpass.setVisibility(View.GONE);
                    conyanzheng.setVisibility(View.VISIBLE);
                } else if (flag == 2) {
                    flag = 1;
                    changepass.setText("验证码登录");
                    conpass.setVisibility(View.VISIBLE);
                    conyanzheng.setVisibility(View.GONE);
                }
                break;
            case R.id.login:
                // The loading dialog appears before any validation, so login and loginbycode must
                // dismiss it on every path, including their empty-input returns.
                promptDialog.showLoading("正在登录");
                if (flag == 1)
                    login();
                else
                    loginbycode();
                break;
            case R.id.gotolog:
                intent = new Intent(this, ReleaseActivity.class);
                intent.putExtra("url", "https://privacy.example/PrivacyU.html");
                startActivity(intent);
                break;
            case R.id.gotoregister:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.getver:
                getver(mobile);
                break;
            case R.id.loginbywx:
                loginbywx();
                break;
            case R.id.yinsi:
                intent = new Intent(this, ReleaseActivity.class);
                intent.putExtra("url", "https://privacy.example/PrivacyC.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Stops with a toast if WeChat is not installed; otherwise it sends an OAuth request with the
     * userinfo scope through wxAPI. The outcome is handled by messageEventBus.
     */
    private void loginbywx(){

        if (!WxUtils.isInstallWx(JGApplication.getContext())) {
            Toast.makeText(JGApplication.getContext(),"您还未安装微信!", Toast.LENGTH_SHORT).show();
            return;
        }

        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxAPI.sendReq(req);
    }

    /**
     * Main-thread subscriber that acts only when the event's tag is "agree". It trades bus.code
     * for an account via wxlogin("WECHAT_OPEN", code), saves the token, then fetches the profile
     * with myInfoApi. No loading dialog is shown on this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(WxLoginEventBus bus) {

        Log.i("1", "tagEventBus:" + bus.code);
        if ("agree".equals(bus.tag)) {
            RetrofitHelper.getRetrofit().create(SecurityApi.class)
                    .wxlogin("WECHAT_OPEN",bus.code)
                    .enqueue(new BaseCallBack<HttpResult<User>>() {
                        @Override
                        public void onSuccess(@NotNull Call<HttpResult<User>> call, @NotNull Response<HttpResult<User>> user) {
                            if (user.body().getCode() == 0) {

                                // The token is saved before the myInfoApi request is created.
                                UserConstants.getInstance().saveToken(user.body().getData().getToken());

                                RetrofitHelper.getRetrofit().create(SecurityApi.class).myInfoApi()
                                        .enqueue(new BaseCallBack<HttpResult<User>>() {
                                            @Override
                                            public void onSuccess(@NotNull Call<HttpResult<User>> call, @NotNull Response<HttpResult<User>> response) {

                                                if (response.body().getCode() == 0) {
                                                    // logout() runs before either branch; both branches
                                                    // then store the session again, and the phone-less
                                                    // branch does so only when ForgetActivity returns.
                                                    UserConstants.getInstance().logout();

                                                    // A null phone sends the user to ForgetActivity with
                                                    // bindwx set to 1 plus the WeChat account's token,
                                                    // id, expire and im extras, then waits for result
                                                    // code 806 in onActivityResult.
                                                    if (response.body().getData().getPhone() == null){
                                                        Intent intent = new Intent(LoginActivity.this,ForgetActivity.class);
                                                        intent.putExtra("bindwx",1);
                                                        intent.putExtra("token",user.body().getData().getToken());
                                                        intent.putExtra("id", user.body().getData().getId());
                                                        intent.putExtra("expire", user.body().getData().getExpire());
                                                        intent.putExtra("im", user.body().getData().getIm());
                                                        startActivityForResult(intent,806);
                                                        return;
                                                    }

                                                    JPushInterface.setAlias(LoginActivity.this, user.body().getData().getIm(), new TagAliasCallback() {
                                                        @Override
                                                        public void gotResult(int i, String s, Set<String> set) {
                                                        }
                                                    });

                                                    String alias = user.body().getData().getIm();
                                                    String oldreg = user.body().getData().getRegistrationId();
                                                    String newreg = JPushInterface.getRegistrationID(LoginActivity.this);

                                                    UserConstants.getInstance().saveIm(alias);
                                                    // The mobile comes from the myInfoApi profile, while
                                                    // token, id and expiry come from the wxlogin
                                                    // response.
                                                    UserConstants.getInstance().saveMobile(response.body().getData().getPhone());
                                                    UserConstants.getInstance().saveToken(user.body().getData().getToken());
                                                    UserConstants.getInstance().saveUserID(user.body().getData().getId());
                                                    UserConstants.getInstance().saveExpire(user.body().getData().getExpire());
                                                    UserConstants.getInstance().saveLogin(response.body().getData());


                                                    // Same registration-id check as in login: a null or
                                                    // different server value goes through changeRegis
                                                    // first.
                                                    if (oldreg == null) {
                                                        changeRegis(newreg, alias, response.body().getData().getPhone(), user);
                                                    } else if (!oldreg.equals(newreg)) {
                                                        changeRegis(newreg, alias, response.body().getData().getPhone(), user);
                                                    } else {
                                                        loginJPush(alias, alias, null);
                                                    }

                                                }else
                                                    ToastUtils.showShort(response.body().getMsg());

                                            }
                                        });
                            } else
                                ToastUtils.showShort(user.body().getMsg());
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the current timer instance; since setCountDownTimer replaces the field, this is
        // always the most recent one.
        EventBus.getDefault().unregister(this);
        verificationCountDownTimer.cancel();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request and result code 806 from the WeChat phone-binding flow are handled; the
        // account fields come back as the string extras im, phone, token, id and expire.
        if (requestCode == 806 && resultCode == 806){

            JPushInterface.setAlias(this, data.getStringExtra("im"), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                }
            });

            String alias = data.getStringExtra("im");
            // Unlike the other paths, this one neither calls saveLogin nor sends the registration
            // id through changeRegis.
            loginJPush(alias, alias, null);

            UserConstants.getInstance().saveIm(alias);
            UserConstants.getInstance().saveMobile(data.getStringExtra("phone"));
            UserConstants.getInstance().saveToken(data.getStringExtra("token"));
            UserConstants.getInstance().saveUserID(data.getStringExtra("id"));
            UserConstants.getInstance().saveExpire(data.getStringExtra("expire"));

        }
    }

    /**
     * 登录
     */
    private void login() {

        String mobile = mphone.getText().toString().trim();
        String password = mpassword.getText().toString().trim();

        JsonObject jsonObject = new JsonObject();

        // Each empty field shows a toast and dismisses the loading dialog opened by onClick before
        // returning.
        if (mobile.equals("")) {
            ToastUtils.showShort("请输入手机号");
            promptDialog.dismiss();
            return;
        }
        if (password.equals("")) {
            ToastUtils.showShort("请输入密码");
            promptDialog.dismiss();
            return;
        }
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("phone", mobile);
        RetrofitHelper.getRetrofit().create(SecurityApi.class)
                .login(jsonObject)
                .enqueue(new BaseCallBack<HttpResult<User>>() {
                    @Override
                    public void onSuccess(@NotNull Call<HttpResult<User>> call, @NotNull Response<HttpResult<User>> response) {

                        // A code of 0 marks success; any other code shows the server's message.
                        if (response.body().getCode() == 0) {

                            // Binds the JPush alias to the IM account name; the callback ignores
                            // the result.
                            JPushInterface.setAlias(LoginActivity.this, response.body().getData().getIm(), new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                }
                            });
                            String alias = response.body().getData().getIm();

                            String oldreg = response.body().getData().getRegistrationId();
                            String newreg = JPushInterface.getRegistrationID(LoginActivity.this);

                            UserConstants.getInstance().saveIm(alias);
                            UserConstants.getInstance().saveMobile(mobile);
                            UserConstants.getInstance().saveToken(response.body().getData().getToken());
                            UserConstants.getInstance().saveUserID(response.body().getData().getId());
                            UserConstants.getInstance().saveExpire(response.body().getData().getExpire());
                            UserConstants.getInstance().saveLogin(response.body().getData());


                            // The server's stored registration id is compared with this device's.
                            // If it is null, or for example the stored value differs from the
                            // current one, changeRegis updates the server before IM login; if they
                            // are equal, IM login starts directly.
                            if (oldreg == null) {
                                changeRegis(newreg, alias, mobile, response);
                            } else if (!oldreg.equals(newreg)) {
                                changeRegis(newreg, alias, mobile, response);
                            } else {
                                loginJPush(alias, alias, null);
                            }

                        } else
                            ToastUtils.showShort(response.body().getMsg());
                        // Runs after either branch, so the dialog closes while changeRegis or the
                        // IM login may still be pending; those callbacks dismiss it again.
                        promptDialog.dismiss();
                    }
                });
    }

    /**
     * Posts the device's current JPush registration id through updateInfo. Only a code of 0
     * continues to the IM login; otherwise the server message is toasted and the user stays on
     * this screen.
     */
    private void changeRegis(String newregs, String alias, String mobile, Response<HttpResult<User>> response) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", newregs);

        RetrofitHelper.getRetrofit().create(SecurityApi.class)
                .updateInfo(jsonObject)
                .enqueue(new BaseCallBack<HttpResult<UserInfo>>() {
                    @Override
                    public void onSuccess(@NotNull Call<HttpResult<UserInfo>> call, @NotNull Response<HttpResult<UserInfo>> response) {
                        if (response.body().getCode() == 0) {
                            loginJPush(alias, alias, null);
                        } else
                            ToastUtils.showShort(response.body().getMsg());

                        promptDialog.dismiss();
                    }
                });
    }

    /**
     * 验证码登录
     */
    private void loginbycode() {

        String mobile = mphone.getText().toString().trim();
        String password = mverification.getText().toString().trim();

        JsonObject jsonObject = new JsonObject();

        if (mobile.equals("")) {
            ToastUtils.showShort("请输入手机号");
            promptDialog.dismiss();
            return;
        }
        if (password.equals("")) {
            ToastUtils.showShort("请输入验证码");
            promptDialog.dismiss();
            return;
        }
        jsonObject.addProperty("code", password);
        jsonObject.addProperty("phone", mobile);
        RetrofitHelper.getRetrofit().create(SecurityApi.class)
                .loginCode(jsonObject)
                .enqueue(new BaseCallBack<HttpResult<User>>() {
                    @Override
                    public void onSuccess(@NotNull Call<HttpResult<User>> call, @NotNull Response<HttpResult<User>> response) {

                        if (response.body().getCode() == 0) {

                            String alias = response.body().getData().getIm();

                            String oldreg = response.body().getData().getRegistrationId();
                            String newreg = JPushInterface.getRegistrationID(LoginActivity.this);

                            // The mobile saved here is what the user typed, not a value returned
                            // by the server.
                            UserConstants.getInstance().saveMobile(mobile);
                            UserConstants.getInstance().saveIm(alias);

                            UserConstants.getInstance().saveToken(response.body().getData().getToken());
                            UserConstants.getInstance().saveUserID(response.body().getData().getId());
                            UserConstants.getInstance().saveExpire(response.body().getData().getExpire());
                            UserConstants.getInstance().saveLogin(response.body().getData());


                            if (oldreg == null) {
                                changeRegis(newreg, alias, mobile, response);
                            } else if (!oldreg.equals(newreg)) {
                                changeRegis(newreg, alias, mobile, response);
                            } else {

                                loginJPush(alias, alias, null);
                            }

                        } else
                            ToastUtils.showShort(response.body().getMsg());
                        promptDialog.dismiss();
                    }
                });
    }

    /**
     * Signs into JMessageClient with username as both name and password; every caller passes the
     * IM alias twice and null for user.
     */
    private void loginJPush(String username, String password, User user) {
        JMessageClient.login(username, password, new BasicCallback() {
            @Override
            public void gotResult(int code, String message) {
                // On code 0, the profile reported by JMessageClient is read back so a local
                // UserEntry row exists before the main screen opens.
                if (code == 0) {
                    //保存用户信息到本地缓存
                    Log.e("用户名", "login:" + username + "----登录成功!!");
                    cn.jpush.im.android.api.model.UserInfo myInfo = JMessageClient.getMyInfo();
                    // This local shadows the parameter, so from here on username is the name
                    // JMessageClient reports, not the alias that was passed in.
                    String username = myInfo.getUserName();
                    String appkey = myInfo.getAppKey();
                    // getUser returns null when no row matches the name and appkey, in which case
                    // a new entry is built; save then stores whichever entry is held.
                    UserEntry entry = UserEntry.getUser(username, appkey);
                    if (entry == null) {
                        entry = new UserEntry(username, appkey);
                    }
                    entry.save();
                    loginsuccess();
                    promptDialog.dismiss();

                }
                else {
                    Log.e("失败", "code:" + code + "login:" + username + "----登录失败");
                    // Code 871308 is also routed to loginsuccess; any other failure only logs,
                    // leaving the user on this screen with the dialog still showing.
                    if (871308 == code) {
                        loginsuccess();
                        promptDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Sets isLoadUrl, opens the main screen and finishes this activity so the back key cannot
     * return to it.
     */
    private void loginsuccess() {
        JGApplication.isLoadUrl = true;
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }


    /**
     * 获取验证码
     */
    private void getver(String mobile) {
        // timerStart(true) runs on the current instance, and then initCountDownTimer may replace
        // that instance; both happen before the empty-phone check, so an empty phone still reaches
        // them.
        verificationCountDownTimer.timerStart(true);
        initCountDownTimer();
        if (mobile.equals("")) {
            ToastUtils.showShort("请输入手机号");
            return;
        }


        RetrofitHelper.getRetrofit().create(SecurityApi.class).verification(mobile)
                .enqueue(new BaseCallBack<HttpResult>() {
                    @Override
                    public void onSuccess(@NotNull Call<HttpResult> call, @NotNull Response<HttpResult> response) {

                        // A code of 0 means the SMS was sent; any other code shows a generic
                        // failure toast without the server's message.
                        if (response.body().getCode() == 0) {
                            ToastUtils.showShort("发送验证码成功");
                        } else
                            ToastUtils.showShort("发送验证码失败 ");

                    }
                });

    }


    /**
     * 为倒计时设置初始时间
     */
    public void initCountDownTimer() {
        // On first entry the span is a full 60000 ms. Otherwise, if curMillis is 20000 ms in the
        // past, 40000 ms remain and the timer restarts at once with that span; once 60 seconds
        // have passed, a fresh 60000 ms timer is built but not started.
        if (VerificationCountDownTimer.FLAG_FIRST_IN) {
            setCountDownTimer(60000);
        } else {
            // 如果离开时间距离现在不到60秒
            if (VerificationCountDownTimer.curMillis + 60000 > System.currentTimeMillis()) {
                // 设置倒数秒数为刚刚离开时的时间
                setCountDownTimer(VerificationCountDownTimer.curMillis + 60000
                        - System.currentTimeMillis());
                // 开启定时器
                verificationCountDownTimer.timerStart(false);
            } else {
                setCountDownTimer(60000);
            }
        }
    }

    /**
     * 设置定时器并绑定监听
     */
    public void setCountDownTimer(long countDown) {
        // The old timer is cancelled before the field is replaced, so two timers never drive the
        // button at once.
        verificationCountDownTimer.cancel();
        verificationCountDownTimer = new VerificationCountDownTimer(countDown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getVer.setEnabled(false);
                // Shows whole seconds by integer division, so 42500 ms remaining displays as 42.
                getVer.setText(millisUntilFinished / 1000 + "秒后重试");
            }

            @Override
            public void onFinish() {
                getVer.setEnabled(true);
                getVer.setText("获取验证码");
                // A shortened resume run is replaced by a fresh, unstarted 60000 ms timer, so the
                // next request gets a full minute.
                if (countDown != 60000)
                    setCountDownTimer(60000);
            }
        };
    }

}
