/*
 * A single shared instance that hands out actors from pools the caller owns, and submits actions
 * to a scan screen. obtainActor reuses an idle actor, grows the pool up to a limit or shares a
 * busy actor. submit marks the action's screen as using actors and passes the action to that
 * screen to run.
 */
package com.solrenia.seach.actor;

import com.solrenia.seach.actor.action.AbstartAction;

import java.util.Map;

/**
 * Hands work to the scan screens' actor pools.
 */
public class ActorManager {

    private static final ActorManager instance = new ActorManager();

    public static ActorManager getInstance() {
        return instance;
    }

    /**
     * An idle actor of pool, else a new one while the pool holds fewer than maxActors, else its
     * first actor.
     */
    public AppActor obtainActor(Map<Long, AppActor> pool, int maxActors, String poolName) {
        // Everything happens under the pool's own lock, so two callers cannot both add an actor
        // and push the pool past maxActors.
        synchronized (pool) {
            for (AppActor actor : pool.values()) {
                if (!actor.isBusy()) {
                    return actor;
                }
            }
            // With maxActors 3, a pool of two busy actors gets a third one; a pool of three busy
            // actors gets its first actor back, and the work queues behind that actor's.
            if (pool.size() < maxActors) {
                AppActor actor = ActorFactory.create(poolName);
                pool.put(actor.getId(), actor);
                return actor;
            }
            // The "first" actor is whichever the map's iterator returns first. With an empty pool
            // and maxActors 0 or less, next() throws NoSuchElementException.
            return pool.values().iterator().next();
        }
    }

    /** Runs action on one of its screen's file actors, which the screen then watches for idle. */
    public void submit(AbstartAction<?> action) {
        // The flag is set before the action starts, so the screen knows to watch its actors for
        // idle.
        action.activity.hasActors = true;
        action.activity.startFileAction(action);
    }
}
