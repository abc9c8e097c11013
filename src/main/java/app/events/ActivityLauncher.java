/*
 * Holds no state: its one static method passes the activity straight to
 * ControllerModel.checkSubsAndOpen and leaves the choice to it.
 */
package app.events;

import android.app.Activity;

import com.solrenia.seach.model.ControllerModel;

/**
 * Where the user goes once the scanned media have been uploaded for repair: the subscription that
 * unlocks it, unless one is held.
 */
public class ActivityLauncher {

    public static void open(Activity activity) {
        ControllerModel.checkSubsAndOpen(activity);
    }
}
