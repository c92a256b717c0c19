/*
 * Common base for the app's screens; it adds nothing to AppCompatActivity.
 */
package jiguang.useryifu.ui;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
