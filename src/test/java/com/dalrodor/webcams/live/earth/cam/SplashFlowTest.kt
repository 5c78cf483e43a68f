/*
 * Runs MainActivity under Robolectric and checks where the splash screen sends the user: the first
 * navigation destination, then the screen chosen once the splash is left. Each test first sets its
 * inputs, which are stored flags, a purchase recorded in the billing client, a remote_configs JSON
 * value or failing ad loads. It then launches and asserts on the destination reached and on what
 * was stored or shown. The remote-config tests start from one shared JSON template and switch
 * single fields by text replacement.
 */
package com.dalrodor.webcams.live.earth.cam

import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.Navigation
import com.dalrodor.webcams.live.earth.cam.activities.MainActivity
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import com.google.android.gms.ads.nativead.NativeAdView

/** The launcher starts into the splash screen, whose progress runs out and picks the next screen. */
@RunWith(RobolectricTestRunner::class)
class SplashFlowTest : AppTest() {

    @Test
    fun startsOnTheSplashAndGoesToTheDashboard() {
        // setup() takes the activity through create, start and resume, so the nav host fragment
        // exists before its controller is looked up.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertEquals(R.id.splashScreen, nav.currentDestination!!.id)
        val texts = visibleTexts(activity.window.decorView)
        println("Destination: " + activity.resources.getResourceEntryName(nav.currentDestination!!.id) + ", shows: " + texts)
        // The app name must be on screen while the destination is still the splash, checked before
        // any waiting can let it move on.
        assertTrue(texts.contains(activity.getString(R.string.app_name)))
        // With no flags set, the splash is expected to pick dashBoardActivity.
        runUntil { nav.currentDestination?.id != R.id.splashScreen }
        println("Next: " + activity.resources.getResourceEntryName(nav.currentDestination!!.id))
        assertEquals(R.id.dashBoardActivity, nav.currentDestination!!.id)
    }

    @Test
    fun firstTimeFlagsChooseRatingThenLanguage() {
        // Both first-time flags are on and ratingActivity is expected, so rating is chosen ahead
        // of the language screen.
        prefs("rateUsControlFirstTime" to true, "langControlFirstTime" to true)
        assertEquals(R.id.ratingActivity, destination(launch()))
    }

    @Test
    fun firstTimeLanguageFlagChoosesLanguageScreen() {
        // rateUsControl is on, yet activityLocalization is expected: unless firstTimeUser is set
        // to false, the test expects the FirstTime variants of the flags to decide, not the
        // regular ones.
        prefs("langControlFirstTime" to true, "rateUsControl" to true)
        assertEquals(R.id.activityLocalization, destination(launch()))
    }

    @Test
    fun returningUserUsesTheRegularFlags() {
        // With firstTimeUser off, rateUsControlFirstTime is on but ignored, and langControl picks
        // activityLocalization.
        prefs("firstTimeUser" to false, "rateUsControlFirstTime" to true, "langControl" to true)
        assertEquals(R.id.activityLocalization, destination(launch()))
    }

    @Test
    fun splashPremiumFlagOpensThePaywallOnlyForUsersWhoHaveNotPaid() {
        // No purchase is recorded, so billing reports nothing bought and the premium flag alone
        // opens premiumFragment.
        prefs("setsplashPr" to true)
        assertEquals(R.id.premiumFragment, destination(launch()))
    }

    @Test
    fun purchasedUserSkipsThePaywallAndAds() {
        prefs("setsplashPr" to true)
        // Recorded before launch, so every later purchases query returns it; the same premium flag
        // then leads to the dashboard, and isAppPurchased shows the purchase was stored.
        BillingClient.recordPurchaseForTests("live.street.cams.lifetime")
        assertEquals(R.id.dashBoardActivity, destination(launch()))
        assertTrue(MyApp.prefHelper.isAppPurchased)
    }

    @Test
    fun progressControlWaitsForTheContinueButton() {
        prefs("progressControl" to true)
        // With progressControl on, the splash is expected to still be showing after
        // launch(maxSteps = 300), with its label visible, instead of moving on by itself.
        val activity = launch(maxSteps = 300)
        assertEquals(R.id.splashScreen, destination(activity))
        val label = activity.findViewById<TextView>(R.id.label)!!
        assertEquals(View.VISIBLE, label.visibility)
        // Only after the label is clicked is the splash expected to move on to dashBoardActivity.
        label.performClick()
        runUntil(200) { destination(activity) != R.id.splashScreen }
        assertEquals(R.id.dashBoardActivity, destination(activity))
    }

