/*
 * Boolean listener for AllCamsActivity: on true it runs the pending action first, then clears the
 * ad-failed flag; false does nothing.
 */
package app.ui.callbacks

import com.dalrodor.webcams.live.earth.cam.activities.AllCamsActivity

class AllCamsToggleLambda(private val activity: AllCamsActivity) : (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        if (status){
            activity.handlePendingAction()
            activity.viewModel.setAdFailed(false)
        }
    }
}
