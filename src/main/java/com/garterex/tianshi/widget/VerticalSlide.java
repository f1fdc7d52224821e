/*
 * Stacks its first two children one container height apart and shows a page by setting its own
 * vertical scroll offset to the page number times the height. It takes a drag from the children
 * only when the drag is mostly vertical, passes the touch slop, and the current page's content
 * cannot scroll further that way. While dragging, the offset follows the finger, clamped between
 * the two pages. On release the quarter rule picks the page, and a ValueAnimator settles the
 * offset after cancelling any earlier animation.
 */
package com.garterex.tianshi.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 商品详情的上下两页容器：第一个子 View 是上半页（商品信息），第二个是下半页（图文详情）。
 * 每页都占满整个容器；上半页的内容滚到底后继续往上拖，翻到下半页；下半页的内容在顶部时
 * 继续往下拖，翻回上半页。拖动超过四分之一页高就翻页，否则弹回。
 */
public class VerticalSlide extends ViewGroup {

    private static final int ANIM_DURATION = 300;

    /**
     * Minimum vertical travel in pixels before a move can count as a page drag.
     */
    private final int touchSlop;
    /**
     * 0 for the top page, 1 for the bottom; the resting scroll offset is this value times the
     * height.
     */
    private int currentPage = 0;
    private float downX;
    private float downY;
    /**
     * Y of the previous handled event; each move scrolls by the difference from it.
     */
    private float lastY;
    /**
     * True once shouldDrag has accepted this gesture; reset on every DOWN.
     */
    private boolean dragging;
    private ValueAnimator animator;

    public interface OnGoTopListener {
        void goTop();
    }

    public VerticalSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used as they are, whatever the spec mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is forced to the container's full size, so each page fills the whole
            // area.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i starts at i * height; with a height of 1000 the second page spans 1000 to
            // 2000.
            getChildAt(i).layout(0, i * height, width, (i + 1) * height);
        }
        if (changed) {
            // After a size change the offset is worked out again, so the current page stays in
            // view.
            scrollTo(0, currentPage * height);
        }
    }

    /**
     * 当前页里是否还有能朝 direction 方向滚动的内容（1 往下看，-1 往上看）
     */
    private boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        // canScrollVertically(1) means more content below; (-1) means more content above.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Descendants are searched too, since the scrolling view may be nested inside the page.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 这次竖直拖动是否该由本容器来翻页
     */
    private boolean shouldDrag(float x, float y) {
        float dx = x - downX;
        float dy = y - downY;
        // Rejects small moves, moves more sideways than vertical, and content with only one page.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx) || getChildCount() < 2) {
            return false;
        }
        if (currentPage == 0) {
            // On page 0, only an upward drag (negative dy) with nothing left to scroll down turns
            // the page.
            return dy < 0 && !canScroll(getChildAt(0), 1);
        } else {
            // On page 1, only a downward drag with nothing left to scroll up turns back.
            return dy > 0 && !canScroll(getChildAt(1), -1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && shouldDrag(ev.getX(), ev.getY())) {
                    dragging = true;
                    // lastY restarts where the drag was accepted, so the slop already travelled
                    // does not show as a jump.
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture comes to onTouchEvent and the children
        // receive a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                // DOWN must be consumed to receive the later events when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && shouldDrag(ev.getX(), ev.getY())) {
                    dragging = true;
                    lastY = ev.getY();
                }
                if (dragging) {
                    // A finger moving up (y decreasing) raises the offset, showing more of the
                    // lower page.
                    int target = getScrollY() + (int) (lastY - ev.getY());
                    // Clamped to the range 0 to height, so a drag never goes past either page.
                    scrollTo(0, Math.max(0, Math.min(getHeight(), target)));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With a height of 1000: from page 0, an offset above 250 turns to page 1;
                    // from page 1, an offset below 750 returns to page 0; otherwise the current
                    // page springs back.
                    int quarter = getHeight() / 4;
                    if (currentPage == 0 && getScrollY() > quarter) {
                        currentPage = 1;
                    } else if (currentPage == 1 && getScrollY() < getHeight() - quarter) {
                        currentPage = 0;
                    }
                    scrollToPage(null);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 滑到 currentPage，结束后回调 listener（可为 null）
     */
    private void scrollToPage(final OnGoTopListener listener) {
        // Cancels any settle still running, so two animators never fight over the offset.
        if (animator != null) {
            animator.cancel();
        }
        int target = currentPage * getHeight();
        // Already in place: the callback runs at once, with no animation.
        if (getScrollY() == target) {
            if (listener != null) {
                listener.goTop();
            }
            return;
        }
        animator = ValueAnimator.ofInt(getScrollY(), target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs after a cancel, so this flag keeps a cancelled settle from
            // calling the listener.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && listener != null) {
                    listener.goTop();
                }
            }
        });
        animator.start();
    }

    /**
     * 回到上半页，完全回到顶部后回调 listener
     */
    public void goTop(OnGoTopListener listener) {
        // Only the container's page is reset here; the inner views keep their own scroll
        // positions.
        currentPage = 0;
        scrollToPage(listener);
    }
}
