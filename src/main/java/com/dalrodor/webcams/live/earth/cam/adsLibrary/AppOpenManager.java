/*
 * Keeps at most one app-open ad in memory and tries to show it when the app process returns to the
 * foreground. The constructor registers for per-activity callbacks, which keep currentActivity set
 * to the latest started or resumed activity, and for process lifecycle events: ON_PAUSE preloads
 * an ad and ON_START tries to show one. loadAd, showAdIfAvailable and the ad callbacks share the
 * loaded ad, the showing flag and the loading dialog. The actual show is posted to delayed
 * runnables on a Handler. A premium user, the adsEnabled flag, a created splash view or a shown
 * premium screen stop both loading and showing, and blockAppOpen stops showing.
 */
package com.dalrodor.webcams.live.earth.cam.adsLibrary;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import app.billing.DelayedCallbackRunnable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity;
import com.dalrodor.webcams.live.earth.cam.activities.SplashScreen;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

import common.AppPrefs;

import tasks.ShowAdRunnable;

/**
 * Loads and shows app open ads, tracking the current activity through the ActivityLifecycleCallbacks.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Static, so every instance shares it; it becomes true only once the ad is on screen and is
     * cleared on dismissal, not on a failed show.
     */
    public static boolean isShowingAd = false;
    public Activity currentActivity;
    public AppOpenAd appOpenAd = null;
    public static boolean adsEnabled = true;
    /** Set when a splash ad failed to show, so that no app-open ad follows it. */
    public static boolean blockAppOpen = false;
    public final Application application;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Dialog loadingDialog;

    /**
     * Registration happens here, so an instance must exist before lifecycle events reach it, and
     * currentActivity stays null until an activity starts.
     */
    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Loading is asynchronous: appOpenAd is set only later in onAdLoaded, so a show attempt made
     * right after this call still finds no ad.
     */
    public void loadAd() {
        // Do not load an ad if one is already loaded.
        if (appOpenAd != null) {
            return;
        }

        // A new callback replaces the old one on each load. A failure is only logged, which leaves
        // appOpenAd null so the next pause or start tries again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("AppOpenManager", "error in loading" + loadAdError.getMessage());
                    }
                };
        if (this.adsEnabled) {
            // Preferences are reached through currentActivity, the activity last seen by the
            // lifecycle callbacks.
            if (AppPrefs.Companion.getInstance(currentActivity).isPremium() == false) {
                AdRequest request = new AdRequest.Builder().build();
                Log.d("AppOpenManager", "getAdRequest");

                // The ad unit id is read from the preference admob_open_ad on every load, and the
                // request is fixed to portrait.
                AppOpenAd.load(
                        this.application, AppPrefs.Companion.getInstance(currentActivity).sharedPreferences.getString("admob_open_ad", ""), request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);

            }
        }
    }


    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        if (blockAppOpen) {
            return;
        }
        try {
            // When nothing is loaded yet, a foreground event only starts a load, so an ad can
            // appear at the earliest on a later foreground.
            if (appOpenAd == null) {
                loadAd();
                return;
            }
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd || appOpenAd == null) {
                Log.d("AppOpenManager", "Can not show ad.");
                loadAd();
                return;
            }

            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // Clear the shown ad so a new one can be loaded.
                            appOpenAd = null;
                            isShowingAd = false;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Clear the failed ad so a new one can be loaded.
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            if (this.adsEnabled) {
                if (AppPrefs.Companion.getInstance(currentActivity).isPremium() == false) {
                    // The callback is attached before the delayed show is posted, so dismissal and
                    // failure always reach these fields.
                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    // A new Handler posts to the calling thread's Looper. One task always runs
                    // after 800 ms, and the admob_open_ad_load preference decides whether a second
                    // task follows after 800 ms or a loading dialog appears with another task
                    // after 1000 ms.
                    new Handler().postDelayed(new ShowAdRunnable(this, 0), 800);
                    if (AppPrefs.Companion.getInstance(currentActivity).sharedPreferences.getBoolean("admob_open_ad_load", false) == false) {
                        new Handler().postDelayed(new DelayedCallbackRunnable(this, 12), 800);

                    } else {
                        // The dialog is not cancellable, so the back key cannot close it. It is
                        // kept in a field so that onActivityDestroyed can dismiss it.
                        loadingDialog = new Dialog(currentActivity, android.R.style.Theme_Light);
                        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        loadingDialog.setContentView(R.layout.interstitial_loading);
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                        new Handler().postDelayed(new ShowAdRunnable(this, 1), 1000);
                    }
                }
            }

        } catch (Exception ex) {
            // Any failure in building or showing is printed and swallowed, so a foreground event
            // never crashes the app.
            ex.printStackTrace();
        }
    }

    /**
     * This is a process-level event, fired when the whole app leaves the foreground, so the ad is
     * preloaded for the return.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (!AppPrefs.from(currentActivity).isPremium() && !SplashScreen.isViewCreated && !PremiumActivity.premiumShown) {
            Log.d("AppOpenManager", "onPause");
            loadAd();
        }
    }

    /**
     * Fires when the app as a whole comes back to the foreground, not on each activity switch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        try {
            if (!AppPrefs.from(currentActivity).isPremium() && !SplashScreen.isViewCreated && !PremiumActivity.premiumShown) {
                Log.d("AppOpenManager", "onStart");
                showAdIfAvailable();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }





    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Both started and resumed update the reference, so the activity now in front is used for
        // preferences and the dialog.
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The dialog is dismissed before its activity goes away. Any destroyed activity clears
        // currentActivity, even one that is no longer in front.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        currentActivity = null;
    }
}
