/*
 * Shows the plain page titled for grab-packet settings, with a back button that closes it.
 */
package jiguang.useryifu.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import jiguang.useryifu.R;
import jiguang.useryifu.ui.BaseActivity;

/**
 * 抢包设置。
 */
public class GrabActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title)).setText("抢包设置");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
