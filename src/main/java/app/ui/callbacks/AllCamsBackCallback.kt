/*
 * Handles back presses for AllCamsActivity: only when the ad-loading overlay is GONE does it
 * record "onBackCall" and show an interstitial; otherwise the press does nothing.
 */
package app.ui.callbacks

import android.view.View
import androidx.activity.OnBackPressedCallback
import com.dalrodor.webcams.live.earth.cam.activities.AllCamsActivity

class AllCamsBackCallback(private val activity: AllCamsActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val loading = activity.binding?.adLoading?.root
        if (loading?.visibility == View.GONE) {
            activity.pendingAction = "onBackCall"
            activity.showInterstitialAd()
        }
    }
}
