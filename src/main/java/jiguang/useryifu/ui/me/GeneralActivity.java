/*
 * Shows a settings page. onCreate loads the IM conversation list and asks the server for the
 * current user, and the qiangbao row is shown only when that user's qiangbao flag is set. Clicks
 * close the page, open VideoActivity from yonghuxieyi or GrabActivity from qiangbao. After a
 * confirmation dialog, qingkong deletes from JMessageClient every conversation loaded in onCreate
 * and empties mDatas.
 */
package jiguang.useryifu.ui.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import jiguang.useryifu.R;
import jiguang.useryifu.Util.UserConstants;
import jiguang.useryifu.data.User;
import jiguang.useryifu.network.RetrofitHelper;
import jiguang.useryifu.network.SecurityApi;
import jiguang.useryifu.network.callback.BaseCallBack;
import jiguang.useryifu.network.callback.HttpResult;
import jiguang.useryifu.ui.BaseActivity;
import jiguang.useryifu.ui.VideoActivity;
import jiguang.useryifu.utils.DialogCreator;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/***
 *
 * 通用页
 */
public class GeneralActivity extends BaseActivity {

    private Unbinder unbinder;
    @BindView(R.id.qiangbao)
    ConstraintLayout qbcl;
    /**
     * Filled once in onCreate, so conversations that appear later are not removed by qingkong.
     * After one clear the list is empty, and a second clear deletes nothing.
     */
    private List<Conversation> mDatas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        unbinder = ButterKnife.bind(this);
        // Replaces the empty list set at declaration with the client's current conversations.
        mDatas = JMessageClient.getConversationList();

        RetrofitHelper.getRetrofit()
                .create(SecurityApi.class)
                .userByID(UserConstants.getInstance().userid())
                .enqueue(new BaseCallBack<HttpResult<User>>() {
                    @Override
                    public void onSuccess(@NotNull Call<HttpResult<User>> call, @NotNull Response<HttpResult<User>> response) {
                        if (response.body().getCode() == 0) {
                            // Visibility follows the flag; a non-zero code leaves the row
                            // unchanged and shows the server's message instead.
                            if (response.body().getUser().getQiangbao()){
                                qbcl.setVisibility(View.VISIBLE);
                            }else{
                                qbcl.setVisibility(View.GONE);
                            }

                        } else {
                            ToastUtils.showShort(response.body().getMsg());
                        }
                    }
                });
    }


    @OnClick({R.id.back, R.id.yonghuxieyi, R.id.qingkong,R.id.qiangbao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.yonghuxieyi:

                Intent intent = new Intent(this, VideoActivity.class);

                startActivity(intent);
                break;
            case R.id.qiangbao:

                startActivity(new Intent(this,GrabActivity.class));
                break;
            case R.id.qingkong:
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确认删除记录")
                        .setIcon(R.mipmap.logo)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The loading dialog is shown before the deletions and dismissed
                                // once the loop has finished.
                                Dialog dialog1 = DialogCreator.createLoadingDialog(GeneralActivity.this, "正在处理");
                                dialog1.show();

                                // Walk backwards so removing an entry doesn't skip the next one
                                for (int i = mDatas.size() - 1; i >= 0; i--) {
                                    // Group conversations are deleted by group id, and all other
                                    // types by the target user's name; the cast expects a
                                    // non-group conversation's target to be a UserInfo.
                                    if (mDatas.get(i).getType() == ConversationType.group) {
                                        JMessageClient.deleteGroupConversation(((GroupInfo) mDatas.get(i).getTargetInfo()).getGroupID());
                                    } else {
                                        JMessageClient.deleteSingleConversation(((UserInfo) mDatas.get(i).getTargetInfo()).getUserName());
                                    }
                                    // Removing each entry keeps mDatas in step with what has been
                                    // deleted from the client.
                                    mDatas.remove(i);
                                }
                                dialog1.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancel does nothing beyond the dialog closing itself.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        }).create().show();

                break;

        }
    }


}
