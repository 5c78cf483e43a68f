/*
 * Handles back presses for CategoryActivity: only while the ad-loading overlay is GONE does it
 * record "onBackCall" and show an interstitial; otherwise the press does nothing.
 */
package app.ui.callbacks

import android.view.View
import androidx.activity.OnBackPressedCallback
import com.dalrodor.webcams.live.earth.cam.activities.CategoryActivity

class CategoryBackCallback(private val activity: CategoryActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val loading = activity.binding?.adLoading?.root
        if (loading?.visibility == View.GONE) {
            activity.pendingAction = "onBackCall"
            activity.showInterstitialAd()
        }
    }
}
