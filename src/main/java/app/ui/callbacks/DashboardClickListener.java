/*
 * Handles taps on three dashboard buttons of a DashBoardActivity, with the action number given at
 * construction choosing the button: 0 opens the drawer screen, 1 the all-cams screen and any other
 * value the favourites screen. The two content buttons do nothing while the activity's
 * isAdCheckDone is true. Otherwise a purchased app navigates straight there, and an unpurchased
 * one first stores a pendingDestination on the activity and then hands over to one of three ad
 * paths, picked by an integer kept in shared preferences.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.dalrodor.webcams.live.earth.cam.activities.DashBoardActivity;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;
import kotlin.jvm.internal.Intrinsics;

public final class DashboardClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; any value other than 0 or 1 falls to the favourites branch, so 7 behaves
     * exactly like 2.
     */
    public final int action;
    public final DashBoardActivity dashboard;

    public DashboardClickListener(DashBoardActivity dashboard, int action) {
        this.action = action;
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                DashBoardActivity dashboard = this.dashboard;
                // Throws if the captured activity is null, so a listener built with null fails on
                // its first tap, not at construction.
                Intrinsics.checkNotNullParameter(dashboard, "this$0");
                dashboard.navigateTo(R.id.action_dashBoardActivity_to_drawerFragment);

                break;
            }
            case 1: {

                DashBoardActivity dashboard = this.dashboard;
                Intrinsics.checkNotNullParameter(dashboard, "this$0");
                // While isAdCheckDone is true the tap is dropped entirely: no navigation, no ad,
                // and pendingDestination keeps its previous value.
                if (!dashboard.isAdCheckDone) {
                    boolean hasPurchased = MyApp.Companion.getPrefHelper().isAppPurchased();
                    if (hasPurchased) {
                        dashboard.navigateTo(R.id.action_dashBoardActivity_to_allCamsActivity);
                    } else {
                        // the stored click setting picks the ad flow shown before opening the screen
                        dashboard.pendingDestination = "btnAllCams";
                        SharedPreferences sharedPrefs = MyApp.Companion.getPrefHelper().getPrefs();
                        Intrinsics.checkNotNull(sharedPrefs);
                        // A missing key reads as 0. Value 1 shows the interstitial, 2 runs the ad
                        // timer, and anything else, such as 0 or 5, calls onFinished with an empty
                        // string at once.
                        int clickMode = sharedPrefs.getInt("setallCamsClick", 0);
                        if (clickMode != 1) {
                            if (clickMode != 2) {
                                dashboard.onFinished("");
                            } else {
                                dashboard.navigateWithAdTimer();
                            }
                        } else {
                            dashboard.showInterstitialAd();
                        }

                        // Logs the setting after the ad method has returned, reading the same key
                        // a second time; only the all-cams branch logs it.
                        StringBuilder in = new StringBuilder("allCams:  ");
                        SharedPreferences prefs = MyApp.Companion.getPrefHelper().getPrefs();
                        Intrinsics.checkNotNull(prefs);
                        int clicks = prefs.getInt("setallCamsClick", 0);
                        Log.d("getting_Debug_id0", in.append(clicks).toString());
                    }
                }
                break;
            }
            default: {

                DashBoardActivity dashboard = this.dashboard;
                Intrinsics.checkNotNullParameter(dashboard, "this$0");
                if (!dashboard.isAdCheckDone) {
                    if (MyApp.Companion.getPrefHelper().isAppPurchased()) {
                        dashboard.navigateTo(R.id.action_dashBoardActivity_to_favouriteActivity);
                    } else {
                        // Written before any ad method is called, so the activity already holds
                        // the target when that method runs.
                        dashboard.pendingDestination = "btnFavourite";
                        SharedPreferences sharedPrefs = MyApp.Companion.getPrefHelper().getPrefs();
                        Intrinsics.checkNotNull(sharedPrefs);
                        int clickMode = sharedPrefs.getInt("setfavouriteClick", 0);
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
            }
        }
    }
}
