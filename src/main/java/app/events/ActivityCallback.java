/*
 * Screens pass themselves to their helpers as this type. The helpers reach the screen's handler,
 * adapter and list through it, and call its hooks as their work progresses. Only the six abstract
 * members must be written. Every default is either a no-op or answers false or 0, so a screen that
 * overrides nothing accepts no file, enables no item and reports no scan running.
 */
package app.events;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileFilter;

/**
 * What a list screen offers the presenters, sections and actors that work for it. Every screen
 * has a handler, an adapter and its list; the other members have no-op defaults, for the screens
 * that do not use them.
 */
public interface ActivityCallback {

    /**
     * ScreenEvents.dispatch posts to this handler, and a UiHandler built on the screen hands each
     * message back to handleMessage on the main thread.
     */
    Handler getHandler();

    RecyclerView.Adapter getAdapter();

    RecyclerView getRecyclerView();

    FileFilter getFileFilter();

    long getStartTime();

    void handleMessage(Message msg);

    /** The key it is registered under in AppActorHub. */
    default int getActorCategory() {
        // Screens that keep this default share key 0, so once registered they replace one another
        // there.
        return 0;
    }

    default void onPreInit() {
    }

    default boolean isItemEnabled(int position) {
        return false;
    }

    default void setSortOrder(int order) {
    }

    default void setContentEnabled(boolean enable) {
    }

    default void refreshState() {
    }

    default boolean isFileAccepted(File file) {
        return false;
    }

    default boolean isScanning() {
        return false;
    }

    default void stopScan() {
    }

    default void pauseScanning() {
    }

    default void postEvent(int what, Object obj) {
    }

    default void onDataChanged() {
    }

    default void onProgress(int matchedCount, int totalCount) {
    }

    default void onFileStateChanged() {
    }

    default void checkScanState() {
    }

    default void onScanProgress() {
    }

    /** A clickable part of a text (ToolUtil.highlightClickableText) was tapped. */
    default void onLinkClicked() {
    }

    // ---- the album tabs' pages (AbstractFragment) ----

    default int getPageType() {
        return 0;
    }

    default void sendMessage(int what, Object obj) {
    }

    default boolean shouldIgnore(int code) {
        return false;
    }

    default boolean hasMore() {
        return false;
    }

    default boolean accept(File file) {
        // Like isFileAccepted, this declines every file unless it is overridden.
        return false;
    }

    default void onHide() {
    }

    default void onRefresh() {
    }

    default void onRetry() {
    }

    default void onRangeChanged(int start, int count) {
    }

    default void onPositionChanged(int index) {
    }

    default void onLoadStart() {
    }

    default void onLoadEnd() {
    }

    default void onEmpty() {
    }

    default void onLoadingChanged(boolean isLoading) {
    }

    default void onClear() {
    }
}
