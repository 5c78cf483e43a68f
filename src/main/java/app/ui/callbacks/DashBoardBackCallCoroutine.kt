/*
 * Suspends for the activity's tapIntervalMs, then sets isAdCheckDone back to false on that same
 * activity.
 */
package app.ui.callbacks

import com.dalrodor.webcams.live.earth.cam.activities.DashBoardActivity
import kotlinx.coroutines.delay

suspend fun DashBoardActivity.dashBoardBackCallCoroutine() {
    delay(tapIntervalMs)
    isAdCheckDone = false
}
