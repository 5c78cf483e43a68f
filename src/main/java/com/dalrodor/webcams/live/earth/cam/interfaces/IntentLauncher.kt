/*
 * Keeps IntentLauncher reachable from the interfaces package as well.
 */
package com.dalrodor.webcams.live.earth.cam.interfaces

typealias IntentLauncher = com.callbacks.intent.IntentLauncher
