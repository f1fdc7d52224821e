/*
 * Drives the promotion centre screen under Robolectric. The first test reads each grid cell's
 * label from the grid's own adapter, clicks the cell and checks which activity that click starts.
 * The second test starts screens that only inflate a layout, and checks either their title bar
 * text or that their content frame is empty. Both tests use start from the shared base to launch
 * an activity and text to read a view's text.
 */
package com.garterex.tianshi.promo;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.ADManagemerActivity;
import com.garterex.tianshi.activity.BoutiquePromotionActivity;
import com.garterex.tianshi.activity.CheckAuthorization;
import com.garterex.tianshi.activity.ExtensionActivity;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.activity.InviteBigActivity;
import com.garterex.tianshi.activity.InviteBuyActivity;
import com.garterex.tianshi.activity.MsgActivity;
import com.garterex.tianshi.activity.NoteShareActivity;
import com.garterex.tianshi.activity.RaidersActivity;
import com.garterex.tianshi.activity.SelectionActivity;
import com.garterex.tianshi.activity.ShareGoodsActivity;
import com.garterex.tianshi.activity.ShareInformationActivity;
import com.garterex.tianshi.activity.ShareRedPackageActivity;
import com.garterex.tianshi.activity.ShareStoreActiivty;
import com.garterex.tianshi.activity.ShareZeroBuyActivity;
import com.garterex.tianshi.activity.TakeCashActivity;
import com.garterex.tianshi.activity.UpgradeActiicty;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The promotion centre's cells; the layout-only screens. */
public class PromoCentreTest extends PromoTest {

    @Test
    public void eachCellOpensItsScreen() {
        ExtensionActivity centre = start(ExtensionActivity.class);
        GridView grid = (GridView) centre.findViewById(R.id.gv_share);
        Class<?>[] screens = {ShareGoodsActivity.class, ShareStoreActiivty.class, InviteBuyActivity.class,
                InviteBigActivity.class, ShareInformationActivity.class, NoteShareActivity.class,
                GeneralWebviewActivity.class, ShareRedPackageActivity.class, ShareZeroBuyActivity.class};
        String[] names = {"分享商品", "分享店铺", "邀请买咖", "邀请大咖", "资讯分享", "短信分享", "生成H5", "分享红包", "分享0元购"};
        // The grid must hold exactly the nine cells listed, so a cell added or removed fails here
        // before the loop indexes past either array.
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Passing a null convertView asks the adapter for a fresh cell rather than a recycled
            // one, so the label checked is the one bound for position i.
            assertEquals(names[i], text(grid.getAdapter().getView(i, null, grid), R.id.tv_iconname));
            // A null view with position and id i fires the grid's item listener.
            // getNextStartedActivity then takes that one start off the queue, so each pass sees
            // only its own intent.
            grid.performItemClick(null, i, i);
            Intent next = shadowOf(centre).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Index 6 is the 生成H5 cell, the one that opens the general web view, so it alone is
            // also checked for its url and title extras.
            if (i == 6) {
                assertEquals("http://m.shop.example/share/h5.html", next.getStringExtra("url"));
                assertEquals("生成H5", next.getStringExtra("title"));
            }
        }
    }

    /** Each layout-only screen shows its title; the empty ones show nothing. */
    @Test
    public void layoutOnlyScreensOpen() {
        // Each entry pairs an activity class with its expected title-bar text. asSubclass turns
        // the Object back into a Class of Activity that start accepts, and it throws
        // ClassCastException for any entry that is not an activity.
        Object[][] titled = {{ADManagemerActivity.class, "广告管理"}, {CheckAuthorization.class, "查看授权"},
                {MsgActivity.class, "消息"}, {TakeCashActivity.class, "我要提现"}, {UpgradeActiicty.class, "升级大咖"}};
        for (Object[] screen : titled) {
            Activity activity = start(((Class<?>) screen[0]).asSubclass(Activity.class));
            assertEquals(screen[1], text(activity, R.id.title_text));
        }
        // android.R.id.content is the frame that setContentView fills, so zero children means
        // these three screens inflated no layout at all.
        for (Class<? extends Activity> empty : new Class[]{SelectionActivity.class, RaidersActivity.class,
                BoutiquePromotionActivity.class}) {
            ViewGroup content = (ViewGroup) start(empty).findViewById(android.R.id.content);
            assertEquals(0, content.getChildCount());
        }
    }
}
