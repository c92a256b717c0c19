/*
 * Shows the account and security page. Its password row opens PassWordActivity, and the back
 * button closes the page.
 */
package jiguang.useryifu.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import jiguang.useryifu.R;
import jiguang.useryifu.ui.BaseActivity;

/**
 * 账号与安全。
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ((TextView) findViewById(R.id.title)).setText("账号与安全");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Starts the password screen with no extras, so that screen gets no context from this
        // page.
        findViewById(R.id.xiugaimima).setOnClickListener(v -> startActivity(new Intent(this, PassWordActivity.class)));
    }
}
