package i8

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R

/** Puts the loaded feature image into the notification's layout and posts the notification; it is posted without the image when that fails to load. */
class NotificationBigImageTarget(
    context: Context,
    private val views: RemoteViews,
    private val notificationManager: NotificationManager,
    private val notificationId: Int,
    private val builder: NotificationCompat.Builder
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The bitmap is set on views before build(), so the posted notification carries it.
        views.setImageViewBitmap(R.id.iv_feature, resource)
        notificationManager.notify(notificationId, builder.build())
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // Posting here too means a failed image load still shows the notification, just without
        // the picture.
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Left empty because this target keeps no reference to the bitmap that would need dropping.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
