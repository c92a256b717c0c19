/*
 * Lets the user type text and submit it as feedback, with their user id, through
 * SecurityApi.AddFeedback. Back closes the screen. Submit first rejects blank input with a toast,
 * then sends the trimmed text, and closes the screen only when the server returns code 0.
 */
package jiguang.useryifu.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;

import jiguang.useryifu.R;
import jiguang.useryifu.Util.UserConstants;
import jiguang.useryifu.network.RetrofitHelper;
import jiguang.useryifu.network.SecurityApi;
import jiguang.useryifu.network.callback.BaseCallBack;
import jiguang.useryifu.network.callback.HttpResult;
import jiguang.useryifu.ui.BaseActivity;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class OpinionActivity extends BaseActivity {

    @BindView(R.id.et)
    EditText content;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        unbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Trimming first means input of only spaces, such as "   ", is treated as empty and never
        // sent.
        if (content.getText().toString().trim().isEmpty()) {
            ToastUtils.showShort("请输入您的意见");
        } else {
            JsonObject jsonObject = new JsonObject();
            // The text is trimmed again here, so the body matches what was checked above.
            jsonObject.addProperty("content", content.getText().toString().trim());
            jsonObject.addProperty("id", UserConstants.getInstance().userid());
            RetrofitHelper.getRetrofit().create(SecurityApi.class)
                    .AddFeedback(jsonObject)
                    .enqueue(new BaseCallBack<HttpResult>() {
                        @Override
                        public void onSuccess(@NotNull Call<HttpResult> call, @NotNull Response<HttpResult> response) {
                            // On code 0 the server's own message is shown before finishing. On any
                            // other code the same message is shown and the text stays on screen
                            // for another try.
                            if (response.body().getCode() == 0) {
                                ToastUtils.showShort(response.body().getMsg());
                                finish();
                            } else {
                                ToastUtils.showShort(response.body().getMsg());
                            }
                        }
                    });
        }

    }
}
