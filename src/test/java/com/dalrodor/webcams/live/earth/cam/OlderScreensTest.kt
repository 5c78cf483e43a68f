/*
 * Drives two groups of screens under Robolectric. The first is the older SplashScreen fragment,
 * placed by hand into the fragment container of the app's MainActivity. The second is the WebView
 * activities in the cam package. Settings come from the inherited prefs helper, and runUntil waits
 * for each state the splash reaches on its own timing. The splash tests follow its path from the
 * progress bar to the continue button, then through an interstitial or the paywall, to the next
 * navigation destination that destination() reports.
 */
package com.dalrodor.webcams.live.earth.cam

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dalrodor.webcams.live.earth.cam.activities.MainActivity
import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity
import com.dalrodor.webcams.live.earth.cam.activities.SplashScreen
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older splash, shown in the app's own MainActivity as a host would, and the cam package's WebView trial screens. */
@RunWith(RobolectricTestRunner::class)
class OlderScreensTest : AppTest() {

    /** Starts the app and shows the older splash in its fragment container, over the app's own splash. */
    private fun showOlderSplash(): Pair<MainActivity, SplashScreen> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val splash = SplashScreen()
        // commitNow attaches the fragment synchronously, so requireView() works as soon as this
        // helper returns; with a plain commit the view would not exist yet.
        activity.supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment, splash).commitNow()
        return activity to splash
    }

    // With "progressControl" both splashes wait for their continue buttons, and only the older one's is pressed.
    @Test
    fun olderSplashRunsItsProgressAndGoesOnAsItsSettingsChoose() {
        prefs("progressControl" to true, "rateUsControl" to true)
        // Ad loads are made to fail, so this test covers the path where the splash goes on without
        // showing any ad.
        MobileAds.failLoadsForTests = true
        val (activity, splash) = showOlderSplash()
        val bar = splash.requireView().findViewById<ProgressBar>(R.id.progressBar)!!
        runUntil { bar.progress >= 50 }
        // Caught mid-run, the bar sits between 50 and 98. It reaches 100 only once the continue
        // button appears, as asserted below.
        assertTrue(bar.progress in 50..98)
        println("Older splash shows: " + visibleTexts(splash.requireView()))
        val button = splash.requireView().findViewById<Button>(R.id.continueBtn)!!
        runUntil { button.visibility == View.VISIBLE }
        assertEquals(100, bar.progress)
        assertEquals(View.VISIBLE, button.visibility)
        // Only this splash's button is pressed, and rateUsControl sends it on to the rating screen
        // rather than the dashboard.
        button.performClick()
        runUntil(200) { destination(activity) != R.id.splashScreen }
        println("Next: " + activity.resources.getResourceEntryName(destination(activity)))
        assertEquals(R.id.ratingActivity, destination(activity))
    }

    /**
     * Here setsplashPr adds the paywall and splashTopBottom puts the native ad in the top slot.
     * The stored earth_admob_splash_i id lets the interstitial load.
     */
    @Test
    fun olderSplashShowsItsNativeAdAndInterstitialThenThePaywallThenTheDashboard() {
        prefs("progressControl" to true, "splashTopBottom" to true, "setsplashPr" to true)
        MyApp.prefHelper.prefs!!.edit().putString("earth_admob_splash_i", "splash-int").commit()
        val (activity, splash) = showOlderSplash()
        val view = splash.requireView()
        val button = view.findViewById<Button>(R.id.continueBtn)!!
        runUntil(100) { button.visibility == View.VISIBLE }
        val topSlot = view.findViewById<View>(R.id.adsLayoutTop)!!
        assertEquals(View.VISIBLE, topSlot.visibility)
        assertTrue(topSlot.findViewById<FrameLayout>(R.id.frameLayout)!!.getChildAt(0) is NativeAdView)
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.adsLayout)!!.visibility)
        // Reading lazyAdManager.value gives the test the splash's own manager, so its loaded ad
        // can be checked before and after the click.
        val interstitial = splash.lazyAdManager.value
        assertTrue(interstitial.interstitialAd != null)
        button.performClick()
        runUntil(100) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // The interstitial is cleared once shown. PremiumActivity is started for a result rather
        // than by navigation, so the destination is still splashScreen.
        assertNull(interstitial.interstitialAd)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PremiumActivity::class.java.name, started.intent.component!!.className)
        assertEquals(R.id.splashScreen, destination(activity))
        // A cancelled result from the paywall is enough for the splash to move on to the
        // dashboard.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        runUntil(100) { destination(activity) != R.id.splashScreen }
        assertEquals(R.id.dashBoardActivity, destination(activity))
    }

    @Test
    fun webViewTrialScreenLoadsItsPage() {
        // The class is fully qualified because the imported MainActivity is the one in the
        // activities package; this one is the cam package's WebView screen.
        val activity = Robolectric.buildActivity(com.dalrodor.webcams.live.earth.cam.MainActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.frame_web_view)!!
        println("cam.MainActivity loads: " + shadowOf(webView).lastLoadedUrl)
        // The page loaded on create must be exactly the activity's videoUrl, with
        // VideoChromeClient installed and JavaScript on.
        assertEquals(activity.videoUrl, shadowOf(webView).lastLoadedUrl)
        assertTrue(shadowOf(webView).webChromeClient is VideoChromeClient)
        assertTrue(webView.settings.javaScriptEnabled)
    }

    @Test
    fun testWebViewLoadsItsPageAndBackFirstClosesAFullScreenVideo() {
        val controller = Robolectric.buildActivity(TestWebView::class.java).setup()
        val activity = controller.get()
        val page = shadowOf(activity.webView).lastLoadedUrl
        println("TestWebView loads: $page")
        // The loaded address is checked only by its ending, so the host part is free to change.
        assertTrue(page.endsWith("/mjpg/video.mjpg"))
        val video = View(activity)
        // This simulates the page going full screen: the chrome client keeps the video view as
        // customView and hides the WebView.
        activity.webView.chromeClient.onShowCustomView(video, {})
        assertEquals(video, activity.webView.customView)
        assertEquals(View.GONE, activity.webView.visibility)
        // Back returns true, so it is consumed. It first dismisses the full-screen view and
        // restores the WebView, and the activity does not finish.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertNull(activity.webView.customView)
        assertEquals(View.VISIBLE, activity.webView.visibility)
        assertFalse(activity.isFinishing)
    }
}
