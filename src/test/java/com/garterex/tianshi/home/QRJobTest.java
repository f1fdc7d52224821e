/*
 * Tests QRActivity's round trip with an external scanner under Robolectric. installScanner
 * registers a ResolveInfo so the SCAN intent resolves. scan starts the home tab, taps iv_scan,
 * starts QRActivity with the Intent the tab produced, takes the SCAN request it made and feeds
 * back a result with the SCAN_RESULT text. QRActivity must finish after each result, and the tests
 * then read what it started: goods details, a web page, or nothing but the scanner. With no
 * scanner registered, the screen shows a toast and finishes without asking for a scan.
 */
package com.garterex.tianshi.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.GoodsDetailsActivity;
import com.garterex.tianshi.activity.MainActivity_shop;
import com.garterex.tianshi.activity.QRActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan button opens QRActivity; the device's scanner hands back the text, which opens its goods or page. */
public class QRJobTest extends JobTest {

    /**
     * QRActivity requests this action, and installScanner registers a resolver for exactly this
     * action.
     */
    private static final String SCAN = "com.google.zxing.client.android.SCAN";

    /** A scanner app on the device answers the scan action. */
    private static void installScanner() {
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.example.scanner";
        scanner.activityInfo.name = "com.example.scanner.CaptureActivity";
        // Without this registration the package manager finds no activity for SCAN, which is the
        // case withoutAScannerNothingOpens relies on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(SCAN), scanner);
    }

    /** Opens the scan screen as the home tab does and lets the scanner read the text. */
    private static QRActivity scan(int resultCode, String text) {
        MainActivity_shop main = start(MainActivity_shop.class);
        click(main, R.id.iv_scan);
        // Robolectric does not launch started activities itself, so the home tab's Intent is taken
        // with nextStarted and replayed into a new QRActivity.
        QRActivity qr = start(QRActivity.class, nextStarted(main));
        ShadowActivity.IntentForResult request = nextForResult(qr, SCAN);
        // The result is delivered with the request's own Intent, so it matches the request
        // QRActivity made.
        shadowOf(qr).receiveResult(request.intent, resultCode, new Intent().putExtra("SCAN_RESULT", text));
        assertTrue(qr.isFinishing());
        return qr;
    }

    @Test
    public void scannedGoodsLinkOpensItsGoodsAndOtherLinksTheirPage() {
        installScanner();
        // The link's gId and acId query values become the extras: gId=2004 gives goodsId 2004, and
        // acId=2 gives acId 2.
        Intent goods = shadowOf(scan(Activity.RESULT_OK, "http://m.shop.example/g?mId=425160&gId=2004&acId=2")).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2004", goods.getStringExtra("goodsId"));
        assertEquals("2", goods.getStringExtra("acId"));

        Intent page = shadowOf(scan(Activity.RESULT_OK, "http://m.mall.example/buyer/shouye.html?mId=425162")).getNextStartedActivity();
        assertEquals(GeneralWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.mall.example/buyer/shouye.html?mId=425162", page.getStringExtra("url"));

        // Text that is not a link only shows a toast with the "扫描结果:" prefix.
        assertOpensNothing(scan(Activity.RESULT_OK, "TS2024001013"));
        waitToast("扫描结果:TS2024001013");
        // A cancelled scan with null text opens nothing either.
        assertOpensNothing(scan(Activity.RESULT_CANCELED, null));
    }

    /** Nothing but the scanner was started. */
    private static void assertOpensNothing(QRActivity qr) {
        // The loop drains every started Intent and allows only the SCAN request, so any other
        // start fails.
        for (Intent i = shadowOf(qr).getNextStartedActivity(); i != null; i = shadowOf(qr).getNextStartedActivity()) {
            assertEquals(SCAN, i.getAction());
        }
    }

    @Test
    public void withoutAScannerNothingOpens() {
        QRActivity qr = start(QRActivity.class);
        waitToast("未找到扫码应用，请先安装");
        assertTrue(qr.isFinishing());
        assertNull(shadowOf(qr).getNextStartedActivityForResult());
    }
}
