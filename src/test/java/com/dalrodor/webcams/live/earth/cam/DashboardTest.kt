/*
 * Drives MainActivity through its navigation graph under Robolectric. Each test seeds shared state
 * before launch(), such as MyApp.prefHelper values, prefs(...), or billing and ad flags. It then
 * clicks views or presses back and advances the main looper so navigation and posted work finish
 * before it reads destination(activity). Started screens and dialogs are read back from
 * Robolectric shadows. Exits are caught by assertExits, which swaps the JVM security manager for
 * the length of one call, so any test that reaches System.exit must go through it.
 */
package com.dalrodor.webcams.live.earth.cam

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import ads.mediation.BannerAdManager
import com.dalrodor.webcams.live.earth.cam.activities.MainActivity
import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.MobileAds
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.security.Permission

/** The dashboard: its buttons, toolbar, back (exit dialog with the rating, or double tap) and the drawer. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest : AppTest() {

    /**
     * Advances the main looper's clock by 1100 ms and runs every task due by then, so work posted
     * with a short delay has happened before the next check; a task delayed by longer would still
     * be pending.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))

    /**
     * The !! turns a missing view into a test failure, and the idle afterwards lets the click's
     * navigation or started screen settle.
     */
    private fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    /** Runs [exit] with System.exit turned into a SecurityException, so the test JVM survives the app's exit. */
    private fun assertExits(activity: Activity, exit: () -> Unit) {
        var exited = false
        val old = System.getSecurityManager()
        // Every permission check passes, so installing this manager does not block the rest of the
        // run; only exit is intercepted.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            // Throwing here stops System.exit from ending the JVM, and the flag records that exit
            // was reached before the throw unwinds to the caller.
            override fun checkExit(status: Int) { exited = true; throw SecurityException("exit $status") }
        })
        try {
            runCatching { exit() }
        } finally {
            // Restored in finally so that a failure inside exit cannot leave the manager in place
            // for later tests.
            System.setSecurityManager(old)
        }
        // Both must hold: the activity is finishing and System.exit was called.
        assertTrue(exited && activity.isFinishing)
    }

    @Test
    fun theStartLandsOnTheDashboardWithTheSavedLanguage() {
        // The holder's flag is shared between tests, so it is set to a known value before launch.
        InterstitialAdHolder.isAdShowing = false
        // Saved before launch; the check on the activity's configuration locale shows that the
        // start applied it.
        MyApp.prefHelper.languageName = "fr"
        val activity = launch()
        assertEquals(R.id.dashBoardActivity, destination(activity))
        assertEquals("fr", activity.resources.configuration.locale.language)
        // After one launch the user no longer counts as first-time, and the notification
        // permission has been asked for.
        assertFalse(MyApp.prefHelper.isFirstTimeUser)
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
    }

    @Test
    fun eachButtonOpensItsScreen() {
        val activity = launch()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        // Pairs each dashboard button with the destination it must reach. The button's resource
        // name is the failure message, and popping back after each click makes the next click
        // start from the dashboard again.
        mapOf(R.id.premium4k to R.id.premiumVideoActivity, R.id.btnRelaxingMusic to R.id.relaxingActivity,
            R.id.btnSpeedometer to R.id.speedometer, R.id.btnCountries to R.id.countriesActivity,
            R.id.btnCategory to R.id.categoryActivity, R.id.btnFavourite to R.id.favouriteActivity,
            R.id.btnAllCams to R.id.allCamsActivity, R.id.setting to R.id.drawerFragment).forEach { (button, screen) ->
            click(activity, button)
            assertEquals(activity.resources.getResourceEntryName(button), screen, destination(activity))
            nav.popBackStack()
            idle()
        }
    }

    @Test
    fun withinTheAdIntervalTheScreenOpensAfterThePremiumScreenCloses() {
        val activity = launch()
        // A 60000 ms interval with the last ad shown just now means the interval has not passed
        // (elapsed about 0 < 60000). In that case the favourites button first opens
        // PremiumActivity for a result and leaves the dashboard in place.
        MyApp.prefHelper.timeBaseAdTimer = 60000
        TimeBaseAds.lastShownTime = SystemClock.elapsedRealtime()
        click(activity, R.id.btnFavourite)
        val premium = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PremiumActivity::class.java.name, premium.intent.component!!.className)
        assertEquals(R.id.dashBoardActivity, destination(activity))
        // Handing back a result for request code 111 lets the held navigation go on to favourites.
        shadowOf(activity).receiveResult(premium.intent, 111, Intent())
        idle()
        assertEquals(R.id.favouriteActivity, destination(activity))
    }

    @Test
    fun aPurchasedUserSeesNoAdsAndNoPremiumIcon() {
        // Recorded before launch so the purchase is known while the dashboard is built: the
        // premium icon and the top ad area are gone, and a button navigates straight to its
        // screen.
        BillingClient.recordPurchaseForTests("live.street.cams.lifetime")
        val activity = launch()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.imgRight)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adsLayoutTop)!!.visibility)
        click(activity, R.id.btnAllCams)
        assertEquals(R.id.allCamsActivity, destination(activity))
    }

    @Test
    fun theToolbarPremiumIconOpensThePremiumScreen() {
        val activity = launch()
        click(activity, R.id.imgRight)
        val premium = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PremiumActivity::class.java.name, premium.intent.component!!.className)
        // The same result after the toolbar icon leads nowhere, and the dashboard stays.
        shadowOf(activity).receiveResult(premium.intent, 111, Intent())
        idle()
        assertEquals(R.id.dashBoardActivity, destination(activity))
    }

    @Test
    fun backShowsTheExitDialogWhoseCancelStaysAndWhoseExitEndsTheApp() {
        // With backControl on, back opens the exit dialog instead of showing the double-tap toast.
        prefs("backControl" to true)
        val activity = launch()
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The view with id textCancel carries the exit text and is the one that ends the app.
        val exit = dialog.findViewById<TextView>(R.id.textCancel)!!
        assertEquals(activity.getString(R.string.exit), exit.text.toString())
        // Cancelling only closes the dialog: the app is still on the dashboard and not finishing.
        dialog.cancel()
        assertEquals(R.id.dashBoardActivity, destination(activity))
        assertFalse(activity.isFinishing)
        // Back is pressed again before the click, and the click goes to the exit view found in the
        // first dialog.
        activity.onBackPressedDispatcher.onBackPressed()
        assertExits(activity) { exit.performClick() }
    }

    @Test
    fun withoutTheExitDialogASecondBackEndsTheApp() {
        val activity = launch()
        // Without backControl the first back only shows the tap-to-exit toast; the second, pressed
        // with no looper time passing, ends the app.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity.getString(R.string.tap_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertExits(activity) { activity.onBackPressedDispatcher.onBackPressed() }
    }

    @Test
    fun theRateDialogAsksForStarsThenMailsLowRatingsAndSendsHighOnesToTheStore() {
        prefs("backControl" to true)
        val activity = launch()
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        // Submitting with no star picked only shows the provide-rating toast and keeps the dialog
        // open.
        dialog.findViewById<View>(R.id.rateUsBtnExit)!!.performClick()
        assertEquals(activity.getString(R.string.provide_rating), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        // Two stars counts as a low rating: submitting closes the dialog and starts an ACTION_SEND
        // intent aimed at the package com.google.android.gm.
        dialog.findViewById<View>(R.id.starTwo)!!.performClick()
        dialog.findViewById<View>(R.id.rateUsBtnExit)!!.performClick()
        assertFalse(dialog.isShowing)
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("com.google.android.gm", mail.`package`)

        // Back shows the dialog again, and five stars counts as a high rating that opens the app's
        // store page.
        activity.onBackPressedDispatcher.onBackPressed()
        dialog.findViewById<View>(R.id.starFive)!!.performClick()
        dialog.findViewById<View>(R.id.rateUsBtnExit)!!.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName, store.dataString)
    }

    @Test
    fun starThreeTogglesThreeStarsOnAndOff() {
        prefs("backControl" to true)
        val activity = launch()
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        // Each tap on the third star toggles it. Two taps leave no rating (on, then off), and a
        // third turns it back on; three stars then goes the mail way, like two.
        repeat(2) { dialog.findViewById<View>(R.id.starThree)!!.performClick() }
        dialog.findViewById<View>(R.id.rateUsBtnExit)!!.performClick()
        assertEquals(activity.getString(R.string.provide_rating), ShadowToast.getTextOfLatestToast())
        dialog.findViewById<View>(R.id.starThree)!!.performClick()
        dialog.findViewById<View>(R.id.rateUsBtnExit)!!.performClick()
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).nextStartedActivity.action)
    }

    /**
     * Launches the app, opens the drawer through the setting button and checks that it arrived.
     */
    private fun openDrawer(): MainActivity {
        val activity = launch()
        click(activity, R.id.setting)
        assertEquals(R.id.drawerFragment, destination(activity))
        return activity
    }

    @Test
    fun drawerEntriesStartTheirIntents() {
        val activity = openDrawer()
        click(activity, R.id.drawerProLayout)
        assertEquals(PremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        click(activity, R.id.drawerShareUs)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Sharing wraps an ACTION_SEND intent in a chooser, and the inner intent is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)

        click(activity, R.id.drawerMoreApps)
        assertEquals(activity.getString(R.string.other_more_app), shadowOf(activity).nextStartedActivity.dataString)

        click(activity, R.id.drawerRateUS)
        // The drawer's rating dialog, submitted with no star picked, goes to the store package.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rateUsBtnExit)!!.performClick()
        assertEquals("com.android.vending", shadowOf(activity).nextStartedActivity.`package`)

        click(activity, R.id.drawerPrivacyPolicy)
        // The privacy policy opens in a dialog that holds a WebView rather than as a started
        // intent.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.licenseWebView) != null)
    }

    @Test
    fun drawerShareSendsTheMessageAndLinkAsText() {
        val activity = openDrawer()
        click(activity, R.id.drawerShareUs)
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share text ends with this package's store link, whatever message comes before it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=" + activity.packageName))
    }

    @Test
    fun drawerEntriesOpenTheirScreensAndBackReturnsToTheDashboard() {
        val activity = openDrawer()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        click(activity, R.id.drawerLanguages)
        assertEquals(R.id.activityLocalization, destination(activity))
        // The language screen learns through the callFrom argument that it was opened from the
        // dashboard.
        assertEquals("ActivityDashboard", nav.currentBackStackEntry!!.arguments!!.getString("callFrom"))
        nav.popBackStack()
        idle()
        click(activity, R.id.drawer4kStream)
        assertEquals(R.id.premiumVideoActivity, destination(activity))
        nav.popBackStack()
        idle()
        // Once both screens are popped the drawer is on top again, and back from it returns to the
        // dashboard.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.dashBoardActivity, destination(activity))
    }

    @Test
    fun theDashboardBannerIsRequestedAgainAfterAFailedLoadAndFollowsItsContainer() {
        val activity = launch()
        // The banner id and control are set after launch, so only banners requested from here on
        // use them.
        MyApp.prefHelper.earthAdmobDashboardB = "dash-banner"
        MyApp.prefHelper.dashBannerControl = true
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        // Going to the speedometer and back rebuilds the dashboard view, which makes it request
        // its banner again.
        val reopen = { nav.navigate(R.id.speedometer); idle(); nav.popBackStack(); idle() }
        // The first reload fails. The second, with loads working again, must still show the
        // banner, so a failed load does not stop later requests.
        MobileAds.failLoadsForTests = true
        reopen()
        MobileAds.failLoadsForTests = false
        reopen()
        assertEquals(listOf("Ad"), visibleTexts(activity.findViewById(R.id.bannerAd)!!))
        // A refresh of the reused banner reports to the container that now holds it.
        reopen()
        // Fires the load callback of the shared BannerAdManager banner by hand, as a refresh
        // would.
        BannerAdManager.dashboardBanner!!.adListener!!.onAdLoaded()
        assertEquals(listOf("Ad"), visibleTexts(activity.findViewById(R.id.bannerAd)!!))
    }
}
