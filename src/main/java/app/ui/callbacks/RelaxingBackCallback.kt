/*
 * Handles back presses for RelaxingActivity and is enabled from creation: while the adLoading view
 * is GONE, it records "onBackCall" as the pending action and shows an interstitial.
 */
package app.ui.callbacks

import android.view.View
import androidx.activity.OnBackPressedCallback
import com.dalrodor.webcams.live.earth.cam.activities.RelaxingActivity

class RelaxingBackCallback(private val activity: RelaxingActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Only react when the native ad content is GONE
        val isNativeAdGone = activity.binding?.adLoading?.root?.visibility == View.GONE

        // A null binding or adLoading makes this check false, and because the callback stays
        // enabled, the press is then consumed with no action.
        if (isNativeAdGone) {
            activity.pendingAction = "onBackCall"
            activity.showInterstitialAd()
        }
    }
}
