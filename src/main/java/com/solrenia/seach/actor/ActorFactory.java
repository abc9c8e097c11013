/*
 * Makes AppActors with ids from a shared counter and keeps them in a concurrent map until release.
 * The ids start at 1 and are never reused. release removes the actor from the map first and then
 * stops it, so if two threads release the same id, only one of them stops it.
 */
package com.solrenia.seach.actor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes the actors, each with an id of its own, and keeps them until they are released.
 */
public final class ActorFactory {

    private static final AtomicLong ids = new AtomicLong();
    private static final Map<Long, AppActor> actors = new ConcurrentHashMap<>();

    private ActorFactory() {
    }

    public static AppActor create(String name) {
        AppActor actor = new AppActor(ids.incrementAndGet(), name);
        actors.put(actor.getId(), actor);
        return actor;
    }

    /** Stops the actor with this id, if it is still kept, and forgets it. */
    public static void release(long actorId) {
        AppActor actor = actors.remove(actorId);
        if (actor != null) {
            actor.stop();
        }
    }
}
