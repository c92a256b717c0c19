/*
 * Collects a phone number, a verification code and a password typed twice. It requests the code
 * through SecurityApi.verification and submits the rest through updPhone. A
 * VerificationCountDownTimer disables the get-code button and shows the seconds left. Its static
 * FLAG_FIRST_IN and curMillis let initCountDownTimer resume a running countdown when the screen is
 * opened again. setCountDownTimer cancels and replaces the timer field each time, and onDestroy
 * cancels the current timer before unbinding the views its callbacks touch.
 */
package jiguang.useryifu.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;

import java.util.Locale;

import jiguang.useryifu.R;
import jiguang.useryifu.Util.VerificationCountDownTimer;
import jiguang.useryifu.data.User;
import jiguang.useryifu.network.RetrofitHelper;
import jiguang.useryifu.network.SecurityApi;
import jiguang.useryifu.network.callback.BaseCallBack;
import jiguang.useryifu.network.callback.HttpResult;
import jiguang.useryifu.ui.BaseActivity;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class PassWordActivity extends BaseActivity {

    @BindView(R.id.phone_re)
    TextView mphone;
    @BindView(R.id.ver)
    TextView mver;
    @BindView(R.id.pass)
    TextView mpassword;
    @BindView(R.id.pass_again)
    TextView mpassagain;
    @BindView(R.id.getver)
    TextView getVer;
    private Unbinder unbinder;
    /**
     * Initial 60 s timer ticking every second; setCountDownTimer replaces it when the screen
     * opens.
     */
    private VerificationCountDownTimer verificationCountDownTimer = new VerificationCountDownTimer(60 * 1000, 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_word);
        unbinder = ButterKnife.bind(this);
        initCountDownTimer();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before unbind because onTick and onFinish write to getVer, which
        // unbind sets to null.
        verificationCountDownTimer.cancel();
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.back, R.id.submit,R.id.getver})
    public void onClick(View view) {
        // All four fields are read on every click, including back, though only getver and submit
        // use them.
        String phone = mphone.getText().toString().trim();
        String ver = mver.getText().toString().trim();
        String pass = mpassword.getText().toString().trim();
        String word = mpassagain.getText().toString().trim();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getver:
                if (phone.isEmpty()) {
                    ToastUtils.showShort("请输入手机号");
                } else {
                    getver(phone);
                }
                break;
            case R.id.submit:
                // Checks run in order and stop at the first failure, so only one toast shows. For
                // example, an empty code together with an empty password reports only the code.
                if (phone.isEmpty()) {
                    ToastUtils.showShort("请输入手机号");
                } else if (ver.isEmpty()) {
                    ToastUtils.showShort("请输入验证码");
                } else if (pass.isEmpty()) {
                    ToastUtils.showShort("请输入密码");
                }else if (word.isEmpty()){
                    ToastUtils.showShort("请再次输入密码");
                } else if(!word.equals(pass)){
                    ToastUtils.showShort("两次密码输入不相同");
                }else{
                    // word is passed along, but submit does not put it in the body; it has just
                    // been checked equal to pass.
                    submit(phone,ver,pass,word);
                }
                break;
        }
    }

    private void submit(String phone, String ver, String pass, String word) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("code", ver);
        jsonObject.addProperty("password", pass);
        RetrofitHelper.getRetrofit().create(SecurityApi.class)
                .updPhone(jsonObject)
                .enqueue(new BaseCallBack<HttpResult<User>>() {
                    @Override
                    public void onSuccess(@NotNull Call<HttpResult<User>> call, @NotNull Response<HttpResult<User>> response) {
                        if (response.body().getCode()==0){
                            ToastUtils.showShort("修改成功");
                            finish();
                        }else {
                            ToastUtils.showShort(response.body().getMsg());
                        }
                    }
                });
    }

    public void initCountDownTimer() {
        // Example: if curMillis is 20 s in the past, curMillis + 60000 is still 40 s ahead, so the
        // else branch builds a 40000 ms timer and starts it. Once 60 s or more have passed, a
        // fresh full-length timer is built instead.
        if (VerificationCountDownTimer.FLAG_FIRST_IN||VerificationCountDownTimer.curMillis + 60 * 1000 <= System.currentTimeMillis()) {
            //第一次进入界面或者请求验证码超过了最大的时间，此时要重新计时
            setCountDownTimer(60 * 1000);
        } else {
            //继续计算剩余的时间
            setCountDownTimer(VerificationCountDownTimer.curMillis + 60 * 1000 - System.currentTimeMillis());
            // Only the resumed timer is started here; in the other branch the new 60 s timer is
            // built but not started.
            verificationCountDownTimer.timerStart(false);
        }
    }

    public void setCountDownTimer(long countDownTimer) {
        verificationCountDownTimer.cancel();
        // The interval is 1000 ms and onTick divides by 1000, so the button shows whole seconds
        // left; for example, 39999 ms shows 39.
        verificationCountDownTimer = new VerificationCountDownTimer(countDownTimer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getVer.setEnabled(false);
                getVer.setText(String.format(Locale.CHINA, "%d秒后重试", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                getVer.setEnabled(true);
                getVer.setText("获取验证码");
                // A shortened, resumed timer is swapped for a full 60 s one when it ends, so the
                // next code request counts the full window again.
                if (countDownTimer != 60 * 1000) {
                    setCountDownTimer(60 * 1000);
                }
            }
        };
    }

    private void getver(String phone) {
        // timerStart(true) runs on the current timer before initCountDownTimer reads the static
        // FLAG_FIRST_IN and curMillis, so whatever it records there decides which branch runs. The
        // countdown begins before the server answers the request.
        verificationCountDownTimer.timerStart(true);
        initCountDownTimer();
        RetrofitHelper.getRetrofit().create(SecurityApi.class)
                .verification(phone)
                .enqueue(new BaseCallBack<HttpResult>() {
                    @Override
                    public void onSuccess(@NotNull Call<HttpResult> call, @NotNull Response<HttpResult> response) {
                        // Only code 500 is reported as a failure; every other code shows the
                        // success toast.
                        if (response.body().getCode()==500){
                            ToastUtils.showShort("发送验证码失败");
                        }else{
                            ToastUtils.showShort("发送验证码成功 ");
                        }
                    }
                });
    }
}
