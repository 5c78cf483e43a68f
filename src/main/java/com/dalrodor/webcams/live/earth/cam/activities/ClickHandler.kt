/*
 * Handles taps on the video screen's controls, with the action code given at construction deciding
 * what a tap does. Each branch casts the host to ActivityYoutubeVideoPlay and works through its
 * youtubePlayer and camModel, so the host must be that activity. Full-screen asks the player to go
 * full-screen, and favourite flips the cam's text flag and its icon. Share opens a chooser with a
 * plain-text recommendation that names this app's package.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.dalrodor.webcams.live.earth.cam.ViewIds
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.utils.CamThumbnailResolver

class ClickHandler (
    private val action: Int,
    host: Any?
): View.OnClickListener {
    /**
     * Starts null and is set from the constructor argument in the init block.
     */
    private var host: Any? = null
    override fun onClick(view: View?) {
        when (action) {
            FULL_SCREEN -> {
                val player = (host as ActivityYoutubeVideoPlay).youtubePlayer
                // Taps before the player has initialized do nothing.
                if (player != null) {
                    try {
                        player.setFullscreen(true)
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            }

            FAV -> {
                val activity = host as ActivityYoutubeVideoPlay
                // Throws if the cam or its favourite value is null.
                val favourite: String = activity.camModel?.favourite!!
                if (favourite.toBoolean()) {

                    Log.d("favouriteCam:", "FAV T--" + activity.camModel?.name)
                    activity.camModel?.favourite = false.toString()
                    activity.findViewById<ImageView>(ViewIds.video_fav)
                        .setImageResource(R.drawable.ic_heart_outline);
                } else {
                    Log.d("favouriteCam:", "FAV F--" + activity.camModel?.name);
                    activity.camModel?.favourite = true.toString()
                    activity.findViewById<ImageView>(ViewIds.video_fav)
                        .setImageResource(R.drawable.ic_favourite)
                }
                Log.d("favouriteCam:", "afterChange" + activity.camModel?.favourite);
                // The model is passed on only after its flag and the icon have both changed.
                CamThumbnailResolver.update(activity.camModel!!);
            }
            SHARE -> {
                val activity = host as ActivityYoutubeVideoPlay

                val shareIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "Here is an app featured by 250+ Live Cams all around the world.I would recommend you to use & enjoy your time with this app.\n" + "https://play.google.com/store/apps/details?id=" + activity.packageName
                    )
                    type = "text/plain"

                }
                val chooser: Intent = Intent.createChooser(shareIntent, null);
                activity.startActivity(chooser);

            }
            else -> throw NullPointerException();
        }
    }
    init {
        this.host = host
    }
    /**
     * Action codes for the constructor. Any other value reaches the else branch and throws a
     * NullPointerException on tap.
     */
    companion object {
        const val FULL_SCREEN = 0
        const val FAV = 2
        const val SHARE = 4
    }

}
