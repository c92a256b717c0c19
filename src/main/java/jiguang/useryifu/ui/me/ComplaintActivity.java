/*
 * Shows the plain page titled for complaints and reports, with a back button that closes it.
 */
package jiguang.useryifu.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import jiguang.useryifu.R;
import jiguang.useryifu.ui.BaseActivity;

/**
 * 投诉举报。
 */
public class ComplaintActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title)).setText("投诉举报");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
