/*
 * Drives the login screen through privacy consent, password login, code login with its countdown,
 * WeChat login with and without a bound phone, and its links. Each test builds LoginActivity with
 * Robolectric, types into and clicks its views, then checks what UserConstants stored, the IM
 * client's signed-in user and the next started activity. Requests are counted from standard
 * output, which freshProcess redirects into a buffer and restoreOut puts back. launch() stores the
 * email value "1" before building the screen; the first test shows this is the value consent
 * stores, so screens started through launch() skip the dialog.
 */
package jiguang.useryifu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import jiguang.useryifu.Util.UserConstants;
import jiguang.useryifu.database.UserEntry;
import jiguang.useryifu.ui.ForgetActivity;
import jiguang.useryifu.ui.LoginActivity;
import jiguang.useryifu.ui.NewMainActivity;
import jiguang.useryifu.ui.RegisterActivity;
import jiguang.useryifu.ui.find.ReleaseActivity;
import jiguang.useryifu.wxapi.WXEntryActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    /**
     * Never cleared within a test, so counts from requests() are totals since the test began.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final PrintStream out = System.out;
    private final Application app = RuntimeEnvironment.getApplication();
    private final UserConstants saved = UserConstants.getInstance();

    /** Screens of earlier tests are never destroyed, so they would stay subscribed to the process-wide bus. */
    @Before
    public void freshProcess() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Autoflush puts each println into the buffer at once; @After restores the stream even
        // when a test fails.
        System.setOut(new PrintStream(log, true));
    }

    @After
    public void restoreOut() {
        System.setOut(out);
    }

    /**
     * Counts captured lines that start with "[apiserver]" and end with path. The match is a
     * suffix, so a short path also counts any longer path that ends in it.
     */
    private long requests(String path) {
        return Arrays.stream(log.toString().split("\n")).filter(l -> l.startsWith("[apiserver]") && l.endsWith(path)).count();
    }

    /**
     * Without the stored "1" the first-launch dialog would appear; setup() takes the screen
     * through create, start and resume.
     */
    private LoginActivity launch() {
        saved.saveEmail("1");
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The finish is awaited first, so the started intent is read only once the login flow has
     * closed the screen.
     */
    private static void opensMain(Activity a) {
        waitFor(a::isFinishing);
        assertEquals(NewMainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    /**
     * Checks the stored phone, name and user id, that a token and an expiry exist, that the IM
     * client is signed in as im, and that a UserEntry row exists for that name and app key. A null
     * name asserts that no name was stored.
     */
    private void signedIn(String phone, String id, String im, String name) {
        assertEquals(phone, saved.mobile());
        assertEquals(name, saved.name());
        assertEquals(id, saved.userid());
        assertNotNull(saved.token());
        assertNotNull(saved.expire());
        assertEquals(im, JMessageClient.getMyInfo().getUserName());
        assertNotNull(UserEntry.getUser(im, JMessageClient.getMyInfo().getAppKey()));
    }

    private LoginActivity passwordLogin(String phone, String password) {
        LoginActivity a = launch();
        type(a, R.id.phone, phone);
        type(a, R.id.password, password);
        click(a, R.id.login);
        return a;
    }

    /** WeChat's answer to the auth request, as WeChat hands it to the app's entry activity. */
    private WXEntryActivity weChatReplies(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp";
        // The content, SDK version and package strings are sent as extras and also passed to the
        // call that fills the checksum extra, so changing one extra means changing that call to
        // match.
        Intent i = new Intent(app, WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
        return Robolectric.buildActivity(WXEntryActivity.class, i).setup().get();
    }

    @Test
    public void firstLaunchDeclineClosesAndConsentStartsTheSdksAndNotificationClicksOpenMain() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        // Back must not close the dialog; only its buttons do.
        d.onBackPressed();
        assertTrue(d.isShowing());
        // Declining closes the dialog and the screen, stores no email and leaves the screen off
        // the EventBus, and a notification click afterwards starts nothing.
        click(d.findViewById(R.id.dissmiss));
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
        assertNull(saved.email());
        assertFalse(EventBus.getDefault().isRegistered(a));
        JMessageClient.dispatchEvent(new NotificationClickEvent());
        assertNull(shadowOf(app).getNextStartedActivity());

        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        d = ShadowDialog.getLatestDialog();
        // Consent stores "1", initializes Fresco and registers the screen. Only after this does a
        // notification click start NewMainActivity.
        click(d.findViewById(R.id.yes));
        assertFalse(d.isShowing());
        assertEquals("1", saved.email());
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(EventBus.getDefault().isRegistered(a));
        JMessageClient.dispatchEvent(new NotificationClickEvent());
        assertEquals(NewMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchSkipsTheDialogAndWithATokenOpensMain() {
        LoginActivity a = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
        // With a token stored, a fresh launch goes straight to the main screen.
        saved.saveToken("t");
        opensMain(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void passwordLoginSendsTheDeviceIdOnlyWhenTheServerHoldsAnother() {
        opensMain(passwordLogin("13800000001", "123456"));
        signedIn("13800000001", "1", "u13800000001", "张三");
        assertEquals(1, requests("updateInfo"));

        saved.logout();
        JMessageClient.logout();
        opensMain(passwordLogin("13800000001", "123456"));
        signedIn("13800000001", "1", "u13800000001", "张三");
        // The count covers the whole test, so staying at 1 means the second login, from the same
        // device, sent no updateInfo.
        assertEquals(1, requests("updateInfo"));
    }

    @Test
    public void emptyFieldsAskWithoutARequestAndARefusedPasswordShowsTheServersMessage() {
        LoginActivity a = passwordLogin("", "");
        assertEquals("请输入手机号", toastText());
        type(a, R.id.phone, "13800000001");
        click(a, R.id.login);
        assertEquals("请输入密码", toastText());
        type(a, R.id.password, "000000");
        click(a, R.id.login);
        waitForToast("密码错误");
        assertFalse(a.isFinishing());
        assertNull(saved.token());
        // There is one login request in all, because the two empty-field clicks were refused
        // before any request was made.
        assertEquals(1, requests("AppSSOApi/login"));
    }

    @Test
    public void codeLoginWithTheCodeSentAndItsCountdown() {
        LoginActivity a = launch();
        // The toggle now offers password login; the code panel is shown and the password panel is
        // hidden.
        click(a, R.id.changepass);
        assertEquals("密码登录", text(a, R.id.changepass));
        assertEquals(View.VISIBLE, a.findViewById(R.id.con_yanzheng).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.con_pass).getVisibility());
        type(a, R.id.phone, "13800000002");
        click(a, R.id.login);
        assertEquals("请输入验证码", toastText());
        assertEquals(0, requests("loginCode"));

        click(a, R.id.getver);
        waitForToast("发送验证码成功");
        TextView getver = a.findViewById(R.id.getver);
        // The label reads 60 or 59, since one tick may pass before it is read.
        assertTrue(getver.getText().toString(), getver.getText().toString().matches("(60|59)秒后重试"));
        assertFalse(getver.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(getver.getText().toString(), getver.getText().toString().matches("(50|49)秒后重试"));
        // 10 + 51 = 61 seconds, which is past the 60-second countdown, so the label and the button
        // are restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("获取验证码", getver.getText().toString());
        assertTrue(getver.isEnabled());

        type(a, R.id.verification, "x");
        click(a, R.id.login);
        waitForToast("验证码错误");
        type(a, R.id.verification, server.sentCode("13800000002"));
        click(a, R.id.login);
        opensMain(a);
        signedIn("13800000002", "2", "u13800000002", "李四");
    }

    @Test
    public void weChatLoginAsksWeChatAndSignsInTheBoundAccount() throws Exception {
        LoginActivity a = launch();
        click(a, R.id.loginbywx);
        assertEquals("您还未安装微信!", toastText());
        assertNull(shadowOf(app).getNextStartedActivity());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The registered package is given the signature string held in the SDK's static
        // WX_APP_SIGNATURE field, which is read reflectively.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        click(a, R.id.loginbywx);
        Intent req = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", req.getStringExtra("_wxapi_sendauth_req_scope"));

        // The entry activity finishes after receiving the reply, and the login screen then signs
        // in the account bound to this code.
        assertTrue(weChatReplies("wx_zhangsan").isFinishing());
        opensMain(a);
        signedIn("13800000001", "1", "u13800000001", "张三");
    }

    @Test
    public void weChatAccountWithoutPhoneBindsOneThenSignsIn() {
        LoginActivity a = launch();
        weChatReplies("wx_new");
        ShadowActivity login = shadowOf(a);
        // The bind request starts asynchronously. It is polled with peek, which leaves it queued,
        // and then taken with get.
        waitFor(() -> login.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult bind = login.getNextStartedActivityForResult();
        assertEquals(806, bind.requestCode);
        assertEquals(ForgetActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals(1, bind.intent.getIntExtra("bindwx", 0));
        String token = bind.intent.getStringExtra("token");
        assertNotNull(token);

        ForgetActivity f = Robolectric.buildActivity(ForgetActivity.class, bind.intent).setup().get();
        assertEquals("绑定手机号", text(f, R.id.title));
        type(f, R.id.phone, "13900000009");
        click(f, R.id.getver);
        waitForToast("发送验证码成功");
        type(f, R.id.code, "x");
        click(f, R.id.submit);
        waitForToast("验证码错误");
        type(f, R.id.code, server.sentCode("13900000009"));
        click(f, R.id.submit);
        waitFor(f::isFinishing);
        ShadowActivity forget = shadowOf(f);
        // The result code is 806, equal to the request code rather than RESULT_OK, and it is
        // handed back to the login screen unchanged.
        assertEquals(806, forget.getResultCode());
        Intent data = forget.getResultIntent();
        assertEquals("13900000009", data.getStringExtra("phone"));
        assertEquals(token, data.getStringExtra("token"));

        login.receiveResult(bind.intent, 806, data);
        opensMain(a);
        // The bound account has user id 3, IM name wx3 and no stored name.
        signedIn("13900000009", "3", "wx3", null);
    }

    @Test
    public void linksOpenRegisterForgetAndThePrivacyPages() {
        LoginActivity a = launch();
        click(a, R.id.gotoregister);
        assertEquals(RegisterActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.forget);
        Intent forget = nextStarted(a);
        // The same ForgetActivity serves the forgot-password link, titled 忘记密码 instead of 绑定手机号.
        assertEquals("忘记密码", text(Robolectric.buildActivity(ForgetActivity.class, forget).setup().get(), R.id.title));
        click(a, R.id.gotolog);
        Intent page = nextStarted(a);
        assertEquals(ReleaseActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://privacy.example/PrivacyU.html", page.getStringExtra("url"));
        click(a, R.id.yinsi);
        assertEquals("https://privacy.example/PrivacyC.html", nextStarted(a).getStringExtra("url"));
    }
}
