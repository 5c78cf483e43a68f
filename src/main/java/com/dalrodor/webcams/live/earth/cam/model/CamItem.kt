package com.dalrodor.webcams.live.earth.cam.model

import com.dalrodor.webcams.live.earth.cam.models.LiveCam

/** The category cams list's name for a cam. */
typealias CamItem = LiveCam

/** The country cams list's name for a cam. */
typealias ModelCamLink = LiveCam
