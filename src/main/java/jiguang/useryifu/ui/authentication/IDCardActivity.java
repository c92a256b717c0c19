/*
 * Shows certification details fetched from the server, for either a company or a person. onCreate
 * binds the views, then initView reads the intent's "flag" extra to choose which panel to show and
 * enqueues the matching detail request. On a response code of 0 the callback fills the text fields
 * and loads the images with Glide; otherwise it closes the screen and shows the server's message.
 * The pending call is kept in detail so onDestroy can cancel it.
 */
package jiguang.useryifu.ui.authentication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import jiguang.useryifu.R;
import jiguang.useryifu.Util.StatusBarUtilfromChen;
import jiguang.useryifu.data.RenzhengResult;
import jiguang.useryifu.network.RetrofitHelper;
import jiguang.useryifu.network.SecurityApi;
import jiguang.useryifu.network.callback.BaseCallBack;
import jiguang.useryifu.network.callback.HttpResult;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class IDCardActivity extends AppCompatActivity {
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.personal)
    LinearLayout personal;
    @BindView(R.id.personal_name)
    TextView personal_name;
    @BindView(R.id.personal_phone)
    TextView personal_phone;
    @BindView(R.id.personal_idcardnum)
    TextView personal_idcardnum;
    @BindView(R.id.personal_idcardzheng)
    ImageView personal_idcardzheng;
    @BindView(R.id.personal_idcardfan)
    ImageView personal_idcardfan;

    /**
     * Company-only extra section: shown with the company panel and hidden with the personal one.
     */
    @BindView(R.id.com_sup)
    LinearLayout comsup;

    @BindView(R.id.company)
    LinearLayout company;
    @BindView(R.id.company_name)
    TextView company_name;
    @BindView(R.id.company_faren)
    TextView company_faren;
    @BindView(R.id.company_phone)
    TextView company_phone;
    @BindView(R.id.company_idcardnum)
    TextView company_idcardnum;

    @BindView(R.id.company_yingye)
    ImageView company_yingye;
    @BindView(R.id.company_cardzheng)
    ImageView company_cardzheng;
    @BindView(R.id.company_cardfan)
    ImageView company_cardfan;
    @BindView(R.id.company_yingzhang)
    ImageView company_yingzhang;

    /**
     * Mode selector read from the intent in initView; "1" selects the company panel, any other
     * value the personal one.
     */
    private String flag = "";
    /** The detail request, cancelled when the screen is destroyed. */
    private Call<HttpResult<RenzhengResult>> detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        // Binding must come before initView, which sets text and visibility on the bound fields.
        ButterKnife.bind(this);
        initView();
        StatusBarUtilfromChen.setLightMode(this);
    }

    private void initView() {
        // The launching intent has to supply a "flag" string extra, since equals is called on the
        // value directly.
        flag = getIntent().getStringExtra("flag");
        // The two branches mirror each other: each sets the title and panel visibility, then
        // stores the Call in detail in the same expression that enqueues it, so onDestroy cancels
        // exactly the request in flight. The company branch passes 2 to FaceApiDetail, the
        // personal branch 1.
        if (flag.equals("1")){
            title.setText("企业认证");
            personal.setVisibility(View.GONE);
            company.setVisibility(View.VISIBLE);
            comsup.setVisibility(View.VISIBLE);

            (detail = RetrofitHelper.getRetrofit().create(SecurityApi.class).FaceApiDetail(2))
                    .enqueue(new BaseCallBack<HttpResult<RenzhengResult>>() {
                        @Override
                        public void onSuccess(@NotNull Call<HttpResult<RenzhengResult>> call, @NotNull Response<HttpResult<RenzhengResult>> response) {
                            // Code 0 counts as success and fills the enterprise, name, phone and
                            // ID number fields plus four images; any other code finishes the
                            // activity and toasts the body's msg.
                            if (response.body().getCode() == 0) {
                                company_name.setText(response.body().getData().getEnterprise());
                                company_faren.setText(response.body().getData().getName());
                                company_phone.setText(response.body().getData().getPhone());
                                company_idcardnum.setText(response.body().getData().getIdCardNumber());

                                // Glide.with(activity) ties each image load to this activity's
                                // lifecycle, so loads stop when it is destroyed.
                                Glide.with(IDCardActivity.this)
                                        .load(response.body().getData().getBusinessLicense())
                                        .into(company_yingye);
                                Glide.with(IDCardActivity.this)
                                        .load(response.body().getData().getIdCardFront())
                                        .into(company_cardzheng);
                                Glide.with(IDCardActivity.this)
                                        .load(response.body().getData().getIdCardBack())
                                        .into(company_cardfan);
                                Glide.with(IDCardActivity.this)
                                        .load(response.body().getData().getCorporateSeal())
                                        .into(company_yingzhang);
                            } else {
                                // finish only schedules the close, so the toast on the next line
                                // still appears.
                                IDCardActivity.this.finish();
                                ToastUtils.showShort(response.body().getMsg());
                            }
                        }
                    });
        }else {
            // Personal mode hides both company sections and fills only the name, phone, ID number
            // and two card images.
            title.setText("个人认证");
            personal.setVisibility(View.VISIBLE);
            company.setVisibility(View.GONE);
            comsup.setVisibility(View.GONE);

            (detail = RetrofitHelper.getRetrofit().create(SecurityApi.class).FaceApiDetail(1))
                    .enqueue(new BaseCallBack<HttpResult<RenzhengResult>>() {
                        @Override
                        public void onSuccess(@NotNull Call<HttpResult<RenzhengResult>> call, @NotNull Response<HttpResult<RenzhengResult>> response) {
                            if (response.body().getCode() == 0) {
                                personal_name.setText(response.body().getData().getName());
                                personal_phone.setText(response.body().getData().getPhone());
                                personal_idcardnum.setText(response.body().getData().getIdCardNumber());

                                Glide.with(IDCardActivity.this)
                                        .load(response.body().getData().getIdCardFront())
                                        .into(personal_idcardzheng);
                                Glide.with(IDCardActivity.this)
                                        .load(response.body().getData().getIdCardBack())
                                        .into(personal_idcardfan);
                            } else {
                                IDCardActivity.this.finish();
                                ToastUtils.showShort(response.body().getMsg());
                            }
                        }
                    });
        }


    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops a late response from writing to views of a
        // destroyed screen; detail is set because initView assigns it in both branches.
        detail.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.back})
    public void onClick(View v) {
        // Only the back view is routed here by the binding class; any other id falls through the
        // switch with no effect.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
