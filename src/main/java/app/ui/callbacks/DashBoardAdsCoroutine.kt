/*
 * After waiting the activity's tap interval, asks NativeAdLoader to show the dashboard native ad
 * in the dashboard holder's views, passing a unit id, CTA setting and load flag read from
 * preferences.
 */
package app.ui.callbacks

import com.dalrodor.webcams.live.earth.cam.activities.DashBoardActivity
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import ads.mediation.NativeAdLoader
import app.binding.DashBoardBinding
import kotlinx.coroutines.delay

suspend fun DashBoardAdsCoroutine(
    activity: DashBoardActivity,
    binding: DashBoardBinding
) {
    // Delay suspends cancellably, so cancelling the calling scope during the wait skips the ad.
    delay(activity.tapIntervalMs)

    // Throws if prefs is null.
    NativeAdLoader().showDashAd(
        activity.requireActivity(),
        binding.dashboardHolder.adsLayout,
        binding.dashboardHolder.nativeLayout.applovinNativeContainer,
        MyApp.prefHelper.prefs!!.getString("earth_admob_dashboard_n1", ""),
        binding.dashboardHolder.nativeLayout.advertiseText,
        MyApp.prefHelper.prefs!!.getInt("ctaFullInt_dash2", 1),
        MyApp.prefHelper.prefs!!.getBoolean("load_dash2", false)
    )

}
