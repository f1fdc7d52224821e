package com.garterex.tianshi.mall;

import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garterex.tianshi.JobTest;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** List helpers of the mall screens' tests: their lists carry two header views before the goods. */
abstract class MallTestBase extends JobTest {

    /** The goods rows the list shows (without its headers). */
    static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount();
    }

    /** Waits until the list shows that many goods rows. */
    static void waitRows(final ListView list, final int count) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == count;
            }
        });
    }

    /** The view of a goods row (0 = the first row under the headers), as the list draws it. */
    static android.view.View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** The list comes to rest after a fling (what the flash sale and hot ranking screens page on). */
    static void scrollStops(ListView list) {
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The list is scrolled to its bottom (what the red-packet mall pages on). */
    static void scrollToBottom(ListView list) {
        int total = list.getAdapter().getCount();
        shadowOf(list).getOnScrollListener().onScroll(list, total - 3, 3, total);
    }

    /** Taps a goods row (0 = the first row under the headers). */
    static void tapRow(ListView list, int index) {
        int position = list.getHeaderViewsCount() + index;
        list.performItemClick(row(list, index), position, list.getAdapter().getItemId(position));
    }
}
