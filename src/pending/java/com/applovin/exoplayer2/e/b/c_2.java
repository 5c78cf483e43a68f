/*
 * Bundles several single-method callbacks into one class, and each callback casts the target
 * object held in b to the type it needs. The then continuation queues a subscribe operation for a
 * topic string and returns a task that is registered under that operation before a topic sync
 * starts. register forwards a listener to a deferred source, and apply turns a session event into
 * the UTF-8 bytes of its encoded text. onSuccess uses the kind tag to either sync topics when
 * auto-init is on or pass a Boolean to the remote config manager; no other method reads the tag.
 */
package com.applovin.exoplayer2.e.b;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c4.Transformer;

import com.applovin.exoplayer2.b.e0_2;
import com.applovin.exoplayer2.e.p_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.dalrodor.webcams.live.earth.cam.activities.AllCamsActivity;
import com.dalrodor.webcams.live.earth.cam.activities.AllCamsActivity.FavSaveCoroutine;
import com.dalrodor.webcams.live.earth.cam.activities.CountriesActivity;
import com.dalrodor.webcams.live.earth.cam.activities.CountryListActivity;
import com.dalrodor.webcams.live.earth.cam.activities.CountryListActivity.PremiumFavoriteCoroutine;
import com.dalrodor.webcams.live.earth.cam.activities.DashBoardActivity;
import com.dalrodor.webcams.live.earth.cam.activities.FavouriteActivity;
import com.dalrodor.webcams.live.earth.cam.activities.FavouriteActivity.SaveCamJob;
import com.dalrodor.webcams.live.earth.cam.activities.RelaxingActivity;
import com.dalrodor.webcams.live.earth.cam.activities.RelaxingActivity.ToggleFavoriteCoroutine;
import com.dalrodor.webcams.live.earth.cam.model.CamModel;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

import f7.OperationQueue;
import f7.TopicOperation;
import f7.TopicStore;
import f7.TopicSubscriber;

import app.billing.MonthlyDefaultPurchaseManager;
import app.billing.WeeklyOfferPurchaseManager;
import app.billing.WeeklyPurchaseManager;

import g9.Charsets;

import app.binding.AdViewBinding;
import app.binding.HomeScreenBinding;
import app.binding.ListScreenBinding;

import i9.CoroutineScopeFactory;
import i9.Dispatchers;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Objects;

import k4.AdBinding;

import app.settings.AppPreferences;

import u2.ProductDetailsListener;

import w5.AllCamsLayoutHolder;

import x7.EventGDTLogger;
import x7.SessionEvent;
import x7.SessionEvents;

import z8.Intrinsics;

public final class c_2 implements com.applovin.exoplayer2.e.a_2.d_2, k6.ListenerSource, OnSuccessListener, SuccessContinuation, Transformer, androidx.activity.result.c_2, ProductDetailsListener {
    // Selects which of the callbacks below this instance serves.
    public final int a_5;
    /**
     * The target object; each callback casts it to its own type, so an instance works only with
     * the callback that matches what it was built with.
     */
    public final Object b;

