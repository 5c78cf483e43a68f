/*
 * Reacts to the result of an activity started from the countries or favourites screen, and acts
 * only when the result code is 111. The kind tag picks which screen's handling runs, and the
 * receiver is cast to that screen's activity type. On such a result it does one of three things:
 * it resumes the action the screen recorded as pending, it saves the selected cam on a background
 * coroutine, or, when preferences say the app is purchased, it hides the screen's ad icon and ad
 * container. Exceptions thrown inside the handling are printed and not rethrown.
 */
package com.applovin.exoplayer2.e.b;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dalrodor.webcams.live.earth.cam.activities.CountriesActivity;
import com.dalrodor.webcams.live.earth.cam.activities.FavouriteActivity;
import com.dalrodor.webcams.live.earth.cam.activities.SaveCamJob;
import com.dalrodor.webcams.live.earth.cam.model.CamModel;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

import app.binding.AdBinding;
import app.binding.HomeScreenBinding;
import app.binding.ListScreenBinding;
import app.settings.AppPreferences;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PremiumResultCallback implements ActivityResultCallback<ActivityResult> {
    // Selects which of the callbacks below this instance serves.
    public final int kind;
    /**
     * The activity that started the flow; it must be the type that kind expects, or the cast in
     * onActivityResult throws ClassCastException.
     */
    public final Object receiver;

    public PremiumResultCallback(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult result) {
        // Tag 7 is the countries screen's premium result and tag 10 the favourites screen's; any
        // other tag does nothing here.
        switch (this.kind) {
            case 7:
                CountriesActivity countriesActivity = (CountriesActivity) this.receiver;
                // Throws if the receiver is null, before any result is examined.
                Intrinsics.checkNotNullParameter(countriesActivity, "this$0");
                // Any other result code leaves the screen unchanged.
                if (result.getResultCode() == 111) {
                    try {
                        // areEqual accepts a null pending action, which then falls through to the
                        // purchase check below.
                        if (Intrinsics.areEqual(countriesActivity.getPendingAction(), "onItemClick")) {
                            countriesActivity.performPendingAction();
                        } else {
                            AppPreferences appPreferences = MyApp.Companion.getPrefHelper();
                            // Ads are hidden only when the stored purchase flag is set; otherwise
                            // nothing changes.
                            if (appPreferences.isAppPurchased()) {
                                HomeScreenBinding homeScreenBinding = countriesActivity.getBinding();
                                AdBinding adBind;
                                // Each link of the binding chain may be null, so the icon is
                                // hidden only when the binding, its ad binding and the action
                                // button all exist.
                                ImageView adIcon = (homeScreenBinding == null || (adBind = homeScreenBinding.adBinding) == null) ? null : (ImageView) adBind.actionButton;
                                if (adIcon != null) {
                                    adIcon.setVisibility(View.GONE);
                                }
                                HomeScreenBinding containerBinding = countriesActivity.getBinding();
                                View adContainer = containerBinding != null ? containerBinding.contentLayout : null;
                                if (adContainer != null) {
                                    adContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Catching here keeps a failure in the screen's handling from escaping the
                        // result callback.
                        e.printStackTrace();
                    }
                }
                return;
            case 10:
                FavouriteActivity favouriteActivity = (FavouriteActivity) this.receiver;
                Intrinsics.checkNotNullParameter(favouriteActivity, "this$0");
                if (result.getResultCode() == 111) {
                    try {
                        if (Intrinsics.areEqual(favouriteActivity.getPendingAction(), "onItemClick")) {
                            favouriteActivity.runPendingAction();
                        } else if (Intrinsics.areEqual(favouriteActivity.getPendingAction(), "onFavClick")) {
                            CamModel camModel = favouriteActivity.selectedCam;
                            if (camModel == null) {
                                // A missing cam raises UninitializedPropertyAccessException, a
                                // RuntimeException, so the catch below prints it instead of
                                // letting it propagate.
                                Intrinsics.throwUninitializedPropertyAccessException("camModel");
                                throw null;
                            } else if (Intrinsics.areEqual(camModel.getCUrl(), "https://www.youtube.com/watch?v=Y1qQZbTF8iQ")) {
                                // For this one fixed URL nothing is saved; only a log line is
                                // written.
                                Log.d("onFavClick", "position: ");
                            } else {
                                // Saving runs on the IO dispatcher in a newly created scope, so
                                // onActivityResult returns before the job finishes.
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SaveCamJob(favouriteActivity).run(continuation));
                            }
                        } else {
                            AppPreferences appPreferences = MyApp.Companion.getPrefHelper();
                            if (appPreferences.isAppPurchased()) {
                                ListScreenBinding listScreenBinding = favouriteActivity.getBinding();
                                AdBinding adBind;
                                ImageView adIcon = (listScreenBinding == null || (adBind = listScreenBinding.adBinding) == null) ? null : (ImageView) adBind.actionButton;
                                if (adIcon != null) {
                                    adIcon.setVisibility(View.GONE);
                                }
                                ListScreenBinding containerBinding = favouriteActivity.getBinding();
                                // This screen's ad container is the banner layout, not the content
                                // layout that the countries screen hides.
                                View adContainer = containerBinding != null ? containerBinding.bannerAdLayout : null;
                                if (adContainer != null) {
                                    adContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
        }
    }
}
