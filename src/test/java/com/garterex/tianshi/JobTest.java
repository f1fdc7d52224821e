/*
 * Shared base for the Robolectric job tests. JUnit runs startServer once per class, then resetShop
 * before each test and settleRequests after it, so server state and in-flight replies never cross
 * from one test into the next. The helpers drive real screens on the main looper. waitUntil polls
 * a condition while idling the looper, and waitFor, the wait* helpers and waitReplies all build on
 * it. The view, dialog and list helpers act on views directly, and goodsOf and cartLine read the
 * server's records through ShopServer.shop().
 */
package com.garterex.tianshi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the stand-in shop server runs on a free port and the JVM proxy setting
 * sends every http://...example request to it; its state is reloaded from the seed before each test.
 * The helpers below are shared by the tests of every package.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /**
     * Login credentials matching the seeded buyer and seller members. Pass them to login.
     */
    public static final String BUYER_PHONE = "13800138000";
    public static final String BUYER_PASS = "abc12345";
    public static final String SELLER_PHONE = "13900000000";
    public static final String SELLER_PASS = "shop8888";
    /** The member ids of the seeded buyer and seller. */
    public static final String BUYER_ID = "425161";
    public static final String SELLER_ID = "425160";

    /** Entries of the share board ShareUtils opens. */
    public static final int QQ = 0;
    /**
     * shareTo passes these as item indexes to clickOnItem, so they must match the order of the
     * share board's items.
     */
    public static final int WEIXIN = 3;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets ShopServer bind any free port, and the port it actually bound is returned.
        int port = ShopServer.start(0);
        // Only the http.* properties are set, so only plain http requests go through this proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @Before
    public void resetShop() {
        // Runs before every test, so whatever one test changed on the server is gone before the
        // next starts.
        ShopServer.reset();
    }

    /** Lets the test's own requests finish and deliver their replies, so none lands in the next test. */
    @After
    public void settleRequests() {
        // Both running and queued calls must reach zero. A call still queued would start later and
        // deliver its reply into the following test.
        final Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0;
            }
        });
        // A last idle runs the callbacks that the finished calls posted to the main looper.
        idle();
    }

    /** Runs the main looper until the condition holds; the server answers on its own threads. */
    public static void waitUntil(Callable<Boolean> condition) {
        // Ten-second deadline. Each round idles, checks, then sleeps 10 ms, so a condition that
        // holds after the first idle returns at once.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception from the condition, or an interrupted sleep, fails the test at once
            // instead of being retried.
            throw new AssertionError(e);
        }
        // Reached only when the deadline passes without the condition ever holding.
        fail("condition not met in time");
    }

    /** Runs the main looper until the supplier gives something (not null) and returns that. */
    public static <T> T waitFor(final Callable<T> supplier) {
        // The list carries the value out of the anonymous Callable, which can only capture
        // effectively final locals. The wait stops on the first non-null value, so found holds
        // exactly one element.
        final List<T> found = new ArrayList<T>();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                T value = supplier.call();
                if (value != null) {
                    found.add(value);
                }
                return value != null;
            }
        });
        return found.get(0);
    }

    /** Runs what the main looper holds now. */
    public static void idle() {
        // Runs only the tasks already due on the main looper. Delayed tasks stay queued until the
        // looper clock advances.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives create, start, postCreate, resume and visible, so the returned activity is
        // fully on screen.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the activity to start another screen and returns that screen's intent. */
    public static Intent nextStarted(final Activity activity) {
        return waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                // getNextStartedActivity removes the intent it returns, so each started screen is
                // handed out once. It returns null until a screen is started.
                return shadowOf(activity).getNextStartedActivity();
            }
        });
    }

    /** Waits until the activity starts the screen of that class (skipping others) and returns its intent. */
    public static Intent waitStarted(final Activity activity, final Class<?> cls) {
        return waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                Intent next;
                // Drains the queue of started intents and drops those for other screens. Skipped
                // intents are no longer available to a later nextStarted.
                while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                    // Intents without a component, that is implicit ones, never match.
                    if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                        return next;
                    }
                }
                return null;
            }
        });
    }

    /** The next screen started for a result, which must have the action. */
    public static ShadowActivity.IntentForResult nextForResult(Activity activity, String action) {
        // Unlike nextStarted this does not wait: the request must already be queued, and it is
        // consumed here.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(action, next.intent.getAction());
        return next;
    }

    /** Waits until the screen is finishing. */
    public static void waitFinished(final Activity activity) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isFinishing turns true as soon as finish() is called, before the activity is
                // destroyed.
                return activity.isFinishing();
            }
        });
    }

    /** Waits until the latest toast reads the text. */
    public static void waitToast(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts. If a matching toast is followed by another one,
                // the wait runs until it times out.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the text view shows the text. */
    public static void waitText(final Activity activity, final int id, final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    /** Waits until the view has the visibility (View.VISIBLE, View.GONE...). */
    public static void waitVisibility(final Activity activity, final int id, final int visibility) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // If the id is not in the layout, the NullPointerException becomes an
                // AssertionError through waitUntil.
                return activity.findViewById(id).getVisibility() == visibility;
            }
        });
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // The idle runs what the listener posted, but replies from the server still need one of
        // the wait helpers.
        idle();
    }

    /** Enters the text in the field. */
    public static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    public static void type(Activity activity, int id, String text) {
        // The cast fails on a view that is not an EditText. No idle follows, because setText acts
        // at once.
        type(activity.findViewById(id), text);
    }

    /** The text a text view shows. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** Whether the view is visible (View.VISIBLE). */
    public static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Logs in on the app's own login screen, which stores the session and the member's data. */
    public static void login(String phone, String password) {
        // Goes through the real login screen so the app stores its session cookie and login state
        // itself. Tests that need a member call this first.
        Login_RegisterActivity screen = start(Login_RegisterActivity.class);
        type(screen, R.id.et_username, phone);
        type(screen, R.id.et_password, password);
        click(screen, R.id.bt_confirm);
        // The login screen finishes itself after logging in. If it never finishes, this fails
        // after ten seconds.
        waitFinished(screen);
    }

    /** The activity's fragment of that class, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Returns the first match in the fragment manager's order, whether or not it is visible.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails if no popup window has been shown yet.
        assertNotNull(popup);
        return popup;
    }

    /** The first text view under the view (or the view itself) that shows the text, or null. */
    public static View findText(View view, String text) {
        // Searches depth-first with children in order, so when several views show the text, the
        // first in layout order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text in the dialog shown last (an item of an ActionSheetDialog, say). */
    public static void clickInDialog(String text) {
        // Only the decor view of the latest dialog is searched. The text doubles as the failure
        // message when no view shows it.
        View view = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    /** Waits for the showing dialog that holds the view (not a loading dialog) and returns it. */
    public static Dialog dialogWith(final int id) {
        return waitFor(new Callable<Dialog>() {
            @Override
            public Dialog call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only the latest dialog is checked. While that dialog lacks the view, as a
                // loading dialog does, this keeps waiting.
                return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
            }
        });
    }

    /** Answers the InquiryDialog now showing: OK ("确定") or cancel ("取消"). */
    public static void answerInquiry(boolean ok) {
        // Waiting for the OK button is what identifies the InquiryDialog. The chosen button is
        // then tapped on that same dialog.
        dialogWith(R.id.inquiry_ok).findViewById(ok ? R.id.inquiry_ok : R.id.inquiry_cancel).performClick();
        idle();
    }

    /** Answers the InquiryDialog now showing after checking its question. */
    public static void answerInquiry(String question, boolean ok) {
        // Waits on the message view, then reads the question from the dialog that holds it before
        // answering.
        assertEquals(question, text(dialogWith(R.id.inquiry_message).findViewById(R.id.inquiry_message)));
        answerInquiry(ok);
    }

    /** Whether a loading dialog (a dialog holding a progress bar, as MyStringCallback shows) is showing. */
    public static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The isShowing check skips dialogs that were shown earlier and have since been
            // dismissed.
            if (dialog.isShowing() && holdsProgress(dialog.getWindow().getDecorView())) {
                return true;
            }
        }
        return false;
    }

    private static boolean holdsProgress(View view) {
        if (view instanceof ProgressBar) {
            return true;
        }
        // The instanceof test in the loop condition ends the loop at once for a plain view, so
        // leaves stop the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holdsProgress(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Waits until no request is in flight: each shows a loading dialog until it is answered. */
    public static void waitReplies() {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Relies on every request showing a loading dialog until it is answered. A request
                // made without one is not waited for.
                return !loading();
            }
        });
    }

    /** The row view the list's adapter binds for the position (its listeners are the real ones). */
    public static View row(ListView list, int position) {
        // Binds a fresh row with no recycled view, so it is not the view on screen. Positions
        // include any header rows.
        return list.getAdapter().getView(position, null, list);
    }

    /** The rows the list's adapter holds, or -1 before the list has an adapter. */
    public static int count(ListView list) {
        // For example, a list not yet given an adapter gives -1, so a check for 0 rows does not
        // pass too early.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** Waits until the list holds that many rows. */
    public static void waitRows(final ListView list, final int count) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    /** The list's own adapter, without the header and footer rows the list wraps around it, or null before it has one. */
    public static ListAdapter own(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with headers or footers wraps the app's adapter in a HeaderViewListAdapter. With
        // one header and 3 items, count gives 4 and ownCount gives 3.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The rows of the list's own adapter (header rows not counted), or -1 before the list has an adapter. */
    public static int ownCount(ListView list) {
        return own(list) == null ? -1 : own(list).getCount();
    }

    /** The row view the list's own adapter binds for the index (0 = the first row under the headers). */
    public static View ownRow(ListView list, int index) {
        // own(list) is null before the list has an adapter, so this throws then.
        return own(list).getView(index, null, list);
    }

    /** Waits until the list's own adapter holds that many rows (header rows not counted). */
    public static void waitOwnRows(final ListView list, final int count) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ownCount(list) == count;
            }
        });
    }

    /** The list comes to rest after a scroll (what the paged lists load their next page on). */
    public static void scrollStops(ListView list) {
        // Calls the list's scroll listener directly with SCROLL_STATE_IDLE, without any real
        // scrolling. This throws if no scroll listener is set.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The goods ids of a member's records in a section, in section order. */
    public static List<String> goodsOf(String section, String memberId) {
        List<String> ids = new ArrayList<String>();
        // Keeps only the section's records whose memberId matches, in the order the server returns
        // them.
        for (JsonObject record : ShopServer.shop().all(section, "memberId", memberId)) {
            ids.add(Shop.str(record, "goodsId"));
        }
        return ids;
    }

    /** The buyer's cart line of the goods on the server, or null. */
    public static JsonObject cartLine(String goodsId) {
        // Returns the first line with the goods, or null when the buyer's cart has none.
        for (JsonObject line : ShopServer.shop().cartOf(BUYER_ID)) {
            if (goodsId.equals(Shop.str(line, "goodsId"))) {
                return line;
            }
        }
        return null;
    }

    /** Picks an entry of the share board just opened and returns what was shared. */
    public static ShareAction.ShareRecord shareTo(int entry) {
        // Cleared first, so the wait below sees only the share this pick causes.
        ShareAction.lastShare = null;
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(board);
        // The board is taken to be the latest AlertDialog, and entry is the index of the item to
        // tap, as with QQ and WEIXIN.
        shadowOf(board).clickOnItem(entry);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShareAction.lastShare != null;
            }
        });
        return ShareAction.lastShare;
    }
}
