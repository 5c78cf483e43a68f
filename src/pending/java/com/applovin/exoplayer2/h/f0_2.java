/*
 * Follows the same selector-dispatch shape as e0_2: four untyped operands and an integer kind,
 * with run() casting them for the chosen branch. Branches 0 to 4 each forward their operands
 * unchanged to one static method. The default branch records the show time in TimeBaseAds, hides
 * the given view and shows the cached interstitial, attaching a content callback that carries the
 * continuation and its value. When no ad is cached, it continues the flow at once without starting
 * a new load.
 */
package com.applovin.exoplayer2.h;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder;
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialShowCallback;
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds;

import java.util.Map;

// Runs one of several deferred actions, chosen by the index passed to the constructor.
public final class f0_2 implements Runnable {

    /**
     * Selector: 0 to 4 pick the forwarding branches, and anything else picks the interstitial
     * branch.
     */
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e_3;

    public f0_2(Object obj1, Object obj2, Object obj3, Object obj4, int
            kind) {
        this.a = kind;
        this.b = obj1;
        this.c = obj2;
        this.d = obj3;
        this.e_3 = obj4;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                q_2.a_2.e(
                        (q_2.a_2) this.b, (q_2) this.c, (j_2) this.d, (m_2) this.e_3);
                return;
            case 1:
                com.applovin.impl.adview.l_2.c(
                        (com.applovin.impl.adview.l_2) this.b, (com.applovin.impl.adview.b_2) this.c,
                        (Activity) this.d, (String) this.e_3);
                return;
            case 2:
                com.applovin.impl.sdk.f_2.a(
                        (com.applovin.impl.sdk.f_2) this.b, (com.applovin.impl.sdk.f_2.a_2) this.c,
                        (String) this.d, (String) this.e_3);
                return;
            case 3:
                com.applovin.impl.sdk.r_2.a(
                        (com.applovin.impl.sdk.r_2) this.b, (com.applovin.impl.sdk.r_2.a_2) this.c,
                        this.d, (Map) this.e_3);
                return;
            case 4:
                com.applovin.impl.sdk.utils.l_2.L((AppLovinAdViewEventListener) this.b,
                        (AppLovinAd) this.c, (AppLovinAdView) this.d, (AppLovinAdViewDisplayErrorCode) this.e_3);
                return;
            default:
                View view = (View) this.b;
                Activity activity = (Activity) this.c;
                String value = (String) this.d;
                InterstitialAdHolder.IntersCallBack intersCallBack = (InterstitialAdHolder.IntersCallBack) this.e_3;
                // The time comes from elapsedRealtime, a monotonic clock counting since boot, so
                // wall-clock changes do not affect it. It is written before the null check, so it
                // updates even when no ad is shown.
                TimeBaseAds.lastShownTime = SystemClock.elapsedRealtime();
                view.setVisibility(View.GONE);
                Log.d("12345", "showInterstitialAdFragment " +
                        "!= null");
                InterstitialAd interstitialAd = InterstitialAdHolder.interstitialAd;
                // Unlike e0_2, a missing ad here only logs and continues; no new load is
                // requested.
                if (interstitialAd != null) {
                    InterstitialAdHolder.isAdShowing = true;
                    interstitialAd.show(activity);
                } else {
                    Log.d("12345", "loadInterstitialAdmob:The " +
                            "interstitial ad wasn't ready yet.");
                    intersCallBack.onFinished(value);
                }
                InterstitialAd interstitialAd2 = InterstitialAdHolder.interstitialAd;
                // Re-reads the shared static field after show() and attaches the full-screen
                // callback only if an ad is still cached.
                if (interstitialAd2 != null) {
                    interstitialAd2.setFullScreenContentCallback(new InterstitialShowCallback(activity, intersCallBack, value));
                    return;
                }
                return;
        }
    }
}
