/*
 * Handles taps on three more DashBoardActivity controls, selected by the action number: 0 opens
 * the premium screen, 1 the countries screen and any other value the relaxing-music screen. The
 * premium path runs on every tap, while the other two use the same gate as the dashboard content
 * buttons. They skip the tap while isAdCheckDone is true and navigate directly for a purchased
 * app. Otherwise they store pendingDestination and pick an ad path from a per-button
 * shared-preference integer.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.dalrodor.webcams.live.earth.cam.activities.DashBoardActivity;
import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;
import kotlin.jvm.internal.Intrinsics;

public final class DashboardPremiumClickListener implements View.OnClickListener {
    public final int action;
    public final DashBoardActivity dashboard;

    public DashboardPremiumClickListener(DashBoardActivity dashboard, int action) {
        this.action = action;
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0: {
                DashBoardActivity dashboard = this.dashboard;
                Intrinsics.checkNotNullParameter(dashboard, "this$0");
                // Unlike the other branches, this one ignores isAdCheckDone and purchase state;
                // pendingDestination is still written before the launch.
                dashboard.pendingDestination = "imgRight";
                Intent intent = new Intent(
                        dashboard.requireActivity(),

                        PremiumActivity.class
                );
                // Goes through the activity's premiumLauncher rather than startActivity, so any
                // result is delivered to the callback that launcher was registered with.
                dashboard.premiumLauncher.launch(intent);
                break;
            }
            case 1: {
                DashBoardActivity dashboard = this.dashboard;
                Intrinsics.checkNotNullParameter(dashboard, "this$0");

                if (!dashboard.isAdCheckDone) {
                    boolean hasPurchased = MyApp.Companion.getPrefHelper().isAppPurchased();
                    if (hasPurchased) {
                        dashboard.navigateTo(R.id.action_dashBoardActivity_to_countriesActivity);
                    } else {
                        // the stored click setting picks the ad flow shown before opening the screen
                        dashboard.pendingDestination = "btnCountries";
                        SharedPreferences sharedPrefs = MyApp.Companion.getPrefHelper().getPrefs();
                        Intrinsics.checkNotNull(sharedPrefs);
                        // Default 0 when unset; 1 shows the interstitial, 2 uses the ad timer, and
                        // any other number finishes at once through onFinished with an empty
                        // string.
                        int clickMode = sharedPrefs.getInt("setCountriesClick", 0);

                        if (clickMode != 1) {
                            if (clickMode != 2) {
                                dashboard.onFinished("");
                            } else {
                                dashboard.navigateWithAdTimer();
                            }
                        } else {
                            dashboard.showInterstitialAd();
                        }
                    }
                }
                break;
            }
            default: {
                DashBoardActivity dashboard = this.dashboard;
                Intrinsics.checkNotNullParameter(dashboard, "this$0");
                if (!dashboard.isAdCheckDone) {
                    if (MyApp.Companion.getPrefHelper().isAppPurchased()) {
                        dashboard.navigateTo(R.id.action_dashBoardActivity_to_relaxingActivity);
                    } else {
                        dashboard.pendingDestination = "btnRelaxingMusic";
                        SharedPreferences sharedPrefs = MyApp.Companion.getPrefHelper().getPrefs();
                        Intrinsics.checkNotNull(sharedPrefs);
                        // Each button reads its own key, so the ad paths can differ per button; 2
                        // here with 1 under setCountriesClick gives the timer for this button and
                        // the interstitial for countries.
                        int clicks = sharedPrefs.getInt("setliveRelaxingClick", 0);
                        if (clicks != 1) {
                            if (clicks != 2) {
                                dashboard.onFinished("");
                            } else {
                                dashboard.navigateWithAdTimer();
                            }
                        } else {
                            dashboard.showInterstitialAd();
                        }
                    }
                }
            }
        }
    }
}
