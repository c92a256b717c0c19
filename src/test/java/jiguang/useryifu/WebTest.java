/*
 * Robolectric tests drive the signed-in main screen and the ReleaseActivity web container through
 * their WebViews, and check the results against what the screens start, show or evaluate.
 * RecordingWebView shadows every WebView and records each loadUrl call. The helpers act the parts
 * the tests do not run for real: they fake link taps with a proxied WebResourceRequest, answer
 * permission and picker requests with made-up result intents, and draw text into PNG files for the
 * scan flow. Every test first calls openHome, which sets the shared main and web fields, and the
 * helpers that take no view act on whatever web holds at call time.
 */
package jiguang.useryifu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jiguang.useryifu.Util.ConstantsUtils;
import jiguang.useryifu.Util.UserConstants;
import jiguang.useryifu.data.TagEventBus;
import jiguang.useryifu.ui.NewMainActivity;
import jiguang.useryifu.ui.ShortVideo.DouActivity;
import jiguang.useryifu.ui.find.ReleaseActivity;
import jiguang.useryifu.ui.fragment.ChatViewFragment;
import jiguang.useryifu.ui.fragment.MeFragment;
import jiguang.useryifu.ui.fragment.WebFragment;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make picture() put real glyph pixels into the PNG, which the scan test needs
 * before X200 can be read back, and the Config puts RecordingWebView in place for every WebView
 * the tests create.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WebTest.RecordingWebView.class)
