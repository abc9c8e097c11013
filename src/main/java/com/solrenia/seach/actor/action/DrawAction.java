/*
 * Drains the activity's pending beans and groups them by the local start of the day of each bean's
 * date. It then posts the groups to the activity as event 1. Nothing happens once the action is
 * cancelled or the activity reports its data as loaded.
 */
package com.solrenia.seach.actor.action;

import com.solrenia.seach.model.AlbumBean;

import app.ui.BaseScanActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DrawAction extends AbstartAction<BaseScanActivity> {

    public DrawAction(BaseScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {

        if (cancelled || activity.dataLoaded) {
            return;
        }
        List<AlbumBean> pendingBeans = activity.drainPendingBeans();
        if (pendingBeans == null || pendingBeans.isEmpty()) {
            return;
        }
        HashMap<Long, ArrayList<AlbumBean>> grouped = new HashMap<>();
        for (AlbumBean bean : pendingBeans) {
            // For example, a bean dated 14:35 maps to 00:00 of the same day, so every bean from
            // that calendar day shares one key.
            long dayStart = truncateToDay(bean.getDate());
            ArrayList<AlbumBean> beans = grouped.get(dayStart);
            if (beans == null) {
                beans = new ArrayList<>();
                grouped.put(dayStart, beans);
            }
            beans.add(bean);
        }
        if (!grouped.isEmpty()) {
            // The new map copies only the entries; the bean lists inside it are the same objects.
            activity.postEvent(1, new HashMap<Long, ArrayList<AlbumBean>>(grouped));
        }
    }

    /**
     * Calendar.getInstance uses the device's default time zone, so the same instant can fall on
     * different day keys in different zones.
     */
    public static long truncateToDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