    public c_2(Object obj, int i) {
        this.a_5 = i;
        this.b = obj;
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        String topic = (String) this.b;
        TopicSubscriber subscriber = (TopicSubscriber) obj;
        com.google.firebase.messaging.a_2 messagingStore = FirebaseMessaging.n;
        Objects.requireNonNull(subscriber);
        // The operation is tagged "S" with the topic, and its serialized form serves as both the
        // queue entry and the key for pending tasks.
        TopicOperation operation = new TopicOperation("S", topic);
        TopicStore topicStore = subscriber.topicStore;
        // The queue's item lock is taken while the store lock is held, so the two locks are nested
        // in this order.
        synchronized (topicStore) {
            OperationQueue queue = topicStore.queue;
            String serialized = operation.serialized;
            Objects.requireNonNull(queue);
            // An empty operation, or one whose text contains the queue's separator, is not queued.
            if (!TextUtils.isEmpty(serialized) && !serialized.contains(queue.separator)) {
                synchronized (queue.items) {
                    // The executor task is scheduled only when add reports the item as newly
                    // added.
                    if (queue.items.add(serialized)) {
                        queue.executor.execute(new androidx.activity.b_2(queue, 24));
                    }
                }
            }
        }
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        synchronized (subscriber.pendingTasks) {
            String serialized = operation.serialized;
            ArrayDeque arrayDeque;
            // Callers subscribing with the same serialized operation share one deque, and each
            // adds its own completion source, so every caller gets a separate task.
            if (subscriber.pendingTasks.containsKey(serialized)) {
                arrayDeque = (ArrayDeque) subscriber.pendingTasks.getOrDefault(serialized, null);
            } else {
                arrayDeque = new ArrayDeque();
                subscriber.pendingTasks.put(serialized, arrayDeque);
            }
            arrayDeque.add(taskCompletionSource);
        }
        Task task = taskCompletionSource.getTask();
        // The completion source is registered before syncing, so its entry already exists if the
        // sync finishes the operation.
        subscriber.syncTopics();
        return task;
    }

    @Override // com.applovin.exoplayer2.e.a_2.d_2
    public final long timeUsToTargetTime(long timeUs) {
        // Passes the time unchanged to the target's an method and returns its result.
        return ((p_2) this.b).an(timeUs);
    }

    @Override // k6.ListenerSource
    public final void register(k6.Listener listener) {
        synchronized ((h6.DeferredListenerSource) this.b) {
            // While the source is still the disabled one, the listener is also kept in
            // pendingListeners; in either case it is registered on the current source.
            if (((h6.DeferredListenerSource) this.b).source instanceof k6.DisabledListenerSource) {
                ((h6.DeferredListenerSource) this.b).pendingListeners.add(listener);
            }
            ((h6.DeferredListenerSource) this.b).source.register(listener);
        }
    }

    @Override // c4.Transformer
    public final Object apply(Object obj) {
        EventGDTLogger this$0 = (EventGDTLogger) this.b;
        SessionEvent it = (SessionEvent) obj;
        Objects.requireNonNull(this$0);
        Objects.requireNonNull(SessionEvents.INSTANCE);
        x6.DataEncoder encoder = SessionEvents.SESSION_EVENT_ENCODER;
        Objects.requireNonNull(encoder);
        StringWriter stringWriter = new StringWriter();
        try {
            // An IOException during encoding is ignored, which leaves whatever text was written so
            // far, possibly none.
            encoder.encode(it, stringWriter);
        } catch (IOException unused) {
        }
        String sessionEventString = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(sessionEventString, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
        Log.d("EventGDTLogger", "Session Event: " + sessionEventString);
        // The returned bytes are the UTF-8 encoding of the same string that was logged.
        byte[] bytes = sessionEventString.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.a_5) {
            case 2:
                FirebaseMessaging this$0 = (FirebaseMessaging) this.b;
                TopicSubscriber subscriber = (TopicSubscriber) obj;
                com.google.firebase.messaging.a_2 messagingStore = FirebaseMessaging.n;
                FirebaseMessaging.a_2 autoInit = this$0.g;
                boolean autoInitEnabled;
                // A non-null c decides the result; when c is null, the value comes from the h call
                // on the enclosing instance's a field, all read under the autoInit lock.
                synchronized (autoInit) {
                    autoInit.a();
                    Boolean bool = autoInit.c;
                    if (bool != null) {
                        autoInitEnabled = bool.booleanValue();
                    } else {
                        autoInitEnabled = autoInit.this$0.a.h();
                    }
                }
                // Topics are synced only when auto-init is enabled; otherwise the subscriber is
                // left untouched.
                if (autoInitEnabled) {
                    subscriber.syncTopics();
                    return;
                }
                return;
            default:
                // Every kind other than 2 lands here, which casts b to RemoteConfigManager and obj
                // to Boolean.
                RemoteConfigManager.a((RemoteConfigManager) this.b, (Boolean) obj);
                return;
        }
    }
}
