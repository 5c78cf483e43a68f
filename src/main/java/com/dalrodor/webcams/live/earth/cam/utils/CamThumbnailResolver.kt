package com.dalrodor.webcams.live.earth.cam.utils

import com.dalrodor.webcams.live.earth.cam.models.LiveCam

/** The older screens' view of CamsRepository: the cams, and a cam's favourite mark by id. */
object CamThumbnailResolver {
    val liveCamList: ArrayList<LiveCam> get() = CamsRepository.allCams
    val cams: ArrayList<LiveCam> get() = CamsRepository.allCams

    fun resolve(id: Int): String? = CamsRepository.allCams.firstOrNull { it.id == id }?.fav
}
