package com.applovin.exoplayer2.e.b;

import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dalrodor.webcams.live.earth.cam.activities.CountriesActivity;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

import app.binding.AdBinding;
import app.binding.HomeScreenBinding;
import app.settings.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class multiplexes several unrelated callback interfaces; the tag passed to the constructor
 * decides both which interface is meaningful and how the held object is cast, so a mismatched tag
 * fails with a ClassCastException at call time.
 */
public final class c_2 implements ActivityResultCallback<ActivityResult> {
    // Selects which of the callbacks below this instance serves.
    public final int a_5;
    /**
     * The receiver each callback acts on; its runtime type must match the branch selected by the
     * tag.
     */
    public final Object b;

    public c_2(Object obj, int i) {
        this.a_5 = i;
        this.b = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult obj) {
        // Tag 7 is the countries screen's premium result; any other tag does nothing here.
        switch (this.a_5) {
            case 7:
                CountriesActivity countriesActivity = (CountriesActivity) this.b;
                ActivityResult countriesResult = obj;
                Intrinsics.checkNotNullParameter(countriesActivity, "this$0");
                if (countriesResult.getResultCode() == 111) {
                    try {
                        if (Intrinsics.areEqual(countriesActivity.getPendingAction(), "onItemClick")) {
                            countriesActivity.performPendingAction();
                        } else {
                            AppPreferences appPreferences = MyApp.Companion.getPrefHelper();
                            if (appPreferences.isAppPurchased()) {
                                HomeScreenBinding homeScreenBinding = countriesActivity.getBinding();
                                AdBinding adBind;
                                ImageView adIcon = (homeScreenBinding == null || (adBind = homeScreenBinding.adBinding) == null) ? null : (ImageView) adBind.actionButton;
                                if (adIcon != null) {
                                    adIcon.setVisibility(8);
                                }
                                HomeScreenBinding containerBinding = countriesActivity.getBinding();
                                View adContainer = containerBinding != null ? containerBinding.contentLayout : null;
                                if (adContainer != null) {
                                    adContainer.setVisibility(8);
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
