/*
 * A stateless static helper: each message joins the screen's handler queue, so messages are
 * handled in the order they were sent.
 */
package app.events;

/**
 * Sends events to a screen through its handler.
 */
public final class ScreenEvents {

    private ScreenEvents() {
    }

    /** Message what with obj, handled on the screen's handler thread. */
    public static void dispatch(ActivityCallback callback, int what, Object obj) {
        callback.getHandler().obtainMessage(what, obj).sendToTarget();
    }
}
