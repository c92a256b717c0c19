/*
 * Shows the "me" page with a back button and two rows, one for identity verification and one for
 * verification info, both opened through a helper that adds the same flag.
 */
package jiguang.useryifu.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import jiguang.useryifu.R;
import jiguang.useryifu.ui.BaseActivity;
import jiguang.useryifu.ui.authentication.IDActivity;
import jiguang.useryifu.ui.authentication.IDCardActivity;

/**
 * 我的：实名认证与认证信息，两者都读 "flag"，这里总是传 "2"（个人）。
 */
public class MineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ((TextView) findViewById(R.id.title)).setText("我的");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.shimingrenzheng).setOnClickListener(v -> open(IDActivity.class));
        findViewById(R.id.renzhengxinxi).setOnClickListener(v -> open(IDCardActivity.class));
    }

    /**
     * Starts the given activity with "flag" set to "2". IDActivity treats any value other than "1"
     * as personal, so this path always opens the personal form.
     */
    private void open(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("flag", "2");
        startActivity(intent);
    }
}
