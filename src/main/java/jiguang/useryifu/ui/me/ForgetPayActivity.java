/*
 * Has the user confirm an SMS code before the payment code is reset. onCreate shows the stored
 * mobile number masked and resumes any resend countdown still running. The getver button asks the
 * server to send a code. Submit checks the entered code with the server and, on success, opens
 * PayCodeActivity. One VerificationCountDownTimer field drives the getver button's enabled state
 * and label, and setCountDownTimer replaces it. Static state on VerificationCountDownTimer lets a
 * countdown started earlier continue with its remaining time when the screen is opened again.
 */
package jiguang.useryifu.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;

import jiguang.useryifu.R;
import jiguang.useryifu.Util.UserConstants;
import jiguang.useryifu.Util.VerificationCountDownTimer;
import jiguang.useryifu.network.RetrofitHelper;
import jiguang.useryifu.network.SecurityApi;
import jiguang.useryifu.network.callback.BaseCallBack;
import jiguang.useryifu.network.callback.HttpResult;
import jiguang.useryifu.ui.BaseActivity;
import jiguang.useryifu.ui.PayCodeActivity;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class ForgetPayActivity extends BaseActivity {

    private Unbinder unbinder;
    private String phone;
    private String type;
    private String code;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.getver)
    TextView getVer;
    @BindView(R.id.phone)
    TextView mphone;


    /**
     * Starts as a 60 s timer with 1 s ticks; initCountDownTimer in onCreate replaces it with one
     * whose callbacks update getVer.
     */
    private VerificationCountDownTimer verificationCountDownTimer = new VerificationCountDownTimer(60000, 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pay);
        unbinder = ButterKnife.bind(this);
        phone = UserConstants.getInstance().mobile();
        // Masks the middle of the number: for an 11-character mobile, the first 3 and last 4
        // characters stay around four asterisks. The number needs at least 7 characters or
        // substring throws.
        String m = phone.substring(0, 3);
        String e = phone.substring(7, phone.length());

        // Read once here and used only by submit to choose the type forwarded to PayCodeActivity.
        type = getIntent().getStringExtra("type");
        mphone.setText("请输入手机" + m + "****" + e + "收到的短信验证码");

        initCountDownTimer();
    }

    @Override
    protected void onDestroy() {
        // Cancel before unbinding, because a later tick would write to getVer after unbind has
        // nulled it.
        verificationCountDownTimer.cancel();
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.back, R.id.getver, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                // Whitespace-only input counts as empty, so it shows the prompt toast and sends no
                // request.
                if (!"".equals(mCode.getText().toString().trim())) {
                    RetrofitHelper.getRetrofit()
                            .create(SecurityApi.class)
                            .codevoid(mCode.getText().toString().trim(), UserConstants.getInstance().mobile())
                            .enqueue(new BaseCallBack<HttpResult>() {
                                @Override
                                public void onSuccess(@NotNull Call<HttpResult> call, @NotNull Response<HttpResult> response) {

                                    // Code 0 means the server accepted the SMS code; any other
                                    // code shows the server's message and stays on this screen.
                                    if (response.body().getCode() == 0) {
                                        submit();
                                        ToastUtils.showShort("验证成功");
                                    } else {
                                        ToastUtils.showShort(response.body().getMsg());
                                    }
                                }
                            });
                } else {
                    ToastUtils.showShort("请输入验证码");
                }

                break;
            case R.id.getver:
                getver(phone);
                break;
        }
    }

    private void getver(String phone) {
        // Runs before the request is enqueued, so the button countdown does not wait for the
        // server's answer.
        verificationCountDownTimer.timerStart(true);
        initCountDownTimer();
        RetrofitHelper.getRetrofit()
                .create(SecurityApi.class)
                .verification(phone)
                .enqueue(new BaseCallBack<HttpResult>() {
                    @Override
                    public void onSuccess(@NotNull Call<HttpResult> call, @NotNull Response<HttpResult> response) {
                        // Only code 500 counts as a failure; every other code shows the success
                        // toast.
                        if (response.body().getCode() == 500) {
                            ToastUtils.showShort("发送验证码失败");
                        } else {
                            ToastUtils.showShort("发送验证码成功 ");
                        }
                    }
                });
    }

    private void submit() {
        Intent intent = new Intent(this, PayCodeActivity.class);
        // Any type other than "3", including null when the extra was missing, is forwarded as "4".
        if ("3".equals(type)) {
            intent.putExtra("type", "3");
        } else {
            intent.putExtra("type", "4");
        }
        startActivity(intent);
        // Finishing removes this screen, so Back from PayCodeActivity does not return to code
        // entry.
        finish();
    }


    public void initCountDownTimer() {
        // curMillis and FLAG_FIRST_IN are static, so they outlive this activity. Example: if
        // curMillis is 20 000 ms in the past, 40 000 ms remain, and a 40 s timer is built and
        // started. After 60 s, or on first entry, an unstarted full 60 s timer is built instead.
        if (!VerificationCountDownTimer.FLAG_FIRST_IN && (VerificationCountDownTimer.curMillis + 60000 > System.currentTimeMillis())) {
            setCountDownTimer(VerificationCountDownTimer.curMillis + 60000 - System.currentTimeMillis());
            verificationCountDownTimer.timerStart(false);
        } else setCountDownTimer(60000);
    }

    public void setCountDownTimer(long countDownTimer) {
        // Cancels the old instance first, so two timers never both drive getVer.
        verificationCountDownTimer.cancel();
        verificationCountDownTimer = new VerificationCountDownTimer(countDownTimer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick disables the button and shows whole seconds left; for example, 40 000
                // ms gives "40秒后重试".
                getVer.setEnabled(false);
                getVer.setText(millisUntilFinished / 1000 + "秒后重试");

            }

            @Override
            public void onFinish() {
                getVer.setEnabled(true);
                getVer.setText("获取验证码");
                // A shortened, resumed timer is swapped for a full 60 s one when it ends, so the
                // next request counts down the whole minute.
                if (countDownTimer != 60000)
                    setCountDownTimer(60000);
            }
        };
    }

}
