package com.dalrodor.webcams.live.earth.cam.activities

import com.facebook.ads.AdSettings

/** The Audience Network test devices a list screen registers; leaving the screen clears them. */
object AdSessionHolder {
    /**
     * All four names only clear the Audience Network test devices; none does anything else.
     */
    fun tearDownSession() = AdSettings.clearTestDevices()

    fun reset() = tearDownSession()

    fun prepare() = tearDownSession()

    fun dispatch() = tearDownSession()
}

/** The players' names for the session they end on back. */
val BaseActivity.adHelper get() = AdSessionHolder
val BaseActivity.backPressHandler get() = AdSessionHolder
