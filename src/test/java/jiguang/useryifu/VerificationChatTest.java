/*
 * Covers identity verification and the chat tab. Personal verification is reached through the mine
 * screen with flag "2", while company verification is started directly with flag "1". A card
 * screen started before any submission finishes itself after toasting 未认证. fillAndSubmit requests
 * a code, picks both ID images through pick(), chooses a sex, and types the name, the issued code
 * and the ID number before submitting. pick() answers the system picker with the PNG written to
 * the app's files directory, then polls until the image view shows it and the server serves the
 * same bytes under files/<n>.png.
 */
package jiguang.useryifu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import cn.jpush.im.android.api.model.Conversation;
import jiguang.useryifu.ui.NewMainActivity;
import jiguang.useryifu.ui.authentication.IDActivity;
import jiguang.useryifu.ui.authentication.IDCardActivity;
import jiguang.useryifu.ui.me.MineActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VerificationChatTest extends AppTest {
    private static final String PHONE = "13800000001";
    /**
     * The bytes written for every picked image and compared against what the server serves back.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /**
     * Counts picks in this test instance. JUnit 4 creates a new instance for each test, so the
     * count starts at 0 per test.
     */
    private int uploads;

    @Test
    public void personalVerificationFromTheMineScreen() throws Exception {
        NewMainActivity main = signIn(PHONE, "123456");
        click(main, R.id.tab_me);
        MineActivity mine = open(main, R.id.mine);
        IDCardActivity refused = open(mine, R.id.renzhengxinxi);
        // Before any submission the card screen closes itself and toasts 未认证.
        waitFor(refused::isFinishing);
        assertEquals("未认证", toastText());

        IDActivity form = open(mine, R.id.shimingrenzheng);
        // The mine row passes flag "2", which titles the form 个人认证 and fills in the signed-in
        // phone.
        assertEquals("2", form.getIntent().getStringExtra("flag"));
        assertEquals("个人认证", text(form, R.id.title));
        assertEquals(PHONE, text(form, R.id.phone));
        fillAndSubmit(form, "张三");

        IDCardActivity card = open(mine, R.id.renzhengxinxi);
        waitFor(() -> "张三".equals(text(card, R.id.personal_name)));
        assertEquals(PHONE, text(card, R.id.personal_phone));
        assertEquals("110101199001011234", text(card, R.id.personal_idcardnum));
        assertEquals(View.GONE, card.findViewById(R.id.company).getVisibility());
        // Both ID image views must end up with a drawable.
        waitFor(() -> shown(card, R.id.personal_idcardzheng) && shown(card, R.id.personal_idcardfan));
        click(card, R.id.back);
        assertTrue(card.isFinishing());
    }

    @Test
    public void companyVerificationByIntentUsesTheEnterpriseEndpoint() throws Exception {
        signIn(PHONE, "123456");
        // Flag "1" is given directly, without the mine screen, and the company card is also
        // unverified at first.
        IDCardActivity refused = start(IDCardActivity.class, "1");
        waitFor(refused::isFinishing);
        assertEquals("未认证", toastText());

        IDActivity form = start(IDActivity.class, "1");
        assertEquals("企业认证", text(form, R.id.title));
        assertEquals(View.VISIBLE, form.findViewById(R.id.company).getVisibility());
        fillAndSubmit(form, "王五");

        IDCardActivity card = start(IDCardActivity.class, "1");
        waitFor(() -> "王五".equals(text(card, R.id.company_faren)));
        assertEquals(PHONE, text(card, R.id.company_phone));
        assertEquals("110101199001011234", text(card, R.id.company_idcardnum));
        assertEquals(View.GONE, card.findViewById(R.id.personal).getVisibility());
        // A second card screen built from the same intent is created and destroyed at once; after
        // settle() the latest toast reads 提交成功.
        Robolectric.buildActivity(IDCardActivity.class, card.getIntent()).create().destroy();
        settle();
        assertEquals("提交成功", toastText());
        // The company verification does not make the personal card, flag "2", verified.
        IDCardActivity personal = start(IDCardActivity.class, "2");
        waitFor(personal::isFinishing);
        assertEquals("未认证", toastText());
    }

    @Test
    public void formRefusesEachEmptyFieldInOrderThenAWrongCode() throws Exception {
        signIn(PHONE, "123456");
        IDActivity form = start(IDActivity.class, "2");
        // This is the toast count before the first refusal. Each of the six refused submits below
        // adds exactly one: name, sex, code, ID number, front image, back image, in that order.
        int toasts = ShadowToast.shownToastCount();
        submitExpecting(form, "请输入姓名");
        ((TextView) form.findViewById(R.id.numgeshu)).setText("张三");
        submitExpecting(form, "请选择性别");
        pickSex(form);
        submitExpecting(form, "请输入验证码");
        ((TextView) form.findViewById(R.id.yanzheng)).setText("000000");
        submitExpecting(form, "请输入身份证号");
        ((TextView) form.findViewById(R.id.idnum)).setText("110101199001011234");
        submitExpecting(form, "请上传身份证正面");
        pick(form, R.id.cardf);
        submitExpecting(form, "请上传身份证反面");
        assertEquals(toasts + 6, ShadowToast.shownToastCount());

        pick(form, R.id.cardb);
        click(form, R.id.submit);
        // With every field filled, the code 000000 passes the local checks, the server refuses it,
        // and the form stays open.
        waitForToast("验证码错误");
        assertFalse(form.isFinishing());
    }

    @Test
    public void chatTabListsConversationsAndShowsTheImUser() {
        NewMainActivity main = signIn(PHONE, "123456");
        Conversation.createSingleConversation("u13800000002");
        Conversation.createGroupConversation(10086L);
        click(main, R.id.tab_chat);
        click(main, R.id.friends);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The list dialog shows conversations in creation order: the single chat by its user name,
        // and the group by its id as text.
        assertEquals(Arrays.asList("u13800000002", "10086"), Arrays.asList(shadowOf(dialog).getItems()));
        click(main, R.id.test);
        // The test button toasts the signed-in IM user name, which is u plus the phone.
        assertEquals("u13800000001", toastText());
    }

    private void fillAndSubmit(IDActivity form, String name) throws Exception {
        click(form, R.id.get_ver);
        // The countdown label and disabled state are checked right after the click, before the
        // send toast is awaited.
        assertTrue(text(form, R.id.get_ver).matches("\\d+秒后重试"));
        assertFalse(form.findViewById(R.id.get_ver).isEnabled());
        waitForToast("发送验证码成功");
        pick(form, R.id.cardf);
        pick(form, R.id.cardb);
        pickSex(form);
        ((TextView) form.findViewById(R.id.numgeshu)).setText(name);
        ((TextView) form.findViewById(R.id.yanzheng)).setText(server.sentCode(PHONE));
        ((TextView) form.findViewById(R.id.idnum)).setText("110101199001011234");
        click(form, R.id.submit);
        waitForToast("提交成功");
        assertTrue(form.isFinishing());
    }

    /** Picks the PNG in the system picker, then waits until it is shown and its upload reached the server. */
    private void pick(Activity form, int id) throws Exception {
        click(form, id);
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "card" + id + ".png");
        Files.write(png.toPath(), PNG);
        // The picker result carries a file Uri to the written PNG, delivered as RESULT_OK for the
        // intent the click started.
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> shown(form, id));
        // The pre-increment makes the first pick of a test expect files/1.png and the second
        // expect files/2.png.
        String url = server.baseUrl() + "files/" + ++uploads + ".png";
        waitFor(() -> Arrays.equals(PNG, fetch(url)));
    }

    private static void pickSex(Activity form) {
        click(form, R.id.startcl);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("男", text(form, R.id.tv_start));
    }

    private static void submitExpecting(Activity form, String toast) {
        click(form, R.id.submit);
        assertEquals(toast, toastText());
    }

    /**
     * Returns null on any non-200 status or exception, so the polling in pick() keeps retrying
     * until the upload is served; Arrays.equals with null is false.
     */
    private static byte[] fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (c.getResponseCode() != 200) return null;
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean shown(Activity a, int id) {
        return ((ImageView) a.findViewById(id)).getDrawable() != null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The screen class is taken from whatever intent the row started, so the caller's T must match
     * it or the cast fails at use.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int row) throws Exception {
        click(from, row);
        Intent intent = nextStarted(from);
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> cls, String flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("flag", flag);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
