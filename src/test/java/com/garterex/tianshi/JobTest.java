package com.garterex.tianshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.server.ShopServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the stand-in shop server runs on a free port and the JVM proxy setting
 * sends every http://...example request to it; its state is reloaded from the seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    public static final String BUYER_PHONE = "13800138000";
    public static final String BUYER_PASS = "abc12345";
    public static final String SELLER_PHONE = "13900000000";
    public static final String SELLER_PASS = "shop8888";

    @BeforeClass
    public static void startServer() throws Exception {
        int port = ShopServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @Before
    public void resetShop() {
        ShopServer.reset();
    }

    /** Lets the test's own requests finish and deliver their replies, so none lands in the next test. */
    @After
    public void settleRequests() {
        final Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the server answers on its own threads. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the activity to start another screen and returns that screen's intent. */
    public static Intent nextStarted(final Activity activity) {
        final Intent[] found = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = shadowOf(activity).getNextStartedActivity();
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Waits until the latest toast reads the text. */
    public static void waitToast(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the text view shows the text. */
    public static void waitText(final Activity activity, final int id, final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) activity.findViewById(id)).getText().toString());
            }
        });
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the app's own login screen, which stores the session and the member's data. */
    public static void login(String phone, String password) {
        final Login_RegisterActivity screen = start(Login_RegisterActivity.class);
        ((EditText) screen.findViewById(R.id.et_username)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        click(screen, R.id.bt_confirm);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }
}
