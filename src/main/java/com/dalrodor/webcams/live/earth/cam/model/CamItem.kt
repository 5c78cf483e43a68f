package com.dalrodor.webcams.live.earth.cam.model

import com.dalrodor.webcams.live.earth.cam.models.LiveCam

/** A LiveCam under the names the category cams list gives its stream url and favourite mark. */
class CamItem : LiveCam() {
    var urlMjpeg: String by this::url
    var favoriteKey: String by this::fav
}
