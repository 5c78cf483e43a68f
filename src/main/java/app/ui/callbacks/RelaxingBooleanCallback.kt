/*
 * Receives an ad-ready flag: true runs the activity's pending action and then clears the ad-failed
 * state in its view model, while false does nothing.
 */
package app.ui.callbacks

import com.dalrodor.webcams.live.earth.cam.activities.RelaxingActivity

class RelaxingBooleanCallback(private val activity: RelaxingActivity) : (Boolean) -> Unit {
    override fun invoke(isAdReady: Boolean) {
        if (isAdReady) {
            activity.handlePendingAction()
            activity.viewModel.setAdFailed(false)

        }
    }
}
