/*
 * A CountDownTimer for the verification-code button, with two static fields shared by every
 * instance: the time of the last click and whether a countdown has ever started. onButton builds a
 * 60-second timer ticking every second that disables the given button and shows the seconds left,
 * then enables it again. timerStart records the click time when asked to and starts counting.
 */
package jiguang.useryifu.Util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时。curMillis 记下点击获取验证码的时间，离开界面再回来时据此续上剩余秒数。
 */
public class VerificationCountDownTimer extends CountDownTimer {

    /** 第一次进入（还没有点击过获取验证码） */
    public static boolean FLAG_FIRST_IN = true;
    /** 上次点击获取验证码的时间 */
    public static long curMillis;

    public VerificationCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Empty on purpose: the subclass built by onButton supplies the real tick and finish
     * behaviour.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }

    /**
     * @param onClick 是否由点击触发；点击时记下当前时间
     */
    public void timerStart(boolean onClick) {
        if (onClick) {
            curMillis = System.currentTimeMillis();
        }
        // Cleared even for a start that is not a click, so it only stays true until the first
        // countdown of any kind.
        FLAG_FIRST_IN = false;
        start();
    }

    /**
     * 60 秒倒计时显示在获取验证码按钮上：计时中按钮不可点并显示剩余秒数，结束后恢复。
     */
    public static VerificationCountDownTimer onButton(final TextView button) {
        return new VerificationCountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setEnabled(false);
                // Integer division drops the fraction: 59,400 ms left shows 59.
                button.setText(millisUntilFinished / 1000 + "秒后重试");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText("获取验证码");
            }
        };
    }
}
