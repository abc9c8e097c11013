/*
 * Bound to the main looper, so messages sent from any thread, as ScreenEvents.dispatch does, run
 * on the UI thread. handleMessage forwards each one unchanged to the screen's callback.
 */
package app.events;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A main-thread handler that hands each message to its screen.
 */
public class UiHandler extends Handler {

    /** The screen's adapter, when it had one at creation. */
    public final RecyclerView.Adapter adapter;
    public final ActivityCallback callback;

    public UiHandler(RecyclerView.Adapter adapter, ActivityCallback callback) {
        super(Looper.getMainLooper());
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.handleMessage(msg);
    }
}
