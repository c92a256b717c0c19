/*
 * Shows the plain page titled for registration, with a back button that closes it.
 */
package jiguang.useryifu.ui;

import android.os.Bundle;
import android.widget.TextView;

import jiguang.useryifu.R;

/**
 * 注册。
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title)).setText("注册");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
