/*
 * Multi-purpose callback holder: a selects the behavior, and b and c hold the two operands each
 * branch casts. Its main work is apply, which loads one batch of stored events, first from the
 * context's priority and then topping up from the other priorities. It then attaches each event's
 * rows from event_metadata. Other entry points start a monthly purchase history query after
 * billing setup, load or remove pending events through an EventUploader, clear a pending request
 * key, hand a task to a Remote Config helper, or pass player and privacy-flow callbacks to static
 * helpers.
 */
package com.applovin.exoplayer2.a;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.task.j0_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import billing.MonthlyDefaultPurchaseListener;
import app.billing.MonthlyDefaultPurchaseManager;
import billingapi.BillingSetupListener;
import billingapi.PurchaseHistoryParams;
import locking.LockGuard;
import messaging.PendingRequests;
import persistence.EventDatabase;
import persistence.StoredEvent;
import persistence.StoredEventValue;
import priority.EventPriority;
import transport.EventContext;
import transport.EventRecord;
import upload.EventUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class z_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.impl.privacy.a.c_2.b_2,
        LockGuard.GuardedCall, EventDatabase.DatabaseFunction, Continuation, BillingSetupListener {

    public final int a;
    public final Object b;
    public final Object c;

    public z_2(int id, Object first, Object second) {
        this.a = id;
        this.b = first;
        this.c = second;
    }

    /**
     * Ignores a; queries purchase history for the default monthly manager only when the setup code
     * a is 0 and the client passes both null checks, and otherwise does nothing.
     */
    @Override
    public final void onBillingSetupFinished(com.android.billingclient.api.c_2 billingResult) {
        MonthlyDefaultPurchaseManager monthlyDefaultPurchaseManager = (MonthlyDefaultPurchaseManager) this.b;
        PurchaseHistoryParams queryParams = (PurchaseHistoryParams) this.c;
        if (billingResult.a == 0) {
            Log.i("MonthlyPurchaseDef", "queryPurchaseHistoryAsync: Monthly");
            if (!monthlyDefaultPurchaseManager.isBillingClientNull()) {
                com.android.billingclient.api.a_2 billingClient = monthlyDefaultPurchaseManager.billingClient;
                if (billingClient != null) {
                    billingClient.k(queryParams, new MonthlyDefaultPurchaseListener(monthlyDefaultPurchaseManager));
                }
            }
        }
    }

    /**
     * Ignores a and runs against the open database passed in; b is the EventDatabase and c the
     * context whose priority is loaded first. Events are returned in load order.
     */
    @Override
    public final Object apply(Object obj) {
        int index;
        EventDatabase eventDatabase = (EventDatabase) this.b;
        EventContext eventContext = (EventContext) this.c;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        ArrayList events = eventDatabase.loadEvents(database, eventContext, eventDatabase.config.getLoadBatchSize());
        // Fill the remaining batch with events of the other priorities.
        for (EventPriority priority : EventPriority.values()) {
            if (priority != eventContext.getPriority()) {
                // Example: with a batch size of 200 and 150 events already loaded, the next
                // priority is asked for 50; once the list reaches 200, the loop stops before
                // querying further priorities.
                int remaining = eventDatabase.config.getLoadBatchSize() - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(eventDatabase.loadEvents(database, eventContext.withPriority(priority), remaining));
            }
        }
        HashMap hashMap = new HashMap();
        // Builds an IN clause from the loaded ids, e.g. ids 4, 9 and 12 give event_id IN (4,9,12);
        // commas go only between ids.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (index = 0; index < events.size(); index++) {
            sb.append(((StoredEvent) events.get(index)).getId());
            if (index < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // The cursor rows are gathered into hashMap, which the loop below reads as event id mapped
        // to a set of Metadata.
        EventDatabase.readCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), (String[]) null, (String) null, (String) null, (String) null), new j0_2((Map) hashMap, 7));
        // Attach the loaded metadata to the matching events.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent event = (StoredEvent) listIterator.next();
            if (hashMap.containsKey(Long.valueOf(event.getId()))) {
                EventRecord.Builder builder = event.getEvent().toBuilder();
                for (EventDatabase.Metadata metadata : (Set<EventDatabase.Metadata>) hashMap.get(Long.valueOf(event.getId()))) {
                    builder.addMetadata(metadata.key, metadata.value);
                }
                // set replaces the element in place, so list order is kept and events without
                // metadata stay as loaded; the rebuilt event keeps its id and context.
                listIterator.set(new StoredEventValue(event.getId(), event.getContext(), builder.build()));
            }
        }
        return events;
    }

    /**
     * a = 4 loads pending events for the EventContext in c; any other a removes the events
     * iterated from c and returns null.
     */
    @Override
    public final Object call() {
        switch (this.a) {
            case 4:
                return ((EventUploader) this.b).eventStore.loadPending((EventContext) this.c);
            default:
                ((EventUploader) this.b).eventStore.removeEvents((Iterable) this.c);
                return null;
        }
    }

    /**
     * a = 7 drops key c from the pending request map under its lock and returns the incoming task
     * unchanged, so chained callers still see its result or failure. Any other a passes the task,
     * 0L and the map in c to b's method b.
     */
    @Override
    public final Object then(Task task) {
        switch (this.a) {
            case 7:
                PendingRequests pendingRequests = (PendingRequests) this.b;
                String str = (String) this.c;
                synchronized (pendingRequests) {
                    pendingRequests.requests.remove(str);
                }
                return task;
            default:
                return ((com.google.firebase.remoteconfig.internal.b_2) this.b).b(0L, task, (Map) this.c);
        }
    }

    /**
     * a = 0 passes the ak value, a = 1 the ac value, and any other a the g.a_2 value, with the
     * listener from b and the callback argument, to static helpers on a_2.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                a_2.g0((b_2.a_2) this.b, (ak) this.c, (b_2) obj);
                return;
            case 1:
                a_2.W((b_2.a_2) this.b, (ac) this.c, (b_2) obj);
                return;
            default:
                a_2.d0((b_2.a_2) this.b, (com.applovin.exoplayer2.g.a_2) this.c, (b_2) obj);
                return;
        }
    }

    /**
     * Ignores a; forwards the privacy flow result, with the stored c_2 instance and its b_2
     * listener, to the static e on c_2.
     */
    @Override
    public final void onFlowCompleted(com.applovin.impl.privacy.a.c_2.a_2 result) {
        com.applovin.impl.privacy.a.c_2.e((com.applovin.impl.privacy.a.c_2) this.b,
                (com.applovin.impl.privacy.a.c_2.b_2) this.c, result);
    }
}
