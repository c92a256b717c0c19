/*
 * Message tab that binds its two buttons through ButterKnife. One shows the current JMessage user
 * name in a toast. The other reads the local conversation list and shows the titles in a dialog.
 */
package jiguang.useryifu.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

import jiguang.useryifu.R;

/**
 * 消息页：会话列表与当前 IM 用户。
 */
public class ChatViewFragment extends BaseFragment {

    /**
     * Handle returned by ButterKnife.bind, which ties the click handler below to this fragment's
     * view.
     */
    private Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_view;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        // Binding happens each time the view is inflated, so the click handler always refers to
        // the current view.
        unbinder = ButterKnife.bind(this, view);
    }

    @OnClick({R.id.test, R.id.friends})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.test:
                // Reads the signed-in IM user's name from JMessageClient and shows it in a short
                // toast.
                ToastUtils.showShort(JMessageClient.getMyInfo().getUserName());
                break;
            case R.id.friends:
                List<Conversation> conversations = JMessageClient.getConversationList();
                // Titles keep the same order as the conversation list. An empty list gives an
                // empty array, so the dialog shows only its title.
                String[] titles = new String[conversations.size()];
                for (int i = 0; i < titles.length; i++) {
                    titles[i] = conversations.get(i).getTitle();
                }
                new AlertDialog.Builder(getContext())
                        .setTitle("会话列表")
                        .setItems(titles, null)
                        .show();
                break;
        }
    }
}
