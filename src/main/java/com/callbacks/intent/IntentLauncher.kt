package com.callbacks.intent

import android.content.Intent

/** A list screen that starts what its rows open. */
interface IntentLauncher {
    fun launchIntent(intent: Intent)
}
