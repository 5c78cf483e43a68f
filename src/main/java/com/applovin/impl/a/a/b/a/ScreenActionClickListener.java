/*
 * Sends a view click to one of several screens, picked by an integer fixed at construction. Two
 * screens launch PremiumActivity. A splash step checks the network, logs an analytics event, then
 * either shows an ad or moves on. Two category screens record a pending back action and request an
 * interstitial. A rating dialog toggles its stars. Each branch casts the stored target to its own
 * type, does its work and returns. The listener keeps no state between clicks beyond its two final
 * fields.
 */
package com.applovin.impl.a.a.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import binding.RatingDialogBinding;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrodor.webcams.live.earth.cam.activities.AllCamsActivity;

import com.dalrodor.webcams.live.earth.cam.activities.CategoryActivity;
import com.dalrodor.webcams.live.earth.cam.activities.CategoryListActivity;
import com.dalrodor.webcams.live.earth.cam.activities.FavouriteActivity;
import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity;
import com.dalrodor.webcams.live.earth.cam.activities.SplashFragment;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

import app.settings.AdHelper;
import app.settings.AppPreferences;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared click listener; the action index selects which target handles the click.
 */
public final class ScreenActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the target must have the type that branch casts to, or
     * onClick throws ClassCastException.
     */
    public final int action;
    /**
     * The object that handles the click. It is cast only inside onClick, so a target of the wrong
     * type fails at click time, not when it is stored.
     */
    public final Object target;

    /**
     * Argument order is target first, then action. Nothing is checked here, so a bad pairing shows
     * up only when the view is clicked.
     */
    public ScreenActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indexes 6 to 11 are app screens (7 and 8 the category screens' back buttons). Any other
        // value, including a negative one, falls to the default branch (star three of the rating
        // dialog) and casts the target to AdHelper.
        // Set in case 11 when a network is connected.
        boolean connected = false;
        switch (this.action) {
            case 6:
                // The target is checked for null first, then its activity field. If that field is
                // unset, the Kotlin runtime throws an uninitialized-property error, so the throw
                // null after it is never reached and only ends the branch for Java's flow rules.
                AllCamsActivity allCams = (AllCamsActivity) this.target;
                Intrinsics.checkNotNullParameter(allCams, "this$0");
                Activity allCamsHost = allCams.activity;
                if (allCamsHost == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                // An explicit intent using the host activity as context. It is handed to the
                // launcher from getActivityPremium instead of being started directly.
                Intent premiumIntent = new Intent(allCamsHost, PremiumActivity.class);
                allCams.getActivityPremium().launch(premiumIntent);
                return;
            case 9:
                // Same pattern as case 6, but it reads hostActivity and launches through
                // getPremiumLauncher. The error still names "activity".
                FavouriteActivity favourite = (FavouriteActivity) this.target;
                Intrinsics.checkNotNullParameter(favourite, "this$0");
                Activity favouriteHost = favourite.hostActivity;
                if (favouriteHost == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                Intent favouritePremiumIntent = new Intent(favouriteHost, PremiumActivity.class);
                favourite.getPremiumLauncher().launch(favouritePremiumIntent);
                return;
            case 11:
                SplashFragment splash = (SplashFragment) this.target;
                Intrinsics.checkNotNullParameter(splash, "this$0");
                // The splash activity is needed as a Context even before connectivity is known, so
                // an unset activity throws on this path whether or not the device is online.
                Context splashContext = splash.activity;
                if (splashContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) splashContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getSystemService can return null. This check turns that into an immediate
                // exception instead of a failure on the next call.
                Intrinsics.checkNotNull(connectivityManager);
                // The active network info is read twice; connected is set only when it is present
                // and connected. With no network, the code goes straight to navigateAfterSplash
                // with no analytics and no ad.
                if (connectivityManager.getActiveNetworkInfo() != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    Intrinsics.checkNotNull(activeNetworkInfo);
                    if (activeNetworkInfo.isConnected()) {
                        connected = true;
                    }
                }
                // Online: show the splash ad unless the app was purchased.
                if (connected) {
                    Activity splashActivity = splash.activity;
                    if (splashActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    // The analytics instance is taken from the same activity that was checked just
                    // above.
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(splashActivity);
                    Bundle bundle = new Bundle();
                    // Any exception from logging is caught and printed, so an analytics failure
                    // cannot stop the ad or navigation step that follows.
                    try {
                        Log.d("123456", "splashContinue_Al");
                        firebaseAnalytics.logEvent("splashContinue_Al", bundle);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // The purchase flag comes from the app-wide preferences. A purchased app goes
                    // to the same navigateAfterSplash call as the offline path.
                    AppPreferences appPreferences = MyApp.Companion.getPrefHelper();
                    if (!appPreferences.isAppPurchased()) {
                        splash.showSplashAd();
                        return;
                    } else {
                        splash.navigateAfterSplash();
                        return;
                    }
                }
                // Reached only when connected stayed false, meaning there was no active network or
                // it was not connected.
                splash.navigateAfterSplash();
                return;
            case 7:
                CategoryActivity category = (CategoryActivity) this.target;
                Intrinsics.checkNotNullParameter(category, "this$0");
                // The branch does not close the screen itself. It sets "onBackCall" first and then
                // requests the interstitial, so the pending action is already recorded when
                // showInterstitialAd runs.
                category.setPendingAction("onBackCall");
                category.showInterstitialAd();
                return;
            case 8:
                // Same steps as case 7, applied to the list variant of the category screen.
                CategoryListActivity categoryList = (CategoryListActivity) this.target;
                Intrinsics.checkNotNullParameter(categoryList, "this$0");
                categoryList.setPendingAction("onBackCall");
                categoryList.showInterstitialAd();
                return;
            default:
                // The default branch treats the star rows as a toggle. Stars four and five are
                // always cleared first. If rating is 3, stars one to three are cleared and
                // the state drops to 0. For any other state, stars one to three are filled and the
                // state becomes 3. For example, a state of 0 becomes 3 with three filled stars,
                // and a second click brings it back to 0 with none filled.
                AdHelper rating = (AdHelper) this.target;
                Intrinsics.checkNotNullParameter(rating, "this$0");
                // Every star access re-reads and rechecks rating.binding. If the binding is unset,
                // the first check throws before any image has changed.
                RatingDialogBinding starFourBinding = rating.binding;
                if (starFourBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageView starFour = starFourBinding.starFour;
                Intrinsics.checkNotNullExpressionValue(starFour, "binding.starFour");
                // Stars four and five are cleared on every click, whatever the current state.
                starFour.setImageResource(R.drawable.unstar);
                RatingDialogBinding starFiveBinding = rating.binding;
                if (starFiveBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageView starFive = starFiveBinding.starFive;
                Intrinsics.checkNotNullExpressionValue(starFive, "binding.starFive");
                starFive.setImageResource(R.drawable.unstar);
                // Only an exact value of 3 counts as the filled state. For example, a state of 5
                // takes the other path: stars four and five are cleared, one to three are filled,
                // and the state becomes 3.
                if (rating.rating == 3) {
                    RatingDialogBinding starOneBinding = rating.binding;
                    if (starOneBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView starOne = starOneBinding.starOne;
                    Intrinsics.checkNotNullExpressionValue(starOne, "binding.starOne");
                    starOne.setImageResource(R.drawable.unstar);
                    RatingDialogBinding starTwoBinding = rating.binding;
                    if (starTwoBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView starTwo = starTwoBinding.starTwo;
                    Intrinsics.checkNotNullExpressionValue(starTwo, "binding.starTwo");
                    starTwo.setImageResource(R.drawable.unstar);
                    RatingDialogBinding starThreeBinding = rating.binding;
                    if (starThreeBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView starThree = starThreeBinding.starThree;
                    Intrinsics.checkNotNullExpressionValue(starThree, "binding.starThree");
                    starThree.setImageResource(R.drawable.unstar);
                    // The state is reset only after all three star images have been cleared.
                    rating.rating = 0;
                    return;
                }
                // In this path the state is written before the star images are updated.
                rating.rating = 3;
                RatingDialogBinding starOneBinding = rating.binding;
                if (starOneBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageView starOne = starOneBinding.starOne;
                Intrinsics.checkNotNullExpressionValue(starOne, "binding.starOne");
                starOne.setImageResource(R.drawable.star);
                RatingDialogBinding starTwoBinding = rating.binding;
                if (starTwoBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageView starTwo = starTwoBinding.starTwo;
                Intrinsics.checkNotNullExpressionValue(starTwo, "binding.starTwo");
                starTwo.setImageResource(R.drawable.star);
                RatingDialogBinding starThreeBinding = rating.binding;
                if (starThreeBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageView starThree = starThreeBinding.starThree;
                Intrinsics.checkNotNullExpressionValue(starThree, "binding.starThree");
                starThree.setImageResource(R.drawable.star);
                return;
        }
    }
}
