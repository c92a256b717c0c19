/*
 * Checks that the first start of the login screen opens a dialog that is showing and contains the
 * R.id.yes button.
 */
package jiguang.useryifu;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import jiguang.useryifu.ui.LoginActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {
    @Test
    public void firstLaunchShowsThePrivacyDialog() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The latest dialog created must be the one the launch opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.yes));
    }
}
