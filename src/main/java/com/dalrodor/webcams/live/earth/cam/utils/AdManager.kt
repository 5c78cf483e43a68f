package com.dalrodor.webcams.live.earth.cam.utils

import android.app.Activity
import com.preference.PowerPreference

/** What the older list screens set up first: the store the favourites are kept in. */
object AdManager {
    val favorites get() = FavoriteCams.favorites

    /**
     * setup, initialize and init are one call: each only initialises PowerPreference with the
     * activity.
     */
    fun setup(activity: Activity) = PowerPreference.init(activity)

    fun initialize(activity: Activity) = setup(activity)

    fun init(activity: Activity) = setup(activity)
}
