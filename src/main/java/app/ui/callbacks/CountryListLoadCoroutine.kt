/*
 * Flags each cam as a favourite when the DAO finds a saved record with the same title, then on the
 * main thread copies the list into the activity and binds it to the footer RecyclerView through a
 * new adapter.
 */
package app.ui.callbacks

import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.CountryCamAdapter
import com.dalrodor.webcams.live.earth.cam.activities.CountryListActivity
import com.dalrodor.webcams.live.earth.cam.database.CamDatabase
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CountryListLoadCoroutine(
    camList: ArrayList<CamModel>,
    database: CamDatabase,
    activity: CountryListActivity
) {
    for (cam in camList) {
        // The DAO lookups run on the caller's dispatcher; only the UI work below moves to Main.
        cam.cFav = !(database.getCamDao().findByTitle(cam.cTitle).isEmpty())
    }

    withContext(Dispatchers.Main) {
        CountryListActivity.analyticsSent
        activity.mList = ArrayList()
        activity.mList.addAll(camList)
        activity.camAdapter = CountryCamAdapter(activity.activity, activity.mList, activity)
        val linearLayoutManager = LinearLayoutManager(activity.activity)
        activity.binding?.footer?.layoutManager = linearLayoutManager
        activity.binding?.footer?.adapter = activity.camAdapter
    }
}
