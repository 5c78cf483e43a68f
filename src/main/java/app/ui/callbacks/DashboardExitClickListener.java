/*
 * Routes dashboard button clicks on one DashBoardActivity, choosing among four behaviours by the
 * action code fixed at construction. Codes 0, 1 and 2 follow one pattern. The click does nothing
 * once the activity's isAdCheckDone flag is set, goes straight to the target screen when the app
 * is purchased, and otherwise stores a pendingDestination name before handing off to an ad path on
 * the activity. Any other code closes the whole task and halts the process.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import androidx.core.app.ActivityCompat;
import com.dalrodor.webcams.live.earth.cam.activities.DashBoardActivity;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;
import kotlin.jvm.internal.Intrinsics;

public final class DashboardExitClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0, 1 and 2 pick a screen flow, and every other value exits
     * the app.
     */
    public final int action;
    /**
     * Activity whose flags, fields and navigation methods every branch reads or calls; it is
     * checked for null only when a click arrives.
     */
    public final DashBoardActivity owner;

    public DashboardExitClickListener(DashBoardActivity dashboard, int action) {
        this.action = action;
        this.owner = dashboard;
    }

    /**
     * Each branch ends in a return or a throw, so exactly one behaviour runs per click and no case
     * falls through into the next.
     */
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DashBoardActivity dashBoardActivity = this.owner;
                // Fails fast with a null-parameter exception if the owner is null, before any
                // field on it is read.
                Intrinsics.checkNotNullParameter(dashBoardActivity, "this$0");
                // While isAdCheckDone is true the click is swallowed, so repeated taps during that
                // state start no second flow.
                if (!dashBoardActivity.isAdCheckDone) {
                    if (!MyApp.Companion.getPrefHelper().isAppPurchased()) {
                        // The destination name is stored before the ad is shown, so the activity
                        // has it on hand when the ad path finishes.
                        dashBoardActivity.pendingDestination = "btnPremium";
                        dashBoardActivity.showInterstitialAd();
                        return;
                    }
                    dashBoardActivity.navigateTo(R.id.action_dashBoardActivity_to_premiumVideoActivity);
                    return;
                }
                return;
            case 1:
                DashBoardActivity dashBoardActivity2 = this.owner;
                Intrinsics.checkNotNullParameter(dashBoardActivity2, "this$0");
                if (!dashBoardActivity2.isAdCheckDone) {
                    if (!MyApp.Companion.getPrefHelper().isAppPurchased()) {
                        dashBoardActivity2.pendingDestination = "btnCategory";
                        SharedPreferences sharedPreferences = MyApp.Companion.getPrefHelper().getPrefs();
                        Intrinsics.checkNotNull(sharedPreferences);
                        // A missing key reads as 0, which falls into the default branch below.
                        int categoryClickMode = sharedPreferences.getInt("setallCategoriesClick", 0);
                        // Mode 1 shows an interstitial, mode 2 uses the activity's timed ad
                        // navigation, and any other value, such as 0 or 5, calls onFinished with
                        // an empty string at once. For example, a stored 2 leads to
                        // navigateWithAdTimer.
                        if (categoryClickMode != 1) {
                            if (categoryClickMode != 2) {
                                dashBoardActivity2.onFinished("");
                                return;
                            } else {
                                dashBoardActivity2.navigateWithAdTimer();
                                return;
                            }
                        } else {
                            dashBoardActivity2.showInterstitialAd();
                            return;
                        }
                    } else {
                        dashBoardActivity2.navigateTo(R.id.action_dashBoardActivity_to_categoryActivity);
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                DashBoardActivity dashBoardActivity3 = this.owner;
                Intrinsics.checkNotNullParameter(dashBoardActivity3, "this$0");
                if (!dashBoardActivity3.isAdCheckDone) {
                    if (!MyApp.Companion.getPrefHelper().isAppPurchased()) {
                        dashBoardActivity3.pendingDestination = "btnSpeedometer";
                        SharedPreferences sharedPreferences2 = MyApp.Companion.getPrefHelper().getPrefs();
                        Intrinsics.checkNotNull(sharedPreferences2);
                        // Same three-way choice as the category button, but read from its own
                        // preference key, so each button's mode is set separately.
                        int speedometerClickMode = sharedPreferences2.getInt("setspeedometerClick", 0);
                        if (speedometerClickMode != 1) {
                            if (speedometerClickMode != 2) {
                                dashBoardActivity3.onFinished("");
                                return;
                            } else {
                                dashBoardActivity3.navigateWithAdTimer();
                                return;
                            }
                        } else {
                            dashBoardActivity3.showInterstitialAd();
                            return;
                        }
                    } else {
                        dashBoardActivity3.navigateTo(R.id.action_dashBoardActivity_to_speedometer);
                        return;
                    }
                } else {
                    return;
                }
            default:
                DashBoardActivity dashBoardActivity4 = this.owner;
                Intrinsics.checkNotNullParameter(dashBoardActivity4, "this$0");
                // A null activity raises an uninitialized-property exception instead of exiting.
                Activity activity = dashBoardActivity4.getActivity();
                if (activity != null) {
                    // finishAffinity closes this activity and every activity below it in the same
                    // task before the process is stopped.
                    ActivityCompat.finishAffinity(activity);
                    System.exit(0);
                    // System.exit does not return normally, so this throw runs only if the halt
                    // fails to stop the thread; it also lets the branch end without a return.
                    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
        }
    }
}
