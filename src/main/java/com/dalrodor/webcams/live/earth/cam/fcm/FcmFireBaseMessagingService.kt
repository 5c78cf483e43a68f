/*
 * Turns FCM data messages into custom notifications that link to an app URL. A notification
 * appears only when the package named inside that URL is missing or disabled and the user has not
 * bought the app. onMessageReceived checks the payload fields, works out the package name, and
 * checks install and purchase state. It then posts showNotification to the main thread with an id
 * from the shared counter. showNotification builds the text views, posts the notification, and
 * hands the icon and feature images to Picasso, which re-posts under the same id once each image
 * arrives.
 */
package com.dalrodor.webcams.live.earth.cam.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import com.squareup.picasso.Picasso
import com.google.firebase.messaging.FirebaseMessagingService
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import java.util.concurrent.atomic.AtomicInteger

class FcmFireBaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Handle data payload of FCM messages.
        val data = remoteMessage.data
        // Messages that carry only a notification payload have empty data, so they produce nothing
        // here.
        if (!data.isEmpty()) {
            val icon = data["icon"]
            val title = data["title"]
            val shortDesc = data["short_desc"]
            val longDesc = data["long_desc"]
            val feature = data["feature"]
            val appUrl = data["app_url"]
            // The id is drawn before validation, so rejected messages still use up a number.
            val notificationId = notificationCounter.incrementAndGet()

            try {
                // validation to show the notification
                if (icon != null && title != null && shortDesc != null && feature != null &&
                        feature.isNotEmpty() && appUrl != null) {
                    // Everything from index 46 on is treated as the package name. A URL shorter
                    // than 46 characters throws StringIndexOutOfBoundsException, which the outer
                    // catch swallows, so nothing is shown.
                    val pkgName = appUrl.substring(46)
                    val isAppInstalled = try {
                        // An installed but disabled app counts as not installed, so the
                        // notification still appears.
                        this.packageManager.getApplicationInfo(pkgName, 0).enabled
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
                    if (!isAppInstalled) {
                        val isPremium = MyApp.prefHelper.isAppPurchased
                        if (!isPremium) {
                            // If App not installed show the FCM Notification
                            Handler(mainLooper).post {
                                showNotification(this, icon, title, shortDesc, longDesc, feature, appUrl, notificationId)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
        }

        // Check if message contains a notification payload.
        remoteMessage.notification
    }

    companion object {
        /**
         * This counter lives in the companion for as long as the process does; it starts at 0, so
         * the first notification gets id 1.
         */
        private val notificationCounter = AtomicInteger()

        fun showNotification(service: FcmFireBaseMessagingService, icon: String, title: String, shortDesc: String,
                             longDesc: String?, feature: String, appUrl: String, notificationId: Int) {
            // Tapping the notification fires ACTION_VIEW on appUrl, which opens in whatever app
            // handles that URL.
            val pendingIntent = PendingIntent.getActivity(service,
                    0, Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)),
                    PendingIntent.FLAG_UPDATE_CURRENT)
            val contentView = RemoteViews(service.packageName, R.layout.firebase_notification_app)
            contentView.setTextViewText(R.id.tv_title, title)
            contentView.setTextViewText(R.id.tv_short_desc, shortDesc)
            contentView.setTextViewText(R.id.tv_long_desc, longDesc)
            // The long description is hidden when it is null or empty, so the layout doesn't keep
            // a blank line.
            contentView.setViewVisibility(R.id.tv_long_desc, if (longDesc?.isNotEmpty() == true) View.VISIBLE
            else View.GONE)

            // The title also serves as the channel id, matching the channel created below on
            // Android O and above.
            val notificationBuilder = NotificationCompat.Builder(service, title)
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            notificationBuilder.setSmallIcon(R.drawable.ic_ad_small)
            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.setAutoCancel(true)
            // Alerting only once keeps Picasso's later re-posts under the same id from replaying
            // the sound.
            notificationBuilder.setOnlyAlertOnce(true)
            notificationBuilder.setCustomContentView(contentView)
            // The same RemoteViews is used for both the collapsed and the expanded layout.
            notificationBuilder.setCustomBigContentView(contentView)

            val notificationManager = service.getSystemService(
                    Context.NOTIFICATION_SERVICE) as NotificationManager

            // Set notification channel for Android O (Oreo) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                // Each distinct title gets its own channel; creating a channel whose id already
                // exists does not make a duplicate.
                val channel = NotificationChannel(title, "Channel human readable title", importance)
                notificationManager.createNotificationChannel(channel)
            }

            // The text-only version is posted first so the notification appears before the images
            // download.
            notificationManager.notify(notificationId, notificationBuilder.build())

            // Additional Picasso call to load the image from internet
            Picasso.get().load(icon).into(
                    contentView, R.id.iv_icon, notificationId, notificationBuilder.build())

            // Picasso sets each bitmap into contentView and re-notifies with notificationId,
            // replacing the notification in place.
            Picasso.get().load(feature).into(
                    contentView, R.id.iv_feature, notificationId, notificationBuilder.build())
        }
    }
}
