/*
 * Runs the identity verification form. onCreate picks the personal or company section and fills in
 * the stored phone number. Picking a card image previews it and uploads it at once, and the
 * returned URL is kept in cardFront or cardBack. The verification code request and the final
 * submit both go through SecurityApi. submit only sends when every field has a value and both
 * uploads have returned a URL, and it closes the screen only when the server returns code 0.
 */
package jiguang.useryifu.ui.authentication;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;

import jiguang.useryifu.R;
import jiguang.useryifu.Util.UserConstants;
import jiguang.useryifu.Util.VerificationCountDownTimer;
import jiguang.useryifu.data.FileMsg;
import jiguang.useryifu.network.RetrofitHelper;
import jiguang.useryifu.network.SecurityApi;
import jiguang.useryifu.network.callback.BaseCallBack;
import jiguang.useryifu.network.callback.HttpResult;
import jiguang.useryifu.ui.BaseActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 实名认证表单。"flag" 为 "1" 时是企业认证，否则是个人认证；身份证正反面选图后先上传，提交时带上返回的地址。
 */
public class IDActivity extends BaseActivity {
    /**
     * Request codes passed to the image picker. onActivityResult uses them to tell which card side
     * came back and which preview and URL field it belongs to.
     */
    private static final int CARD_FRONT = 101;
    private static final int CARD_BACK = 102;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.personal)
    LinearLayout personal;
    @BindView(R.id.company)
    LinearLayout company;
    @BindView(R.id.text_name)
    TextView text_name;
    @BindView(R.id.gender_text)
    TextView gender_text;
    @BindView(R.id.phone_text)
    TextView phone_text;
    @BindView(R.id.text)
    TextView idimgtext;
    @BindView(R.id.idcardnumber_text)
    TextView idcardnumber_text;
    @BindView(R.id.province_start)
    TextView province_start;
    @BindView(R.id.get_ver)
    TextView getVer;
    @BindView(R.id.numgeshu)
    EditText name;
    @BindView(R.id.tv_start)
    TextView sex;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.yanzheng)
    EditText yanzhengma;
    @BindView(R.id.cardf)
    ImageView cardf_img;
    @BindView(R.id.cardb)
    ImageView cardb_img;
    @BindView(R.id.idnum)
    EditText idCardNumber;

    /**
     * The "flag" extra. "1" selects the company layout and the enterprise endpoint; any other
     * value selects the personal ones.
     */
    private String flag;
    /**
     * Phone number read once from UserConstants. It is shown on the form and sent both with the
     * code request and in the submit body.
     */
    private String mobile;
    /**
     * Server URL of the uploaded front image. It stays null until an upload succeeds, and a later
     * successful upload replaces it.
     */
    private String cardFront;
    /**
     * Server URL of the uploaded back image, set the same way as cardFront.
     */
    private String cardBack;
    /**
     * Countdown that drives the get-code button. It is created in onCreate and cancelled in
     * onDestroy.
     */
    private VerificationCountDownTimer verificationCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id);
        ButterKnife.bind(this);
        // Binds the countdown to the get-code button, so getver can start it and onDestroy can
        // stop it.
        verificationCountDownTimer = VerificationCountDownTimer.onButton(getVer);
        flag = getIntent().getStringExtra("flag");
        if (flag.equals("1")) {
            title.setText("企业认证");
            personal.setVisibility(View.GONE);
            company.setVisibility(View.VISIBLE);
        } else {
            title.setText("个人认证");
            personal.setVisibility(View.VISIBLE);
            company.setVisibility(View.GONE);
        }
        // Taken before any click can happen, so getver and submit always use the stored number and
        // never the text shown on screen.
        mobile = UserConstants.getInstance().mobile();
        phone.setText(mobile);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before the views are torn down so that no later tick updates the
        // destroyed button.
        verificationCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * startprovince is the phone row; the phone is not editable, so it has no case.
     */
    @OnClick({R.id.get_ver, R.id.cardf, R.id.cardb, R.id.idnumber, R.id.submit, R.id.back,
            R.id.startcl, R.id.startprovince, R.id.geshufanwei, R.id.yanzheng_con})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.get_ver:
                getver();
                break;
            case R.id.cardf:
                // Limits the picker to one item, so onActivityResult can read the first entry
                // only. The request code marks this as the front side.
                PictureSelector.create(this).openGallery(PictureMimeType.ofAll()).maxSelectNum(1).forResult(CARD_FRONT);
                break;
            case R.id.cardb:
                // Same as the front picker, but the CARD_BACK code routes the result to the back
                // preview and the back URL.
                PictureSelector.create(this).openGallery(PictureMimeType.ofAll()).maxSelectNum(1).forResult(CARD_BACK);
                break;
            case R.id.startcl:
                // Both the list and the lambda use the same array, so tapping row 1 writes its own
                // label into the sex field.
                String[] sexes = {"男", "女"};
                new AlertDialog.Builder(this)
                        .setTitle("请选择性别")
                        .setItems(sexes, (dialog, which) -> sex.setText(sexes[which]))
                        .show();
                break;
            case R.id.geshufanwei:
                // Tapping the row around a field gives focus to that field's input. The code and
                // ID-number rows work the same way.
                name.requestFocus();
                break;
            case R.id.yanzheng_con:
                yanzhengma.requestFocus();
                break;
            case R.id.idnumber:
                idCardNumber.requestFocus();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes only successful results from the two card pickers. A cancelled pick or any other
        // request code changes nothing.
        if (resultCode == RESULT_OK && data != null && (requestCode == CARD_FRONT || requestCode == CARD_BACK)) {
            // Takes the single selected item, which maxSelectNum(1) allowed.
            File file = new File(PictureSelector.obtainMultipleResult(data).get(0).getPath());
            // Shows the preview before the upload returns, so the picture can appear even when the
            // upload later fails and the URL stays unset.
            Glide.with(this).load(file).into(requestCode == CARD_FRONT ? cardf_img : cardb_img);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Sends the image as a multipart part named "file" with its own file name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            RetrofitHelper.getRetrofit().create(SecurityApi.class).uploadFile(part)
                    .enqueue(new BaseCallBack<HttpResult<FileMsg>>() {
                        @Override
                        public void onSuccess(@NotNull Call<HttpResult<FileMsg>> call, @NotNull Response<HttpResult<FileMsg>> response) {
                            // A nonzero code shows the server message and keeps the earlier URL
                            // for that side, so submit still reports the side as missing if it was
                            // never uploaded.
                            if (response.body().getCode() != 0) {
                                ToastUtils.showShort(response.body().getMsg());
                            } else if (requestCode == CARD_FRONT) {
                                cardFront = response.body().getData().getUrl();
                            } else {
                                cardBack = response.body().getData().getUrl();
                            }
                        }
                    });
        }
    }

    private void submit() {
        // The values are trimmed, so a field holding only spaces counts as empty in the checks
        // below.
        String userName = name.getText().toString().trim();
        String userSex = sex.getText().toString().trim();
        String code = yanzhengma.getText().toString().trim();
        String number = idCardNumber.getText().toString().trim();
        // Checks run in form order and stop at the first empty field.
        if (userName.isEmpty()) {
            ToastUtils.showShort("请输入姓名");
        } else if (userSex.isEmpty()) {
            ToastUtils.showShort("请选择性别");
        } else if (code.isEmpty()) {
            ToastUtils.showShort("请输入验证码");
        } else if (number.isEmpty()) {
            ToastUtils.showShort("请输入身份证号");
        } else if (cardFront == null) {
            ToastUtils.showShort("请上传身份证正面");
        } else if (cardBack == null) {
            ToastUtils.showShort("请上传身份证反面");
        } else {
            // The body carries the stored phone number rather than the displayed text, together
            // with the two uploaded image URLs.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", userName);
            jsonObject.put("sex", userSex);
            jsonObject.put("phone", mobile);
            jsonObject.put("code", code);
            jsonObject.put("idCardNumber", number);
            jsonObject.put("idCardFront", cardFront);
            jsonObject.put("idCardBack", cardBack);
            // The same body goes to either endpoint, chosen by flag: "1" uses the enterprise one
            // and anything else the personal one.
            SecurityApi api = RetrofitHelper.getRetrofit().create(SecurityApi.class);
            (flag.equals("1") ? api.FaceApiEnterprise(jsonObject) : api.FaceApiPerson(jsonObject))
                    .enqueue(new BaseCallBack<HttpResult>() {
                        @Override
                        public void onSuccess(@NotNull Call<HttpResult> call, @NotNull Response<HttpResult> response) {
                            // The server message is shown on both success and failure, and only
                            // code 0 closes the form, so a rejected submit stays open for another
                            // try.
                            ToastUtils.showShort(response.body().getMsg());
                            if (response.body().getCode() == 0) {
                                finish();
                            }
                        }
                    });
        }
    }

    private void getver() {
        // The countdown starts before the request is sent, so the button is blocked for its full
        // period even when sending fails.
        verificationCountDownTimer.timerStart(true);
        RetrofitHelper.getRetrofit().create(SecurityApi.class)
                .FaceApiverification(mobile)
                .enqueue(new BaseCallBack<HttpResult>() {
                    @Override
                    public void onSuccess(@NotNull Call<HttpResult> call, @NotNull Response<HttpResult> response) {
                        if (response.body().getCode() == 0) {
                            ToastUtils.showShort("发送验证码成功");
                        } else {
                            ToastUtils.showShort(response.body().getMsg());
                        }
                    }
                });
    }
}
