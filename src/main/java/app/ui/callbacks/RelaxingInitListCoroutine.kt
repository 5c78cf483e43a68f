/*
 * After a fixed 2100 ms wait, hides the data-loading view and shows mList in the relaxing
 * RecyclerView through a new RelaxingCamAdapter and a vertical LinearLayoutManager.
 */
package app.ui.callbacks

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.RelaxingCamAdapter
import com.dalrodor.webcams.live.earth.cam.activities.RelaxingActivity
import kotlinx.coroutines.delay

suspend fun RelaxingInitListCoroutine(fragment: RelaxingActivity) = with(fragment) {
    delay(2100L)

    // If binding is null after the wait, nothing is set up and adapter keeps whatever value it
    // had.
    binding?.let { currentBinding ->
        currentBinding.dataLoading.visibility = View.GONE

        adapter =
            RelaxingCamAdapter(activity,mList,this)
        val mLayoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(activity)
        currentBinding.relaxingRecycler.layoutManager = mLayoutManager
        currentBinding.relaxingRecycler.adapter = adapter
    }
}
