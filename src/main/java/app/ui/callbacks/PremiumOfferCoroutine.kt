/*
 * Waits three seconds, then makes the fragment's back button visible if it exists.
 */
package app.ui.callbacks

import android.view.View
import com.dalrodor.webcams.live.earth.cam.activities.PremiumFragment
import kotlinx.coroutines.delay

suspend fun premiumOfferCoroutine(fragment: PremiumFragment) {
    delay(3000)
    fragment.backButton?.visibility = View.VISIBLE
}
