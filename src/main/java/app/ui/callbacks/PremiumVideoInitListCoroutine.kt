/*
 * After a fixed 2100 ms wait, hides the loading indicator and binds camList to the RecyclerView
 * through a new PremiumCamAdapter; if binding is null by then, nothing is done.
 */
package app.ui.callbacks

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.PremiumCamAdapter
import com.dalrodor.webcams.live.earth.cam.activities.PremiumVideoActivity
import kotlinx.coroutines.delay

suspend fun PremiumVideoInitListCoroutine(activity: PremiumVideoActivity) {
    delay(2100)
    activity.binding?.let { binding ->
        binding.dataLoading.visibility = View.GONE
        activity.adapter = PremiumCamAdapter(activity.activity, activity.camList, activity)
        val layoutManager = LinearLayoutManager(activity.activity)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = activity.adapter
    }
}
