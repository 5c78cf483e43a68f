/*
 * Receives the player's state changes for the video screen and logs each one. As soon as a video
 * finishes loading it calls play(), so a cued video starts without a tap.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.util.Log
import com.google.android.youtube.player.YouTubePlayer

class PlayerListener constructor(private val player: YouTubePlayer)
    : YouTubePlayer.PlayerStateChangeListener {
    override fun onLoading() {
        Log.i("MinimalAct", "onLoading: OK")

    }
    override fun onLoaded(videoId: String) {
        Log.i("MinimalAct", "onLoaded: $videoId")
        // An IllegalStateException from play() is printed and not rethrown.
        try {
           player.play()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onVideoEnded() {

    }

    override fun onVideoStarted() {
        Log.i("MinimalAct", "onVideoStarted: OK")
    }

    override fun onAdStarted() {
        Log.i("MinimalAct", "onAdStarted: OK")
    }

    override fun onError(errorReason: YouTubePlayer.ErrorReason) {
        Log.i("MinimalAct", "onError:   $errorReason")
    }
}
