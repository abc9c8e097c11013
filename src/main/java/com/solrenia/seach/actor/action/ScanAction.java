/*
 * A step that walks one folder for the screen's files at a given depth. When it finishes, it asks
 * the screen to check whether the whole scan has ended.
 */
package com.solrenia.seach.actor.action;

import java.io.File;

import app.ui.BaseScanActivity;

/**
 * Walks one folder of the storage for the screen's files; once done, the screen checks whether
 * its scan has ended.
 */
public class ScanAction extends AppAbstractAction {

    /** How far below the storage root the folder lies, 0 for the root. */
    public final int depth;

    public ScanAction(BaseScanActivity activity, File dir, int depth) {
        super(activity, dir);
        this.depth = depth;
    }

    @Override
    public void onFinish() {
        // Runs after the actor has stopped counting this action as queued, so the screen can see
        // this actor as idle.
        activity.checkScanState();
    }
}