    /**
     * Shared template: with lang_control and langControlFirstTime on and both rating flags off,
     * tests expect activityLocalization, and timeBaseAdTimerValue 3 is expected to be stored as
     * 30000. Variants edit it by exact text replacement, so the searched snippets must keep this
     * spacing, or String.replace leaves the JSON unchanged without error.
     */
    private val remoteConfig = """{"SplashActivity":[{"earth_admob_i":"splash-int","earth_admob_n":"","premiumType":0,
        "weeklyDays":"3","monthlyDays":"3","yearlyDays":"3","splashBanner":"","splashBannerControl":false,"showNativeBanner":false,
        "nativeControlFirstTIme":false,"nativeControl":false,"splashIntLoading":false,"timeBaseAdTimerValue":3}],
        "DashBoardActivity":[{"earth_admob_i":"dash-int","earth_admob_n":"","earth_admob_n1":"","earth_admob_b":"","dashBannerControl":false,
        "backControl":false,"dashIntLoading":false}],
        "DashBoardClick":[{"all_cams":1,"live_relaxing":1,"all_categories":1,"countries":1,"speedometer":1,"favourite":1,"splashPr":false,
        "progress_control":false,"rate_us_control":false,"rateUsControlFirstTime":false,"lang_control":true,"langControlFirstTime":true}],
        "AdsSetting":[{"ctaFull_spl":false,"ctaFull_dash1":false,"ctaFull_dash2":false,"ctaFull_dash1_int":1,"ctaFull_dash2_int":1,
        "ctaFull_lang_int":1,"ctaFull_rate_int":1,"ctaFull_spl_int":1,"splashTopBottom":false,"splashAppOpenControl":false,"load_dash1":false,
        "load_dash2":false,"load_spl":false,"load_lang":false,"load_rate":false,"load_spl_I":false,"load_dash_I":false,"load_player_I":false,
        "load_appopen_ad":false}],
        "Admob":[{"Recycler_admob_n":"","Recycler_admob_b":"","recyclerBannerControl":false,"localization_n":"","collapsing_banner":"",
        "rating_n":"","tp_open_ad":"","spl_appOpenInt_ad":""}],
        "Player":[{"earth_admob_i":""}]}"""

    @Test
    fun remoteConfigIsParsedAndTheSplashInterstitialShows() {
        FirebaseRemoteConfig.getInstance().setValueForTests("remote_configs", remoteConfig)
        val activity = launch()
        assertEquals(R.id.activityLocalization, destination(activity))
        val prefs = MyApp.prefHelper
        assertEquals("splash-int", prefs.earthAdmobSplashInt)
        assertEquals("dash-int", prefs.earthAdmobDashboardId)
        assertEquals(30000, prefs.timeBaseAdTimer)
        // Passes if the loaded cam list is non-empty or the live-cam records were stored at all.
        assertTrue(prefs.loadAllCams(activity).isNotEmpty() || prefs.liveCamRecords != null)
    }

    @Test
    fun theAppOpenIdIsStoredBeforeTheSplashAppOpenAdIsRequested() {
        // Turns the splash app-open ad on and gives it an id; each searched snippet occurs once in
        // the template.
        FirebaseRemoteConfig.getInstance().setValueForTests("remote_configs", remoteConfig
            .replace("\"splashAppOpenControl\":false", "\"splashAppOpenControl\":true")
            .replace("\"spl_appOpenInt_ad\":\"\"", "\"spl_appOpenInt_ad\":\"app-open-id\""))
        var requestedBeforeStored: Boolean? = null
        // Runs on each preference write; when the app-open id is written, it records whether a
        // "fetchAd Call" log under AppOpenManager already exists.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "splashAppOpenInterstitial")
                requestedBeforeStored = ShadowLog.getLogsForTag("AppOpenManager").any { it.msg == "fetchAd Call" }
        }
        MyApp.prefHelper.prefs!!.registerOnSharedPreferenceChangeListener(listener)
        launch()
        // false proves the id was written before any fetch was logged; null would mean the key was
        // never written, which also fails.
        assertEquals(false, requestedBeforeStored)
        assertEquals("app-open-id", MyApp.prefHelper.splashAppOpenInterstitial)
    }

    @Test
    fun aSplashAdThatFailsToLoadStillMovesOn() {
        // With failLoadsForTests set, the splash must still reach activityLocalization and leave
        // no interstitial held.
        MobileAds.failLoadsForTests = true
        FirebaseRemoteConfig.getInstance().setValueForTests("remote_configs", remoteConfig)
        val activity = launch()
        assertEquals(R.id.activityLocalization, destination(activity))
        assertEquals(null, InterstitialAdHolder.interstitialAd)
    }

    @Test
    fun nativeAdsTurnedOnShowOnTheSplashTheDashboardAndTheExitDialog() {
        // earth_admob_n appears under both SplashActivity and DashBoardActivity, so replace sets
        // native-id on both. The language flags are turned off so the splash leads to the
        // dashboard, where the second native ad is checked.
        FirebaseRemoteConfig.getInstance().setValueForTests("remote_configs", remoteConfig
            .replace("\"earth_admob_n\":\"\"", "\"earth_admob_n\":\"native-id\"")
            .replace("\"showNativeBanner\":false", "\"showNativeBanner\":true")
            .replace("\"nativeControlFirstTIme\":false", "\"nativeControlFirstTIme\":true")
            .replace("\"backControl\":false", "\"backControl\":true")
            .replace("\"lang_control\":true,\"langControlFirstTime\":true", "\"lang_control\":false,\"langControlFirstTime\":false"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // True only if the container exists under root and its first child is a NativeAdView; a
        // missing container gives null, so false.
        fun shownAd(id: Int, root: View = activity.window.decorView) = root.findViewById<FrameLayout>(id)?.getChildAt(0) is NativeAdView
        runUntil { shownAd(R.id.frameLayout) }
        assertTrue(shownAd(R.id.frameLayout))
        runUntil { destination(activity) != R.id.splashScreen }
        assertEquals(R.id.dashBoardActivity, destination(activity))
        runUntil(100) { shownAd(R.id.applovinNativeContainer) }
        assertTrue(shownAd(R.id.applovinNativeContainer))
        // With backControl on, back on the dashboard is expected to open an exit dialog, taken as
        // the latest dialog shown.
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog has its own window, so its ad container is searched under that window's decor
        // view, not the activity's.
        runUntil(100) { shownAd(R.id.nativeAdmobContainerExit, dialog.window!!.decorView) }
        assertTrue(dialog.isShowing && shownAd(R.id.nativeAdmobContainerExit, dialog.window!!.decorView))
    }
}
