/*
 * Boolean listener for CategoryListActivity: on true it dispatches the pending action, then clears
 * the ad-failed flag; false does nothing.
 */
package app.ui.callbacks

import com.dalrodor.webcams.live.earth.cam.activities.CategoryListActivity

class CategoryListToggleLambda(private val activity: CategoryListActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            activity.dispatchPendingAction()
            activity.viewModel.setAdFailed(false)
        }
    }
}
