/*
 * Decides when to show a full-screen ad as the app comes back to the foreground. The constructor
 * subscribes to per-activity callbacks, which keep the most recently started or resumed activity
 * in activity, and to process lifecycle events. On process start, the interstitial flag, purchase
 * state, splash and premium screens and the appOpenControl preference must allow a show, and the
 * timeBaseAdTimer interval must have passed since TimeBaseAds.lastShownTime. It then shows either
 * an app open ad through showAdIfAvailable or the shared interstitial through showInterstitialAd.
 * Closing or failing an app open ad clears the held ad and resets lastShownTime, so the next
 * interval counts from then.
 */
package com.dalrodor.webcams.live.earth.cam.timeBaseAd;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dalrodor.webcams.live.earth.cam.activities.PlayerActivity;
import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity;
import com.dalrodor.webcams.live.earth.cam.activities.SplashFragment;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Loaded ad waiting to be shown; null means none, which makes showAdIfAvailable load instead
     * of show. It is cleared after dismissal or a failed show so that a fresh ad is requested.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Static flag set when the app open ad reaches the screen and cleared on dismissal; while it
     * is true, showAdIfAvailable does not start another show.
     */
    public static boolean isShowingAd = false;

    /**
     * Activity used for loading and showing; it is overwritten on every activity start and resume.
     */
    public Activity activity;

    /**
     * Registration happens here, so one instance built with the Application receives both the
     * per-activity events and the process-wide ON_START and ON_PAUSE events below.
     */
    public AppOpenManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Loading is asynchronous: the ad lands in appOpenAd only when onAdLoaded fires later, so code
     * right after loadAd still sees null. Nothing is requested while an ad is already held, an
     * interstitial is showing, the app is purchased, or the front activity is the ad SDK's
     * AdActivity.
     */
    public final void loadAd() {
        if (appOpenAd != null) {
            return;
        }

        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Log.d("AppOpenManager", "onAdLoaded");
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Failure is only logged; appOpenAd stays null, so the next loadAd call makes a
                // new request.
                Log.d("AppOpenManager", "error in loading" + loadAdError.getMessage());
                Log.d("AppOpenManager", "error in loading" + loadAdError.getCause());
            }
        };
        if (!InterstitialAdHolder.isAdShowing) {
            if (!MyApp.Companion.getPrefHelper().isAppPurchased()) {
                if (!(activity instanceof AdActivity)) {
                    AdRequest request = new AdRequest.Builder().build();
                    Log.d("AppOpenManager", "getAdRequest");
                    // The ad unit id is read from the admob_open_ad preference on each load, and
                    // the ad is requested in portrait orientation.
                    AppOpenAd.load(activity, MyApp.Companion.getPrefHelper().getPrefs().getString("admob_open_ad", ""), request,
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                }
            }
        }
    }

    /**
     * Shared by both show methods; each path replaces it with a new dialog, and
     * onActivityDestroyed dismisses whichever one is current.
     */
    public Dialog loadingDialog;

    /**
     * Shows the loaded app open ad if none is showing; otherwise loads one.
     */
    public final void showAdIfAvailable() {
        Log.d("AppOpenManager", "showAdIfAvailable");
        try {

            // With no ad held, this call only starts a load and shows nothing; a later call after
            // onAdLoaded can show the ad.
            if (appOpenAd == null) {
                loadAd();
                return;
            }
            // Only show ad if there is not already an app open ad currently showing
            // and an ad is available.
            if (!isShowingAd && appOpenAd != null) {
                // wasPaused is false while the ad is up; the dismiss callback and the failure
                // callback both set it back to true.
                PlayerActivity.wasPaused = false;
                Log.d("AppOpenManager", "Will show ad.");
                Log.d("AppOpenManager", "Ad will be shown on this fragment.");
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clear the reference so the next request loads a fresh ad.
                                appOpenAd = null;
                                isShowingAd = false;
                                PlayerActivity.wasPaused = true;
                                // Resetting the shared timestamp makes onStart wait a full
                                // timeBaseAdTimer interval before the next ad of either kind.
                                TimeBaseAds.lastShownTime = SystemClock.elapsedRealtime();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show still resets the timer, so the next attempt waits
                                // a full interval; the failed ad is dropped so a fresh one loads.
                                appOpenAd = null;
                                PlayerActivity.wasPaused = true;
                                TimeBaseAds.lastShownTime = SystemClock.elapsedRealtime();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                isShowingAd = true;
                            }
                        };
                // When getAdmobOpenAdLoad is true, a transparent, non-cancelable loading dialog
                // covers the screen for 1000 ms; the runnable then dismisses it, attaches the
                // callback and shows the ad over activity.
                if (MyApp.Companion.getPrefHelper().getAdmobOpenAdLoad()) {
                    loadingDialog = new Dialog(activity, android.R.style.Theme_Light);
                    loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    loadingDialog.setContentView(R.layout.interstitial_loading);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                            appOpenAd.show(activity);
                        }
                    }, 1000);
                }

                else {
                    Log.d("AppOpenManager", "else");
                    // In this path the callback is attached before the delay, and the ad is then
                    // shown from a posted runnable.
                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    if (MyApp.Companion.getPrefHelper().getAdmobOpenAdLoad()) {
                        loadingDialog = new Dialog(activity, android.R.style.Theme_Light);
                        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        loadingDialog.setContentView(R.layout.interstitial_loading);
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                appOpenAd.show(activity);
                            }
                        }, 1000);
                    } else {
                        // Without the loading dialog, the show waits only 800 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                appOpenAd.show(activity);
                            }
                        }, 800);
                    }

                }
            } else {
                // Reached only while isShowingAd is true, because appOpenAd was checked non-null
                // above.
                Log.d("AppOpenManager", "Can not show ad.");
                loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Both start and resume update activity, so the ad appears over the screen the user is now
        // on.
        this.activity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Runs when any activity is destroyed, not only the one that owns the dialog; the
        // isShowing check leaves an already closed dialog alone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Process-level pause. With appOpenControl 1 it preloads an app open ad under the same gates
     * as onStart, so an ad is ready on return; 0 disables this, and any other value only logs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.d("AppOpenManager", "onPause");
        if (!InterstitialAdHolder.isAdShowing) {
            if (!MyApp.Companion.getPrefHelper().isAppPurchased()) {
                if (!SplashFragment.splashVisible && !PremiumActivity.premiumShown) {
                    if (MyApp.Companion.getPrefHelper().getAppOpenControl() != 0) {
                        if (MyApp.Companion.getPrefHelper().getAppOpenControl() == 1) {
                            loadAd();
                        } else {
                            Log.d("AppOpenManager", "onPause else");
                        }
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        try {
            Log.d("AppOpenManager", "onStart");
            if (!InterstitialAdHolder.isAdShowing) {
                if (!MyApp.Companion.getPrefHelper().isAppPurchased()) {
                    if (!SplashFragment.splashVisible && !PremiumActivity.premiumShown) {
                        Log.d("AppOpenManager", "else");
                        if (MyApp.Companion.getPrefHelper().getAppOpenControl() != 0) {
                            if (MyApp.Companion.getPrefHelper().getAppOpenControl() == 1) {
                                Log.d("AppOpenManager", "1");

                                // elapsedRealtime counts time since boot, including sleep, so the
                                // interval is not affected by wall-clock changes.
                                long currentTime = SystemClock.elapsedRealtime();
                                Log.d("CheckER", "currentTimeMillis->" + currentTime);

                                long difference = currentTime - TimeBaseAds.lastShownTime;
                                // Example: with the default 30000 ms and lastShownTime at 100000,
                                // returning at 125000 gives a difference of 25000 and no ad, while
                                // returning at 131000 gives 31000 and an ad is shown.
                                if (difference >= MyApp.Companion.getPrefHelper().getPrefs().getInt("timeBaseAdTimer", 30000)) {
                                    showAdIfAvailable();
                                }
                            } else if (MyApp.Companion.getPrefHelper().getAppOpenControl() == 2) {

                                // Control 2 uses the same interval but shows the shared
                                // interstitial instead of an app open ad.
                                long currentTime = SystemClock.elapsedRealtime();
                                Log.d("CheckER", "currentTimeMillis->" + currentTime);

                                long difference = currentTime - TimeBaseAds.lastShownTime;
                                if (difference >= MyApp.Companion.getPrefHelper().getPrefs().getInt("timeBaseAdTimer", 30000)) {
                                    showInterstitialAd();
                                }
                            } else {
                                Log.d("AppOpenManager", "onStartElse");
                            }
                        }
                    } else {
                        Log.d("AppOpenManager", "if");
                    }
                } else {
                    Log.d("AppOpenManager", "if");
                }
            } else {
                Log.d("AppOpenManager", "if");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When getAdmobOpenAdLoad is true, a loading dialog is shown and the ad follows after 1000 ms;
     * otherwise the show follows after 500 ms with no dialog. In both cases nothing is scheduled
     * unless an interstitial is held at call time, and the ad is checked again when the runnable
     * runs.
     */
    public final void showInterstitialAd() {
        if (MyApp.Companion.getPrefHelper().getAdmobOpenAdLoad()) {
            if (InterstitialAdHolder.interstitialAd != null) {
                loadingDialog = new Dialog(activity, android.R.style.Theme_Light);
                loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.setContentView(R.layout.interstitial_loading);
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingDialog.dismiss();
                            // The activity is read when the runnable runs, not when it was posted,
                            // so the ad appears over whichever activity is current after the
                            // delay.
                            Activity activity = AppOpenManager.this.activity;
                            if (InterstitialAdHolder.interstitialAd != null) {
                                // isAdShowing is raised before show, so onStart, onPause and
                                // loadAd skip their work while the interstitial is up.
                                InterstitialAdHolder.isAdShowing = true;
                                InterstitialAdHolder.interstitialAd.show(activity);
                            } else {
                                Log.d("12345", "loadInterstitialAdmob:The interstitial ad wasn't ready yet.");
                            }

                            if (InterstitialAdHolder.interstitialAd != null) {
                                // TimeBaseShowCallback receives the activity captured above and is
                                // attached right after show is called.
                                InterstitialAdHolder.interstitialAd.setFullScreenContentCallback(new TimeBaseShowCallback(activity));
                            }
                        } catch (NullPointerException e) {
                            loadingDialog.dismiss();
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            loadingDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
        } else {
            // Same flow without the dialog and with a 500 ms delay.
            if (InterstitialAdHolder.interstitialAd != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = AppOpenManager.this.activity;
                        if (InterstitialAdHolder.interstitialAd != null) {
                            InterstitialAdHolder.isAdShowing = true;
                            InterstitialAdHolder.interstitialAd.show(activity);
                        } else {
                            Log.d("12345", "loadInterstitialAdmob:The interstitial ad wasn't ready yet.");
                        }

                        if (InterstitialAdHolder.interstitialAd != null) {
                            InterstitialAdHolder.interstitialAd.setFullScreenContentCallback(new TimeBaseShowCallback(activity));
                        }
                    }
                }, 500);

            }
        }
    }

}
