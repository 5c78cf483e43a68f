package app.ui.callbacks

import com.dalrodor.webcams.live.earth.cam.activities.PremiumVideoActivity

class PremiumVideoVisibilityCallback(
    private val activity: PremiumVideoActivity
) : (Boolean) -> Unit {
    /**
     * Acts only when the ad-failed flag is set: navigates back, then clears the flag.
     */
    override fun invoke(isGone: Boolean) {
        if (isGone) {
            PremiumVideoActivity.analyticsSent
            activity.navigateBack()
            activity.viewModel.setAdFailed(false)
        }
    }
}
