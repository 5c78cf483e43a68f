/*
 * Boolean listener for PlayerActivity: on true it calls navigateBackIfPad, then clears the
 * ad-failed flag; false does nothing.
 */
package app.ui.callbacks

import com.dalrodor.webcams.live.earth.cam.activities.PlayerActivity

class PlayerToggleLambda(private val activity: PlayerActivity) : (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        if (status){
            activity.navigateBackIfPad()
            activity.viewModel.setAdFailed(false)
        }
    }
}
