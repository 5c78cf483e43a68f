package com.dalrodor.webcams.live.earth.cam.models

/** A cam of the older generation: its asset id, name, stream url and country, and its saved favourite mark. */
open class LiveCam {
    var id: Int = 0
    var name: String = ""
    var url: String = ""
    var country: String = ""
    var fav: String = ""
}
