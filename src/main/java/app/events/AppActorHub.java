package app.events;

import android.util.SparseArray;

import com.solrenia.seach.model.ControllerModel;

import java.io.File;

/**
 * The app's registry of live screens: each list screen registers under its actor category while
 * it exists, so the screens it opens can reach its data (SMS 3, contacts 4, call logs 5).
 */
public class AppActorHub {

    public static AppActorHub instance;

    private final SparseArray<ActivityCallback> actors = new SparseArray<>();

    public static synchronized AppActorHub getInstance() {
        if (instance == null) {
            instance = new AppActorHub();
        }
        return instance;
    }

    public void register(int category, ActivityCallback actor) {
        actors.put(category, actor);
    }

    public void unregister(int category) {
        actors.remove(category);
    }

    /** The screen registered under category, or null. */
    public ActivityCallback getActor(int category) {
        return actors.get(category);
    }

    /** Where the app saves the photos and videos it writes. */
    public File getSaveDirectory() {
        return new File(ControllerModel.recoverPath);
    }
}
