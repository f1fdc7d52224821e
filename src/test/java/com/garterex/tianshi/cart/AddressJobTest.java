/*
 * Runs the buyer's address list in SiteActivity against ShopServer. Each action on a row or on the
 * add/edit screen is followed by a wait for the list or a toast, and then both the rows shown and
 * the server's addresses records are checked. manageAddresses keeps its ActivityController so it
 * can pause and resume the list to force a reload. pagesOfFiveAndLoginFirst grows the server's
 * list to seven addresses to test paging.
 */
package com.garterex.tianshi.cart;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.Add_ChangeAddressActivity;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.SiteActivity;
import com.garterex.tianshi.server.Shop;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address list: set the default, delete, edit, add with the region picker, paging. */
public class AddressJobTest extends CartTest {

    /**
     * Opens the list as it is reached from the "mine" side, through the who extra. It is used both
     * with and without a login.
     */
    private static Intent fromMine() {
        return new Intent(RuntimeEnvironment.getApplication(), SiteActivity.class).putExtra("who", "mine");
    }

    /**
     * Renders one row as "name address label". The label is the row's default text, so one string
     * also shows which address is the default.
     */
    private static String address(ListView list, int position) {
        return text(row(list, position), R.id.site_item_name) + " " + text(row(list, position), R.id.site_item_address)
                + " " + text(row(list, position), R.id.site_item_tv_default);
    }

