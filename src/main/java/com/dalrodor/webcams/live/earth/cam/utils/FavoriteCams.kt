package com.dalrodor.webcams.live.earth.cam.utils

import android.content.Context
import com.preference.PowerPreference

/** The saved favourite cams (PowerPreference "saveCam"); the list that shows them also takes native ads. */
object FavoriteCams {
    /**
     * Holds LiveCam entries and, while a native ad is shown, a NativeAd, so readers filter by
     * type.
     */
    val favorites = ArrayList<Any>()

    /** Opens the store they are saved in and empties the list before they are read into it again. */
    fun init(context: Context) {
        PowerPreference.init(context)
        // Emptied here so that reading them in again leaves no duplicates.
        favorites.clear()
    }
}
