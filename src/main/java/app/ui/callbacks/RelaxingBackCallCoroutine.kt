/*
 * Suspends for the activity's delayMillis, then sets clickInProgress back to false on that same
 * activity.
 */
package app.ui.callbacks

import com.dalrodor.webcams.live.earth.cam.activities.RelaxingActivity
import kotlinx.coroutines.delay

suspend fun RelaxingActivity.backCallCoroutine() {
    delay(delayMillis)
    clickInProgress = false
}
