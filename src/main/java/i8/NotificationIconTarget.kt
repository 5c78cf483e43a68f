/*
 * A Glide target that puts a loaded bitmap into the icon view of a notification's RemoteViews. It
 * never posts the notification, so the icon shows only when the notification is built and posted
 * after the load.
 */
package i8

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R

/** Puts the loaded icon into the notification's custom layout. */
class NotificationIconTarget(context: Context, private val views: RemoteViews) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        views.setImageViewBitmap(R.id.iv_icon, resource)
    }

    /**
     * Clearing does nothing; the RemoteViews keeps the image it was given.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
