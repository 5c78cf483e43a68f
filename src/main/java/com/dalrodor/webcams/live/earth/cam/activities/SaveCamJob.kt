/*
 * Completes a favourite toggle that FavouriteActivity deferred until the premium screen returned,
 * using its selectedCam and selectedPosition. It applies the same title-based delete-or-insert
 * rule as the fragment's own onFavClick and updates the host's list state on the main thread.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import com.dalrodor.webcams.live.earth.cam.database.CameraData
import com.dalrodor.webcams.live.earth.cam.database.CamDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveCamJob(
    private val host: FavouriteActivity
) {
    suspend fun run() {
        // selectedCam and selectedPosition were stored by onFavClick before the premium screen was
        // launched.
        val camModel = host.selectedCam
        val favcam = CameraData(
            camModel.cTitle,
            camModel.cTitle,
            camModel.cUrl,
            camModel.cCountry,
            camModel.cCategory,
            camModel.cCity,
            true
        )
        val database = CamDatabase.getInstance(host.hostActivity)
        val dbCam = database.getCamDao().findByTitle(camModel.cTitle)
        if (dbCam.isNotEmpty()) {
            database.getCamDao().delete(
                CameraData(
                    camModel.cTitle,
                    camModel.cTitle,
                    camModel.cUrl,
                    camModel.cCountry,
                    camModel.cCategory,
                    camModel.cCity,
                    false
                )
            )
            withContext(Dispatchers.Main) {
                host.camList[host.selectedPosition].cFav = false
                host.binding?.list?.adapter?.notifyItemChanged(host.selectedPosition)
            }
            // Reloads from the database, so the removed cam drops out of the host's list.
            host.loadCams(ArrayList(0))
        } else {
            // The host's view state is changed on Main before the insert runs on the caller's IO
            // dispatcher.
            withContext(Dispatchers.Main) {
                host.camList[host.selectedPosition].cFav = true
                host.binding?.list?.adapter?.notifyItemChanged(host.selectedPosition)
            }
            database.getCamDao().insert(favcam)
        }
    }
}
