/*
 * Walks the me tab of the main screen and the screens behind its rows: plain screens, the mine
 * screen, the wallet and pay-password flows, new-message switches, general settings with
 * conversation clearing, feedback and password change. Each test signs in as one of two accounts
 * and opens the tab with me(). It follows rows with row(), which checks the class of the started
 * intent, and go(), which then builds that screen. The two accounts differ. For 13800000001 the
 * wallet row opens WalletActivity and the grab row is shown. For 13800000002 the wallet row opens
 * PayCodeActivity with type "1" and the grab row is hidden.
 */
package jiguang.useryifu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Checkable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import jiguang.useryifu.Util.UserConstants;
import jiguang.useryifu.activity.CommonScanActivity;
import jiguang.useryifu.ui.LoginActivity;
import jiguang.useryifu.ui.NewMainActivity;
import jiguang.useryifu.ui.PayCodeActivity;
import jiguang.useryifu.ui.VideoActivity;
import jiguang.useryifu.ui.authentication.IDActivity;
import jiguang.useryifu.ui.authentication.IDCardActivity;
import jiguang.useryifu.ui.fragment.MeFragment;
import jiguang.useryifu.ui.me.AboutActivity;
import jiguang.useryifu.ui.me.ComplaintActivity;
import jiguang.useryifu.ui.me.ForgetPayActivity;
import jiguang.useryifu.ui.me.GeneralActivity;
import jiguang.useryifu.ui.me.GrabActivity;
import jiguang.useryifu.ui.me.MineActivity;
import jiguang.useryifu.ui.me.NewMsgActivity;
import jiguang.useryifu.ui.me.OpinionActivity;
import jiguang.useryifu.ui.me.PassWordActivity;
import jiguang.useryifu.ui.me.PrivacyActivity;
import jiguang.useryifu.ui.me.WalletActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTest {
    /**
     * Clicks the tab first so the MeFragment is added, then returns the view of the first
     * MeFragment in the support fragment manager. If none is found, the test fails.
     */
    private static View me(NewMainActivity main) {
        click(main, R.id.tab_me);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MeFragment) return f.getView();
        throw new AssertionError("no me tab");
    }

    private static Intent row(Activity from, View row, Class<?> screen) {
        click(row);
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T go(Activity from, View row, Class<T> screen) {
        return open(row(from, row, screen), screen);
    }

    /**
     * Checks the title, then checks that the back view finishes the screen.
     */
    private static void plain(Activity screen, String title) {
        assertEquals(title, text(screen, R.id.title));
        click(screen, R.id.back);
        assertTrue(screen.isFinishing());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void set(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static boolean checked(Activity a, int id) {
        return ((Checkable) a.findViewById(id)).isChecked();
    }

    /**
     * The awaited toast ends in a space, unlike the login screen's. The label must read a number
     * of seconds, and the button must stay disabled while it counts.
     */
    private static void countdownRuns(Activity a) {
        waitForToast("发送验证码成功 ");
        assertTrue(text(a, R.id.getver).matches("\\d+秒后重试"));
        assertFalse(a.findViewById(R.id.getver).isEnabled());
    }

    @Test
    public void meTabRowsOpenTheirScreens() {
        NewMainActivity main = signIn("13800000001", "123456");
        View me = me(main);
        // The head image must be created from ic_headg.
        assertEquals(R.drawable.ic_headg, shadowOf(((ImageView) me.findViewById(R.id.head)).getDrawable()).getCreatedFromResId());
        Intent scan = row(main, me.findViewById(R.id.saoyisao), CommonScanActivity.class);
        // The scan row must pass ScanMode 512.
        assertEquals(512, scan.getIntExtra("ScanMode", 0));
        plain(open(scan, CommonScanActivity.class), "扫一扫");
        plain(go(main, me.findViewById(R.id.myjubao), ComplaintActivity.class), "投诉举报");
        plain(go(main, me.findViewById(R.id.myabout), AboutActivity.class), "关于我们");
        plain(go(main, me.findViewById(R.id.anquan), PrivacyActivity.class), "账号与安全");
        MineActivity mine = go(main, me.findViewById(R.id.mine), MineActivity.class);
        // Both identity rows of the mine screen pass flag "2"; the mine screen itself is checked
        // and closed last.
        assertEquals("2", row(mine, mine.findViewById(R.id.shimingrenzheng), IDActivity.class).getStringExtra("flag"));
        assertEquals("2", row(mine, mine.findViewById(R.id.renzhengxinxi), IDCardActivity.class).getStringExtra("flag"));
        plain(mine, "我的");
    }

    @Test
    public void noPayPasswordNoGrabFlagThenLogout() {
        NewMainActivity main = signIn("13800000002", "654321");
        View me = me(main);
        settle();
        // settle() runs before the wallet row is clicked, here and in forgotPayPasswordFromWallet.
        // For this account the row opens PayCodeActivity with type "1", titled 设置支付密码.
        Intent pay = row(main, me.findViewById(R.id.wodeqianbao), PayCodeActivity.class);
        assertEquals("1", pay.getStringExtra("type"));
        plain(open(pay, PayCodeActivity.class), "设置支付密码");
        GeneralActivity general = go(main, me.findViewById(R.id.myTongyong), GeneralActivity.class);
        settle();
        // This account gets no grab row; generalRowsAndClearingConversations shows it for the
        // other account.
        assertEquals(View.GONE, general.findViewById(R.id.qiangbao).getVisibility());

        // The logout row finishes the main screen and starts login. Token, user id and the IM user
        // are cleared, while the consent value "1" in email stays.
        row(main, me.findViewById(R.id.logout), LoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull(UserConstants.getInstance().token());
        assertNull(UserConstants.getInstance().userid());
        assertEquals("1", UserConstants.getInstance().email());
        assertNull(JMessageClient.getMyInfo());
    }

    @Test
    public void signInSavesTheAccountAndNewMsgSubmitSavesTheReturnedUser() {
        NewMainActivity main = signIn("13800000001", "123456");
        View me = me(main);
        assertEquals("张三", ((TextView) me.findViewById(R.id.user_name)).getText().toString());
        NewMsgActivity msg = go(main, me.findViewById(R.id.xinxiaoxi), NewMsgActivity.class);
        // Defaults for this account: notifications, do-not-disturb and sound are on, and vibration
        // is off.
        for (int id : new int[]{R.id.tongzhi, R.id.miandarao, R.id.voice}) assertTrue(checked(msg, id));
        assertFalse(checked(msg, R.id.zhendong));
        click(msg, R.id.voice);
        click(msg, R.id.zhendong);
        click(msg, R.id.submit);
        waitFor(msg::isFinishing);
        assertEquals("成功", toastText());
        // Submitting saves the returned user, in which addfriend and addphone are both true.
        assertTrue(UserConstants.getInstance().addfriend() && UserConstants.getInstance().addphone());

        // Reopening shows the submitted state: vibration is now on and sound is off.
        NewMsgActivity again = go(main, me.findViewById(R.id.xinxiaoxi), NewMsgActivity.class);
        assertTrue(checked(again, R.id.tongzhi) && checked(again, R.id.zhendong));
        assertFalse(checked(again, R.id.voice));
    }

    @Test
    public void doNotDisturbGoesToImAtOnceAndTurnsBackWhenRefused() {
        NewMainActivity main = signIn("13800000002", "654321");
        NewMsgActivity msg = go(main, me(main).findViewById(R.id.xinxiaoxi), NewMsgActivity.class);
        View quiet = msg.findViewById(R.id.miandarao);
        // performClick is used instead of the click helper, so the loading dialog can be seen
        // showing before the main looper is idled below.
        quiet.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertTrue(checked(msg, R.id.miandarao));
        // After idling, the dialog is gone and the switch stays on, with no failure toast.
        assertNotEquals("设置失败", toastText());

        JMessageClient.logout();
        // Once the IM client is logged out, the change is refused: the switch turns back to on,
        // 设置失败 is toasted and the dialog is closed.
        click(quiet);
        assertTrue(checked(msg, R.id.miandarao));
        assertEquals("设置失败", toastText());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(msg, R.id.submit);
        waitFor(msg::isFinishing);
        // Submitting still saves messagetype as true, the state from the first, accepted change.
        assertTrue(UserConstants.getInstance().messagetype());
    }

    @Test
    public void generalRowsAndClearingConversations() {
        NewMainActivity main = signIn("13800000001", "123456");
        Conversation.createSingleConversation("u13800000002");
        Conversation.createGroupConversation(7L);
        GeneralActivity general = go(main, me(main).findViewById(R.id.myTongyong), GeneralActivity.class);
        settle();
        assertEquals(View.VISIBLE, general.findViewById(R.id.qiangbao).getVisibility());
        plain(go(general, general.findViewById(R.id.yonghuxieyi), VideoActivity.class), "用户协议");
        plain(go(general, general.findViewById(R.id.qiangbao), GrabActivity.class), "抢包设置");

        // Negative runs first, then positive. Each round starts by requiring both conversations,
        // so the cancelled round must delete nothing, and only the confirmed round empties the
        // list.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            assertEquals(2, JMessageClient.getConversationList().size());
            click(general, R.id.qingkong);
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("确认删除记录", shadowOf(ask).getMessage().toString());
            click(ask.getButton(button));
        }
        assertTrue(JMessageClient.getConversationList().isEmpty());
    }

    @Test
    public void opinionRefusesEmptyAndSendsText() {
        NewMainActivity main = signIn("13800000001", "123456");
        OpinionActivity opinion = go(main, me(main).findViewById(R.id.yijian), OpinionActivity.class);
        set(opinion, R.id.et, "   ");
        // Whitespace-only text is refused like empty text, and the screen stays open.
        click(opinion, R.id.submit);
        settle();
        assertEquals("请输入您的意见", toastText());
        assertFalse(opinion.isFinishing());
        set(opinion, R.id.et, " 希望增加夜间模式 ");
        // Text with surrounding spaces is accepted and the screen finishes.
        click(opinion, R.id.submit);
        waitFor(opinion::isFinishing);
        assertEquals("提交成功", toastText());
    }

    @Test
    public void changePasswordFromSecurity() {
        NewMainActivity main = signIn("13800000002", "654321");
        View me = me(main);
        PrivacyActivity privacy = go(main, me.findViewById(R.id.anquan), PrivacyActivity.class);
        PassWordActivity pw = go(privacy, privacy.findViewById(R.id.xiugaimima), PassWordActivity.class);
        int[] fields = {R.id.phone_re, R.id.ver, R.id.pass, R.id.pass_again};
        String[] values = {"13800000002", "000000", "abc123", "abc124"};
        String[] says = {"请输入手机号", "请输入验证码", "请输入密码", "请再次输入密码", "两次密码输入不相同"};
        // There are five submits, and each toasts the next problem before one more field is
        // filled: empty phone, then empty code once the phone is typed, then empty password once
        // 000000 is typed, then empty repeat once abc123 is typed, then the mismatch once abc124
        // is in the repeat field. At i = 4 nothing is filled, since fields has only four entries.
        for (int i = 0; i < says.length; i++) {
            click(pw, R.id.submit);
            assertEquals(says[i], toastText());
            if (i < fields.length) set(pw, fields[i], values[i]);
        }
        set(pw, R.id.pass_again, "abc123");
        click(pw, R.id.submit);
        // With matching passwords the local checks pass, and the server refuses 000000.
        waitForToast("验证码错误");
        assertFalse(pw.isFinishing());

        click(pw, R.id.getver);
        countdownRuns(pw);
        set(pw, R.id.ver, server.sentCode("13800000002"));
        click(pw, R.id.submit);
        waitFor(pw::isFinishing);
        assertEquals("修改成功", toastText());
        // Logging out from the old me view and signing in with abc123 shows that the new password
        // took effect on the server.
        click(me.findViewById(R.id.logout));
        signIn("13800000002", "abc123");
    }

    @Test
    public void forgotPayPasswordFromWallet() {
        NewMainActivity main = signIn("13800000001", "123456");
        View me = me(main);
        settle();
        WalletActivity wallet = go(main, me.findViewById(R.id.wodeqianbao), WalletActivity.class);
        assertEquals("我的钱包", text(wallet, R.id.title));
        ForgetPayActivity forget = go(wallet, wallet.findViewById(R.id.wangjizhifu), ForgetPayActivity.class);
        // The phone is masked to its first three and last four digits: 13800000001 becomes
        // 138****0001.
        assertEquals("请输入手机138****0001收到的短信验证码", text(forget, R.id.phone));
        click(forget, R.id.submit);
        assertEquals("请输入验证码", toastText());
        set(forget, R.id.code, "000000");
        click(forget, R.id.submit);
        waitForToast("验证码错误");

        click(forget, R.id.getver);
        countdownRuns(forget);
        set(forget, R.id.code, server.sentCode("13800000001"));
        click(forget, R.id.submit);
        waitFor(forget::isFinishing);
        assertEquals("验证成功", toastText());
        Intent pay = nextStarted(forget);
        // A verified code leads to PayCodeActivity with type "4", titled 重置支付密码, against type "1"
        // for setting a first pay password.
        assertEquals("4", pay.getStringExtra("type"));
        plain(open(pay, PayCodeActivity.class), "重置支付密码");
    }
}
