/*
 * Wraps a SwipeRefreshLayout and forwards its pull-to-refresh gesture to a replaceable listener.
 * The constructor binds a single forwarding lambda once. That lambda reads refreshListener when
 * the gesture fires, so setRefreshListener can be called or changed later without rebinding.
 */
package com.hd.whale.common.helper.rv;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * @ClassName RefrshHelper
 * @Description 下拉刷新辅助类
 */
public class RefrshHelper {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public SwipeRefreshLayout.OnRefreshListener refreshListener;

    public RefrshHelper(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        bindRefreshListener();
    }

    public static RefrshHelper create(SwipeRefreshLayout swipeRefreshLayout) {
        return new RefrshHelper(swipeRefreshLayout);
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public final void bindRefreshListener() {
        // With a null layout nothing is bound, and the stored listener is never called.
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        this.refreshListener = listener;
    }
}
