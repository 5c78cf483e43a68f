/*
 * Consumes every back press on the premium video screen; only when the ad-loading overlay is GONE
 * (false if binding is null) does it queue a back action and show an interstitial.
 */
package app.ui.callbacks

import android.view.View
import androidx.activity.OnBackPressedCallback
import com.dalrodor.webcams.live.earth.cam.activities.PremiumVideoActivity

class PremiumVideoBackCallback(private val activity: PremiumVideoActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val adOff = activity.binding?.adLoading?.root?.visibility == View.GONE
        if (adOff) {
            activity.pendingAction = "onBackCall"
            activity.showInterstitialAd()
        }
    }
}
