package com.garterex.tianshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.server.ShopServer;
import com.garterex.tianshi.utils.SpUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.Call;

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

    /** Logs in through the app's own http client and cookie store, as Login_RegisterActivity does. */
    public static void login(String phone, String password) {
        final String[] reply = new String[1];
        OkHttpUtils.post().url(TotalURLs.LOGINURL)
                .addParams("loginName", phone)
                .addParams("pass", password)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        reply[0] = "error";
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        reply[0] = response;
                    }
                });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply[0] != null;
            }
        });
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
    }
}
