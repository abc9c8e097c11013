package com.solrenia.seach.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p>
 * Example of showing a 30 second countdown in a text field:
 * <p>
 * <pre class="prettyprint">
 * TimerTask t = new TimerTask(30000, 1000) {
 * <p>
 * public void onTick(long millisUntilFinished) {
 * mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 * }
 * <p>
 * public void onFinish() {
 * mTextField.setText("done!");
 * }
 * }.start();
 * </pre>
 * <p>
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete.  This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class TimerTask {

    /**
     * Milliseconds from start until the task finishes.
     */
    public final long delay;

    /**
     * Milliseconds between ticks.
     */
    public final long interval;

    /**
     * Absolute finish time on the elapsedRealtime clock, which is monotonic, so wall-clock changes
     * do not move it.
     */
    public long finishTime;

    public static final int MSG_TICK = 1;

    /**
     * Read under the same lock that cancel() takes. A tick already inside handleMessage completes,
     * and no later tick runs.
     */
    public boolean cancelled = false;

    public TimerTask(long delay, long interval) {
        this.delay = delay;
        this.interval = interval;
    }

    /**
     * 取消延迟操作
     */
    public final synchronized void cancel() {
        cancelled = true;
        mHandler.removeMessages(MSG_TICK);
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public void onTick(long millisUntilFinished) {
    }

    /**
     * 重置定时任务状态
     */
    public void reset() {
        // Restarts with the full delay counted from now, not from the original start.
        cancel();
        start();
    }

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * Start the countdown.
     */
    public synchronized final TimerTask start() {
        cancelled = false;
        // With no delay, onFinish runs at once on the calling thread rather than the main looper,
        // and onTick never fires.
        if (delay <= 0) {
            onFinish();
            return this;
        }
        finishTime = SystemClock.elapsedRealtime() + delay;
        // The first tick is posted without delay, so onTick fires once right after start.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_TICK));
        return this;
    }


    /**
     * Bound to the main looper, so onTick and onFinish run on the main thread whichever thread
     * called start.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            synchronized (TimerTask.this) {
                if (TimerTask.this.cancelled) {
                    return;
                }
                final long millisLeft = finishTime - SystemClock.elapsedRealtime();
                long nextDelay = 0;

                if (millisLeft <= 0) {
                    // Finishing posts no further message, so onFinish runs once per start.
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;

                    // Example: interval 1000, millisLeft 400, onTick took 50 ms. The next message
                    // comes in 350 ms and lands on the finish time. If onTick took longer than
                    // what was left, the delay stays 0.
                    if (millisLeft < interval) {
                        // less than one interval left: wait until done
                        long remaining = millisLeft - tickDuration;
                        if (remaining >= 0) {
                            nextDelay = remaining;
                        }
                    } else {
                        nextDelay = interval - tickDuration;

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (nextDelay < 0) {
                            nextDelay += interval;
                        }
                    }
                    sendMessageDelayed(obtainMessage(MSG_TICK), nextDelay);
                }
            }
        }
    };

}
