/*
 * Runs storage scans for its subclasses by queuing scan and file actions on two actor pools from
 * ActorManager, but only while running is set; each queued action is also recorded in
 * pendingActions. onCreate sets up the shared hub, handler, settings and file filter, calls the
 * subclass initData, then registers under getActorCategory. onDestroy reverses this: it cancels
 * the recorded actions and stops and releases every pooled actor. updateActorState and
 * finishIfIdle read the actors' busy flags to tell when the scan has gone quiet, then queue the
 * final draw and event 4 on the hub's main actor. Subclasses supply settings, data loading, bean
 * filtering and the stop and release hooks.
 */
package app.ui;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.solrenia.seach.R;
import com.solrenia.seach.actor.ActorFactory;
import com.solrenia.seach.actor.ActorHandler;
import com.solrenia.seach.actor.ActorManager;
import com.solrenia.seach.actor.AppActor;
import com.solrenia.seach.actor.action.AbstartAction;
import com.solrenia.seach.actor.action.DrawAction;
import com.solrenia.seach.actor.action.ScanAction;
import com.solrenia.seach.db.IPreference;
import com.solrenia.seach.fragment.AbstractFragment;
import com.solrenia.seach.model.AlbumBean;
import com.solrenia.seach.model.SettingBean;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.events.ActivityCallback;
import app.events.AppActorHub;
import app.events.ScreenEvents;
import app.events.UiHandler;

public abstract class BaseScanActivity<T extends SettingBean> extends AppCompatActivity implements ActivityCallback {
    /**
     * Pool sizes passed, with the pool name, to ActorManager.obtainActor whenever an action needs
     * a scan or file actor.
     */
    public static final int DEFAULT_SCAN_ACTORS = 2;
    public static final int DEFAULT_FILE_ACTORS = 2;
    public static final String TAG = "EL";


    public T settings;
    /**
     * Actor pools keyed by actor id and handed to obtainActor; onDestroy stops and releases every
     * actor found in either map.
     */
    public Map<Long, AppActor> fileActors = new ConcurrentHashMap<Long, AppActor>();
    public Map<Long, AppActor> scanActors = new ConcurrentHashMap<Long, AppActor>();
    /**
     * Keyed by action id, so a second action with the same id replaces the first. Nothing here
     * removes entries. onDestroy flags every one cancelled.
     */
    public Map<Integer, AbstartAction> pendingActions = new ConcurrentHashMap<Integer, AbstartAction>();
    /**
     * Gate for startFileAction and startScanAction, which drop actions while it is false; stopScan
     * and onDestroy clear it. Volatile so that reads from other threads see the latest value.
     */
    public volatile boolean running = false;
    /**
     * Cleared whenever a scan action is queued and recomputed by updateActorState from the file
     * actors; finishIfIdle does nothing until it is true.
     */
    public volatile boolean idle = false;
    public volatile AtomicInteger fileCounter = new AtomicInteger();
    public volatile int stage = 0;
    public volatile AtomicInteger pendingCounter = new AtomicInteger();
    public volatile AtomicInteger resultCounter = new AtomicInteger();
    public volatile AtomicInteger doneCounter = new AtomicInteger();
    public volatile AtomicInteger errorCounter = new AtomicInteger();
    public volatile AtomicInteger skipCounter = new AtomicInteger();
    public volatile boolean dataLoaded = false;
    /**
     * Guard for updateActorState; this class only ever clears it, once no file actor is busy.
     */
    public volatile boolean hasActors = false;
    public FileFilter fileFilter;
    public IPreference preference;
    public ActorManager actorManager;
    public AppActorHub actorHub;
    /**
     * Created once in onCreate and posted to the main actor again each time a redraw is wanted.
     */
    public DrawAction drawAction;
    public Handler handler;
    /**
     * Beans waiting to be shown, keyed by pager page index; subclasses drain them one page at a
     * time.
     */
    public Map<Integer, List<AlbumBean>> pendingBeans = new ConcurrentHashMap<Integer, List<AlbumBean>>();
    public long startTime;


    /**
     * Records the action so onDestroy can cancel it, and binds the chosen actor's id to the action
     * before posting it.
     */
    public void startFileAction(AbstartAction action) {
        if (!running) {
            return;
        }
        pendingActions.put(action.id, action);
        AppActor actor = actorManager.obtainActor(fileActors, DEFAULT_FILE_ACTORS, "fileActors");
        action.bindActor(actor.getId());
        actor.post(action);
    }

    public void startScanAction(AbstartAction action) {
        if (!running) {
            return;
        }
        // Clearing idle keeps finishIfIdle from ending the scan until updateActorState recomputes
        // it.
        idle = false;
        pendingActions.put(action.id, action);
        // Unlike file actions, scan actions are posted without being bound to their actor's id.
        AppActor actor = actorManager.obtainActor(scanActors, DEFAULT_SCAN_ACTORS, "scanActors");
        actor.post(action);
    }

