/*
 * Robolectric tests of the app-open ads shown when the app comes back from the background. Each
 * test reaches the dashboard, then cycles MainActivity through stop and restart while idling the
 * main looper. TimeBaseAds.lastShownTime records the last show, so comparing it across returns
 * shows whether an ad was shown, held back within its interval, or never shown, as for a paying
 * user or over the splash. Two tests follow an app-open manager's appOpenAd field instead: it
 * holds a loaded ad and is emptied when that ad is shown or dropped.
 */
package com.dalrodor.webcams.live.earth.cam

import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.android.billingclient.api.BillingClient
import com.dalrodor.webcams.live.earth.cam.activities.MainActivity
import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity
import com.dalrodor.webcams.live.earth.cam.activities.SplashFragment
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Coming back to the app shows an app-open ad, at most once per interval. */
@RunWith(RobolectricTestRunner::class)
class AppOpenAdTest : AppTest() {

    /**
     * Runs the manifest's startup provider, as the system does when the process starts. The process
     * lifecycle is a JVM-wide singleton, so the activities and screens earlier tests left open are
     * first forgotten, as in a new process.
     */
    @Before
    fun startProcessLifecycle() {
        SplashFragment.splashVisible = false
        PremiumActivity.premiumShown = false
        val owner = ProcessLifecycleOwner.get()
        // Sets ProcessLifecycleOwner's private counters by reflection to those of a process with
        // no started or resumed activity, so the next activity start counts as the app coming to
        // the foreground.
        mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true).forEach { (name, value) ->
            owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        // The startup library keeps what it started in a static; forgotten too, so the provider attaches this test's app.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Puts the app in the background and brings it back; returns when an ad shown on return has closed. */
    private fun leaveAndComeBack(controller: ActivityController<MainActivity>) {
        controller.pause().stop()
        idle(2)
        controller.restart().resume()
        idle(2)
    }

    private fun startOnDashboard(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // runUntil stops at the first destination after the splash, and the assert then requires
        // it to be the dashboard.
        runUntil { destination(controller.get()) != R.id.splashScreen }
        assertEquals(R.id.dashBoardActivity, destination(controller.get()))
        // Forty seconds of looper time lets start-up loads settle, and the interval test below
        // relies on this span outlasting the interval between app-open ads.
        idle(40)
        return controller
    }

    @Test
    fun returningShowsTheAdOnceWithinTheInterval() {
        val controller = startOnDashboard()
        leaveAndComeBack(controller)
        val shownAt = TimeBaseAds.lastShownTime
        assertTrue(shownAt > 0)
        leaveAndComeBack(controller)
        // The second return falls inside the interval, so no ad is shown and the time is
        // unchanged.
        assertEquals(shownAt, TimeBaseAds.lastShownTime)
        idle(40)
        leaveAndComeBack(controller)
        // After another forty seconds the interval has passed, so the third return shows an ad
        // again.
        assertTrue(TimeBaseAds.lastShownTime > shownAt)
    }

    @Test
    fun aPayingUserGetsNoAd() {
        BillingClient.recordPurchaseForTests("live.street.cams.lifetime")
        val controller = startOnDashboard()
        leaveAndComeBack(controller)
        leaveAndComeBack(controller)
        assertEquals(0L, TimeBaseAds.lastShownTime)
    }

    @Test
    fun theOlderAppOpenManagerShowsItsAdOnReturnButNotToAPayingUser() {
        val older = com.dalrodor.webcams.live.earth.cam.adsLibrary.AppOpenManager(RuntimeEnvironment.getApplication())
        val controller = startOnDashboard()
        // Once the dashboard has settled, the older manager already holds a loaded ad.
        assertNotNull(older.appOpenAd)
        leaveAndComeBack(controller)
        // Showing the ad on return uses it up, and going to the background again loads the next
        // one.
        assertNull(older.appOpenAd)
        controller.pause().stop()
        idle(2)
        assertNotNull(older.appOpenAd)
        // The purchase is recorded while the app is in the background, and the idle gives it time
        // to reach the preferences before the return.
        BillingClient.recordPurchaseForTests("live.street.cams.lifetime")
        idle(2)
        assertTrue(MyApp.prefHelper.isAppPurchased)
        controller.restart().resume()
        idle(2)
        // For a paying user the held ad is not shown on return, so it is still there.
        assertNotNull(older.appOpenAd)
    }

    @Test
    fun noAdOverTheSplash() {
        // With progressControl set, the app stays on the splash, and neither return may show an ad
        // over it.
        prefs("progressControl" to true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(40)
        assertEquals(R.id.splashScreen, destination(controller.get()))
        leaveAndComeBack(controller)
        leaveAndComeBack(controller)
        assertEquals(0L, TimeBaseAds.lastShownTime)
    }

    @Test
    fun anAdThatFailsToShowIsDroppedSoThatLeavingLoadsAFreshOne() {
        val manager = com.dalrodor.webcams.live.earth.cam.timeBaseAd.AppOpenManager(RuntimeEnvironment.getApplication())
        val controller = startOnDashboard()
        controller.pause().stop()
        idle(2)
        assertNotNull(manager.appOpenAd)
        // From here every show fails. The manager has to drop the failed ad, so the next trip to
        // the background loads a new one.
        MobileAds.failShowsForTests = true
        controller.restart().resume()
        idle(2)
        assertNull(manager.appOpenAd)
        controller.pause().stop()
        idle(2)
        assertNotNull(manager.appOpenAd)
    }
}
