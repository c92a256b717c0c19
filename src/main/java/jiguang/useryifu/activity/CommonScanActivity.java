/*
 * Shows a plain screen titled for scanning, with a back button that closes it; the shown code does
 * no scanning itself.
 */
package jiguang.useryifu.activity;

import android.os.Bundle;
import android.widget.TextView;

import jiguang.useryifu.R;
import jiguang.useryifu.ui.BaseActivity;

/**
 * 扫一扫。
 */
public class CommonScanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title)).setText("扫一扫");
        // The back view just finishes this screen.
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
