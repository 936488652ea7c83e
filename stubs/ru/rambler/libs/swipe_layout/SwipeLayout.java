// Stand-in for SwipeLayout of the rambler swipe-layout library (ru.rambler.libs.swipe_layout), which is not served by any public registry: a plain FrameLayout with no swipe gesture.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Lays its children out as a FrameLayout does (later children on top). There is no swipe
 * gesture, so the item is always in its rest position and the swipe-revealed actions are
 * reached only through their own views.
 */
public class SwipeLayout extends FrameLayout {

    private boolean leftSwipeEnabled = true;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Returns the item to its rest position; without a swipe gesture it never leaves it. */
    public void reset() {
    }

    public boolean isLeftSwipeEnabled() {
        return leftSwipeEnabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }
}
