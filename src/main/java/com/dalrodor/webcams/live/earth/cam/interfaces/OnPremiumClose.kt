package com.dalrodor.webcams.live.earth.cam.interfaces

/**
 * This is called once the premium screen has closed, so the caller can resume.
 */
interface OnPremiumClose {
    // Triggered when the premium screen is closed.
    fun onPremClosed()
}