    /**
     * Only file actors are checked here; scan actors are checked in finishIfIdle. The first call
     * that finds none busy clears hasActors, so later calls return early and leave idle unchanged
     * until hasActors is set again.
     */
    public void updateActorState() {
        if (!hasActors) {
            return;
        }
        if (fileActors == null) {
            return;
        }
        boolean busy = false;
        for (AppActor actor : fileActors.values()) {
            if (actor.isBusy()) {
                busy = true;
                break;
            }
        }
        if (!busy) {
            hasActors = false;
        }
        idle = !busy;
    }

    @Override
    public FileFilter getFileFilter() {
        return null;
    }

    @Override
    public boolean isFileAccepted(File file) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.window_background));
        preference = IPreference.Factory.create(this);
        handler = new UiHandler(null, this);
        actorManager = ActorManager.getInstance();
        actorHub = AppActorHub.getInstance();
        startTime = System.currentTimeMillis();


        drawAction = new DrawAction(this);
        // Settings come from the subclass before initData runs, so initData can already read them.
        settings = createSettings();
        // The filter delegates to isFileAccepted, so subclasses change what is accepted by
        // overriding that method; the base version rejects every file.
        fileFilter = new FileFilter() {
            @Override
            public boolean accept(File pathName) {
                return isFileAccepted(pathName);
            }
        };


        initData(savedInstanceState);
        // Registration comes last, after initData; onDestroy unregisters the same category.
        actorHub.register(getActorCategory(), this);
    }

    @Override
    public void onDestroy() {
        // Clearing running first makes startFileAction and startScanAction drop anything posted
        // during teardown.
        running = false;
        for (AbstartAction action : pendingActions.values()) {
            action.cancelled = true;
        }
        for (AppActor actor : fileActors.values()) {
            // Each actor is stopped and released inside its own try, so one failure is printed and
            // the remaining actors are still released.
            try {
                actor.stop();
                ActorFactory.release(actor.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (AppActor actor : scanActors.values()) {
            try {
                actor.stop();
                ActorFactory.release(actor.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Subclass cleanup runs after the actors are stopped and before the hub unregistration.
        releaseResources();
        actorHub.unregister(getActorCategory());
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getActorCategory() {
        return 0;
    }

    @Override
    public boolean isScanning() {
        return running;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void postEvent(int what, Object obj) {
        ScreenEvents.dispatch(this, what, obj);
    }


    @Override
    public void onProgress(int matchedCount, int totalCount) {

    }

    @Override
    public void checkScanState() {

    }

    /**
     * Once idle and no scan actor is busy, queues the final draw and posts event 4.
     *
     * @return true while a scan actor is still busy
     */
    public boolean finishIfIdle() {
        // There is nothing to finish unless a scan is running and updateActorState last found the
        // file actors quiet.
        if (!running || !idle) {
            return false;
        }

        boolean busy;
        busy = false;
        for (AppActor actor : scanActors.values()) {
            if (actor.isBusy()) {
                busy = true;
                break;
            }
        }
        if (busy) {
            return true;
        }

        // The draw and then a handler go to the same main actor; the handler's onFinish posts
        // event 4.
        actorHub.getMainActor().post(drawAction);
        actorHub.getMainActor().post(new ActorHandler() {
            @Override
            public void onStart(long actorId) {
            }

            @Override
            public void onFinish() {
                postEvent(4, null);
            }
        });
        return false;
    }


    public abstract void releaseResources();


    public abstract T createSettings();

    public String getStoragePath() {
        // Defaults to the root of external storage; MediaTabActivity makes its subclasses supply
        // their own path.
        return Environment.getExternalStorageDirectory().getPath();
    }

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void stopScan() {
        // Only the first call after a scan starts reaches onStopped; repeated calls do nothing.
        if (running) {
            running = false;
            onStopped();
        }
    }


    @Override
    public boolean isItemEnabled(int position) {
        return false;
    }

    @Override
    public void onScanProgress() {

    }

    @Override
    public void onFileStateChanged() {

    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return null;
    }

    public AbstartAction createScanAction(File dir) {
        return new ScanAction(this, dir, 0);
    }

    public abstract void onStopped();

    @Override
    public void refreshState() {

    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void pauseScanning() {

    }

    public abstract List<AlbumBean> drainPendingBeans();

    public abstract boolean isBeanAccepted(AlbumBean bean);

    public abstract AbstractFragment createFragment(int position);

    @Override
    public void setSortOrder(int viewMode) {

    }

    @Override
    public void setContentEnabled(boolean enable) {

    }

    public ActionBar setupActionBar(int layoutId) {
        ActionBar actionBar = getSupportActionBar();
        // When there is no action bar, nothing is configured and null is returned.
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(layoutId);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }
        return actionBar;
    }

}
