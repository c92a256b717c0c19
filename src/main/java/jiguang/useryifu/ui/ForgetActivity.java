/*
 * Runs a phone-and-code form in two modes chosen at start from an intent extra: password reset, or
 * phone binding with the password field hidden. onClick reads and trims all three fields, then
 * routes by the clicked view. getver starts the button countdown and requests a code; forget posts
 * phone, code and password and closes when the reply code is 0; bindPhone posts phone, code and
 * the passed-in token and hands the caller's extras back as a result. Every request goes through
 * RetrofitHelper and BaseCallBack, so replies arrive on the main thread.
 */
package jiguang.useryifu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;

import jiguang.useryifu.R;
import jiguang.useryifu.Util.VerificationCountDownTimer;
import jiguang.useryifu.network.RetrofitHelper;
import jiguang.useryifu.network.SecurityApi;
import jiguang.useryifu.network.callback.BaseCallBack;
import jiguang.useryifu.network.callback.HttpResult;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 忘记密码：手机号 + 验证码 + 新密码。"bindwx" 为 1 时是微信登录后的绑定手机号，
 * 用传入的 token 绑定，成功后以 806 把 im/phone/token/id/expire 交回登录页。
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    private EditText mphone;
    private EditText mcode;
    private EditText mpassword;
    private TextView getVer;
    /**
     * True in binding mode; fixed in onCreate and read by onClick to skip the password check.
     */
    private boolean bind;
    /**
     * One timer per screen, bound to the get-code button and cancelled when the screen is
     * destroyed.
     */
    private VerificationCountDownTimer verificationCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        mphone = findViewById(R.id.phone);
        mcode = findViewById(R.id.code);
        mpassword = findViewById(R.id.password);
        getVer = findViewById(R.id.getver);
        // The timer disables and relabels getVer while it runs, so repeated taps cannot request
        // codes during the 60 seconds.
        verificationCountDownTimer = VerificationCountDownTimer.onButton(getVer);
        // A missing extra reads as 0, so any value other than 1 gives reset mode.
        bind = getIntent().getIntExtra("bindwx", 0) == 1;
        TextView title = findViewById(R.id.title);
        if (bind) {
            title.setText("绑定手机号");
            mpassword.setVisibility(View.GONE);
        } else {
            title.setText("忘记密码");
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        getVer.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating a button that belongs to a destroyed screen.
        verificationCountDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Trimming means input of only spaces counts as empty in the checks below.
        String phone = mphone.getText().toString().trim();
        String code = mcode.getText().toString().trim();
        String password = mpassword.getText().toString().trim();
        // The back case ignores the field values read above; only getver and submit use them.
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
                if (phone.isEmpty()) {
                    ToastUtils.showShort("请输入手机号");
                } else if (code.isEmpty()) {
                    ToastUtils.showShort("请输入验证码");
                } else if (bind) {
                    bindPhone(phone, code);
                } else if (password.isEmpty()) {
                    ToastUtils.showShort("请输入新密码");
                } else {
                    forget(phone, code, password);
                }
                break;
        }
    }

    private void forget(String phone, String code, String password) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("code", code);
        jsonObject.addProperty("password", password);
        RetrofitHelper.getRetrofit().create(SecurityApi.class)
                .forget(jsonObject)
                .enqueue(new BaseCallBack<HttpResult>() {
                    @Override
                    public void onSuccess(@NotNull Call<HttpResult> call, @NotNull Response<HttpResult> response) {
                        // The server's message is shown for success and failure alike; the screen
                        // closes only when the code is 0.
                        ToastUtils.showShort(response.body().getMsg());
                        if (response.body().getCode() == 0) {
                            finish();
                        }
                    }
                });
    }

    private void bindPhone(String phone, String code) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("code", code);
        // The token comes from the starting intent, not from saved preferences, since the user is
        // not logged in yet; the client's interceptor may still add a saved token header of its
        // own.
        jsonObject.addProperty("token", getIntent().getStringExtra("token"));
        RetrofitHelper.getRetrofit().create(SecurityApi.class)
                .BindPhone(jsonObject)
                .enqueue(new BaseCallBack<HttpResult>() {
                    @Override
                    public void onSuccess(@NotNull Call<HttpResult> call, @NotNull Response<HttpResult> response) {
                        // On a non-zero code the screen stays open and shows the server's message
                        // so the user can retry.
                        if (response.body().getCode() == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("im", getIntent().getStringExtra("im"));
                            intent.putExtra("phone", phone);
                            intent.putExtra("token", getIntent().getStringExtra("token"));
                            intent.putExtra("id", getIntent().getStringExtra("id"));
                            intent.putExtra("expire", getIntent().getStringExtra("expire"));
                            // 806 is the result code the caller checks; phone is the number just
                            // entered, while im, token, id and expire are passed back exactly as
                            // received.
                            setResult(806, intent);
                            finish();
                        } else {
                            ToastUtils.showShort(response.body().getMsg());
                        }
                    }
                });
    }

    private void getver(String phone) {
        // The countdown starts before the request is sent and nothing here cancels it when the
        // send fails, so the button stays locked for the full 60 seconds either way.
        verificationCountDownTimer.timerStart(true);
        RetrofitHelper.getRetrofit().create(SecurityApi.class)
                .verification(phone)
                .enqueue(new BaseCallBack<HttpResult>() {
                    @Override
                    public void onSuccess(@NotNull Call<HttpResult> call, @NotNull Response<HttpResult> response) {
                        // Code 0 shows a fixed success text; any other code shows the server's
                        // message.
                        if (response.body().getCode() == 0) {
                            ToastUtils.showShort("发送验证码成功");
                        } else {
                            ToastUtils.showShort(response.body().getMsg());
                        }
                    }
                });
    }
}
