/*
 * Shows the plain page titled for short video, with a back button that finishes the activity.
 */
package jiguang.useryifu.ui.ShortVideo;

import android.os.Bundle;
import android.widget.TextView;

import jiguang.useryifu.R;
import jiguang.useryifu.ui.BaseActivity;

/**
 * 短视频。
 */
public class DouActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.title)).setText("短视频");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
