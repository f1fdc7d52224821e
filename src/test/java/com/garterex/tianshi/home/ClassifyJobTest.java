/*
 * Opens the category tab of the main screen and checks how it lays out the top classes by their
 * number: a left list for many, tabs for a few, nothing for one. It then checks the sub class list
 * inside the tab, which leads on to search results. keepTopClasses shapes the shop's class list
 * beforehand. main and root are set by openClassify and read by the helpers, so it must run first
 * in each test.
 */
package com.garterex.tianshi.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garterex.tianshi.JobTest;
import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.MainActivity_shop;
import com.garterex.tianshi.activity.QRActivity;
import com.garterex.tianshi.activity.SearchActivity;
import com.garterex.tianshi.activity.SearchResultActivity;
import com.garterex.tianshi.fragment.ClassifyFragment;
import com.garterex.tianshi.server.ShopServer;
import com.google.gson.JsonElement;

import org.junit.Test;

import java.util.Iterator;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The category tab (CLASSIFY) in its three layouts, sub classes (CLASSIFYSECOND) and results by class. */
public class ClassifyJobTest extends JobTest {

    private MainActivity_shop main;
    private View root;

    private void openClassify() {
        main = start(MainActivity_shop.class);
        click(main, R.id.ll_classify);
        root = fragment(main, ClassifyFragment.class).getView();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Ready once the search box holds a text and the nested sub class list has an
                // adapter.
                return !"".equals(text(root, R.id.et_search)) && subList() != null && subList().getAdapter() != null;
            }
        });
        // the sub classes load twice (on create and on resume): a tap must not race the second reply
        waitReplies();
    }

    /** The sub class list of the fragment inside the category tab. */
    private ListView subList() {
        ViewGroup frame = (ViewGroup) root.findViewById(R.id.fl_fragment);
        // The frame stays empty until the sub class view is attached, so null here means not yet
        // loaded.
        return frame.getChildCount() == 0 ? null : (ListView) frame.findViewById(R.id.lv_classify);
    }

    private ListView subListWhenHolding(final String first) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = subList();
                // Waiting for a given first row name tells the list of the newly chosen top class
                // apart from the one shown before.
                return list != null && list.getChildCount() > 0 && first.equals(subName(list.getChildAt(0)));
            }
        });
        return subList();
    }

    private static String subName(View row) {
        TextView title = (TextView) row.findViewById(R.id.classify_text);
        // A row shows its name in one of two text views: classify_text when it is visible,
        // otherwise classify_text1.
        return title.getVisibility() == View.VISIBLE ? text(title) : text(row, R.id.classify_text1);
    }

    /** Leaves only the listed top classes (and what lies under them) in the shop. */
    private static void keepTopClasses(String... ids) {
        Iterator<JsonElement> it = ShopServer.shop().list("classes").iterator();
        while (it.hasNext()) {
            // The top class is the first character of a classId, so "212" lies under "2".
            String top = it.next().getAsJsonObject().get("classId").getAsString().substring(0, 1);
            if (!java.util.Arrays.asList(ids).contains(top)) {
                // Removing through the iterator changes the shop's list while it is walked without
                // a ConcurrentModificationException.
                it.remove();
            }
        }
    }

    @Test
    public void manyClassesListOnTheLeftAndLeadToResults() {
        openClassify();
        ListView tops = (ListView) root.findViewById(R.id.lv_classify);
        assertEquals(View.VISIBLE, tops.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.hsv_classify).getVisibility());
        // Six top classes use the left list and hide the tabs row.
        assertEquals(6, tops.getAdapter().getCount());
        assertEquals("星耀X1手机", text(root, R.id.et_search));

        ListView subs = subListWhenHolding("休闲零食");
        GridView leaves = (GridView) subs.getChildAt(1).findViewById(R.id.gv_classify);
        assertEquals("茶叶", text(leaves.getChildAt(0), R.id.tv_classify));
        assertEquals("咖啡", text(leaves.getChildAt(1), R.id.tv_classify));

        // The second top class swaps the sub list. Its first sub class's grid holds two leaves,
        // and the second leaf's id, 212, goes to the results screen.
        tops.performItemClick(tops.getChildAt(1), 1, 1);
        subs = subListWhenHolding("手机通讯");
        assertEquals("影音娱乐", subName(subs.getChildAt(1)));
        leaves = (GridView) subs.getChildAt(0).findViewById(R.id.gv_classify);
        assertEquals(2, leaves.getAdapter().getCount());
        leaves.getChildAt(1).findViewById(R.id.iv_classify).performClick();
        Intent results = nextStarted(main);
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("212", results.getStringExtra("classId"));

        root.findViewById(R.id.rl_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        root.findViewById(R.id.iv_scan).performClick();
        assertEquals(QRActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void fewClassesShowAsTabsOrNone() {
        keepTopClasses("1", "2", "3");
        openClassify();
        // Three top classes use the tabs. The fourth tab stays gone, and the leaf grids use four
        // columns.
        assertEquals(View.GONE, root.findViewById(R.id.lv_classify).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.hsv_classify).getVisibility());
        assertEquals("服饰鞋包", text(root, R.id.tv3_classify));
        assertEquals(View.GONE, root.findViewById(R.id.rl4_classify).getVisibility());
        ListView subs = subListWhenHolding("休闲零食");
        assertEquals(4, ((GridView) subs.getChildAt(0).findViewById(R.id.gv_classify)).getNumColumns());

        root.findViewById(R.id.rl3_classify).performClick();
        subListWhenHolding("女装");
        // The chosen tab's marker shows and the first tab's marker hides.
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv3_classify).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv1_classify).getVisibility());

        // a class the shop took away meanwhile
        keepTopClasses("1", "3");
        // Class 2 was removed after the tabs were drawn, so tapping its tab gets an error reply
        // and the toast.
        root.findViewById(R.id.rl2_classify).performClick();
        waitToast("数据请求异常");

        keepTopClasses("3");
        // With a single top class, neither the list nor the tabs show, and its sub classes load
        // directly.
        openClassify();
        assertEquals(View.GONE, root.findViewById(R.id.lv_classify).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.hsv_classify).getVisibility());
        subListWhenHolding("女装");
    }
}
