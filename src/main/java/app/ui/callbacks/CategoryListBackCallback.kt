/*
 * Handles back presses for CategoryListActivity: only while the binding's tag view is GONE does it
 * record "onBackCall" and show an interstitial; otherwise nothing happens.
 */
package app.ui.callbacks

import android.view.View
import androidx.activity.OnBackPressedCallback
import com.dalrodor.webcams.live.earth.cam.activities.CategoryListActivity

class CategoryListBackCallback(private val activity: CategoryListActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val loading = activity.binding?.tag?.root
        if (loading?.visibility == View.GONE) {
            activity.pendingAction = "onBackCall"
            activity.showInterstitialAd()
        }
    }
}
