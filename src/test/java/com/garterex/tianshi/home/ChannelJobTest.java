/*
 * Covers the channel editor reached from the last channel tile of the home feed. The top grid
 * holds the member's channels and the bottom grid the rest, and in edit mode a tap moves a tile to
 * the other grid. Saving writes the order to the shop's memberChannels record. After the editor
 * returns RESULT_OK, the home feed's tiles follow the saved order. Saving needs a login and at
 * least one channel left on top.
 */
package com.garterex.tianshi.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.ChanelActivity;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.MainActivity_shop;
import com.garterex.tianshi.model.ChannelItem;
import com.garterex.tianshi.model.HomeData;
import com.garterex.tianshi.server.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The last channel tile opens the channel screen; a logged-in member's saved order shows on the home feed. */
public class ChannelJobTest extends JobTest {

    private static ChanelActivity openChannels(Intent intent) {
        final ChanelActivity screen = start(ChanelActivity.class, intent);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The bottom grid gets its adapter once the channels are in, so an adapter marks
                // the screen as ready.
                return ((GridView) screen.findViewById(R.id.gv_channel_bottom)).getAdapter() != null;
            }
        });
        return screen;
    }

    private static String names(ChanelActivity screen, int gridId) {
        ListAdapter adapter = ((GridView) screen.findViewById(gridId)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Names are joined by spaces and trimmed, so an empty grid gives "".
            names.append(((ChannelItem.InfoBean.MemberListBean) adapter.getItem(i)).getChannelName()).append(' ');
        }
        return names.toString().trim();
    }

    /** Taps a tile, which flies over to the other grid. */
    private static void move(ChanelActivity screen, int gridId, int position) {
        GridView grid = (GridView) screen.findViewById(gridId);
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The tile flies to the other grid in an animation. Advancing the main looper by 600 ms
        // lets it finish, so the grids are updated before they are read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private static String homeChannels(MainActivity_shop main) {
        ListAdapter adapter = ((GridView) HomeFeedTest.row(main, 1).findViewById(R.id.gv_channel)).getAdapter();
        StringBuilder links = new StringBuilder();
        // The last tile is the link to the editor, not a channel, so it is left out. Each channel
        // is named by the digits of its picture URL, so "501 502 503 504" lists four channels.
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            links.append(((HomeData.InfoBean.ResultBean.ChannelListBean) adapter.getItem(i)).getImgAUrl()
                    .replaceAll("\\D", "")).append(' ');
        }
        return links.toString().trim();
    }

    @Test
    public void savedChannelOrderShowsOnTheHomeFeed() {
        login(BUYER_PHONE, BUYER_PASS);
        ActivityController<MainActivity_shop> home = Robolectric.buildActivity(MainActivity_shop.class).setup();
        final MainActivity_shop main = home.get();
        HomeFeedTest.waitFeed(main);
        assertEquals("501 502 503 504", homeChannels(main));
        GridView tiles = (GridView) HomeFeedTest.row(main, 1).findViewById(R.id.gv_channel);
        // Child 4, after the four channels, is the link tile. It starts the editor for a result,
        // and its intent is kept so the result can be delivered later.
        tiles.getChildAt(4).findViewById(R.id.image).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;

        ChanelActivity screen = openChannels(request);
        assertEquals("限时闪购 红包商城 热销排行 新品首发", names(screen, R.id.gv_channel_top));
        assertEquals("金豆兑换 品牌街 0元购", names(screen, R.id.gv_channel_bottom));
        click(screen, R.id.tv_edit);
        waitText(screen, R.id.tv_edit, "保存修改");
        // Bottom position 1 (品牌街) joins the end of the top grid, then top position 0 (限时闪购) joins
        // the end of the bottom grid.
        move(screen, R.id.gv_channel_bottom, 1);
        move(screen, R.id.gv_channel_top, 0);
        assertEquals("红包商城 热销排行 新品首发 品牌街", names(screen, R.id.gv_channel_top));
        assertEquals("金豆兑换 0元购 限时闪购", names(screen, R.id.gv_channel_bottom));
        click(screen, R.id.tv_edit);
        waitToast("保存成功");
        assertEquals("排序删除", text(screen, R.id.tv_edit));
        // The stored channels list the new top grid by id, which makes 品牌街 506.
        assertEquals("[\"502\",\"503\",\"504\",\"506\"]", ShopServer.shop()
                .find("memberChannels", "memberId", "425161").get("channels").toString());

        screen.back(null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The editor's result is handed to the home activity by hand with the kept request. Pause
        // and resume then let the feed reload its tiles.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        home.pause().resume();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "502 503 504 506".equals(homeChannels(main));
            }
        });
        // the member's own order now travels with the channel tile
        tiles = (GridView) HomeFeedTest.row(main, 1).findViewById(R.id.gv_channel);
        tiles.getChildAt(4).findViewById(R.id.image).performClick();
        // Once an order is saved, the link tile passes flag "1" to the editor.
        assertEquals("1", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("flag"));
    }

    @Test
    public void editingNeedsALoginAndAtLeastOneChannel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChanelActivity.class).putExtra("flag", "0");
        ChanelActivity guest = openChannels(intent);
        click(guest, R.id.tv_edit);
        AlertDialog dialog = waitFor(new Callable<AlertDialog>() {
            public AlertDialog call() {
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        });
        assertEquals("请登录后修改", shadowOf(dialog).getMessage().toString());
        // The positive button leads to login, and the edit button keeps its non-editing text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Login_RegisterActivity.class.getName(), nextStarted(guest).getComponent().getClassName());
        assertEquals("排序删除", text(guest, R.id.tv_edit));

        // the session runs out while editing: the order is not kept
        login(BUYER_PHONE, BUYER_PASS);
        ChanelActivity member = openChannels(intent);
        click(member, R.id.tv_edit);
        waitText(member, R.id.tv_edit, "保存修改");
        move(member, R.id.gv_channel_bottom, 0);
        // Resetting the shop ends the session while the edit is open. The save is refused, and
        // memberChannels still holds a single record.
        ShopServer.reset();
        click(member, R.id.tv_edit);
        waitToast("请登录后修改");
        assertEquals(1, ShopServer.shop().list("memberChannels").size());

        // logged in again, every channel moved out: nothing is sent
        login(BUYER_PHONE, BUYER_PASS);
        click(member, R.id.tv_edit);
        waitText(member, R.id.tv_edit, "保存修改");
        // The count is read once before the loop and position 0 is moved each time, which empties
        // the top grid however many channels it had.
        for (int i = ((GridView) member.findViewById(R.id.gv_channel_top)).getAdapter().getCount(); i > 0; i--) {
            move(member, R.id.gv_channel_top, 0);
        }
        click(member, R.id.tv_edit);
        // With no channel left on top, the save is refused and the top grid stays empty.
        waitToast("请至少保留一个频道");
        assertEquals("", names(member, R.id.gv_channel_top));
    }
}