    /** Picks an area of the region dialog by its name. */
    private static void pickArea(Dialog dialog, final String name) {
        final ListView areas = (ListView) dialog.findViewById(R.id.lv_address);
        // Polls because each level's areas load from the server after the previous pick. The click
        // happens inside the poll as soon as the named row appears, and returning true ends the
        // wait, so the row is clicked only once.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < areas.getAdapter().getCount(); i++) {
                    if (name.equals(text(row(areas, i), R.id.tv_area))) {
                        areas.performItemClick(row(areas, i), i, i);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void manageAddresses() {
        login(BUYER_PHONE, BUYER_PASS);
        ActivityController<SiteActivity> controller = Robolectric.buildActivity(SiteActivity.class, fromMine()).setup();
        SiteActivity site = controller.get();
        final ListView list = (ListView) site.findViewById(R.id.site_list);
        waitRows(list, 3);
        waitReplies(); // it loads on create and again on resume
        assertEquals("王小明 广东省 深圳市 南山区科技园路1号 默认地址", address(list, 0));
        assertEquals("李华 浙江省 杭州市 西湖区文三路100号 设为默认", address(list, 1));

        // set the default (SITEADDRESS)
        row(list, 1).findViewById(R.id.site_item_ll_default).performClick();
        waitToast("地址修改成功");
        assertEquals("王小明 广东省 深圳市 南山区科技园路1号 设为默认", address(list, 0));
        assertEquals("李华 浙江省 杭州市 西湖区文三路100号 默认地址", address(list, 1));
        assertEquals("1", Shop.str(ShopServer.shop().find("addresses", "addressId", "2"), "isDefault"));
        assertEquals("0", Shop.str(ShopServer.shop().find("addresses", "addressId", "1"), "isDefault"));

        // delete (DELETESITE)
        row(list, 2).findViewById(R.id.site_item_delete).performClick();
        // Answers the delete confirmation with yes, after which the row must go.
        answerInquiry(true);
        waitRows(list, 2);
        assertNull(ShopServer.shop().find("addresses", "addressId", "3"));

        // edit (UPDATEADDRESS)
        row(list, 0).findViewById(R.id.site_item_edit).performClick();
        // The edit screen starts from the intent the list fired, so it opens filled with address
        // 1.
        Add_ChangeAddressActivity edit = start(Add_ChangeAddressActivity.class, shadowOf(site).getNextStartedActivity());
        assertEquals("王小明", text(edit, R.id.et_name));
        type(edit, R.id.et_address, "科技园路2号");
        click(edit, R.id.bt_confirm);
        waitToast("地址信息更改成功");
        assertTrue(edit.isFinishing());
        JsonObject edited = ShopServer.shop().find("addresses", "addressId", "1");
        assertEquals("科技园路2号", Shop.str(edited, "detailAddress"));
        // Only the detail was changed, so the area id of address 1 must survive the edit.
        assertEquals("440305", Shop.str(edited, "chinaAreaId"));

        // add (ADDADDRESS), the region picked province to district (GETAREABYID)
        click(site, R.id.site_button);
        Add_ChangeAddressActivity add = start(Add_ChangeAddressActivity.class, shadowOf(site).getNextStartedActivity());
        click(add, R.id.bt_confirm);
        // The empty form is refused at once, so the latest toast is read without waiting.
        assertEquals("请填写完整资料", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "赵敏");
        type(add, R.id.et_phone, "13612345678");
        type(add, R.id.et_address, "江南大道88号");
        click(add, R.id.tv_choice_address);
        Dialog regions = dialogWith(R.id.lv_address);
        pickArea(regions, "浙江省");
        pickArea(regions, "杭州市");
        pickArea(regions, "滨江区");
        waitText(add, R.id.tv_choice_address, "浙江省 杭州市 滨江区");
        // Marking the new address as default must clear the old default, address 2.
        click(add, R.id.iv_isdefault);
        click(add, R.id.bt_confirm);
        waitToast("地址信息保存成功");
        JsonObject added = ShopServer.shop().find("addresses", "receiverName", "赵敏");
        assertEquals("330108", Shop.str(added, "chinaAreaId"));
        assertEquals("浙江省 杭州市 滨江区", Shop.str(added, "areaName"));
        assertEquals("1", Shop.str(added, "isDefault"));
        assertEquals("0", Shop.str(ShopServer.shop().find("addresses", "addressId", "2"), "isDefault"));

        // back on the list: reloaded, the default first
        controller.pause().resume();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 3 && address(list, 0).startsWith("赵敏");
            }
        });
        assertEquals("赵敏 浙江省 杭州市 滨江区江南大道88号 默认地址", address(list, 0));
    }

    @Test
    public void pagesOfFiveAndLoginFirst() {
        // Without a login, the list sends the guest to the login screen with a toast.
        SiteActivity guest = start(SiteActivity.class, fromMine());
        assertEquals(Login_RegisterActivity.class.getName(), nextStarted(guest).getComponent().getClassName());
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());

        // Adds four copies of address 3 with ids 10 to 13, which makes seven addresses: more than
        // one page of five.
        for (int i = 0; i < 4; i++) {
            JsonObject more = ShopServer.shop().find("addresses", "addressId", "3").deepCopy();
            more.addProperty("addressId", String.valueOf(10 + i));
            more.addProperty("detailAddress", "体育西路" + (10 + i) + "号");
            ShopServer.shop().list("addresses").add(more);
        }
        login(BUYER_PHONE, BUYER_PASS);
        SiteActivity site = start(SiteActivity.class, fromMine());
        ListView list = (ListView) site.findViewById(R.id.site_list);
        waitRows(list, 5);
        waitReplies();
        // Reaching the end loads the second page, rows 5 and 6. The last row is the copy with id
        // 13.
        scrolledToTheEnd(list);
        waitRows(list, 7);
        assertEquals("王小明 广东省 广州市 天河区体育西路13号 设为默认", address(list, 6));
        // Scrolling again finds nothing more, and the count stays at seven.
        scrolledToTheEnd(list);
        waitToast("已经拉到最后一个");
        assertEquals(7, list.getAdapter().getCount());
    }

    private static void scrolledToTheEnd(ListView list) {
        // Building the last row and then reporting the scroll as stopped imitates a user reaching
        // the bottom of the list.
        row(list, list.getAdapter().getCount() - 1);
        scrollStops(list);
    }
}
