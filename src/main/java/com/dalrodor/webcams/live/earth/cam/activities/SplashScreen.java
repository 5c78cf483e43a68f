/*
 * Runs the splash screen fragment, from building its views through consent, ad setup and the
 * choice of the next screen. After the view is created, users who have not purchased go through
 * the consent flow first; everyone then reaches initAds. initAds runs once, guarded by
 * initStarted, and starts Firebase, Mobile Ads, remote config, the saved locale and the four
 * billing helpers, then launches a SplashLoadTask on the IO dispatcher. An "onAdLoaded" event in
 * onEvent either shows the splash ad, goes straight to navigation, or shows a continue button. The
 * splashAppOpenControl preference picks between an app-open ad and an interstitial from the shared
 * lazyAdManager, and closing an ad leads to onAdClosed, which opens the premium screen or
 * navigates on. Views are reached through binding, which is null outside the view's lifetime, so
 * most UI updates check it first.
 */
package com.dalrodor.webcams.live.earth.cam.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import ads.InterstitialAdManager;
import ads.NativeAdLoader;

import app.ui.callbacks.AdsInitListener;

import callbacks.AppOpenLoadCallback;
import callbacks.SplashListener;
import callbacks.SplashLoadTask;
import callbacks.SplashRunnable;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.dalrodor.webcams.live.earth.cam.adsLibrary.AppOpenManager;
import com.dalrodor.webcams.live.earth.cam.interfaces.OnAdClosed;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

import common.AppPrefs;
import common.BillingHelper;
import common.ProductHelper;
import common.PurchaseHelper;
import common.SubscriptionHelper;

import databinding.ActivitySplashScreenBinding;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import layouts.AdLayoutBinding;

/**
 * Implements the ad-closed, billing, subscription, purchase, product and native-ad callback
 * interfaces, so every helper and ad loader created here can report back to this one fragment.
 */
