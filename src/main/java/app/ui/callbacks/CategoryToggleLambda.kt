/*
 * Boolean listener for CategoryActivity: on true it runs the pending action, then clears the
 * ad-failed flag; false does nothing.
 */
package app.ui.callbacks

import com.dalrodor.webcams.live.earth.cam.activities.CategoryActivity

class CategoryToggleLambda(private val activity: CategoryActivity) : (Boolean) -> Unit {
    override fun invoke(boolean: Boolean) {
        if (boolean){
            activity.handlePendingAction()
            activity.viewModel.setAdFailed(false)
        }
    }
}
