package app.ui.callbacks

import androidx.fragment.app.j0_2
import com.dalrodor.webcams.live.earth.cam.activities.DashBoardActivity
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import ads.mediation.NativeAdLoader
import app.binding.SettingsBinding
import kotlinx.coroutines.delay

/**
 * Shows the dashboard native ad after the tap interval has passed.
 */
suspend fun DashBoardAdsCoroutine(
    activity: DashBoardActivity,
    holderFragment: j0_2
) {
    delay(activity.tapIntervalMs)

    // Throws if the fragment's c is not a SettingsBinding or prefs is null.
    NativeAdLoader().showDashAd(
        activity.activity,
        (holderFragment.c as SettingsBinding).adsLayout,
        (holderFragment.c as SettingsBinding).nativeLayout.applovinNativeContainer,
        MyApp.prefHelper.prefs!!.getString("earth_admob_dashboard_n1", ""),
        (holderFragment.c as SettingsBinding).nativeLayout.advertiseText,
        MyApp.prefHelper.prefs!!.getInt("ctaFullInt_dash2", 1),
        MyApp.prefHelper.prefs!!.getBoolean("load_dash2", false)
    )

}
