package jiguang.useryifu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import cn.jpush.im.android.api.JMessageClient;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import jiguang.useryifu.Util.UserConstants;
import jiguang.useryifu.Util.VerificationCountDownTimer;
import jiguang.useryifu.network.RetrofitHelper;
import jiguang.useryifu.ui.LoginActivity;
import jiguang.useryifu.ui.NewMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh API stand-in on 127.0.0.1, with the app's base-URL setting pointing there. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() {
        server = new ApiServer();
        server.start();
        System.setProperty("useryifu.baseUrl", server.baseUrl());
        // A device gives every app a native library folder; Robolectric leaves it null, which Fresco needs.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        JMessageClient.logout();
        VerificationCountDownTimer.FLAG_FIRST_IN = true;
        // Screens of earlier tests are never destroyed, so a fresh bus stands in for a fresh process.
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (replies come from OkHttp's thread), at most about 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The text of the latest toast: utilcode's ToastUtils shows it in a custom view. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Lets every request in flight reach its callback. */
    protected static void settle() {
        Dispatcher d = ((OkHttpClient) RetrofitHelper.getRetrofit().callFactory()).dispatcher();
        waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toastText()));
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** ButterKnife's debouncing listener takes the next click only after the main looper has run. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs the seeded user in from the launcher, as a user does, and opens the main screen it goes to. */
    protected NewMainActivity signIn(String phone, String password) {
        UserConstants.getInstance().saveEmail("1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        click(login, R.id.login);
        waitFor(login::isFinishing);
        Intent main = nextStarted(login);
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(NewMainActivity.class, main).setup().get();
    }
}
