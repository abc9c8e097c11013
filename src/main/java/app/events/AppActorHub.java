/*
 * One lazily made instance serves the app. Screens register and unregister themselves by category,
 * and any code holding a category can look the screen up, getting null once it has gone. The
 * static appFolder is written whenever a hub is constructed, from ControllerModel.recoverPath.
 */
package app.events;

import android.util.SparseArray;

import com.bumptech.glide.request.RequestOptions;
import com.solrenia.seach.actor.ActorFactory;
import com.solrenia.seach.actor.ActorManager;
import com.solrenia.seach.actor.AppActor;
import com.solrenia.seach.model.ControllerModel;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's registry of live screens: each list screen registers under its actor category while
 * it exists, so the screens it opens can reach its data (SMS 3, contacts 4, call logs 5). It also
 * holds the scan screens' shared actors and thumbnail options.
 */
public class AppActorHub {

    public static AppActorHub instance;
    /** Files an album screen queues before its scan begins, by path. */
    public static final Map<String, File> cachedBeans = new ConcurrentHashMap<>();
    /** The app's own folder, which the album leaves out. */
    public static String appFolder;

    /**
     * Holds one screen per category, because register replaces whatever was stored under the key.
     */
    private final SparseArray<ActivityCallback> actors = new SparseArray<>();
    /** Where scan beans are queued and drawn. */
    private final AppActor mainActor = ActorFactory.create("main");
    private final AppActor workActor = ActorFactory.create("work");
    /**
     * One center-cropping options object, shared by every thumbnail load.
     */
    private final RequestOptions requestOptions = new RequestOptions().centerCrop();

    public AppActorHub() {
        appFolder = getSaveDirectory().getPath();
    }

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

    public AppActor getMainActor() {
        return mainActor;
    }

    public AppActor getWorkActor() {
        return workActor;
    }

    public ActorManager getActorManager() {
        // Not owned by the hub: every call returns ActorManager's own shared instance.
        return ActorManager.getInstance();
    }

    /** How thumbnails are loaded. */
    public RequestOptions getRequestOptions() {
        return requestOptions;
    }

    /** Where the app saves the photos and videos it writes. */
    public File getSaveDirectory() {
        // Built anew on each call, so it follows any later change to recoverPath.
        return new File(ControllerModel.recoverPath);
    }
}
