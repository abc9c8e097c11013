/*
 * Hides a helper's swipe refresh spinner when run; RVHelper posts it on a main-looper handler
 * after a delay.
 */
package com.hd.whale.common.helper.rv;

/**
 * @ClassName StopRefreshRunnable
 * @Description 停止刷新
 */
final class StopRefreshRunnable implements Runnable {
    private final RVHelper helper;

    StopRefreshRunnable(RVHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        helper.setRefreshing(false);
    }
}
