package app.ui.callbacks

import com.dalrodor.webcams.live.earth.cam.activities.Speedometer
import kotlinx.coroutines.CoroutineScope

/** Launched by MultiClickListener after a start or pause: re-arms the trip button. */
class TripCoroutine(private val speedometer: Speedometer) : suspend (CoroutineScope) -> Unit {
    /**
     * Only sets the flag and never suspends, so it completes as soon as it runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        speedometer.active = true
    }
}
