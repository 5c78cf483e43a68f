package com.dalrodor.webcams.live.earth.cam.activities

import com.facebook.ads.AdSettings

/** The Audience Network test devices a list screen registers; leaving the screen clears them. */
object AdSessionHolder {
    fun tearDownSession() = AdSettings.clearTestDevices()

    fun reset() = tearDownSession()

    fun prepare() = tearDownSession()
}

/** The player's name for the session it prepares on back. */
val BaseActivity.adHelper get() = AdSessionHolder
