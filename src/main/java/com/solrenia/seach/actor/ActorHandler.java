/*
 * A task run by an AppActor: onStart does the work, then onFinish follows.
 */
package com.solrenia.seach.actor;

/**
 * A piece of work posted to an AppActor: onStart runs it on the actor's thread, and onFinish follows
 * once the actor no longer counts it as queued.
 */
public interface ActorHandler {

    void onStart(long actorId);

    void onFinish();
}
