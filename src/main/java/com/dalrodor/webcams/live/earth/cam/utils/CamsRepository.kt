package com.dalrodor.webcams.live.earth.cam.utils

import com.dalrodor.webcams.live.earth.cam.models.LiveCam

/** The older generation's cams, read from youtube_all_cams.json by ActivityPrivacyAndLoadingAnim. */
object CamsRepository {
    val allCams = ArrayList<LiveCam>()

    /** Puts a saved cam's favourite mark on the cam of the same id. */
    fun updateCam(cam: LiveCam) {
        // Every cam with that id gets the mark. An unknown id changes nothing.
        allCams.filter { it.id == cam.id }.forEach { it.fav = cam.fav }
    }
}
