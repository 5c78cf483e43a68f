/*
 * Feeds data-only RemoteMessages straight to a freshly set-up MyFirebaseMessagingService and reads
 * what the shadow NotificationManager then holds. Posting is not immediate, so each test runs the
 * looper with runUntil before checking. The posted notification's RemoteViews are inflated to read
 * their texts, and the saved intent of its PendingIntent shows where a tap leads.
 */
package com.dalrodor.webcams.live.earth.cam

import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import com.dalrodor.webcams.live.earth.cam.activities.MainActivity
import com.dalrodor.webcams.live.earth.cam.fcm.MyFirebaseMessagingService
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages become the app's custom notification. */
@RunWith(RobolectricTestRunner::class)
class MessagingTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Getters, so each read sees any notifications posted since the last one.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * A new service instance is set up for each message.
     */
    private fun receive(data: Map<String, String>) =
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(data))

    /**
     * The full data map; the second test posts it with the feature key removed.
     */
    private val message = mapOf("icon" to "file:///nowhere/icon.png", "title" to "New beach cams",
        "short_desc" to "Ten new beaches", "long_desc" to "Live from the coast", "feature" to "file:///nowhere/feature.png",
        "app_url" to "https://example.com/app", "my_app" to "true")

    @Test
    fun aDataMessagePostsTheNotificationAndItsTapStartsTheApp() {
        receive(message)
        runUntil(400) { notifications.isNotEmpty() }
        // single fails unless exactly one notification was posted.
        val notification = notifications.single()
        val view = notification.contentView.apply(app, null)
        assertEquals("New beach cams", view.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("Ten new beaches", view.findViewById<TextView>(R.id.tv_short_desc)!!.text.toString())
        assertEquals("Live from the coast", view.findViewById<TextView>(R.id.tv_long_desc)!!.text.toString())
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
    }

    @Test
    fun aMessageWithoutItsRequiredDataPostsNothing() {
        receive(message - "feature")
        // Runs up to 100 steps, stopping early only if something is posted, and then nothing may
        // be there.
        runUntil(100) { notifications.isNotEmpty() }
        assertTrue(notifications.isEmpty())
    }
}
