package callbacks

import com.dalrodor.webcams.live.earth.cam.activities.SplashScreen
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The older splash's progress: 2 % a tick (200 ms, 30 ms for a paying user) until it reaches 100,
 * or until a loaded native ad has set it there, then the splash's "onAdLoaded" step.
 */
class SplashLoadTask(private val fragment: SplashScreen, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            // Example: from 0 it takes 50 ticks, about 10 s unpaid or 1.5 s paid; if an ad has
            // already set 100, the loop is skipped.
            while (fragment.progress < 100) {
                delay(if (MyApp.prefHelper.isAppPurchased) 30 else 200)
                // minOf caps the value at 100, so an odd starting value still ends exactly at 100.
                fragment.progress = minOf(fragment.progress + 2, 100)
                fragment.binding?.progressBar?.progress = fragment.progress
                fragment.binding?.progressText?.text = "${fragment.progress}%"
            }
            // Skipped once the binding is gone, so the step never runs on a torn-down view.
            if (fragment.binding != null) fragment.onEvent("onAdLoaded")
        }
    }
}
