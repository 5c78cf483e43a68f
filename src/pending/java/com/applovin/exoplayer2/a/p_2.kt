/*
 * Serves several callback interfaces from an integer a and three untyped references b, c and d.
 * Only invoke reads a, using it to choose between two forwarding targets. The other methods cast
 * b, c and d to the types they need: one sets up a debugger detail screen when its activity is
 * created, one shows a country-list native ad in a FrameLayout, and one runs a statement, hands a
 * query's cursor on and then prunes events.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ads.NativeAdManager
import com.applovin.exoplayer2.task.j0_2
import com.applovin.exoplayer2.v_2
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import m4.l_2

class p_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) : com.applovin.exoplayer2.l.p_2.a_2,
    com.applovin.impl.sdk.utils.b_2.a_2,
    l_2.a_2,
    NativeAd.OnNativeAdLoadedListener {

    // ── invoke ────────────────────────────────────────────────────────────────
    override fun invoke(ctx: Any?) {
        // An a of 0 goes to a_2.l with c and d cast to v_2 and h_2. Any other value, e.g. 1, goes
        // to a_2.K with j_2 and m_2.
        when (a) {
            0 -> a_2.l(
                b as b_2.a_2,
                c as v_2,
                d as com.applovin.exoplayer2.c.h_2,
                ctx as b_2
            )
            else -> a_2.K(
                b as b_2.a_2,
                c as com.applovin.exoplayer2.h.j_2,
                d as com.applovin.exoplayer2.h.m_2,
                ctx as b_2
            )
        }
    }

    // ── com.applovin.impl.sdk.utils.b_2.a_2 ───────────────────────────────────
    override fun onActivityCreated(activity: Activity) {
        // Ignores a; the created activity must be a MaxDebuggerAdUnitDetailActivity or the cast
        // throws.
        com.applovin.impl.mediation.debugger.ui.a.c_2.c(
            b as com.applovin.impl.mediation.debugger.b.a.a_2,
            c as com.applovin.impl.mediation.debugger.ui.d.a_2,
            d as com.applovin.impl.sdk.n_2,
            activity as MaxDebuggerAdUnitDetailActivity
        )
    }

    // ── OnNativeAdLoadedListener ──────────────────────────────────────────────
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        (b as NativeAdManager).also { mgr ->
            val activity = c as Activity
            val frameLayout = d as FrameLayout

            // The previous cached ad is destroyed before the new one is stored, so the manager
            // holds only one.
            mgr.cachedAd?.destroy()
            mgr.cachedAd = nativeAd

            // Frische NativeAdView via LayoutInflater erstellen
            val adView = LayoutInflater.from(activity)
                .inflate(R.layout.native_country_list, null) as NativeAdView

            NativeAdManager.populateNativeAdView(nativeAd, adView)

            frameLayout.run {
                // Replaces any earlier ad view, so the container holds only this one.
                removeAllViews()
                addView(adView)
            }
        }
    }

    // ── l_2.a_2 ────────────────────────────────────────────
    override fun apply(resolver: Any?): Any? {
        // The resolver argument must be an SQLiteDatabase. b is the store, c is a statement run
        // first, and d is the query whose cursor is passed on.
        val store = b as l_2
        val firstStatement = c as String
        val query = d as String
        val database = resolver as SQLiteDatabase

        // This statement runs before the query, so the query sees its effect.
        database.compileStatement(firstStatement).execute()

        // The cursor and a j0_2 built from the store and 8 go to l_2.k. The delete runs only
        // afterwards, so rows with 16 or more attempts are still returned by the query.
        l_2.k(
            database.rawQuery(query, null),
            j0_2(store, 8)
        )

        // Events mit num_attempts >= 16 löschen
        database
            .compileStatement("DELETE FROM events WHERE num_attempts >= 16")
            .execute()

        // Always returns null; the work done here lies only in the database changes.
        return null
    }
}
