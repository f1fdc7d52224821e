/*
 * Holds one static reference to the open SwipeLayout. SwipeLayout sets and clears it at its drag
 * ends, and asks it before handling any touch.
 */
package com.garterex.tianshi.widget;

/**
 * 记住当前滑开的那一行，保证列表里同时只有一行是打开的。
 */
public class SwipeLayoutManager {

    private static final SwipeLayoutManager INSTANCE = new SwipeLayoutManager();

    /**
     * 当前打开的行
     */
    private SwipeLayout currentLayout;

    private SwipeLayoutManager() {
    }

    public static SwipeLayoutManager getInstance() {
        return INSTANCE;
    }

    void setSwipeLayout(SwipeLayout layout) {
        currentLayout = layout;
    }

    /**
     * 忘掉当前打开的行（不收起它）
     */
    public void clearCurrentLayout() {
        // Used when the row has already closed itself, so no close call is needed.
        currentLayout = null;
    }

    /**
     * 收起当前打开的行
     */
    public void closeCurrentLayout() {
        if (currentLayout != null) {
            // close() only starts the animation; the reference is cleared later, when that row's
            // checkState sees it closed.
            currentLayout.close();
        }
    }

    /**
     * 没有别的行打开时，这一行才能滑动
     */
    boolean isShouldSwipe(SwipeLayout layout) {
        return currentLayout == null || currentLayout == layout;
    }
}
