/*
 * Flags each cam as a favourite when the DAO finds a record with its title, then on the main
 * thread copies the list into mList and launches RelaxingInitListCoroutine in the activity's
 * lifecycle scope.
 */
package app.ui.callbacks

import androidx.lifecycle.lifecycleScope
import com.dalrodor.webcams.live.earth.cam.activities.RelaxingActivity
import com.dalrodor.webcams.live.earth.cam.database.CamDatabase
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun RelaxingLoadCoroutine(
    camList: ArrayList<CamModel>,
    database: CamDatabase,
    activity: RelaxingActivity
) {
    for (cam in camList) {
        cam.cFav = !(database.getCamDao().findByTitle(cam.cTitle).isEmpty())
    }

    withContext(Dispatchers.Main) {
        RelaxingActivity.firstOpenLogged
        activity.mList = ArrayList()
        activity.mList.addAll(camList)
        // Launched rather than called, so this function returns without waiting for the list
        // setup.
        activity.lifecycleScope.launch {
            RelaxingInitListCoroutine(activity)
        }
    }
}
