/*
 * Visibility is derived, not stored per view: setViewState walks the children and shows only those
 * whose state matches. A child's state is the key it was given in setView. Every other child, such
 * as the layout's own, counts as content.
 */
package com.neocean.app.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that shows the view of its current state only: 0 = content (the children from the layout),
 * 2 = empty; other states show the view given for them with setView, or nothing.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;

    private final SparseArray<View> views = new SparseArray<>();
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int index = views.indexOfValue(child);
            // For example, after setView(empty, 2) and setViewState(2), the layout's children
            // resolve to 0 and go GONE while empty shows.
            int childState = index < 0 ? VIEW_STATE_CONTENT : views.keyAt(index);
            child.setVisibility(childState == state ? VISIBLE : GONE);
        }
    }

    /** The view shown in the given state, in place of any view set for it before. */
    public void setView(View view, int state) {
        View old = views.get(state);
        if (old != null) removeView(old);
        views.put(state, view);
        addView(view);
        // Reapplies the current state so the newly added view is hidden or shown at once.
        setViewState(viewState);
    }
}