public final class SplashScreen extends Fragment implements OnAdClosed, BillingHelper.Callback, SubscriptionHelper.Callback,
        PurchaseHelper.Callback, ProductHelper.Callback, NativeAdLoader.Listener {

    /**
     * Static, so it is shared by every instance and readable without a reference to the fragment;
     * it is true only between onViewCreated and onDestroyView.
     */
    public static boolean isViewCreated;

    /**
     * Assigned in onCreateView and cleared in onDestroyView; callbacks that arrive outside that
     * window see null, which is why UI updates read it into a local and check it first.
     */
    public ActivitySplashScreenBinding binding;

    /**
     * Set only in initAds, and only for users who have not purchased, so it stays null for
     * purchasers.
     */
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Host activity captured in onAttach; it serves as the context for consent, ads, billing
     * helpers and locale changes.
     */
    public Activity activity;

    /**
     * Starts true and is not changed in this class; while true, showSplashAd makes the adLoading
     * overlay visible before posting the delayed SplashRunnable.
     */
    public boolean isAppOpen = true;
    /**
     * Built on the first getValue through AdManagerFactory; later calls return that same instance,
     * so the interstitial that loadSplashAd loads is held by the manager that showSplashAd later
     * asks to show.
     */
    public final Lazy<InterstitialAdManager> lazyAdManager = LazyKt.lazy(AdManagerFactory.INSTANCE);

    public final String logTag = "AppOpenManager";

    /**
     * Cleared to null when the ad is dismissed or fails to show; loadSplashAd requests a new ad
     * only while this is null, and showSplashAd picks its branch on whether it is set.
     */
    public AppOpenAd appOpenAd;
    /**
     * A new callback is created on each load attempt made while appOpenAd is null, even before the
     * purchase check that decides whether a request is sent.
     */
    public AppOpenLoadCallback appOpenLoadCallback;

    // Launcher for the premium screen
    public ActivityResultLauncher<Intent> premiumLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new SplashListener(this)
    );

    /**
     * Percentage shown in progressBar and progressText; onEvent sets it to 100, so the text
     * becomes "100%".
     */
    public int progress;

    /**
     * Kept from UserMessagingPlatform in onViewCreated; it is set only for users who have not
     * purchased.
     */
    public ConsentInformation consentInformation;
    /**
     * getAndSet in initAds turns the first call into the only call, whichever of the consent
     * callbacks or the direct call reaches it first.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);

    /**
     * Handles only the "onAdLoaded" event; at that point the bar is filled and the progressControl
     * preference decides whether the flow moves on by itself or waits for the continue button.
     */
    @Override
    public final void onEvent(String event) {
        // The constant comes first in the comparison, so a null event is ignored instead of
        // throwing.
        if ("onAdLoaded".equals(event)) {
            progress = 100;
            ActivitySplashScreenBinding binding2 = binding;
            ProgressBar progressBar = binding2 == null ? null : binding2.progressBar;
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
            ActivitySplashScreenBinding binding3 = binding;
            TextView progressText = binding3 == null ? null : binding3.progressText;
            if (progressText != null) {
                progressText.setText(progress + "%");
            }

            // The requireNonNull calls make a missing SharedPreferences fail here at once instead
            // of at a later use.
            SharedPreferences sharedPreferences = MyApp.Companion.getPrefs().prefs;
            Objects.requireNonNull(sharedPreferences);
            // With progressControl off the flow continues by itself: unpurchased users see the
            // splash ad, while purchased users go to navigateToDashboard directly and so skip the
            // setsplashPr premium check in onAdClosed.
            if (!sharedPreferences.getBoolean("progressControl", false)) {
                if (!MyApp.Companion.getPrefs().isPurchased()) {
                    showSplashAd();
                } else {
                    navigateToDashboard();
                }
            } else {
                // With progressControl on, the bar and text are hidden but keep their layout space
                // (INVISIBLE), and the continue button wired in initAds becomes the way forward
                // through showSplashAd.
                ActivitySplashScreenBinding binding4 = binding;
                View continueBtn = binding4 == null ? null : binding4.continueBtn;
                if (continueBtn != null) {
                    continueBtn.setVisibility(View.VISIBLE);
                }
                ActivitySplashScreenBinding binding5 = binding;
                View progressBar2 = binding5 == null ? null : binding5.progressBar;
                if (progressBar2 != null) {
                    progressBar2.setVisibility(View.INVISIBLE);
                }
                ActivitySplashScreenBinding binding6 = binding;
                View progressText2 = binding6 == null ? null : binding6.progressText;
                if (progressText2 != null) {
                    progressText2.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Loads the splash ads ahead of display: a native ad only when progressControl is set, then
     * either an app-open ad or an interstitial, depending on splashAppOpenControl.
     */
    public final void loadSplashAd() {
        SharedPreferences sharedPreferences = MyApp.Companion.getPrefs().prefs;
        Objects.requireNonNull(sharedPreferences);
        if (sharedPreferences.getBoolean("progressControl", false)) {
            SharedPreferences sharedPreferences2 = MyApp.Companion.getPrefs().prefs;
            Objects.requireNonNull(sharedPreferences2);
            // splashTopBottom picks the top or the bottom native container; the other is made
            // INVISIBLE, so it still takes up its space in the layout.
            if (sharedPreferences2.getBoolean("splashTopBottom", false)) {
                ActivitySplashScreenBinding binding2 = binding;
                View nativeSpLayoutTop = binding2 == null ? null : binding2.adsLayoutTop;
                if (nativeSpLayoutTop != null) {
                    nativeSpLayoutTop.setVisibility(View.VISIBLE);
                }
                ActivitySplashScreenBinding binding3 = binding;
                View nativeSpLayout = binding3 == null ? null : binding3.adsLayout;
                if (nativeSpLayout != null) {
                    nativeSpLayout.setVisibility(View.INVISIBLE);
                }
                // Every view argument goes through requireNonNull, so calling this while binding
                // is null throws a NullPointerException instead of skipping the load; the fragment
                // itself receives the loader's callbacks.
                new NativeAdLoader().loadNativeAd(
                        activity,
                        Objects.requireNonNull(binding == null ? null : binding.adsLayoutTop),
                        Objects.requireNonNull(binding == null || binding.nativeLayoutTop == null
                                ? null : (FrameLayout) binding.nativeLayoutTop.adFrame),
                        Objects.requireNonNull(MyApp.Companion.getPrefs().prefs).getString("earth_admob_splash_n", ""),
                        Objects.requireNonNull(binding == null || binding.nativeLayoutTop == null
                                ? null : (RelativeLayout) binding.nativeLayoutTop.adContainer),
                        MyApp.Companion.getPrefs().getNativeAdStyle(),
                        MyApp.Companion.getPrefs().getNativeAdTheme(),
                        this
                );
            } else {
                ActivitySplashScreenBinding binding4 = binding;
                View nativeSpLayout2 = binding4 == null ? null : binding4.adsLayout;
                if (nativeSpLayout2 != null) {
                    nativeSpLayout2.setVisibility(View.VISIBLE);
                }
                ActivitySplashScreenBinding binding5 = binding;
                View nativeSpLayoutTop2 = binding5 == null ? null : binding5.adsLayoutTop;
                if (nativeSpLayoutTop2 != null) {
                    nativeSpLayoutTop2.setVisibility(View.INVISIBLE);
                }
                new NativeAdLoader().loadNativeAd(
                        activity,
                        Objects.requireNonNull(binding == null ? null : binding.adsLayout),
                        Objects.requireNonNull(binding == null || binding.nativeLayout == null
                                ? null : (FrameLayout) binding.nativeLayout.adFrame),
                        Objects.requireNonNull(MyApp.Companion.getPrefs().prefs).getString("earth_admob_splash_n", ""),
                        Objects.requireNonNull(binding == null || binding.nativeLayout == null
                                ? null : (RelativeLayout) binding.nativeLayout.adContainer),
                        MyApp.Companion.getPrefs().getNativeAdStyle(),
                        MyApp.Companion.getPrefs().getNativeAdTheme(),
                        this
                );
            }
        }

        SharedPreferences sharedPreferences2 = MyApp.Companion.getPrefs().prefs;
        Objects.requireNonNull(sharedPreferences2);
        // showSplashAd reads the same flag, so the kind of ad loaded here matches the kind it
        // tries to show as long as the preference does not change in between.
        if (sharedPreferences2.getBoolean("splashAppOpenControl", false)) {
            Log.d(logTag, "fetchAd Call");
            // A new request is made only when no app-open ad is held, so an ad that is already
            // loaded is not replaced.
            if (appOpenAd == null) {
                appOpenLoadCallback = new AppOpenLoadCallback(this);
                if (!MyApp.Companion.getPrefs().isPurchased()) {
                    AdRequest request = new AdRequest.Builder().build();
                    Activity activity2 = activity;
                    SharedPreferences sharedPreferences3 = MyApp.Companion.getPrefs().prefs;
                    Objects.requireNonNull(sharedPreferences3);
                    String appOpenAdId = sharedPreferences3.getString("splashAppOpenInterstitial", "");
                    Objects.requireNonNull(appOpenAdId);
                    AppOpenLoadCallback loadCallback = appOpenLoadCallback;
                    Objects.requireNonNull(loadCallback);

                    // The load result goes to appOpenLoadCallback, which was built with this
                    // fragment.
                    AppOpenAd.load(
                            activity2,
                            appOpenAdId,
                            request,
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                            loadCallback
                    );
                }
            }
        } else {
            // The interstitial is loaded into the shared lazy manager under the id stored as
            // "earth_admob_splash_i", and showSplashAd later shows it from that same instance.
            InterstitialAdManager adManager = lazyAdManager.getValue();
            Activity activity3 = activity;
            SharedPreferences sharedPreferences4 = MyApp.Companion.getPrefs().prefs;
            Objects.requireNonNull(sharedPreferences4);
            String splashInterstitialId = sharedPreferences4.getString("earth_admob_splash_i", "");
            Objects.requireNonNull(splashInterstitialId);
            adManager.loadAd(activity3, splashInterstitialId);
        }
    }

    /**
     * One-time setup that runs after consent, or at once for purchasers. It starts Firebase and
     * Mobile Ads, fetches remote config, applies the saved language, creates the billing helpers,
     * launches the load task and wires the continue button.
     */
    public final void initAds() {
        // Returns at once on every call after the first, since getAndSet reports that the flag was
        // already true.
        if (initStarted.getAndSet(true)) {
            return;
        }

        // A failure is printed and ignored, so Mobile Ads and the rest of the setup still run.
        try {
            FirebaseApp.initializeApp(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Errors are logged under the "remote" tag and do not stop the setup.
        try {
            MobileAds.initialize(activity, new AdsInitListener());
        } catch (Exception e2) {
            Log.d("remote", "onCreate: " + e2.getMessage());
        }

        // Only users who have not purchased fetch remote config; purchasers instead have
        // actionText hidden with GONE, which also frees its space.
        if (!MyApp.Companion.getPrefs().isPurchased()) {
            FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
            // A one-second minimum fetch interval means fetchAndActivate almost never uses the
            // cached values and goes to the backend on nearly every launch.
            builder.setMinimumFetchIntervalInSeconds(1L);
            FirebaseRemoteConfigSettings configSettings = builder.build();

            FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();

            remoteConfig = instance;
            if (instance != null) {
                instance.setConfigSettingsAsync(configSettings);
            }
            FirebaseRemoteConfig config = remoteConfig;
            // fetchAndActivate runs after setConfigSettingsAsync is started; its completion is
            // handed to a SplashListener for this fragment.
            Task fetchAndActivate = config == null ? null : config.fetchAndActivate();
            if (fetchAndActivate != null) {
                fetchAndActivate.addOnCompleteListener(new SplashListener(this));
            }
        } else {
            ActivitySplashScreenBinding binding2 = binding;
            if (binding2 != null) {
                View actionText = binding2.actionText;
                if (actionText != null) {
                    actionText.setVisibility(View.GONE);
                }
            }
        }

        // Reapplies the stored language to the activity's resources. For example, "fr" becomes new
        // Locale("fr"), while a null language puts a null locale into the configuration.
        Locale locale;
        Context context = activity;
        String prefsLanguage = MyApp.Companion.getPrefs().getLanguage();

        // Store the saved language again and apply it to the resources
        MyApp.Companion.getPrefs().setLanguage(prefsLanguage);
        if (prefsLanguage == null) {
            locale = null;
        } else {
            locale = new Locale(prefsLanguage);
        }
        Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

        // The helpers are not kept in fields; each one reports through this fragment's callback
        // methods, and the price callbacks below save what they receive in preferences.
        new BillingHelper(activity, this);
        new SubscriptionHelper(activity, this);
        new PurchaseHelper(activity, this);
        new ProductHelper(activity, this);
        // The load task runs on the IO dispatcher in a new CoroutineScope, not in a scope tied to
        // the fragment's lifecycle.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SplashLoadTask(this, null));
        ActivitySplashScreenBinding binding3 = binding;
        if (binding3 != null) {
            View continueBtn = binding3.continueBtn;
            if (continueBtn != null) {
                // The button becomes visible only on the progressControl path in onEvent; tapping
                // it starts the same showSplashAd flow that otherwise runs by itself.
                continueBtn.setOnClickListener(v -> showSplashAd());
            }
        }
    }

    /**
     * Navigates only while the fragment is added and visible and the current destination is still
     * splashScreen, so a second caller that arrives after navigation has happened does nothing;
     * any exception from the navigation calls is printed and ignored.
     */
    public final void navigateTo(int destinationId) {
        if (isAdded() && isVisible()) {
            try {
                NavDestination currentDestination = NavHostFragment.findNavController(this).getCurrentDestination();
                if (currentDestination != null && currentDestination.getId() == R.id.splashScreen) {
                    View view = getView();
                    if (view != null) {
                        Navigation.findNavController(view).navigate(destinationId, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the next screen by priority: rateUsControl wins, then langControl, then the
     * dashboard. For example, with both flags true the rating screen is opened.
     */
    public final void navigateToDashboard() {
        int destinationId;
        SharedPreferences sharedPreferences2 = MyApp.Companion.getPrefs().prefs;
        Objects.requireNonNull(sharedPreferences2);
        if (sharedPreferences2.getBoolean("rateUsControl", false)) {
            destinationId = R.id.action_splashScreen_to_ratingActivity;
        } else {
            SharedPreferences sharedPreferences3 = MyApp.Companion.getPrefs().prefs;
            Objects.requireNonNull(sharedPreferences3);
            if (sharedPreferences3.getBoolean("langControl", false)) {
                destinationId = R.id.action_splashScreen_to_activityLocalization;
            } else {
                destinationId = R.id.action_splashScreen_to_dashBoardActivity;
            }
        }
        navigateTo(destinationId);
    }


    /**
     * Shows the ad that loadSplashAd prepared, or moves on when there is none to show, again
     * branching on splashAppOpenControl.
     */
    public final void showSplashAd() {
        SharedPreferences sharedPreferences = MyApp.Companion.getPrefs().prefs;
        Objects.requireNonNull(sharedPreferences);

        Handler handler;
        Runnable runnable;
        // In the app-open branch, a loaded ad is shown at once unless load_spl_I is set; in that
        // case, or when no ad has loaded, a SplashRunnable is posted on the main looper after 2000
        // ms or 2500 ms.
        if (sharedPreferences.getBoolean("splashAppOpenControl", false)) {
            if (appOpenAd != null) {
                SharedPreferences sharedPreferences2 = MyApp.Companion.getPrefs().prefs;
                Objects.requireNonNull(sharedPreferences2);
                if (!sharedPreferences2.getBoolean("load_spl_I", false)) {
                    showAppOpenAd();
                    return;
                } else {
                    Log.d(logTag, "isAppOpen  " + isAppOpen);
                    // The overlay is the root of the adLoading binding and is shown only while
                    // isAppOpen is true.
                    if (isAppOpen) {
                        ActivitySplashScreenBinding binding3 = binding;
                        View adLoading = null;
                        if (binding3 != null && binding3.adLoading != null) {
                            adLoading = binding3.adLoading.getRoot();
                        }
                        if (adLoading != null) {
                            adLoading.setVisibility(View.VISIBLE);
                        }
                    }
                    handler = new Handler(Looper.getMainLooper());
                    runnable = new SplashRunnable(SplashScreen.this, 0);
                    final int DELAY_MILLISECONDS = 2000;
                    handler.postDelayed(runnable, DELAY_MILLISECONDS);
                }
            } else {
                if (isAppOpen) {
                    ActivitySplashScreenBinding binding4 = binding;
                    View adLoading2 = null;
                    if (binding4 != null && binding4.adLoading != null) {
                        adLoading2 = binding4.adLoading.getRoot();
                    }
                    if (adLoading2 != null) {
                        adLoading2.setVisibility(View.VISIBLE);
                    }
                }
                handler = new Handler(Looper.getMainLooper());
                runnable = new SplashRunnable(SplashScreen.this, 0);
                final int DELAY_MILLISECONDS = 2500;
                handler.postDelayed(runnable, DELAY_MILLISECONDS);
           }
        } else {
            Log.d(logTag, "isAppOpen  " + isAppOpen);
            // When MyApp.skipAds is set, no interstitial is tried and the flow goes straight to
            // onAdClosed.
            if (MyApp.skipAds) {
                onAdClosed();
                return;
            } else {
                InterstitialAdManager adManager = lazyAdManager.getValue();
                Activity activity2 = activity;
                ConstraintLayout adsLayout = null;
                ActivitySplashScreenBinding binding5 = binding;
                if (binding5 != null && binding5.adLoading != null) {
                    adsLayout = binding5.adLoading.getRoot();
                }
                SharedPreferences sharedPreferences3 = MyApp.Companion.getPrefs().prefs;
                Objects.requireNonNull(sharedPreferences3);
                // This flag is passed to showAd together with the adLoading root, which may be
                // null if binding is already cleared.
                boolean isSplashInterstitial = sharedPreferences3.getBoolean("load_spl_I", false);
                try {
                    if (MyApp.Companion.getPrefs().isPurchased()) {
                        onAdClosed();
                    } else {
                        SharedPreferences sharedPreferences4 = MyApp.Companion.getPrefs().prefs;
                        Objects.requireNonNull(sharedPreferences4);
                        String splashInterstitialId = sharedPreferences4.getString("earth_admob_splash_i", "");
                        // isBlank also treats a whitespace-only id as missing, so an id such as "
                        // " goes straight to onAdClosed.
                        if (splashInterstitialId != null && !StringsKt.isBlank(splashInterstitialId)) {
                            String splashAdId;
                            // Creates the AppPrefs singleton on demand, then reads the same ad-id
                            // key through it; the ad is shown only when that read gives a non-null
                            // value.
                            if (AppPrefs.instance == null) {
                                AppPrefs.instance = new AppPrefs(activity2);
                            }
                            AppPrefs appPrefs = AppPrefs.instance;
                            if (appPrefs == null) {
                                splashAdId = null;
                            } else {
                                SharedPreferences sharedPreferences5 = appPrefs.prefs;
                                Objects.requireNonNull(sharedPreferences5);
                                splashAdId = sharedPreferences5.getString("earth_admob_splash_i", "");
                            }
                            if (splashAdId != null) {
                                // The fragment is passed as the listener for the interstitial
                                // manager.
                                adManager.showAd(activity2, this, adsLayout, isSplashInterstitial);
                            } else {
                                onAdClosed();
                            }
                        } else {
                            onAdClosed();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while showing sets AppOpenManager.blockAppOpen before moving
                    // on, so a failure still ends in onAdClosed.
                    AppOpenManager.blockAppOpen = true;
                    onAdClosed();
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onAdShow() {
    }

    /**
     * When setsplashPr is on, the premium screen opens through premiumLauncher and its result goes
     * to SplashListener; otherwise the flow goes to navigateToDashboard.
     */
    @Override
    public final void onAdClosed() {
        SharedPreferences sharedPreferences2 = MyApp.Companion.getPrefs().prefs;
        Objects.requireNonNull(sharedPreferences2);
        if (sharedPreferences2.getBoolean("setsplashPr", false)) {
            Activity currentActivity = activity;
            premiumLauncher.launch(new Intent(currentActivity, PremiumActivity.class));
        } else {
            navigateToDashboard();
        }
    }

    /**
     * Binds the layout by hand. missingId always holds the id of the view being looked up, so if
     * any required view is absent the exception names that view's resource; for example, a missing
     * continueBtn throws with continueBtn's resource name.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the fragment's own layout inflater and no parent, so the container passed
        // in is not used for layout parameters.
        View inflate = getLayoutInflater().inflate(R.layout.activity_splash_screen, null, false);
        int missingId = R.id.actionText;
        AppCompatTextView actionText = ViewBindings.findChildViewById(inflate, R.id.actionText);
        if (actionText != null) {
            missingId = R.id.adLoading;
            View adLoading = ViewBindings.findChildViewById(inflate, R.id.adLoading);
            if (adLoading != null) {
                AdLayoutBinding adLoadingBinding = AdLayoutBinding.bindAdLoading(adLoading);
                missingId = R.id.adsLayout;
                ConstraintLayout adsLayout = ViewBindings.findChildViewById(inflate, R.id.adsLayout);
                if (adsLayout != null) {
                    missingId = R.id.adsLayoutTop;
                    ConstraintLayout adsLayoutTop = ViewBindings.findChildViewById(inflate, R.id.adsLayoutTop);
                    if (adsLayoutTop != null) {
                        missingId = R.id.appIcon;
                        ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.appIcon);
                        if (imageView != null) {
                            missingId = R.id.appText;
                            ConstraintLayout appText = ViewBindings.findChildViewById(inflate, R.id.appText);
                            if (appText != null) {
                                missingId = R.id.continueBtn;
                                Button continueBtn = ViewBindings.findChildViewById(inflate, R.id.continueBtn);
                                if (continueBtn != null) {
                                    missingId = R.id.nativeLayout;
                                    View nativeLayout = ViewBindings.findChildViewById(inflate, R.id.nativeLayout);
                                    if (nativeLayout != null) {
                                        AdLayoutBinding nativeLayoutBinding = AdLayoutBinding.bindNativeAd(nativeLayout);
                                        missingId = R.id.nativeLayoutTop;
                                        View nativeLayoutTop = ViewBindings.findChildViewById(inflate, R.id.nativeLayoutTop);
                                        if (nativeLayoutTop != null) {
                                            AdLayoutBinding nativeLayoutTopBinding = AdLayoutBinding.bindNativeAd(nativeLayoutTop);
                                            missingId = R.id.progressBar;
                                            ProgressBar progressBar = ViewBindings.findChildViewById(inflate, R.id.progressBar);
                                            if (progressBar != null) {
                                                missingId = R.id.progressLayout;
                                                ConstraintLayout progressLayout = ViewBindings.findChildViewById(inflate, R.id.progressLayout);
                                                if (progressLayout != null) {
                                                    missingId = R.id.progressText;
                                                    TextView progressText = ViewBindings.findChildViewById(inflate, R.id.progressText);
                                                    if (progressText != null) {
                                                        missingId = R.id.spLayout;
                                                        ConstraintLayout spLayout = ViewBindings.findChildViewById(inflate, R.id.spLayout);
                                                        if (spLayout != null) {
                                                            missingId = R.id.textView;
                                                            TextView title = ViewBindings.findChildViewById(inflate, R.id.textView);
                                                            if (title != null) {
                                                                missingId = R.id.textView2;
                                                                TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.textView2);
                                                                if (textView2 != null) {
                                                                    // Only the root cast to ConstraintLayout and the ten
                                                                    // values passed here make up the binding; the other
                                                                    // lookups only require their views to exist.
                                                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                                    binding = new ActivitySplashScreenBinding(constraintLayout, actionText, adLoadingBinding, adsLayout, adsLayoutTop, continueBtn, nativeLayoutBinding, nativeLayoutTopBinding, progressBar, progressText);
                                                                    return constraintLayout;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Sets the view flag, then starts consent or setup, and blocks the back button while the view
     * exists.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;

        // Users who have not purchased first request consent info, and initAds runs once the
        // consent form is dismissed or is not needed; purchasers skip consent and initialize at
        // once.
        if (!MyApp.Companion.getPrefs().isPurchased()) {
            Activity activity2 = activity;
            // Consent debug settings with a test device
            ConsentDebugSettings.Builder deviceBuilder = new ConsentDebugSettings.Builder(activity2);
            // Debug settings for the consent builder: EEA geography plus one hashed device id.
            deviceBuilder.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);
            deviceBuilder.addTestDeviceHashedId("E7CF5327EB5ED25B5340B719C9A87E00");
            deviceBuilder.build();

            // Build parameters
            ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
            paramsBuilder.setTagForUnderAgeOfConsent(false); // Sets tagForUnderAgeOfConsent to false
            ConsentRequestParameters params = paramsBuilder.build();

            // The result is also kept in consentInformation so it can be read outside this method.
            ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(activity);
            consentInformation = consentInfo;

            Activity activity3 = activity;
            // The form callback calls initAds whether or not formError is null, so a form error
            // does not block ad setup.
            ConsentInformation.OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener =
                    () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity3, formError -> initAds());
            // Failure of the consent info update is handed to a SplashListener for this fragment.
            SplashListener onConsentInfoUpdateFailureListener = new SplashListener(SplashScreen.this);
            consentInfo.requestConsentInfoUpdate(
                    activity3,
                    params,
                    onConsentInfoUpdateSuccessListener,
                    onConsentInfoUpdateFailureListener
            );
        } else {
            initAds();
        }

        // The empty handler takes the back press and does nothing, so back is disabled on the
        // splash screen; because it is tied to the view lifecycle owner, it is removed with the
        // view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
            }
        });
    }

    /**
     * Left empty, so a finished purchase does not change the splash flow.
     */
    @Override
    public final void onPurchaseCompleted() {
    }

    /**
     * Saves the formatted yearly price under "priceYearly"; a null skuDetails leaves the earlier
     * stored value in place, and apply writes asynchronously.
     */
    @Override
    public final void onYearlyPrice(SkuDetails skuDetails) {
        if (skuDetails != null) {
            AppPrefs appPrefs = MyApp.Companion.getPrefs();
            String price = skuDetails.getPrice();
            SharedPreferences sharedPreferences = appPrefs.prefs;
            Objects.requireNonNull(sharedPreferences);
            sharedPreferences.edit().putString("priceYearly", price).apply();
        }
    }


    /**
     * Same as the yearly case, under "priceMonthly".
     */
    @Override
    public final void onMonthlyPrice(SkuDetails skuDetails) {
        if (skuDetails != null) {
            AppPrefs appPrefs = MyApp.Companion.getPrefs();
            String price = skuDetails.getPrice();
            SharedPreferences sharedPreferences = appPrefs.prefs;
            Objects.requireNonNull(sharedPreferences);
            sharedPreferences.edit().putString("priceMonthly", price).apply();
        }
    }

    /**
     * Left empty, so missing billing does not hold up the splash.
     */
    @Override
    public final void onBillingUnavailable() {
    }

    /**
     * Same as the yearly case, under "priceWeekly".
     */
    @Override
    public final void onWeeklyPrice(SkuDetails skuDetails) {
        if (skuDetails != null) {
            AppPrefs appPrefs = MyApp.Companion.getPrefs();
            String price = skuDetails.getPrice();
            SharedPreferences sharedPreferences = appPrefs.prefs;
            Objects.requireNonNull(sharedPreferences);
            sharedPreferences.edit().putString("priceWeekly", price).apply();
        }
    }

    @Override
    public final void onPurchaseCancelled() {

    }

    @Override
    public final void onPurchaseFailed() {

    }

    @Override
    public final void onBillingReady() {
    }

    /**
     * The cast throws ClassCastException if the host context is not an Activity.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Clears the static flag and the binding, so later callbacks find no views; the null-checked
     * UI updates then skip, while loadSplashAd's requireNonNull calls would throw.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        this.binding = null;
    }

    /**
     * Same as the yearly case, under "priceLifetime".
     */
    @Override
    public final void onLifetimePrice(SkuDetails skuDetails) {
        if (skuDetails != null) {
            AppPrefs appPrefs = MyApp.Companion.getPrefs();
            String price = skuDetails.getPrice();
            SharedPreferences sharedPreferences = appPrefs.prefs;
            Objects.requireNonNull(sharedPreferences);
            sharedPreferences.edit().putString("priceLifetime", price).apply();
        }
    }


    /**
     * Shows the loaded app-open ad with a callback that clears it and continues to onAdClosed on
     * dismissal or failure to show; with no ad loaded, it goes to onAdClosed at once.
     */
    public final void showAppOpenAd() {
        if (appOpenAd != null) {
            Log.d(logTag, "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public final void onAdDismissedFullScreenContent() {
                            // Clearing the ad means loadSplashAd can request a fresh one and the
                            // used ad is not shown again.
                            appOpenAd = null;
                            onAdClosed();
                        }

                        @Override
                        public final void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            onAdClosed();
                        }

                        @Override
                        public final void onAdShowedFullScreenContent() {
                        }
                    };

            AppOpenAd appOpenAd2 = appOpenAd;
            Objects.requireNonNull(appOpenAd2);
            // The callback is attached before show, so dismissal and failure events are not
            // missed; purchasers get the callback but the ad is not shown.
            appOpenAd2.setFullScreenContentCallback(fullScreenContentCallback);
            if (!MyApp.Companion.getPrefs().isPurchased()) {
                AppOpenAd appOpenAd3 = appOpenAd;
                if (appOpenAd3 != null) {
                    appOpenAd3.show(activity);
                }
            }
        } else {
            // With no ad to show, the flow moves on at once instead of waiting.
            appOpenAd = null;
            onAdClosed();
            Log.d(logTag, "Can not show ad.");
        }
    }

    @Override
    public final void onSubscriptionRestored() {

    }

    @Override
    public final void onPurchasePending() {

    }

    @Override
    public final void onBillingDisconnected() {

    }

}
