/*
 * Waits the activity's clickDelayMillis, then sets isClickBusy back to false.
 */
package app.ui.callbacks

import com.dalrodor.webcams.live.earth.cam.activities.AllCamsActivity
import kotlinx.coroutines.delay

suspend fun allCamsBackCoroutine(activity: AllCamsActivity) {
    delay(activity.clickDelayMillis)
    activity.isClickBusy = false
}
