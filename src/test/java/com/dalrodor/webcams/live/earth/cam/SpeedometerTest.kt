/*
 * Exercises the GPS speedometer and its settings screen. Permissions are granted on the
 * Robolectric application, and location fixes are pushed through the shadow LocationManager. The
 * main looper is idled after each fix so the screen has updated before it is read. Fixes lie on
 * longitude 0 at steps of 0.01 degrees latitude, about 1.1 km apart, with speeds in metres per
 * second. The subtitle view works as the trip button, moving between start, stop and continue,
 * while the icon view resets the trip.
 */
package com.dalrodor.webcams.live.earth.cam

import android.Manifest
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import com.dalrodor.webcams.live.earth.cam.activities.MainActivity
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The GPS speedometer (fixes fed through Robolectric's LocationManager) and its settings screen. */
@RunWith(RobolectricTestRunner::class)
class SpeedometerTest : AppTest() {

    /**
     * Fine and coarse location, in this order; answerPermissionRequest checks that the screen asks
     * for exactly this pair.
     */
    private val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Granting on the shadow application makes the speedometer's own permission check pass.
     */
    private fun grant() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*locationPermissions)

    /** From the dashboard, as its speedometer button does. */
    private fun openSpeedometer(activity: MainActivity = launch()): MainActivity {
        // Uses the same action as the dashboard's button and idles the looper so the destination
        // has changed before it is checked.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.action_dashBoardActivity_to_speedometer)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.speedometer, destination(activity))
        return activity
    }

    private fun feed(activity: MainActivity, latitude: Double, speed: Float) {
        // Only latitude and speed vary: 0.01 degrees of latitude along longitude 0 is about 1.1
        // km.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; longitude = 0.0; this.speed = speed }
        shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    private fun gpsRequests(activity: MainActivity) =
        shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).getLocationRequests(LocationManager.GPS_PROVIDER)

    @Test
    fun aTripShowsSpeedAndDistanceInTheChosenUnit() {
        // speedUnit 1 is mph, the code the settings test pairs with unitMph, so the unit label
        // reads mph.
        MyApp.prefHelper.speedUnit = 1
        grant()
        val activity = openSpeedometer()
        assertEquals("mph", text(activity, R.id.attribution))
        activity.findViewById<TextView>(R.id.subtitle)!!.performClick()
        assertEquals(activity.getString(R.string.stop_trip), text(activity, R.id.subtitle))
        feed(activity, 0.0, 10f)
        feed(activity, 0.01, 20f)
        // 20 m/s is 72 km/h, which is 44.7 mph, shown in both store and advertiser. The distance
        // reads 1.1, matching the roughly 1.1 km between the two fixes.
        assertEquals("44.7", text(activity, R.id.store))
        assertEquals("44.7", text(activity, R.id.advertiser))
        assertEquals("1.1", text(activity, R.id.callToAction))
    }

    @Test
    fun stopPausesTheTripAndStartResumesIt() {
        grant()
        val activity = openSpeedometer()
        val button = activity.findViewById<TextView>(R.id.subtitle)!!
        assertEquals(activity.getString(R.string.start_trip), button.text.toString())
        feed(activity, 0.0, 5f)
        // Before the trip starts, a 5 m/s fix leaves the speed at 0.0.
        assertEquals("0.0", text(activity, R.id.store))
        button.performClick()
        runUntil(70) { false }
        // The footer is the trip clock; soon after starting it still shows under ten seconds.
        assertTrue(text(activity, R.id.footer).startsWith("00:00:0"))
        feed(activity, 0.01, 10f)
        // 10 m/s times 3.6 gives 36.0 with the default unit.
        assertEquals("36.0", text(activity, R.id.store))
        button.performClick()
        assertEquals(activity.getString(R.string.continue_trip), button.text.toString())
        val pausedAt = text(activity, R.id.footer)
        assertTrue(pausedAt != "00:00:00")
        feed(activity, 0.02, 30f)
        runUntil(70) { false }
        // While paused, a 30 m/s fix leaves the speed unchanged and the clock frozen.
        assertEquals("36.0", text(activity, R.id.store))
        assertEquals(pausedAt, text(activity, R.id.footer))
        button.performClick()
        assertEquals(activity.getString(R.string.stop_trip), button.text.toString())
        feed(activity, 0.03, 20f)
        // After resuming, 20 m/s gives 72.0. 3.3 is the whole 0.03 degrees from the first fix, at
        // about 1.1 km per 0.01.
        assertEquals("72.0", text(activity, R.id.store))
        assertEquals("3.3", text(activity, R.id.callToAction))
    }

    @Test
    fun resetZeroesTheTripAndTheNextStartMeasuresFromTheCurrentFix() {
        grant()
        val activity = openSpeedometer()
        val button = activity.findViewById<TextView>(R.id.subtitle)!!
        feed(activity, 0.0, 5f)
        button.performClick()
        feed(activity, 0.01, 10f)
        runUntil(30) { false }
        activity.findViewById<android.view.View>(R.id.icon)!!.performClick()
        // Reset returns every figure to 0 and the clock to 00:00:00, and the button goes back to
        // Start.
        assertEquals(listOf("0", "0", "0", "0", "00:00:00"),
            listOf(R.id.store, R.id.advertiser, R.id.callToAction, R.id.headline, R.id.footer).map { text(activity, it) })
        assertEquals(activity.getString(R.string.start_trip), button.text.toString())
        button.performClick()
        feed(activity, 0.02, 5f)
        // The 5 m/s fix gives 18.0, with no trace of the earlier 10 m/s. The distance of 1.1 is
        // the single step from 0.01 to 0.02, so it is measured from the fix current at the new
        // start.
        assertEquals("18.0", text(activity, R.id.advertiser))
        assertEquals("1.1", text(activity, R.id.callToAction))
    }

    private fun answerPermissionRequest(activity: MainActivity, result: Int) {
        // Opening the screen without a grant makes it ask for both location permissions; the last
        // request is read back from the shadow.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(locationPermissions.toList(), request.requestedPermissions.toList())
        if (result == PackageManager.PERMISSION_GRANTED) grant()
        // Both permissions get the same result. On a grant, the application is granted first so a
        // later permission check agrees with the answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { result })
    }

    @Test
    fun deniedPermissionKeepsGpsOffAndTheTripUnstarted() {
        val activity = openSpeedometer()
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED)
        // No GPS request is registered, and pressing the trip button leaves it at Start.
        assertTrue(gpsRequests(activity).isEmpty())
        activity.findViewById<TextView>(R.id.subtitle)!!.performClick()
        assertEquals(activity.getString(R.string.start_trip), text(activity, R.id.subtitle))
    }

    @Test
    fun permissionGrantedInTheDialogStartsGpsUpdates() {
        val activity = openSpeedometer()
        assertTrue(gpsRequests(activity).isEmpty())
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED)
        assertEquals(1, gpsRequests(activity).size)
    }

    @Test
    fun approximateLocationGrantedInTheDialogStartsNetworkUpdates() {
        val activity = openSpeedometer()
        val request = shadowOf(activity).lastRequestedPermission
        // Only coarse location is granted and the results say fine denied, coarse granted, so
        // updates go to the network provider and none to GPS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        val manager = shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        assertEquals(1, manager.getLocationRequests(LocationManager.NETWORK_PROVIDER).size)
        assertTrue(gpsRequests(activity).isEmpty())
    }

    @Test
    fun averageSpeedIsShownInTheChosenUnit() {
        MyApp.prefHelper.speedUnit = 1
        grant()
        val activity = openSpeedometer()
        activity.findViewById<TextView>(R.id.subtitle)!!.performClick()
        feed(activity, 0.0, 5f)
        // The looper clock moves half an hour between the two fixes, giving the elapsed time the
        // average is taken over.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1800))
        feed(activity, 0.01, 5f)
        // about 1.106 km in half an hour: 2.2 km/h, which is 1.4 mph
        assertEquals("1.4", text(activity, R.id.headline))
    }

    @Test
    fun starTurnsTheScreenAndBackLeavesInPortrait() {
        grant()
        val activity = openSpeedometer()
        activity.findViewById<android.view.View>(R.id.star)!!.performClick()
        // The star switches to landscape. The back arrow inside adBinding then returns to the
        // dashboard and restores portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        activity.findViewById<android.view.View>(R.id.adBinding)!!.findViewById<android.view.View>(R.id.imageView1)!!.performClick()
        runUntil(100) { destination(activity) != R.id.speedometer }
        assertEquals(R.id.dashBoardActivity, destination(activity))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun eachSettingIsStoredAndUsed() {
        grant()
        val activity = launch()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        nav.navigate(R.id.speedometerSetting)
        shadowOf(Looper.getMainLooper()).idle()
        val green = ContextCompat.getColor(activity, R.color.green)
        val prefs = MyApp.prefHelper
        // Codes 1 to 3 are speed units and 4 to 6 travel modes. Each tap must store its code and
        // turn that option green, and knots comes last so it is the unit the speedometer shows
        // afterwards.
        listOf(R.id.unitMph to 1, R.id.unitKmh to 2, R.id.modeCar to 4, R.id.modeCycle to 5, R.id.modeWalk to 6, R.id.unitKnots to 3)
            .forEach { (id, code) ->
                val option = activity.findViewById<TextView>(id)!!
                option.performClick()
                assertEquals(code, if (code <= 3) prefs.speedUnit else prefs.modeUnit)
                assertEquals(green, option.currentTextColor)
            }
        // Its own back goes up to the dashboard; the speedometer then shows the stored unit.
        activity.findViewById<android.view.View>(R.id.toolbarSpeed)!!.findViewById<android.view.View>(R.id.imageView1)!!.performClick()
        // Idling lets the navigation back to the dashboard finish before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.dashBoardActivity, destination(activity))
        openSpeedometer(activity)
        assertEquals("knots", text(activity, R.id.attribution))
        // Reopened, the settings screen highlights the stored mode.
        nav.navigate(R.id.speedometerSetting)
        shadowOf(Looper.getMainLooper()).idle()
        // modeWalk was the last mode tapped, so the reopened screen shows it in green.
        assertEquals(green, activity.findViewById<TextView>(R.id.modeWalk)!!.currentTextColor)
    }
}
