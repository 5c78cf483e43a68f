/*
 * Consumes every back press on the countries screen; only when the native ad content is GONE
 * (false if binding is null) does it queue a back action and show an interstitial.
 */
package app.ui.callbacks

import android.view.View
import androidx.activity.OnBackPressedCallback
import com.dalrodor.webcams.live.earth.cam.activities.CountriesActivity

class CountriesBackCallback(private val activity: CountriesActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val adOff = activity.binding?.nativeAdContent?.root?.visibility == View.GONE
        if (adOff) {
            activity.pendingAction = "onBackCall"
            activity.showInterstitialAd()
        }

    }
}
