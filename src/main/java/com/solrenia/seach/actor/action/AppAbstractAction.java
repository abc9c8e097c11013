/*
 * Lists the files under scanRoot that pass the activity's file filter and submits any non-null
 * result to the actor manager as an AddBeanAction. It then raises the activity's pending counter
 * unless the action was cancelled.
 */
package com.solrenia.seach.actor.action;

import com.solrenia.seach.util.MyFileUtils;

import app.ui.BaseScanActivity;

import app.events.AppActorHub;

import java.io.File;
import java.util.List;

public abstract class AppAbstractAction extends AbstartAction<BaseScanActivity> {
    public File scanRoot;

    public AppAbstractAction(BaseScanActivity activity, File scanRoot) {
        super();
        this.activity = activity;
        this.scanRoot = scanRoot;
        // Each new action takes the next value of the counter that all AbstartAction instances
        // share.
        this.id = AbstartAction.idCounter.incrementAndGet();
    }

    @Override
    public void execute() {
        if (cancelled){
            return;
        }
        List<File> fileList = MyFileUtils.listFiles(
                scanRoot,
                activity.getFileFilter(),
                true
        );
        if (fileList != null) {
            AppActorHub.getInstance().getActorManager().submit(new AddBeanAction(
                    activity,
                    fileList
            ));
        }
        // Cancellation is checked again because it can arrive while the listing runs. The count
        // still rises when the listing returns null.
        if (!cancelled) {
            activity.pendingCounter.incrementAndGet();
        }
    }
}
