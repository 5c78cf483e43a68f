/*
 * Holds an integer a and three untyped references b, c and d, and serves several callback
 * interfaces. Each method casts the references to the types it needs, so an instance works only
 * for the interface that matches what it was built with. The SuccessContinuation path stores a
 * refreshed token in a shared local cache. For the default app, it also broadcasts a NEW_TOKEN
 * intent when the token differs from the stored entry. onClick uses a to choose its target.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ads.NativeAdManager
import com.applovin.impl.mediation.debugger.ui.d.d_2
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import f7.k_2

class o(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) : com.applovin.exoplayer2.l.p_2.a_2,
    d_2.a_2,
    n4.b_2.a_2,
    SuccessContinuation<Any?, Any?>,
    NativeAd.OnNativeAdLoadedListener {

    // ── n4.b_2.a_2 ─────────────────────────────────────────────────────
    override fun e(): Any? {
        // A ClassCastException follows if this instance was built for another callback.
        val svc = b as k4.a_2
        val context = c as f4.s_2
        val event = d as f4.n_2
        svc.d.X(context, event)
        svc.a.b(context, 1)
        // Returns null whatever the two calls above did.
        return null
    }

    // ── SuccessContinuation ───────────────────────────────────────────────────
    override fun then(arg: Any?): Task<Any?> {
        // b is the messaging instance, and c is a string joined with the prefix to form the cache
        // key. d is the previously stored entry or null, and arg is the newly obtained token.
        val messaging  = b as FirebaseMessaging
        val oldToken   = c as String
        val storedTok  = d as com.google.firebase.messaging.a_2.a_3?
        val freshToken = arg as String

        val context = messaging.d
        // Lazily creates the shared static store under a class-level lock, so concurrent callers
        // end up with a single instance.
        val local = synchronized(FirebaseMessaging::class.java) {
            if (FirebaseMessaging.n == null) {
                FirebaseMessaging.n = com.google.firebase.messaging.a_2(context)
            }
            FirebaseMessaging.n
        }

        // Präfix bestimmen
        val app = messaging.a
        app.a()
        // The default app gets an empty prefix, while any other app uses the result of a.d(), so
        // cache keys of different apps differ.
        val prefix = if ("[DEFAULT]" == app.b) "" else messaging.a.d()

        val metadata = messaging.k
        // Fills metadata.b on first use while holding the metadata lock, then reads it under the
        // same lock.
        val senderToken = synchronized(metadata) {
            if (metadata.b == null) {
                metadata.d()
            }
            metadata.b
        }

        // Aktualisierten Token in Cache speichern
        synchronized(local) {
            // The entry combines the fresh token, the current time and the sender value; if a_3.a
            // returns null, nothing is written.
            val entry = com.google.firebase.messaging.a_2.a_3.a(freshToken, System.currentTimeMillis(), senderToken)
            if (entry != null) {
                // The editor's commit() writes synchronously, so the cache is updated before any
                // broadcast below.
                local.a.edit()
                    .putString(com.google.firebase.messaging.a_2.a(prefix, oldToken), entry)
                    .commit()
            }
        }

        // Callback nur bei tatsächlicher Änderung
        if (storedTok == null || freshToken != storedTok.a) {
            // This is reached when no entry was stored or its token differs. For example, a stored
            // token equal to freshToken skips the broadcast entirely.
            val currentApp = messaging.a
            currentApp.a()
            // Only the default app gets the NEW_TOKEN intent; for other apps, only the cache write
            // happens.
            if ("[DEFAULT]" == currentApp.b) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    val defaultApp = messaging.a
                    defaultApp.a()
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + defaultApp.b)
                }
                val intent = Intent("com.google.firebase.messaging.NEW_TOKEN")
                intent.putExtra("token", freshToken)
                k_2(messaging.d).b(intent)
            }
        }

        // The continuation resolves with the fresh token whether or not it changed.
        return Tasks.forResult(freshToken)
    }

    // ── com.applovin.exoplayer2.l.p_2.a_2 ────────────────────────────────────
    override fun invoke(ctx: Any?) {
        // Ignores a, casts b, c, d and the argument, and passes them straight to a_2.s.
        a_2.s(
            b as b_2.a_2,
            c as com.applovin.exoplayer2.h.j_2,
            d as com.applovin.exoplayer2.h.m_2,
            ctx as b_2
        )
    }

    // ── d_2.a_2 ─────────────────────────────────────────────────────────────
    override fun onClick(
        section: com.applovin.impl.mediation.debugger.ui.d.a_2,
        row: com.applovin.impl.mediation.debugger.ui.d.c_2
    ) {
        // An a of 1 routes to c_2.d with b, c and d in that order. Any other value routes to
        // d_2.a, where c must be a List and d takes the type c has in the first branch.
        when (a) {
            1 -> com.applovin.impl.mediation.debugger.ui.a.c_2.d(
                b as com.applovin.impl.mediation.debugger.ui.a.c_2,
                c as com.applovin.impl.sdk.n_2,
                d as com.applovin.impl.mediation.debugger.b.a.a_2,
                section,
                row
            )
            else -> com.applovin.impl.mediation.debugger.ui.a.d_2.a(
                b as com.applovin.impl.mediation.debugger.ui.a.d_2,
                c as List<*>,
                d as com.applovin.impl.sdk.n_2,
                section,
                row
            )
        }
    }
}
