package com.dalrodor.webcams.live.earth.cam.models

import java.io.Serializable

/**
 * A cam of the older generation: its asset id, name, stream url and country, and its favourite
 * mark ("true" for a favourite). The screens and the player read the url and the mark under other
 * names too; the player gets the cam as its "camModel" extra.
 */
open class LiveCam : Serializable {
    var id: Int = 0
    var name: String = ""
    var url: String = ""
    var country: String = ""
    var fav: String = ""

    /**
     * These names read and write the same two fields, so a change through any name shows under all
     * of them.
     */
    var urlMjpeg: String
        get() = url
        set(value) { url = value }
    var videoUrl: String
        get() = url
        set(value) { url = value }
    var favoriteKey: String
        get() = fav
        set(value) { fav = value }
    var favourite: String
        get() = fav
        set(value) { fav = value }

    /** The all-cams list stores CamThumbnailResolver.resolve's answer here: the favourite mark, as the category list does. */
    fun setThumbnailUrl(mark: String) {
        // Writes the favourite mark, not a url. A null from resolve can't be passed here.
        fav = mark
    }
}

/** The player's name for a cam. */
typealias CamItem = LiveCam
