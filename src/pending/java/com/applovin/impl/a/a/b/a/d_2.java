package com.applovin.impl.a.a.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.g1_2;

import binding.RatingBinding;

import checks.NullChecks;

import com.applovin.impl.mediation.debugger.ui.a.e;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrodor.webcams.live.earth.cam.activities.ActivityLocalization;
import com.dalrodor.webcams.live.earth.cam.activities.AllCamsActivity;
import com.dalrodor.webcams.live.earth.cam.activities.CategoryActivity;
import com.dalrodor.webcams.live.earth.cam.activities.CategoryListActivity;
import com.dalrodor.webcams.live.earth.cam.activities.FavouriteActivity;
import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity;
import com.dalrodor.webcams.live.earth.cam.activities.PremiumVideoActivity;
import com.dalrodor.webcams.live.earth.cam.activities.SplashFragment;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

import app.settings.AdHelper;
import settings.AppPreferences;

import textinput.ClearTextDelegate;
import textinput.EndIconHandler;
import textinput.PasswordToggleDelegate;

/**
 * Shared click listener; the action index selects which target handles the click.
 */
public final class d_2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the target in b must have the type that branch casts to, or
     * onClick throws ClassCastException.
     */
    public final int a;
    public final Object b;

    public d_2(Object target, int action) {
        this.a = action;
        this.b = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indexes 0 through 11 are named cases. Any other value, including a negative one, falls
        // to the default branch and casts b to AdHelper.
        int action = this.a;
        // Shared by two branches: in case 4 it records that the field is masked, and in case 11
        // that a network is connected.
        boolean flag = false;
        switch (action) {
            case 0:
                c_2.a((c_2) this.b, view);
                return;
            case 1:
                e.a((e) this.b, view);
                return;
            case 2:
                ClearTextDelegate clearText = (ClearTextDelegate) this.b;
                EditText editText = clearText.editText;
                // Does nothing when the field is unset; the icon is refreshed only after the text
                // is cleared.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearText.refreshIcon();
                    return;
                }
                return;
            case 3:
                ((EndIconHandler) this.b).handleClick();
                return;
            case 4:
                PasswordToggleDelegate passwordToggle = (PasswordToggleDelegate) this.b;
                TextView field = passwordToggle.passwordField;
                if (field != null) {
                    // The cursor position is read before the transformation changes, so it can be
                    // put back after the swap. It is restored only when it is not negative, since
                    // -1 means the field has no selection.
                    int selectionEnd = field.getSelectionEnd();
                    TextView currentField = passwordToggle.passwordField;
                    if (currentField != null && (currentField.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        flag = true;
                    }
                    // Toggles the field: a masked field is shown as plain text, and any other
                    // field is masked.
                    if (!flag) {
                        passwordToggle.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordToggle.passwordField.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordToggle.passwordField.setSelection(selectionEnd);
                    }
                    passwordToggle.refreshIcon();
                    return;
                }
                return;
            case 5:
                ActivityLocalization localization = (ActivityLocalization) this.b;
                int zeroIndex = ActivityLocalization.ZERO_INDEX;
                NullChecks.checkParameter(localization, "this$0");
                // The loaded flag stops repeat clicks. It is set right after the delayed task is
                // posted, so only the first click posts the task or sends the event.
                if (localization.loaded) {
                    return;
                }
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).postDelayed(new g1_2(localization, 25), 1000);
                localization.loaded = true;
                // An empty selectedLanguageName means no language has been picked yet, so the user
                // gets a toast instead of the ad. A non-empty name logs the event, marks
                // applyLanguage as pending and shows the ad.
                if (!NullChecks.isEqual(localization.selectedLanguageName, "")) {
                    Activity activity = localization.activity;
                    if (activity == null) {
                        NullChecks.throwUninitialized("activity");
                        throw null;
                    }
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                    Bundle bundle = androidx.activity.e.i(firebaseAnalytics, "getInstance(context)");
                    // Failures while logging the analytics event are caught, so they never stop
                    // the ad flow that follows.
                    try {
                        Log.d("123456", "langClose_Al");
                        firebaseAnalytics.a.zzy("langClose_Al", bundle);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    localization.pendingAction = "applyLanguage";
                    localization.showAd();
                    return;
                }
                Context toastContext = localization.activity;
                if (toastContext == null) {
                    NullChecks.throwUninitialized("activity");
                    throw null;
                }
                Toast.makeText(toastContext, toastContext.getString(R.string.select_language), 0).show();
                return;
            case 6:
                AllCamsActivity allCams = (AllCamsActivity) this.b;
                boolean adShownOnce = AllCamsActivity.adShownOnce;
                NullChecks.checkParameter(allCams, "this$0");
                Activity allCamsHost = allCams.activity;
                if (allCamsHost == null) {
                    NullChecks.throwUninitialized("activity");
                    throw null;
                }
                Intent premiumIntent = new Intent(allCamsHost, PremiumActivity.class);
                // Premium is opened through the launcher, not a plain startActivity, so that the
                // result comes back to this activity.
                allCams.premiumLauncher.a(premiumIntent);
                return;
            case 7:
                CategoryActivity category = (CategoryActivity) this.b;
                boolean categoryAnalyticsSent = CategoryActivity.categoryAnalyticsSent;
                NullChecks.checkParameter(category, "this$0");
                // The pending action is recorded before the interstitial is requested, so it is
                // already set when the ad flow reads it.
                category.pendingAction = "onBackCall";
                category.showInterstitialAd();
                return;
            case 8:
                CategoryListActivity categoryList = (CategoryListActivity) this.b;
                boolean categoryListAnalyticsSent = CategoryListActivity.analyticsSent;
                NullChecks.checkParameter(categoryList, "this$0");
                categoryList.pendingAction = "onBackCall";
                categoryList.showInterstitialAd();
                return;
            case 9:
                FavouriteActivity favourite = (FavouriteActivity) this.b;
                boolean analyticsLogged = FavouriteActivity.analyticsLogged;
                NullChecks.checkParameter(favourite, "this$0");
                Activity favouriteHost = favourite.hostActivity;
                if (favouriteHost == null) {
                    NullChecks.throwUninitialized("activity");
                    throw null;
                }
                Intent favouritePremiumIntent = new Intent(favouriteHost, PremiumActivity.class);
                favourite.premiumLauncher.a(favouritePremiumIntent);
                return;
            case 10:
                PremiumVideoActivity premiumVideo = (PremiumVideoActivity) this.b;
                boolean premiumVideoAnalyticsSent = PremiumVideoActivity.analyticsSent;
                NullChecks.checkParameter(premiumVideo, "this$0");
                premiumVideo.pendingAction = "onBackCall";
                // Unlike cases 7 and 8, this branch loads a banner after setting the back action,
                // not an interstitial.
                premiumVideo.loadBannerAd();
                return;
            case 11:
                SplashFragment splash = (SplashFragment) this.b;
                boolean splashVisible = SplashFragment.splashVisible;
                NullChecks.checkParameter(splash, "this$0");
                Context splashContext = splash.activity;
                if (splashContext == null) {
                    NullChecks.throwUninitialized("activity");
                    throw null;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) splashContext.getSystemService("connectivity");
                NullChecks.checkValue(connectivityManager);
                // The active network info is read twice, and flag is set only when it is present
                // and connected. With no network, the code goes straight to navigateAfterSplash
                // with no analytics and no ad.
                if (connectivityManager.getActiveNetworkInfo() != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    NullChecks.checkValue(activeNetworkInfo);
                    if (activeNetworkInfo.isConnected()) {
                        flag = true;
                    }
                }
                // Online: show the splash ad unless the app was purchased.
                if (flag) {
                    Activity splashActivity = splash.activity;
                    if (splashActivity == null) {
                        NullChecks.throwUninitialized("activity");
                        throw null;
                    }
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(splashActivity);
                    Bundle bundle = androidx.activity.e.i(firebaseAnalytics, "getInstance(context)");
                    try {
                        Log.d("123456", "splashContinue_Al");
                        firebaseAnalytics.a.zzy("splashContinue_Al", bundle);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    AppPreferences appPreferences = MyApp.appPreferences;
                    // When the app is purchased, the splash ad is skipped and the app navigates
                    // directly.
                    if (!MyApp.Globals.getPrefHelper().isAppPurchased()) {
                        splash.showSplashAd();
                        return;
                    } else {
                        splash.navigateAfterSplash();
                        return;
                    }
                }
                splash.navigateAfterSplash();
                return;
            default:
                // The default branch treats the star rows as a toggle. Stars four and five are
                // always cleared first. If ratingState is 3, stars one to three are cleared and
                // the state drops to 0. For any other state, stars one to three are filled and the
                // state becomes 3. For example, a state of 0 becomes 3 with three filled stars,
                // and a second click brings it back to 0 with none filled.
                AdHelper rating = (AdHelper) this.b;
                NullChecks.checkParameter(rating, "this$0");
                RatingBinding starFourBinding = rating.binding;
                // Each star is read through the binding again, and an unset binding throws before
                // any later star is changed.
                if (starFourBinding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ImageView starFour = starFourBinding.starFour;
                NullChecks.checkExpression(starFour, "binding.starFour");
                starFour.setImageResource(R.drawable.unstar);
                RatingBinding starFiveBinding = rating.binding;
                if (starFiveBinding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ImageView starFive = starFiveBinding.starFive;
                NullChecks.checkExpression(starFive, "binding.starFive");
                starFive.setImageResource(R.drawable.unstar);
                if (rating.ratingState == 3) {
                    RatingBinding starOneBinding = rating.binding;
                    if (starOneBinding == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    ImageView starOne = starOneBinding.starOne;
                    NullChecks.checkExpression(starOne, "binding.starOne");
                    starOne.setImageResource(R.drawable.unstar);
                    RatingBinding starTwoBinding = rating.binding;
                    if (starTwoBinding == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    ImageView starTwo = starTwoBinding.starTwo;
                    NullChecks.checkExpression(starTwo, "binding.starTwo");
                    starTwo.setImageResource(R.drawable.unstar);
                    RatingBinding starThreeBinding = rating.binding;
                    if (starThreeBinding == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    ImageView starThree = starThreeBinding.starThree;
                    NullChecks.checkExpression(starThree, "binding.starThree");
                    starThree.setImageResource(R.drawable.unstar);
                    rating.ratingState = 0;
                    return;
                }
                // The state is set to 3 before the images are updated, so a failure partway
                // through still leaves the state at 3.
                rating.ratingState = 3;
                RatingBinding starOneBinding = rating.binding;
                if (starOneBinding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ImageView starOne = starOneBinding.starOne;
                NullChecks.checkExpression(starOne, "binding.starOne");
                starOne.setImageResource(R.drawable.star);
                RatingBinding starTwoBinding = rating.binding;
                if (starTwoBinding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ImageView starTwo = starTwoBinding.starTwo;
                NullChecks.checkExpression(starTwo, "binding.starTwo");
                starTwo.setImageResource(R.drawable.star);
                RatingBinding starThreeBinding = rating.binding;
                if (starThreeBinding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ImageView starThree = starThreeBinding.starThree;
                NullChecks.checkExpression(starThree, "binding.starThree");
                starThree.setImageResource(R.drawable.star);
                return;
        }
    }
}
