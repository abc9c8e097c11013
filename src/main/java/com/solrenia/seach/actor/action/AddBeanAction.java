/*
 * Builds an AlbumBean for each file and keeps those the screen accepts. It counts the rest as
 * skipped and hands the kept beans to the main actor. There they are grouped by file type into the
 * screen's pendingBeans, and the result counter rises. Because only the main actor changes
 * pendingBeans, that map needs no lock.
 */
package com.solrenia.seach.actor.action;

import com.solrenia.seach.actor.ActorHandler;
import com.solrenia.seach.model.AlbumBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.events.AppActorHub;
import app.ui.BaseScanActivity;

/**
 * Turns files into beans, keeps those the screen accepts and queues them for its pages (photos
 * page 0, videos page 1). The queue is only touched on the main actor, where DrawAction drains it.
 */
public class AddBeanAction extends AbstartAction<BaseScanActivity> {

    public final List<File> files;

    public AddBeanAction(BaseScanActivity activity, Collection<File> files) {
        this.activity = activity;
        // A copy, so later changes to the caller's collection do not affect this action.
        this.files = new ArrayList<>(files);
    }

    @Override
    public void execute() {
        List<AlbumBean> beans = new ArrayList<>();
        for (File file : files) {
            // Cancellation is checked before each file. Returning here posts nothing, so a
            // cancelled action adds none of the beans it had built.
            if (cancelled) {
                return;
            }
            AlbumBean bean = new AlbumBean(file);
            if (activity.isBeanAccepted(bean)) {
                beans.add(bean);
            } else {
                // Every rejected file is counted as skipped, on this actor's thread.
                activity.skipCounter.incrementAndGet();
            }
        }
        // Only the main actor's thread changes the screen's pages.
        AppActorHub.getInstance().getMainActor().post(new ActorHandler() {
            @Override
            @SuppressWarnings("unchecked")
            public void onStart(long actorId) {
                Map<Integer, List<AlbumBean>> pages = activity.pendingBeans;
                for (AlbumBean bean : beans) {
                    // The file type is the page key, and a page's list is created on its first
                    // bean; for example, two photos and one video give lists of two and one.
                    pages.computeIfAbsent(bean.getFileType(), page -> new ArrayList<>()).add(bean);
                    activity.resultCounter.incrementAndGet();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onFinish() {
        // onFinish runs on this actor right after execute. The main actor may not have added the
        // beans yet, so checkScanState can run before resultCounter includes them.
        activity.checkScanState();
    }
}
