/*
 * The base of a scan screen's work steps. It is run as an ActorHandler, so onStart calls execute
 * on the actor's thread, and onFinish does nothing unless a subclass overrides it. Each action
 * gets a process-wide number and can record the actor it was bound to. A cancelled flag lets other
 * threads ask it to stop.
 */
package com.solrenia.seach.actor.action;

import com.solrenia.seach.actor.ActorHandler;

import java.util.concurrent.atomic.AtomicInteger;

import app.ui.BaseScanActivity;

/**
 * A step of a scan screen's work, run on an actor.
 */
public abstract class AbstartAction<T extends BaseScanActivity> implements ActorHandler {

    public static final AtomicInteger idCounter = new AtomicInteger();

    public T activity;
    /** The action's number, its key among the screen's pending actions. */
    public int id = idCounter.incrementAndGet();
    /** The file actor it was given, if any. */
    public long actorId;
    /**
     * volatile so a cancel set from another thread is seen by the loop running on the actor.
     */
    public volatile boolean cancelled;

    public abstract void execute();

    public void bindActor(long actorId) {
        this.actorId = actorId;
    }

    @Override
    public void onStart(long actorId) {
        // The actorId passed in is not used here; bindActor holds the id the action was given.
        execute();
    }

    @Override
    public void onFinish() {
    }
}