public class WebTest extends AppTest {
    /** Keeps every URL and "javascript:" the WebView was given, in order. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Robolectric keeps one shadow per object, so each WebView has its own list, and loaded()
         * sees only the view currently held in web.
         */
        final List<String> loaded = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            loaded.add(url);
            // Passing the call on keeps ShadowWebView's own records, so getLastLoadedUrl still
            // reports the URL the tests assert on.
            super.loadUrl(url);
        }
    }

    /**
     * SCAN carries method=scanBack, and the scan test expects its result as a call to scanBack;
     * PAGE is an outside https page that serves as a link target and as a page that must not get
     * the token.
     */
    private static final String PAGE = "https://h5.example/order?id=7&from=home", SCAN = "enternative://whohelp.cc?scanner&method=scanBack";
    /**
     * Both fields are set by openHome; the last test points web at the container's WebView, so
     * that loaded() and the shadow calls act on that view.
     */
    private NewMainActivity main;
    private WebView web;

    /**
     * Signs in through the AppTest helper and takes the home tab's WebView, then the empty loop
     * drains every activity start queued during sign-in, plain and for-result, so later checks see
     * only what the test itself triggers.
     */
    private void openHome() {
        main = signIn("13800000001", "123456");
        web = webOf(main);
        while (nextStarted(main) != null || shadowOf(main).getNextStartedActivityForResult() != null) ;
    }

    /**
     * Both screens are expected to hold their WebView as the first child of fl_webView; with any
     * other layout the cast fails.
     */
    private static WebView webOf(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.fl_webView)).getChildAt(0);
    }

    private List<String> loaded() {
        return ((RecordingWebView) Shadow.extract(web)).loaded;
    }

    /**
     * Stands in for the WebView asking its client whether to take over a navigation. Every method
     * of the proxy returns the parsed Uri, so only getUrl gives a meaningful answer, and a true
     * result means the app handled the link itself.
     */
    private boolean link(String url) {
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
    }

    /** Answers the permission request as the system's permission screen does. */
    private void answerPermission(int result) {
        // The pending for-result intent is taken as the permission request, and its names extra
        // lists the permissions that were asked for.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        String[] permissions = request.getStringArrayExtra(names);
        // Only a grant is written into the application shadow, so later permission checks pass
        // after a grant and still fail after a denial.
        if (result == PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // The results array holds the same answer twice, which covers a request for up to two
        // permissions.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(names, permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
    }

    private void pick(File file) {
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Draws the text at 56px in Paint's default black on a white 220x90 bitmap, with its baseline
     * at y=64, and saves it as a lossless PNG in the cache directory; picture("") gives a blank
     * white image for the failure case.
     */
    private File picture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(220, 90, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(56);
        canvas.drawText(text, 24, 64, paint);
        File file = File.createTempFile("scan", ".png", main.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Plays the page asking for a file; returns what the page's callback got for the chooser's answer. */
    private static Uri[] upload(Activity activity, int resultCode, Intent data) {
        WebView view = webOf(activity);
        // A one-element array lets the lambda store what the callback gets; it starts as an empty
        // array, so a callback that never fires shows up as a zero-length result, not null.
        Uri[][] got = {{}};
        // Returning true means the client took the request and will call the callback; the chooser
        // params are passed as null.
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, value -> got[0] = value, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(activity).receiveResult(chooser.intent, resultCode, data);
        return got[0];
    }

    @Test
    public void mainScreenShowsTheTappedTab() {
        openHome();
        // Fragment order in the manager must be home, chat, me, because the tab ids below are
        // matched to tabs by index.
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof WebFragment && tabs.get(1) instanceof ChatViewFragment && tabs.get(2) instanceof MeFragment);
        int[] ids = {R.id.tab_home, R.id.tab_chat, R.id.tab_me};
        // Shows tabs 0, 1 and 2, then tab 0 again; after each click only the tapped tab's fragment
        // may be visible.
        for (int shown : new int[]{0, 1, 2, 0}) {
            click(main, ids[shown]);
            for (int i = 0; i < 3; i++) assertEquals(i == shown, tabs.get(i).isVisible());
        }
    }

    @Test
    public void homePageGetsTheTokenReloadsOnceAfterSignInAndHearsTags() {
        openHome();
        // home is the test server's base URL plus BASE_SHIFU, and sign-in must already have stored
        // a token.
        String home = server.baseUrl() + ConstantsUtils.BASE_SHIFU, token = UserConstants.getInstance().token();
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        assertEquals("SEND_MESSAGE_TO_H5_update()", shadowOf(web).getLastEvaluatedJavascript());
        assertNotNull(token);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A loading dialog must show when a page starts and close when it finishes.
        client.onPageStarted(web, home, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        client.onPageFinished(web, home);
        assertFalse(loading.isShowing());
        // The first finished load triggers exactly one reload, and a second finish must not reload
        // again.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        client.onPageFinished(web, home);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Seven loads by now: index 0 is the page and indexes 1 to 6 form three pairs with expire
        // first and token second, so i takes 1, 3 and 5.
        assertEquals(7, loaded().size());
        for (int i = 1; i < 7; i += 2) {
            assertTrue(loaded().get(i).contains("localStorage.expire ='" + UserConstants.getInstance().expire() + "'"));
            assertTrue(loaded().get(i + 1).contains("localStorage.token ='" + token + "'"));
        }
        // An outside https page must not get the token: nothing recorded after the first seven
        // loads may mention it.
        client.onPageStarted(web, PAGE, null);
        assertTrue(loaded().stream().skip(7).noneMatch(js -> js.contains("token")));
        // Tags "1" and "2" must leave the update call as the last script evaluated, while any
        // other tag, here "x", is passed quoted to getOrder.
        EventBus.getDefault().post(new TagEventBus("1"));
        EventBus.getDefault().post(new TagEventBus("2"));
        assertEquals("SEND_MESSAGE_TO_H5_update()", shadowOf(web).getLastEvaluatedJavascript());
        EventBus.getDefault().post(new TagEventBus("x"));
        assertEquals("SEND_MESSAGE_TO_H5_uuid1_getOrder('x')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void homePageLinksOpenScreensOrPassOn() throws Exception {
        openHome();
        // The hidetabbar link carries an encoded URL, and ReleaseActivity must receive it decoded
        // in its url extra.
        assertTrue(link("hidetabbar://open?url=" + URLEncoder.encode(PAGE, "UTF-8")));
        Intent release = nextStarted(main);
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals(PAGE, release.getStringExtra("url"));
        assertTrue(link("enternative://whohelp.cc?url=shortVideo"));
        Intent video = nextStarted(main);
        assertEquals(DouActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1, video.getIntExtra("flag", 0));
        // general-message must count as handled, yet the final check shows that it starts no
        // screen.
        assertTrue(link("enternative://whohelp.cc?url=general-message"));
        // A plain https link returns false, which leaves the WebView to load it itself.
        assertFalse(link("https://h5.example/list"));
        assertNull(nextStarted(main));
    }

    @Test
    public void scanRecognisesAPictureAndSendsTheChosenLineToThePage() throws Exception {
        openHome();
        assertTrue(link(SCAN));
        answerPermission(PERMISSION_GRANTED);
        pick(picture("X200"));
        // Recognition finishes some time after the pick, so the wait polls until the dialog
        // listing the recognised lines appears.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view) != null);
        RecyclerView lines = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        View line = null;
        // The row must read exactly X200, and other recognised lines are passed over; if no row
        // matches, line stays null.
        for (int i = 0; i < lines.getChildCount(); i++) {
            TextView words = lines.getChildAt(i).findViewById(R.id.words);
            if (words.getText().toString().equals("X200")) line = words;
        }
        click(line);
        // Tapping the line opens an edit dialog with the text filled in, and confirming it sends
        // the result to the page.
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("X200", ((TextView) edit.findViewById(R.id.type)).getText().toString());
        click(edit.findViewById(R.id.sure));
        String js = shadowOf(web).getLastEvaluatedJavascript(), call = "scanBack('SCAN_MACHINE',";
        assertTrue(js, js.startsWith(call) && js.endsWith(")"));
        // For scanBack('SCAN_MACHINE',{...}) the JSON is the text from the end of the prefix up to
        // the last character, which is the closing parenthesis.
        JSONObject answer = JSON.parseObject(js.substring(call.length(), js.length() - 1));
        assertEquals("X200", answer.getString("typeName"));
        assertEquals("success", answer.getString("result"));
    }

    @Test
    public void scanRefusedShowsTipsAndUnreadablePicturesSayWhy() throws Exception {
        openHome();
        link(SCAN);
        // A denial must bring up the tips dialog and start no picker.
        answerPermission(PERMISSION_DENIED);
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tips.isShowing());
        assertTrue(shadowOf(tips).getMessage().toString().contains("缺少必要权限"));
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        link(SCAN);
        answerPermission(PERMISSION_GRANTED);
        // A blank picture holds no text to read, so the failure toast must appear.
        pick(picture(""));
        waitForToast("识别失败");
        // No permission answer this time: the grant given just before still holds, and pick then
        // requires the picker to open at once.
        link(SCAN);
        File notAPicture = File.createTempFile("scan", ".png", main.getCacheDir());
        // Four bytes that are not an image; the toast must pass on the error beginning
        // "tesseract:".
        Files.write(notAPicture.toPath(), new byte[]{0, 1, 2, 3});
        pick(notAPicture);
        waitFor(() -> String.valueOf(toastText()).startsWith("tesseract:"));
    }

    @Test
    public void homePageGetsTheFileItsUserChose() {
        openHome();
        Uri file = Uri.parse("content://media/external/images/media/7");
        // A picked content Uri must reach the page as a one-element array, and a cancel must give
        // the page null.
        assertArrayEquals(new Uri[]{file}, upload(main, Activity.RESULT_OK, new Intent().setData(file)));
        assertNull(upload(main, Activity.RESULT_CANCELED, null));
        // An OK answer without data must still give a Uri: a jpg under Pictures named IMG_, then
        // eight digits, an underscore and six digits.
        assertTrue(upload(main, Activity.RESULT_OK, new Intent())[0].getPath().matches(".*/Pictures/IMG_\\d{8}_\\d{6}\\.jpg"));
    }

    @Test
    public void webContainerGivesTheTokenOnlyToOwnPagesTakesFilesAndGoesBackThenCloses() throws Exception {
        openHome();
        link("hidetabbar://open?url=" + URLEncoder.encode(PAGE, "UTF-8"));
        // Builds the container from the intent the link started, and web is pointed at its view so
        // that loaded() and the shadow calls follow it.
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, nextStarted(main)).setup().get();
        web = webOf(release);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, PAGE, null);
        assertTrue(loaded().stream().noneMatch(js -> js.contains("token")));
        // Request and result code 188 hand an address back to the container; it is expected in the
        // next own page's script.
        release.onActivityResult(188, 188, new Intent().putExtra("address", "北京市朝阳区"));
        // A page under the test server's address counts as the app's own, so the token script
        // comes second to last and the address script last.
        client.onPageStarted(web, server.baseUrl() + "static/order", null);
        assertTrue(loaded().get(loaded().size() - 2).contains("localStorage.token ='" + UserConstants.getInstance().token() + "'"));
        assertTrue(loaded().get(loaded().size() - 1).contains("sessionStorage.address =\"北京市朝阳区\"})()"));
        Uri file = Uri.parse("content://media/external/images/media/8");
        assertArrayEquals(new Uri[]{file}, upload(release, Activity.RESULT_OK, new Intent().setData(file)));
        // The container must also answer a data-less OK with one Uri.
        assertEquals(1, upload(release, Activity.RESULT_OK, new Intent()).length);
        // With history the back button goes back and keeps the screen open; without history it
        // finishes the activity.
        shadowOf(web).setCanGoBack(true);
        click(release, R.id.web_left);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(release.isFinishing());
        shadowOf(web).setCanGoBack(false);
        click(release, R.id.web_left);
        assertTrue(release.isFinishing());
    }
}
