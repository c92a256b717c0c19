/*
 * Shows four switches for message preferences, fills them from UserConstants, and sends the chosen
 * values to the server when submit is tapped. initView first copies the stored flags into
 * messageType, soundType and shockType and into the switches. It then attaches listeners that keep
 * those three fields in step with the switches. The miandaorao switch also calls
 * JMessageClient.setNoDisturbGlobal at once and reverts itself if that call fails. submit reads
 * only the three fields, not the switches, so the fields are the state that reaches the server.
 */
package jiguang.useryifu.ui.me;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;

import jiguang.useryifu.R;
import jiguang.useryifu.Util.UserConstants;
import jiguang.useryifu.data.User;
import jiguang.useryifu.network.RetrofitHelper;
import jiguang.useryifu.network.SecurityApi;
import jiguang.useryifu.network.callback.BaseCallBack;
import jiguang.useryifu.network.callback.HttpResult;
import jiguang.useryifu.utils.DialogCreator;
import jiguang.useryifu.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class NewMsgActivity extends AppCompatActivity {

    @BindView(R.id.tongzhi)
    SwitchCompat tongzhi;
    @BindView(R.id.voice)
    SwitchCompat voice;
    @BindView(R.id.zhendong)
    SwitchCompat zhendong;
    @BindView(R.id.miandarao)
    SwitchCompat miandaorao;
    private Unbinder unbinder;
    /**
     * These start false and are overwritten from UserConstants in initView; submit sends them, so
     * a switch change only counts once its listener has updated them.
     */
    Boolean messageType = false, soundType = false, shockType = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_msg);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        messageType = UserConstants.getInstance().messagetype();
        soundType = UserConstants.getInstance().soundtype();
        shockType = UserConstants.getInstance().shocktype();
        // tongzhi and miandaorao both follow messagetype, so one stored flag drives two switches.
        // Both switches' listeners also write the same messageType field, and whichever changed
        // last wins.
        if (UserConstants.getInstance().messagetype()) {
            tongzhi.setChecked(true);
            miandaorao.setChecked(true);
        } else {
            tongzhi.setChecked(false);
            miandaorao.setChecked(false);
        }

        if (UserConstants.getInstance().soundtype()) {
            voice.setChecked(true);
        } else {
            voice.setChecked(false);
        }

        if (UserConstants.getInstance().shocktype()) {
            zhendong.setChecked(true);
        } else {
            zhendong.setChecked(false);
        }

        // Listeners are attached only after the initial setChecked calls, so loading stored state
        // does not fire them and opening the screen makes no setNoDisturbGlobal call.
        miandaorao.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final CompoundButton.OnCheckedChangeListener self = this;
                // The loading dialog stays up until the JMessage callback answers, and it is
                // dismissed on both success and failure.
                final Dialog loadingDialog = DialogCreator.createLoadingDialog(NewMsgActivity.this,
                        getString(R.string.jmui_loading));
                loadingDialog.show();
                // A checked switch passes 0 to setNoDisturbGlobal and an unchecked one passes 1.
                JMessageClient.setNoDisturbGlobal(isChecked ? 0 : 1, new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        loadingDialog.dismiss();
                        switch (status) {
                            case 0:
                                break;
                            default:
                                // revert the switch when the server call fails
                                miandaorao.setOnCheckedChangeListener(null);
                                miandaorao.setChecked(!isChecked);
                                miandaorao.setOnCheckedChangeListener(self);
                                // Without this reset, messageType would keep the value assigned
                                // below even though the switch now shows the old state.
                                messageType = !isChecked;
                                ToastUtil.shortToast(NewMsgActivity.this, "设置失败");
                                break;
                        }
                    }
                });

                // This is set as soon as the request is sent, without waiting for the answer; a
                // failure reported to the callback above undoes it.
                if (isChecked) {
                    messageType = true;
                } else {
                    messageType = false;
                }
            }
        });

        tongzhi.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    messageType = true;
                } else {
                    messageType = false;
                }
            }
        });
        voice.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    soundType = true;
                } else {
                    soundType = false;
                }
            }
        });
        zhendong.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    shockType = true;
                } else {
                    shockType = false;
                }
            }
        });
    }

    /**
     * Both buttons route here through the binding's click listeners.
     */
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

    /**
     * Builds the update body from the three local flags plus addfriend and addphone, which are
     * read unchanged from UserConstants, so those two settings are re-sent as stored.
     */
    private void submit() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", UserConstants.getInstance().userid());
        jsonObject.addProperty("messageType", messageType);
        jsonObject.addProperty("soundType", soundType);
        jsonObject.addProperty("shockType", shockType);
        jsonObject.addProperty("addFriend", UserConstants.getInstance().addfriend());
        jsonObject.addProperty("addPhone", UserConstants.getInstance().addphone());
        RetrofitHelper.getRetrofit().create(SecurityApi.class)
                .updUser(jsonObject)
                .enqueue(new BaseCallBack<HttpResult<User>>() {
                    @Override
                    public void onSuccess(@NotNull Call<HttpResult<User>> call, @NotNull Response<HttpResult<User>> response) {
                        // Code 0 means success: the returned user is saved through saveLogin, so
                        // UserConstants, and the next initView, reflect the new flags. Any other
                        // code shows the server message and keeps the screen open.
                        if (response.body().getCode() == 0) {
                            UserConstants.getInstance().saveLogin(response.body().getUser());
                            ToastUtils.showShort("成功");
                            finish();
                        } else {
                            ToastUtils.showShort(response.body().getMsg());
                        }
                    }
                });
    }
}
