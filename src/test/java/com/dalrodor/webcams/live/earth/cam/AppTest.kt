package com.dalrodor.webcams.live.earth.cam

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import ads.mediation.BannerAdManager
import ads.mediation.NativeAdLoader
import app.settings.AppPreferences
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.dalrodor.webcams.live.earth.cam.activities.MainActivity
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.InputStream
import java.time.Duration

/** Shared set-up for the app's tests: fresh preferences and ad state, and a way to run the app from its launcher. */
abstract class AppTest {

    @Before
    fun freshState() {
        // The preferences holder is a process-wide static; point it at this test's application.
        AppPreferences.setInstance(AppPreferences(RuntimeEnvironment.getApplication()))
        // Throws at once if setInstance did not take, rather than failing later in the app.
        MyApp.prefHelper = AppPreferences.getInstance()!!
        // These statics survive from one test to the next. Each is reset so one test's ads, clicks
        // or splash state cannot leak into another.
        NativeAdLoader.loadingFlag = false
        BannerAdManager.loaded = false
        BannerAdManager.dashboardBanner = null
        InterstitialAdHolder.interstitialAd = null
        InterstitialAdHolder.lastErrorCode = 0
        TimeBaseAds.lastShownTime = 0
        BillingClient.resetForTests()
        common.clickCount = 0
        common.AppPrefs.instance = null
        com.dalrodor.webcams.live.earth.cam.activities.SplashScreen.isViewCreated = false
        // Thumbnails point at the web; in tests Glide finds no loader for web addresses, so nothing is fetched.
        Glide.get(RuntimeEnvironment.getApplication()).registry.replace(GlideUrl::class.java, InputStream::class.java,
            object : ModelLoaderFactory<GlideUrl, InputStream> {
                override fun build(factory: MultiModelLoaderFactory) = object : ModelLoader<GlideUrl, InputStream> {
                    // No load data and handles() false leave web thumbnails unloaded, with no
                    // request made.
                    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? = null
                    override fun handles(model: GlideUrl) = false
                }
                override fun teardown() {}
            })
    }

    @After
    fun resetStandIns() {
        // These run after every test, failed ones too, so a forced failure never carries over.
        MobileAds.failLoadsForTests = false
        MobileAds.failShowsForTests = false
        FirebaseRemoteConfig.getInstance().setValueForTests("remote_configs", null)
    }

    fun prefs(vararg flags: Pair<String, Boolean>) {
        val editor = MyApp.prefHelper.prefs!!.edit()
        flags.forEach { editor.putBoolean(it.first, it.second) }
        // commit writes synchronously, so the flags are in place before the app reads them. apply
        // could still be writing.
        editor.commit()
    }

    /** Lets the main looper's clock run until [done] holds or [maxSteps] steps of 50 ms have passed. */
    fun runUntil(maxSteps: Int = 3000, done: () -> Boolean) {
        // At the default that is at most 3000 × 50 ms = 150 s of looper time. On a timeout it
        // returns quietly and leaves the check to the caller.
        for (i in 0 until maxSteps) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Looper time is simulated, so the real millisecond gives background threads time to
            // deliver results to the main thread.
            Thread.sleep(1)
        }
    }

    /** The texts of the visible text views under [view], in layout order. */
    fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // An invisible parent hides all its children, and blank texts are left out.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Throws if the nav controller has no current destination.
     */
    fun destination(activity: MainActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id

    /** Starts the app from its launcher and runs the splash screen until it moves on. */
    fun launch(maxSteps: Int = 3000): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runUntil(maxSteps) { destination(activity) != R.id.splashScreen }
        return activity
    }
}
