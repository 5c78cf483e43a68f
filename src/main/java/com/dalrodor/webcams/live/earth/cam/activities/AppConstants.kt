package com.dalrodor.webcams.live.earth.cam.activities

/** The older home's analytics names and build switches. */
object AppConstants {
    /**
     * These strings are the logged event names, so changing one changes what analytics receives.
     */
    const val EXIT_DIALOG_RATING = "EXIT_DIALOG"
    const val RATE_US_DIALOG_RATE_US = "RATE_US_DIALOG_RATE_US"
    const val RATE_US_DIALOG_RATE_US_RATING = "RATE_US_DIALOG_RATE_US_RATING"

    /** No build counts as bought: whether the user paid is the billing library's answer alone. */
    const val PURCHASED = false

    /** Logs what a release build keeps quiet about. */
    const val TESTING = false
}
