// Stand-in for TwinklingRefreshLayout of com.lcodecore:tkrefreshlayout (no registry serves it): a layout around a
// scrolling view that calls its listener to refresh when pulled down at the top and to load more when pulled up at
// the bottom. Only the members the app calls.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true, enableLoadmore = true, refreshing, loadingMore;
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
    }

    public void finishLoadmore() {
        loadingMore = false;
    }

    /**
     * No header or footer is drawn and the content does not follow the finger; the library's
     * layout shows pulling header and footer animations instead.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = e.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            if (dy > slop && (child == null || !child.canScrollVertically(-1)) && enableRefresh) return pull(true);
            if (-dy > slop && (child == null || !child.canScrollVertically(1)) && enableLoadmore) return pull(false);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }

    /** Calls the listener once per gesture, and not while the last call is still open. */
    private boolean pull(boolean refresh) {
        if (listener == null || refreshing || loadingMore) return true;
        if (refresh) {
            refreshing = true;
            listener.onRefresh(this);
        } else {
            loadingMore = true;
            listener.onLoadMore(this);
        }
        return true;
    }
}
