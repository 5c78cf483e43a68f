/*
 * Runs each dispatch off the caller's thread. The dispatch method puts this scheduler, the
 * callback, the target and the request into a task, hands it to the executor and returns at once.
 */
package scheduling;

import backends.BackendDirectory;

import com.applovin.exoplayer2.task.e0_2;

import delivery.DeliveryTarget;

import events.EventRecord;
import events.EventRuntime;
import events.LanguageAdapter;

import guard.Guard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import store.StateStore;

import sync.Synchronizer;

public final class DispatchingScheduler implements Dispatcher {
    /**
     * Named after the EventRuntime class, so its records go under that logger name.
     */
    public static final Logger LOGGER = Logger.getLogger(EventRuntime.class.getName());
    public final Executor executor;
    public final BackendDirectory backend;
    public final StateStore stateStore;
    public final Synchronizer synchronizer;
    public final Guard guard;

    public DispatchingScheduler(Executor executor, BackendDirectory registry,
                                StateStore stateStore, Synchronizer synchronizer, Guard guard) {
        this.executor = executor;
        this.backend = registry;
        this.stateStore = stateStore;
        this.synchronizer = synchronizer;
        this.guard = guard;
    }

    @Override
    public final void dispatch(DeliveryTarget context, EventRecord request, LanguageAdapter callback) {
        // The executor passed to the constructor decides whether the task runs now or later, and
        // on which thread.
        executor.execute(new e0_2(this, callback, context, request, 2));
    }
}
