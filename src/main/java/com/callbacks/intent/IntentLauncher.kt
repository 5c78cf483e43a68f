package com.callbacks.intent

import android.content.Intent

/** A list screen that starts what its rows open; a screen names it one way or the other, and the other calls it. */
interface IntentLauncher {
    /**
     * Each default calls the other, so implementers must override one.
     */
    fun launchIntent(intent: Intent) {
        startActivityFromIntent(intent)
    }

    fun startActivityFromIntent(intent: Intent) {
        launchIntent(intent)
    }
}
