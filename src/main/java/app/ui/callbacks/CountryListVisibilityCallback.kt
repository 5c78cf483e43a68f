/*
 * When the watched view reports gone, dispatches the activity's pending action and then resets the
 * ad-failed flag to false.
 */
package app.ui.callbacks

import com.dalrodor.webcams.live.earth.cam.activities.CountryListActivity

class CountryListVisibilityCallback(
    private val activity: CountryListActivity
) : (Boolean) -> Unit {
    override fun invoke(isGone: Boolean) {
        if (isGone) {
            CountryListActivity.analyticsSent
            activity.dispatchPendingAction()
            activity.viewModel.setAdFailed(false)
        }
    }
}
