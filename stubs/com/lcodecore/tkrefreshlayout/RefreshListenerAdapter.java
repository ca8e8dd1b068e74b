// Stand-in for RefreshListenerAdapter of com.lcodecore:tkrefreshlayout (no registry serves it): the listener that
// TwinklingRefreshLayout calls; the app overrides the calls it needs.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
