// Stand-in for SwipeLayout of the rambler swipe-layout library (ru.rambler.libs.swipe_layout), which is not served by any public registry: a FrameLayout whose top child is swiped left to show the actions under it.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The first child is the back panel of actions, as tall as the item and hidden at rest; the last child is the item.
 * A horizontal drag to the left moves the item with the finger, at most by the width of the back panel's actions;
 * released past half of that width the item stays open, otherwise it goes back.
 */
public class SwipeLayout extends FrameLayout {

    private boolean leftSwipeEnabled = true;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        reset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View item = getChildAt(getChildCount() - 1);
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(item.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(item.getMeasuredHeight(), MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), item.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return leftSwipeEnabled;
    }

    /** Follows a drag; the layout takes the gesture once it is clearly horizontal. */
    private boolean drag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startOffset = getChildAt(getChildCount() - 1).getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && leftSwipeEnabled && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    move(Math.max(-actionsWidth(), Math.min(0, startOffset + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float offset = getChildAt(getChildCount() - 1).getTranslationX();
                    move(offset < -actionsWidth() / 2f ? -actionsWidth() : 0);
                }
                dragging = false;
                break;
        }
        return dragging;
    }

    /** The width of the back panel's actions. */
    private int actionsWidth() {
        ViewGroup back = (ViewGroup) getChildAt(0);
        int width = 0;
        for (int i = 0; i < back.getChildCount(); i++) {
            width += back.getChildAt(i).getWidth();
        }
        return width;
    }

    private void move(float offset) {
        getChildAt(getChildCount() - 1).setTranslationX(offset);
        getChildAt(0).setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
    }

    /** Puts the item back at rest. */
    public void reset() {
        move(0);
    }

    public boolean isLeftSwipeEnabled() {
        return leftSwipeEnabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }
}
