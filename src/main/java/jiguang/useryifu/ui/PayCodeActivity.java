/*
 * Shows the plain page with a back button, titled by the "type" extra as set, change or reset pay
 * password.
 */
package jiguang.useryifu.ui;

import android.os.Bundle;
import android.widget.TextView;

import jiguang.useryifu.R;

/**
 * 支付密码。"type"：1 设置，3 修改，其他重置。
 */
public class PayCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        // A missing extra comes back as null, which equals neither "1" nor "3", so it gets the
        // reset title, as does any other value such as "2".
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.title)).setText("1".equals(type) ? "设置支付密码" : "3".equals(type) ? "修改支付密码" : "重置支付密码");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
