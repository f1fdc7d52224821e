/*
 * Gives the mall tests two list actions that count the header views above the goods rows. One is a
 * scroll report that puts the last three items on screen, and the other is a row tap whose list
 * position includes the headers.
 */
package com.garterex.tianshi.mall;

import android.widget.ListView;

import com.garterex.tianshi.JobTest;

import static org.robolectric.Shadows.shadowOf;

/** List helpers of the mall screens' tests: their lists carry header views before the goods. */
abstract class MallTestBase extends JobTest {

    /** The list is scrolled to its bottom (what the red-packet mall pages on). */
    static void scrollToBottom(ListView list) {
        int total = list.getAdapter().getCount();
        // First visible total - 3 plus three visible equals total, which is the bottom case; with
        // 14 items this sends 11, 3, 14.
        shadowOf(list).getOnScrollListener().onScroll(list, total - 3, 3, total);
    }

    /** Taps a goods row (0 = the first row under the headers). */
    static void tapRow(ListView list, int index) {
        int position = list.getHeaderViewsCount() + index;
        list.performItemClick(ownRow(list, index), position, list.getAdapter().getItemId(position));
    }
}
