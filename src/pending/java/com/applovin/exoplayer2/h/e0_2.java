/*
 * Holds four untyped operands and an integer selector; run() casts the operands to the types the
 * selected branch expects, then hands them to a static helper or runs the work inline. Branch 2
 * looks up a transport backend by the transport's name, queues the converted event on the
 * scheduler's executor, and reports success or failure to the callback. Any other selector above 2
 * shows the cached interstitial in the given activity. If no interstitial is cached, it starts
 * loading one and continues the flow at once. Callers must pass operands in the order and types
 * the chosen selector casts to, or run() throws ClassCastException.
 */
package com.applovin.exoplayer2.h;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder;
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialShowCallback;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

import java.util.logging.Logger;

// Runs one of several deferred actions, chosen by the index passed to the constructor.
public final class e0_2 implements Runnable {

    /**
     * Selector read by run(): 0, 1 and 2 choose their own branches, and any other value falls
     * through to the interstitial branch.
     */
    public final int a;
    /**
     * The four operands are cast only inside run(), so a type mismatch shows up as
     * ClassCastException when the runnable executes, not at construction.
     */
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public e0_2(Object obj1, Object obj2, Object obj3, Object obj4,
                int kind) {
        // The selector is the last constructor parameter but is stored first; the four objects
        // keep their argument order as b, c, d, e.
        this.a = kind;
        this.b = obj1;
        this.c = obj2;
        this.d = obj3;
        this.e = obj4;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                q_2.a_2.b(
                        (q_2.a_2) this.b, (q_2) this.c, (j_2) this.d, (m_2) this.e);
                return;
            case 1:
                ImageViewUtils.g(
                        (String) this.b, (com.applovin.impl.sdk.n_2) this.c, (ImageView) this.d,
                        (Uri) this.e);
                return;
            case 2:
                k4.a_2 scheduler = (k4.a_2) this.b;
                f4.s_2 transport = (f4.s_2) this.c;
                c4.h_2 callback = (c4.h_2) this.d;
                f4.n_2 event = (f4.n_2) this.e;
                Logger logger = k4.a_2.f;
                // This dereferences the scheduler outside the try block, so a null scheduler
                // throws NullPointerException out of run() instead of reaching the callback.
                scheduler.getClass();
                try {
                    g4.k_2 backend = scheduler.c.a(transport.b());
                    // An unregistered backend name is reported through the callback as
                    // IllegalArgumentException, and nothing is queued.
                    if (backend == null) {
                        String format = String.format(
                                "Transport backend '%s' is not registered",
                                transport.b());
                        k4.a_2.f.warning(format);
                        callback.b(new IllegalArgumentException(format));
                        return;
                    }
                    // The backend converts the event before anything is queued, so an exception
                    // from that conversion lands in the catch below. Otherwise the callback
                    // receives null once the work has been handed to the executor.
                    scheduler.e.a(
                            new com.applovin.exoplayer2.a.o(3, scheduler, transport, backend.b(event)));
                    callback.b(null);
                    return;
                } catch (Exception e) {
                    k4.a_2.f.warning(
                            "Error scheduling event " + e.getMessage());
                    callback.b(e);
                    return;
                }
            default:
                View view = (View) this.b;
                Activity activity = (Activity) this.c;
                String value = (String) this.d;
                InterstitialAdHolder.IntersCallBack intersCallBack = (InterstitialAdHolder.IntersCallBack) this.e;
                // With a cached ad, this hides the view, marks the ad as showing, shows it, then
                // attaches a callback carrying the activity, the continuation and its value.
                if (InterstitialAdHolder.interstitialAd != null) {
                    view.setVisibility(View.GONE);
                    InterstitialAd interstitialAd = InterstitialAdHolder.interstitialAd;
                    if (interstitialAd != null) {
                        // The flag is set before show() is called, so it is already true while the
                        // show call runs.
                        InterstitialAdHolder.isAdShowing = true;
                        interstitialAd.show(activity);
                    } else {
                        Log.d("12345", "loadInterstitialAdmob:The " +
                                "interstitial ad wasn't ready yet.");
                        intersCallBack.onFinished(value);
                    }
                    InterstitialAd interstitialAd2 = InterstitialAdHolder.interstitialAd;
                    if (interstitialAd2 != null) {
                        // The content callback is attached after show() and gets the same
                        // continuation and value, so the flow can resume from the ad's full-screen
                        // events.
                        interstitialAd2.setFullScreenContentCallback(new InterstitialShowCallback(activity, intersCallBack, value));
                        return;
                    }
                    return;
                }
                // With no cached ad, this hides the view, requests a new interstitial using the ad
                // unit ID read from preferences, and continues the flow immediately with the given
                // value.
                view.setVisibility(View.GONE);
                InterstitialAdHolder.InterstitialAdLoader.loadInterstitial(
                        activity, String.valueOf(MyApp.Companion.getPrefHelper().getEarthAdmobDashboardI()));
                intersCallBack.onFinished(value);
                return;
        }
    }
}
