/*
 * Flags each camera as a favourite when the database holds a row with its title, then on the main
 * thread copies the list into the activity and binds a new CameraAdapter with a vertical
 * LinearLayoutManager to the header view.
 */
package app.ui.callbacks

import androidx.recyclerview.widget.LinearLayoutManager
import com.dalrodor.webcams.live.earth.cam.activities.CategoryListActivity
import com.dalrodor.webcams.live.earth.cam.database.CamDatabase
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import app.adapters.CameraAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun categoryItemsCoroutine(
    cameraModels: ArrayList<CamModel>,
    camDatabase: CamDatabase,
    activity: CategoryListActivity
) {
    for (i in cameraModels.indices) {
        val camList =
            camDatabase.getCamDao().findByTitle(cameraModels[i].cTitle)
        // A non-empty findByTitle result means favourite; the model objects are changed in place,
        // so the caller sees the new cFav values.
        cameraModels[i].cFav = !camList.isEmpty()
    }
    // The lookups run on the caller's dispatcher; only view work moves to Main.
    withContext(Dispatchers.Main) {
        activity.mList = ArrayList()
        activity.mList.addAll(cameraModels)
        activity.cameraAdapter =
            CameraAdapter(activity.activity, activity.mList, activity)
        val mLayoutManager =
            LinearLayoutManager(activity.activity)

        activity.binding?.header?.layoutManager = mLayoutManager
        activity.binding?.header?.adapter = activity.cameraAdapter
    }
}
