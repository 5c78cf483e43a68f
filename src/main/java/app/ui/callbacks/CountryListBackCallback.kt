/*
 * Consumes every back press on the country list; only when the header is GONE (false if binding is
 * null) does it queue a back action and show an interstitial.
 */
package app.ui.callbacks

import android.view.View
import androidx.activity.OnBackPressedCallback
import com.dalrodor.webcams.live.earth.cam.activities.CountryListActivity

class CountryListBackCallback(private val activity: CountryListActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val adOff = activity.binding?.header?.root?.visibility == View.GONE
        if (adOff) {
            activity.pendingAction = "onBackCall"
            activity.showInterstitialAd()
        }

    }
}
