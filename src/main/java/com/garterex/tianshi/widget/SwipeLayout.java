/*
 * Lets ViewDragHelper drag either child sideways while the other child moves by the same dx, so
 * the delete button stays against the content's right edge. The open flag changes only when the
 * content reaches one end (left 0 or minus the delete width). At that moment the shared
 * SwipeLayoutManager learns which row is open and the listener gets the tag. On release the row
 * settles to the end chosen by the halfway rule, animated through computeScroll. Touch handling
 * asks the manager first, so while one row is open a touch on any other row only closes the open
 * one.
 */
package com.garterex.tianshi.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 向左滑出删除按钮的列表行。第一个子 View 是内容（占满整行），第二个子 View 是删除按钮，
 * 排在内容右侧；向左拖过删除按钮一半宽度松手即打开，否则收起。打开、收起时回调
 * OnSwipeStateChangeListener，参数是本行的 tag。同一时间只有一行打开（SwipeLayoutManager）。
 */
public class SwipeLayout extends FrameLayout {

    private View contentView;
    private View deleteView;
    /**
     * Delete button width in pixels, read at each layout; it is both the drag range and the open
     * offset.
     */
    private int deleteWidth;
    private final ViewDragHelper dragHelper;
    /**
     * Set only in checkState at the drag ends; onLayout reads it, so a relayout keeps an open row
     * open.
     */
    private boolean isOpen;
    /**
     * Last touch point, updated on every move, so direction is judged step by step rather than
     * from the first touch.
     */
    private float downX;
    private float downY;
    private OnSwipeStateChangeListener listener;

    public interface OnSwipeStateChangeListener {
        void onOpen(Object tag);

        void onClose(Object tag);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the two children can be grabbed.
                return child == contentView || child == deleteView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return deleteWidth;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                if (child == contentView) {
                    // Content left may run from -deleteWidth to 0; with an 80 px button, a pull to
                    // -120 is held at -80.
                    return Math.max(-deleteWidth, Math.min(0, left));
                }
                int contentWidth = contentView.getWidth();
                // The button's left stays between contentWidth - deleteWidth and contentWidth, the
                // same travel as the content.
                return Math.max(contentWidth - deleteWidth, Math.min(contentWidth, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // 内容和删除按钮一起移动
                if (changedView == contentView) {
                    // offsetLeftAndRight moves the partner by the same dx without a layout pass.
                    deleteView.offsetLeftAndRight(dx);
                } else {
                    contentView.offsetLeftAndRight(dx);
                }
                checkState();
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Halfway rule with an 80 px button: -80 / 2 is -40 and the test is strict, so
                // left -41 opens and -40 closes.
                if (contentView.getLeft() < -deleteWidth / 2) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    public void setOnSwipeStateChangeListener(OnSwipeStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order from the layout is fixed: content first, button second.
        contentView = getChildAt(0);
        deleteView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout uses the stored state, not the current offsets, so any relayout snaps the row
        // fully open or fully closed.
        deleteWidth = deleteView.getMeasuredWidth();
        int contentWidth = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int offset = isOpen ? -deleteWidth : 0;
        contentView.layout(offset, 0, offset + contentWidth, height);
        // The button sits just right of the content, off-screen while closed.
        deleteView.layout(offset + contentWidth, 0, offset + contentWidth + deleteWidth, height);
    }

    /**
     * 拖到头时更新打开/收起状态
     */
    private void checkState() {
        int left = contentView.getLeft();
        SwipeLayoutManager manager = SwipeLayoutManager.getInstance();
        // The ends are exact comparisons, so a half-dragged row keeps its previous state.
        if (left == 0 && isOpen) {
            isOpen = false;
            manager.clearCurrentLayout();
            if (listener != null) {
                listener.onClose(getTag());
            }
        } else if (left == -deleteWidth && !isOpen) {
            isOpen = true;
            // Registering here is what makes other rows refuse to swipe afterwards.
            manager.setSwipeLayout(this);
            if (listener != null) {
                listener.onOpen(getTag());
            }
        }
    }

    /**
     * 滑开
     */
    public void open() {
        // smoothSlideViewTo returns true while movement remains; the frame loop then carries on in
        // computeScroll.
        if (dragHelper.smoothSlideViewTo(contentView, -deleteWidth, contentView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 收起
     */
    public void close() {
        if (dragHelper.smoothSlideViewTo(contentView, 0, contentView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle and fires onViewPositionChanged, so the button follows
        // and checkState sees the end.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Called first so the helper sees the DOWN event even when the manager check overrides the
        // result.
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        // 别的行开着：先把它收起，这次触摸不交给本行的子 View
        if (!SwipeLayoutManager.getInstance().isShouldSwipe(this)) {
            SwipeLayoutManager.getInstance().closeCurrentLayout();
            // Intercepting sends the rest of the gesture to onTouchEvent here, where the same
            // check swallows it.
            intercept = true;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!SwipeLayoutManager.getInstance().isShouldSwipe(this)) {
            // Keeps the parent list from scrolling during a gesture that only closes the other
            // row.
            requestDisallowInterceptTouchEvent(true);
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向拖动时不让列表抢走触摸
                if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                    requestDisallowInterceptTouchEvent(true);
                }
                downX = event.getX();
                downY = event.getY();
                break;
            default:
                break;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the gesture coming, so the helper gets every event.
        return true;
    }
}
