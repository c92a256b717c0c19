/*
 * Hosts the main screen's three tabs as fragments that are all added to one container at creation
 * and then switched by hiding and showing, so each tab keeps its view state while the user moves
 * between them. The fragments array is the shared state: its index order is the tab index that
 * showTab and the click listeners use. Permission results are passed on to MPermissionUtils.
 */
package jiguang.useryifu.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import jiguang.useryifu.R;
import jiguang.useryifu.Util.ConstantsUtils;
import jiguang.useryifu.Util.MPermissionUtils;
import jiguang.useryifu.network.RetrofitHelper;
import jiguang.useryifu.ui.fragment.ChatViewFragment;
import jiguang.useryifu.ui.fragment.MeFragment;
import jiguang.useryifu.ui.fragment.WebFragment;

/**
 * 主页：首页、消息、我的三个标签，点击标签切换显示对应的 Fragment。
 */
public class NewMainActivity extends BaseActivity {

    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        // Array order sets the tab index, so the web home page is 0, chat is 1 and the me page is
        // 2, matching the three listeners below.
        fragments = new Fragment[]{
                WebFragment.newInstance("首页", RetrofitHelper.baseUrl() + ConstantsUtils.BASE_SHIFU),
                new ChatViewFragment(),
                MeFragment.newInstance(0)};
        // Adds every fragment once in a single transaction. Tabs then switch by visibility, so no
        // fragment is rebuilt on a tab change.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.container, fragment);
        }
        transaction.commit();
        // Runs after the add transaction has been committed, so its hide and show steps are queued
        // behind the adds and start the screen on the home tab.
        showTab(0);
        findViewById(R.id.tab_home).setOnClickListener(v -> showTab(0));
        findViewById(R.id.tab_chat).setOnClickListener(v -> showTab(1));
        findViewById(R.id.tab_me).setOnClickListener(v -> showTab(2));
    }

    /**
     * Shows the fragment at index and hides every other one in a single commit. For example, index
     * 2 hides 0 and 1 and shows 2.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Also passes the result to MPermissionUtils so that its pending permission callbacks are
        // told the outcome.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
