/*
 * After waiting the activity's delayMs, resets clickLocked to false.
 */
package app.ui.callbacks

import com.dalrodor.webcams.live.earth.cam.activities.PremiumVideoActivity
import kotlinx.coroutines.delay

suspend fun PremiumVideoBackCoroutine(activity: PremiumVideoActivity) {
    delay(activity.delayMs)
    activity.clickLocked = false
}
