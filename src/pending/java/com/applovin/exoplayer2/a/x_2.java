/*
 * Multi-purpose callback holder: the int a picks which behavior runs, and b and c carry the two
 * captured values that behavior casts and uses. It answers billing setup by starting a purchase
 * history query for one of five billing managers. It answers tasks either by routing a result
 * through IntentForwarder or by handling a Remote Config backend connection task. It also reads
 * pending-event state from an EventUploader's store, and passes player, debugger-activity and
 * click callbacks to static helpers. Each entry point casts b and c to the types its branch
 * expects, so a holder built with a mismatched a or wrong objects throws ClassCastException when
 * that callback runs.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.applovin.exoplayer2.an;
import com.applovin.impl.mediation.debugger.ui.d.d_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.billing.LifetimePurchaseManager;
import app.billing.MonthlyPurchaseListener;
import app.billing.MonthlyPurchaseManager;
import app.billing.WeeklyPurchaseListener;
import app.billing.WeeklyPurchaseManager;
import app.billing.YearlyBillingManager;
import app.billing.YearlyOfferBillingManager;
import app.billing.YearlyOfferPurchaseListener;
import app.billing.YearlyPurchaseListener;
import billingapi.BillingSetupListener;
import billingapi.PurchaseHistoryParams;
import callbacks.PurchaseHistoryCallback;
import configsync.ServerStatusException;
import continuations.TaskContinuation;
import executors.TaskExecutor;
import locking.LockGuard;
import messaging.IntentForwarder;
import transport.EventContext;
import upload.EventUploader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;

public final class x_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2, d_2.a_2,
        LockGuard.GuardedCall, Continuation, BillingSetupListener {
    /**
     * Selects the branch taken in onBillingSetupFinished, then and invoke; call, onActivityCreated
     * and onClick ignore it.
     */
    public final int a;
    /**
     * First captured operand; its type depends on a and on which callback fires, for example a
     * billing manager, a Context or a Remote Config client.
     */
    public final Object b;
    /**
     * Second captured operand, such as query params, an Intent or the task that yields the
     * connection.
     */
    public final Object c;

    public x_2(int id, Object first, Object second) {
        this.a = id;
        this.b = first;
        this.c = second;
    }

    /**
     * Starts a purchase history query only when the setup result's code a is 0, with c as the
     * query params. a = 8 to 11 choose the lifetime, monthly, weekly and yearly managers, and any
     * other a chooses the yearly-offer manager. Any other result code, or a missing client,
     * returns without logging or querying.
     */
    @Override
    public final void onBillingSetupFinished(com.android.billingclient.api.c_2 billingResult) {
        Object obj = this.b;
        Object obj2 = this.c;
        switch (this.a) {
            case 8:
                LifetimePurchaseManager lifetimePurchaseManager = (LifetimePurchaseManager) obj;
                PurchaseHistoryParams lifetimeParams = (PurchaseHistoryParams) obj2;
                if (billingResult.a == 0) {
                    Log.i("ForeverPurchase", "queryPurchaseHistoryAsync: LifeTime");
                    // Both the manager's own null check and the local null test must pass before k
                    // is called with the params and a PurchaseHistoryCallback tagged 18.
                    if (!lifetimePurchaseManager.isBillingClientNull()) {
                        com.android.billingclient.api.a_2 lifetimeClient = lifetimePurchaseManager.billingClient;
                        if (lifetimeClient != null) {
                            lifetimeClient.k(lifetimeParams, new PurchaseHistoryCallback(lifetimePurchaseManager, 18));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 9:
                MonthlyPurchaseManager monthlyPurchaseManager = (MonthlyPurchaseManager) obj;
                PurchaseHistoryParams monthlyParams = (PurchaseHistoryParams) obj2;
                if (billingResult.a == 0) {
                    Log.i("MonthlyPurchase", "queryPurchaseHistoryAsync: Monthly");
                    if (!monthlyPurchaseManager.isBillingClientNull()) {
                        com.android.billingclient.api.a_2 monthlyClient = monthlyPurchaseManager.billingClient;
                        if (monthlyClient != null) {
                            monthlyClient.k(monthlyParams, new MonthlyPurchaseListener(monthlyPurchaseManager));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 10:
                WeeklyPurchaseManager weeklyPurchaseManager = (WeeklyPurchaseManager) obj;
                PurchaseHistoryParams weeklyParams = (PurchaseHistoryParams) obj2;
                if (billingResult.a == 0) {
                    Log.i("WeeklyPurchase", "queryPurchaseHistoryAsync: Weekly");
                    if (!weeklyPurchaseManager.isClientMissing()) {
                        com.android.billingclient.api.a_2 weeklyClient = weeklyPurchaseManager.billingClient;
                        if (weeklyClient != null) {
                            weeklyClient.k(weeklyParams, new WeeklyPurchaseListener(weeklyPurchaseManager));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 11:
                YearlyBillingManager yearlyBillingManager = (YearlyBillingManager) obj;
                PurchaseHistoryParams yearlyParams = (PurchaseHistoryParams) obj2;
                if (billingResult.a == 0) {
                    Log.i("YearlyPurchase", "queryPurchaseHistoryAsync: Yearly");
                    if (!yearlyBillingManager.isBillingClientNull()) {
                        com.android.billingclient.api.a_2 yearlyClient = yearlyBillingManager.billingClient;
                        if (yearlyClient != null) {
                            yearlyClient.k(yearlyParams, new YearlyPurchaseListener(yearlyBillingManager));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Reached for every a other than 8 to 11, so b must then be a
            // YearlyOfferBillingManager or the cast throws.
            default:
                YearlyOfferBillingManager yearlyOfferBillingManager = (YearlyOfferBillingManager) obj;
                PurchaseHistoryParams yearlyOfferParams = (PurchaseHistoryParams) obj2;
                if (billingResult.a == 0) {
                    Log.i("YearlyPurchase", "queryPurchaseHistoryAsync: Yearly");
                    if (!yearlyOfferBillingManager.isBillingClientNull()) {
                        com.android.billingclient.api.a_2 yearlyOfferClient = yearlyOfferBillingManager.billingClient;
                        if (yearlyOfferClient != null) {
                            yearlyOfferClient.k(yearlyOfferParams, new YearlyOfferPurchaseListener(yearlyOfferBillingManager));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Ignores a; reports whether the uploader's event store has pending events for the
     * EventContext in c.
     */
    @Override
    public final Object call() {
        return ((EventUploader) this.b).eventStore.hasPendingEvents((EventContext) this.c);
    }

    /**
     * For a = 6, returns the incoming task unchanged unless the platform check and the 402 result
     * both match. Every other a treats b as the Remote Config client and c as the task producing
     * its HttpURLConnection.
     */
    @Override
    public final Object then(Task task) throws Exception {
        switch (this.a) {
            case 6:
                Context context = (Context) this.b;
                Intent intent = (Intent) this.c;
                Object lock = IntentForwarder.lock;
                // A 402 result on Android O and later is handed to IntentForwarder instead.
                return (PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402) ? IntentForwarder.forward(context, intent).continueWith(new TaskExecutor(4), new TaskContinuation(17)) : task;
            default:
                com.google.firebase.remoteconfig.internal.d_2 client = (com.google.firebase.remoteconfig.internal.d_2) this.b;
                Task connectionTask = (Task) this.c;
                int[] ignored = com.google.firebase.remoteconfig.internal.d_2.p;
                HttpURLConnection httpURLConnection = null;
                Integer responseCode = null;
                try {
                    // A failed connection task becomes an IOException, so the catch logs it and
                    // the finally still schedules a retry, because responseCode is still null.
                    if (!connectionTask.isSuccessful()) {
                        throw new IOException(connectionTask.getException());
                    }
                    // client.b is true only while this handler processes an obtained connection;
                    // the finally resets it under the same monitor.
                    synchronized (client) {
                        client.b = true;
                    }
                    httpURLConnection = (HttpURLConnection) connectionTask.getResult();
                    responseCode = Integer.valueOf(httpURLConnection.getResponseCode());
                    // Only a 200 response updates client.c, calls o.d and runs the stream handler
                    // built by j; other codes fall straight through to the finally.
                    if (responseCode.intValue() == 200) {
                        synchronized (client) {
                            client.c = 8;
                        }
                        client.o.d(0, com.google.firebase.remoteconfig.internal.c_2.f);
                        client.j(httpURLConnection).c();
                    }
                } catch (IOException e) {
                    Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
                } finally {
                    // Runs whether or not a connection was obtained, so b may receive null here.
                    com.google.firebase.remoteconfig.internal.d_2.b(httpURLConnection);
                    synchronized (client) {
                        client.b = false;
                    }
                    // Example: an IOException before getResponseCode leaves responseCode null, so
                    // retryable is true, k gets the current time from client.n, and the else
                    // branch then calls h.
                    boolean retryable = responseCode == null || com.google.firebase.remoteconfig.internal.d_2.d(responseCode);
                    if (retryable) {
                        client.k(new Date(client.n.currentTimeMillis()));
                    }
                    // responseCode is non-null here because a null code makes retryable true. For
                    // the same reason, httpURLConnection is non-null when the 403 branch reads its
                    // error stream, whose text replaces the generic message.
                    if (!retryable && responseCode.intValue() != 200) {
                        String format = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", new Object[]{responseCode});
                        if (responseCode.intValue() == 403) {
                            format = com.google.firebase.remoteconfig.internal.d_2.f(httpURLConnection.getErrorStream());
                        }
                        client.g(new ServerStatusException(responseCode.intValue(), format, 0));
                    } else {
                        // Reached for retryable codes as well as 200, so h also runs after k
                        // whenever a retry was scheduled.
                        client.h();
                    }
                }
                // Outcomes are reported through client.g, client.h or the log; the returned task
                // just carries null.
                return Tasks.forResult((Object) null);
        }
    }

    /**
     * a = 0 passes the an.a_2 value, a = 1 the c.e value, and any other a the m.o value, each with
     * the listener from b and the callback argument, to static helpers on a_2.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                a_2.v((b_2.a_2) this.b, (an.a_2) this.c, (b_2) obj);
                return;
            case 1:
                a_2.S((b_2.a_2) this.b, (com.applovin.exoplayer2.c.e) this.c, (b_2) obj);
                return;
            default:
                a_2.w((b_2.a_2) this.b, (com.applovin.exoplayer2.m.o) this.c, (b_2) obj);
                return;
        }
    }

    /**
     * Passes the stored b and n_2 objects, with the created activity cast to
     * MaxDebuggerAdUnitDetailActivity, to a static helper on d_2.
     */
    @Override
    public final void onActivityCreated(Activity activity) {
        com.applovin.impl.mediation.debugger.ui.a.d_2.c((com.applovin.impl.mediation.debugger.b.a.a_2) this.b,
                (com.applovin.impl.sdk.n_2) this.c, (MaxDebuggerAdUnitDetailActivity) activity);
    }

    /**
     * Forwards a debugger list click, with the stored f.a_2 owner and n_2 object, to the static
     * method a on f.a_2.
     */
    @Override
    public final void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 adapter,
            com.applovin.impl.mediation.debugger.ui.d.c_2 item) {
        com.applovin.impl.mediation.debugger.ui.f.a_2.a((com.applovin.impl.mediation.debugger.ui.f.a_2) this.b,
                (com.applovin.impl.sdk.n_2) this.c, adapter, item);
    }
}
