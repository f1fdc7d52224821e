/*
 * Smoke tests over the whole app. The first starts every activity the manifest declares, each with
 * one intent carrying all the extras the screens read. It collects every failure into a single
 * message so all broken screens are reported at once. The second clicks through the buyer and
 * seller main tabs and checks that each tab's fragment is visible with a view.
 */
package com.garterex.tianshi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garterex.tianshi.activity.MainActivity_Seller;
import com.garterex.tianshi.activity.MainActivity_shop;
import com.garterex.tianshi.base.Constants;
import com.garterex.tianshi.fragment.BonusFragment;
import com.garterex.tianshi.fragment.CartFragment;
import com.garterex.tianshi.fragment.ClassifyFragment;
import com.garterex.tianshi.fragment.HomeFragment_Seller;
import com.garterex.tianshi.fragment.HomeFragment_Shop_New;
import com.garterex.tianshi.fragment.MineFragment;
import com.garterex.tianshi.fragment.MsgFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Every declared screen opens with the extras its opener gives, and every tab shows its fragment. */
public class OpenScreensTest extends JobTest {

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        // Reads the declared activities from the package manager, so a screen added to the
        // manifest is covered without changing the test.
        ActivityInfo[] declared = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_ACTIVITIES).activities;
        StringBuilder failed = new StringBuilder();
        for (ActivityInfo info : declared) {
            Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
            Bundle bundle = new Bundle();
            // Every screen gets the same extras, so each finds the keys it reads. All values are
            // strings, so a screen reading one as an int gets its default instead.
            bundle.putString("goodsId", "1");
            intent.putExtra("bundle", bundle)
                    .putExtra("flag", "1").putExtra("goodsId", "1").putExtra("maId", "1")
                    .putExtra("templateId", "1").putExtra("orderId", "1").putExtra("classId", "1")
                    .putExtra("goodsNum", "1").putExtra(Constants.SEPTATEFLAG, "0").putExtra("commentStatus", "0");
            // Catching Throwable keeps one failing screen, even one that throws an Error, from
            // stopping the loop.
            try {
                assertNotNull(start(screen, intent).getWindow().getDecorView());
            } catch (Throwable t) {
                failed.append(info.name).append(": ").append(t).append('\n');
            }
        }
        // Comparing with an empty string makes a failure print every failing screen along with its
        // exception.
        assertEquals("", failed.toString());
    }

    @Test
    public void everyTabShowsItsFragment() {
        // The shop home tab is shown before any click.
        MainActivity_shop shop = start(MainActivity_shop.class);
        assertShown(shop, HomeFragment_Shop_New.class);
        click(shop, R.id.ll_classify);
        assertShown(shop, ClassifyFragment.class);
        click(shop, R.id.rl_cart);
        assertShown(shop, CartFragment.class);
        click(shop, R.id.ll_mine);
        assertShown(shop, MineFragment.class);

        MainActivity_Seller seller = start(MainActivity_Seller.class);
        assertShown(seller, HomeFragment_Seller.class);
        click(seller, R.id.iv_msg);
        assertShown(seller, MsgFragment.class);
        click(seller, R.id.iv_help);
        assertShown(seller, BonusFragment.class);
    }

    private static void assertShown(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Matching the class is not enough: an instance that is added to the manager but not
            // visible does not count.
            if (type.isInstance(fragment) && fragment.isVisible()) {
                assertTrue(fragment.getView() != null);
                return;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
