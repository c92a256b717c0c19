/*
 * Shows the wallet page. Its forgot-pay-password row opens ForgetPayActivity, and the back button
 * closes the page.
 */
package jiguang.useryifu.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import jiguang.useryifu.R;
import jiguang.useryifu.ui.BaseActivity;

/**
 * 我的钱包。
 */
public class WalletActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ((TextView) findViewById(R.id.title)).setText("我的钱包");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Starts the forgot-pay-password screen with no extras, so it gets no context from this
        // page.
        findViewById(R.id.wangjizhifu).setOnClickListener(v -> startActivity(new Intent(this, ForgetPayActivity.class)));
    }
}
