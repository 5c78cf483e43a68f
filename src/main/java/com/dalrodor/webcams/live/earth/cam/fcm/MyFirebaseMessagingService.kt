package com.dalrodor.webcams.live.earth.cam.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.dalrodor.webcams.live.earth.cam.activities.MainActivity
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.google.firebase.messaging.RemoteMessage
import i8.NotificationBigImageTarget
import i8.NotificationIconTarget
import java.util.concurrent.atomic.AtomicInteger

/**
 * The MyFirebaseMessagingService class extends FirebaseMessagingService to handle incoming messages
 * and display notifications.
 **/
class MyFirebaseMessagingService : FirebaseMessagingService() {

    // Define a log tag for debugging purposes
    private val logTag = "FcmMessagingService"

    /**
     * The counter starts at zero for each process, so IDs begin at 1 and repeat after a restart.
     * Each message gets its own ID, so notifications do not replace one another within a process.
     */
    companion object {
        // Atomic integer to provide unique notification IDs
        private val notificationIds = AtomicInteger()
    }

    /**
     * This function is triggered when a message is received.
     * It processes the remote message, extracts notification data, and displays a notification.
     **/
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Log the sender of the FCM message
        Log.d(logTag, "From: ${remoteMessage.from}")

        // Check if the FCM message contains a data payload
        if (remoteMessage.data.isNotEmpty()) {
            // This logs the whole data map, including the URLs and texts received.
            Log.d(logTag, "Message data payload: ${remoteMessage.data}")

            // Extract notification data from the message
            var icon: String? = remoteMessage.data["icon"]
            // The icon, title, short_desc, feature and app_url keys are required. Only long_desc
            // may be absent, and then its view is hidden.
            var title: String? = remoteMessage.data["title"]
            var shortDesc: String? = remoteMessage.data["short_desc"]
            var longDesc: String? = remoteMessage.data["long_desc"]
            var feature: String? = remoteMessage.data["feature"]
            var appUrl: String? = remoteMessage.data["app_url"]
            // parseBoolean gives false for a missing key or any value other than "true" (any
            // case), so the browser branch is the default.
            var myApp: Boolean = java.lang.Boolean.parseBoolean(remoteMessage.data["my_app"])

            // Generate a unique notification ID
            val notificationId = notificationIds.incrementAndGet()

            // Proceed only if all necessary information is available
            if (icon == null || title == null || shortDesc == null || feature == null || appUrl == null) {
                // Missing required data; do nothing.
            } else {
                // Determine the destination when the notification is clicked
                val intent: Intent = if (myApp) {
                    // Open the app at its launcher (the splash screen) if the 'myApp' flag is true
                    Intent(this, MainActivity::class.java)
                } else {
                    // Open the specified app URL in a browser if 'myApp' is false
                    Intent(Intent.ACTION_VIEW, Uri.parse(appUrl))
                }

                // Set flags for the intent to handle task stack
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                // Create a pending intent to handle the notification click event
                val pendingIntent = PendingIntent.getActivity(
                    this, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE
                )

                // Prepare the custom notification layout
                val notificationLayout = RemoteViews(packageName, R.layout.firebase_notification_app)

                // Set the title text
                notificationLayout.setTextViewText(R.id.tv_title, title)

                // Set the short description text
                notificationLayout.setTextViewText(R.id.tv_short_desc, shortDesc)

                // Set the long description text
                notificationLayout.setTextViewText(R.id.tv_long_desc, longDesc)

                // Hide the long description TextView if it's empty or not provided
                val visibility = if (longDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
                // GONE, unlike INVISIBLE, also removes the space the long description would take.
                notificationLayout.setViewVisibility(R.id.tv_long_desc, visibility)

                // Define the notification channel ID
                val NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id)

                // Set the default notification sound
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                // Build the notification with the specified settings
                val notificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_ad_small)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setCustomContentView(notificationLayout)
                    .setCustomBigContentView(notificationLayout)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)

                // Obtain the Notification Manager
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // Create a notification channel if on Android Oreo or higher
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel whose ID already exists does not duplicate it, so running
                    // this on every message is harmless. Importance cannot be changed once the
                    // user has the channel.
                    val channel = NotificationChannel(
                        NOTIFICATION_CHANNEL_ID,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    notificationManager.createNotificationChannel(channel)
                }

                // Use Glide to load the icon and set it in the notification layout
                Glide.with(this)
                    .asBitmap()
                    .load(icon)
                    .into(NotificationIconTarget(this, notificationLayout))

                // Use Glide to load the large feature image and display the notification
                Glide.with(this)
                    .asBitmap()
                    .load(feature)
                    .into(
                        NotificationBigImageTarget(
                            this,
                            notificationLayout,
                            notificationManager,
                            notificationId,
                            notificationBuilder
                        )
                    )
            }
        }

        // Log the body of the notification if available
        remoteMessage.notification?.let { notification ->
            Log.d(logTag, "Message Notification Body: ${notification.body}")
        }
    }
}
