/*
 * When the watched view reports gone, runs the activity's pending action, then clears the
 * ad-failed flag in its view model.
 */
package app.ui.callbacks

import com.dalrodor.webcams.live.earth.cam.activities.CountriesActivity

class CountriesVisibilityCallback(
    private val activity: CountriesActivity
) : (Boolean) -> Unit {
    override fun invoke(isGone: Boolean) {
        if (isGone) {
            CountriesActivity.analyticsSent
            activity.performPendingAction()
            activity.catViewModel.setAdFailed(false)
        }
    }
}
