/*
 * Runs the app's entry screen. It loads remote ad settings, preloads ads for users who have not
 * purchased, builds the in-memory camera list from a bundled JSON asset and merges the saved
 * favourites into it. Leaving the screen waits until the terms flag is stored in shared
 * preferences. Once the terms are accepted, now or on an earlier launch, a 6.5 second delay on
 * splashHandler sets splashDelayDone and calls navigateOnSplash. For users who have not purchased,
 * that path shows the loaded interstitial and opens ActivityLiveCamHome when it is dismissed, or
 * opens home directly; purchasers go straight home.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.models.LiveCam
import com.dalrodor.webcams.live.earth.cam.utils.AdIds
import com.dalrodor.webcams.live.earth.cam.utils.CamsRepository
import com.dalrodor.webcams.live.earth.cam.utils.FavoriteCams
import com.dalrodor.webcams.live.earth.cam.utils.SavedCams
import com.preference.PowerPreference

import java.io.IOException
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ActivityPrivacyAndLoadingAnim : BaseActivity() {

    /**
     * Assigned near the top of onCreate; getRemoteConfig and remoteConfigValue read it, so calling
     * either before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Created and preloaded in onCreate only for users who have not purchased; it stays null for
     * purchasers, and navigateOnSplash sends only the first group to showInterstitialOrGoHome.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Becomes true only when the 6.5 second splash delay has run; onStart checks it so that
     * returning to this activity after the delay navigates again.
     */
    private var splashDelayDone = false
    private var paused = false
    // Holds the splash delays, which onDestroy drops, so that an instance destroyed on the way
    // (as when a rotation recreates it) does not navigate as well as its successor.
    private val splashHandler = Handler(Looper.getMainLooper())

    private companion object {
        // Serves both as the shared-preferences file name and as the boolean key inside that file.
        const val TERMS_PREF_KEY = "IsTermsAllow"
        const val LOG_TAG = "InterstitialHomeCam"

        // Opens the policy page in whatever app handles ACTION_VIEW. Any exception, such as having
        // no app for the link, is swallowed, so the tap simply does nothing.
        @JvmStatic
        fun openPrivacyPolicy(activity: ActivityPrivacyAndLoadingAnim) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy"))
                activity.startActivity(intent)
            } catch (ignored: Exception) {
            }
        }

        // Shows the interstitial only if it is loaded and not invalidated; otherwise it opens home
        // at once. In both cases finish() removes this screen, so Back does not return to the
        // splash.
        @JvmStatic
        fun showInterstitialOrGoHome(activity: ActivityPrivacyAndLoadingAnim) {
            if (activity.interstitialAd!!.isAdLoaded &&
                !activity.interstitialAd!!.isAdInvalidated
            ) {
                activity.interstitialAd!!.loadAd(activity.interstitialAd!!.buildLoadAdConfig()
                    .withAdListener(object : InterstitialAdListener {
                    override fun onInterstitialDisplayed(ad: Ad) = Unit
                    override fun onError(ad: Ad, adError: AdError) = Unit
                    override fun onAdLoaded(ad: Ad) = Unit
                    override fun onAdClicked(ad: Ad) = Unit
                    override fun onLoggingImpression(ad: Ad) = Unit

                    // This is the only callback here that navigates, so home opens after the user
                    // closes the ad, not when it appears.
                    override fun onInterstitialDismissed(ad: Ad) {
                        activity.startActivity(Intent(activity, ActivityLiveCamHome::class.java))
                        activity.finish()
                    }
                }).build())
                activity.interstitialAd!!.show()
                Log.d(LOG_TAG, "FB SHOW")
                return
            }

            activity.startActivity(Intent(activity, ActivityLiveCamHome::class.java))
            activity.finish()
        }

        // Gives the static companion functions and remoteConfigValue a path to the instance's
        // remoteConfig.
        @JvmStatic
        fun getRemoteConfig(activity: ActivityPrivacyAndLoadingAnim): FirebaseRemoteConfig = activity.remoteConfig
    }

    /**
     * The order is push-topic subscription, remote config, ad preload, camera list, saved
     * favourites, and then the terms UI, whose timers lead to navigateOnSplash.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading_anim)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Subscribes to the topic named by the string resource, so pushes sent to that topic reach
        // this device.
        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.notificationTopicName))
        PowerPreference.init(this)
        // A minimum fetch interval of 1 second means each launch's fetch may go to the server
        // instead of reusing cached values.
        remoteConfig = FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(1)
                    .build()
            )
            // parseDefaults fills a new map from R.xml.remote_config_live_cam, so keys absent on
            // the server still resolve to those defaults.
            setDefaultsAsync(hashMapOf<String, Any>().also(::parseDefaults))
            // The listener is bound to this activity, so the Task API drops it if the activity
            // stops before the fetch completes.
            fetchAndActivate().addOnCompleteListener(this@ActivityPrivacyAndLoadingAnim) { task ->
                if (task.isSuccessful) {
                    task.result
                    fetchAndActivate()
                    // Records that remote values were copied at least once. The failure branch
                    // checks this flag, so a later failed fetch keeps those earlier copies instead
                    // of writing resource defaults over them.
                    PowerPreference.getDefaultFile().putBoolean("preference_set", true)
                    // Copies each listed key, as a string, into the PowerPreference default file.
                    // The key list matches defaultsFromResources.
                    listOf(
                        "admob_banner_video_live_cam",
                        "fb_banner_live_cam1",
                        "fb_banner_live_cam2",
                        "fb_banner_live_cam3",
                        "fb_banner_medium_rectangle_live_cam",
                        "fb_interstitial_live_cam1",
                        "fb_interstitial_live_cam2",
                        "fb_interstitial_live_cam3",
                        "fb_interstitial_live_cam_splash",
                        "fb_interstitial_live_cam_home_a",
                        "fb_interstitial_live_cam_home_b",
                        "fb_interstitial_live_cam_home_c",
                        "fb_interstitial_live_cam_home_d",
                        "fb_native_advanced_splash_live_cam",
                        "fb_native_live_cam1",
                        "fb_native_live_cam2",
                        "fb_native_live_cam3",
                        "fb_interstitial_splash_key",
                        "fb_interstitial_a_key",
                        "fb_interstitial_b_key",
                        "fb_interstitial_c_key",
                        "fb_interstitial_d_key"
                    ).forEach { key ->
                        PowerPreference.getDefaultFile().putString(key, remoteConfigValue(key))
                    }
                    Log.d(
                        "firebaseRemoteConfig",
                        "beforeRead" + remoteConfigValue("fb_interstitial_splash_key")
                    )
                } else if (!PowerPreference.getDefaultFile().getBoolean("preference_set")) {
                    defaultsFromResources()
                }
                // Runs after whichever branch above updated the preferences, and also when nothing
                // was written.
                AdIds.loadIds()
            }
        }

        // Purchasers get no native ad and no interstitial.
        if (!appStorage.isPurchased()) {
            Log.d("InAppPurchased", "Not Purchased")
            val nativeAdLayout = findViewById<NativeAdLayout>(R.id.loading_native_fb_frame_layout)
            // The fetch listener cannot run on the main thread before onCreate returns. So this
            // reads whatever AdIds holds right now, not the results of this launch's fetch.
            val fbId = AdIds.fbNativeId
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
            Log.e("nativeClass", "FB ID: $fbId")
            val nativeAd = NativeAd(this, fbId)
            var nativeAdView: View? = null
            val nativeAdListener = object : NativeAdListener {
                override fun onMediaDownloaded(ad: Ad) = Unit
                override fun onError(ad: Ad, adError: AdError) = Unit
                override fun onAdClicked(ad: Ad) = Unit
                override fun onLoggingImpression(ad: Ad) = Unit

                override fun onAdLoaded(ad: Ad) {
                    // Ignores callbacks for any ad other than the one created here.
                    if (nativeAd != ad) return
                    // Renders the ad with the library's default template and replaces anything
                    // already in the layout.
                    nativeAdView = NativeAdView.render(this@ActivityPrivacyAndLoadingAnim, nativeAd)
                    nativeAdLayout.removeAllViews()
                    nativeAdLayout.addView(nativeAdView)
                }
            }
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build())

            val interstitialId = AdIds.fbInterstitialId
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
            // Creates and starts loading an interstitial only if this instance has none yet.
            if (interstitialAd == null) {
                interstitialAd = InterstitialAd(this, interstitialId).also { it.loadAd() }
                Log.e(LOG_TAG, "facebook request new ad")
            }
        } else {
            Log.d("InAppPurchased", "Purchased")
        }
        // The animation stays hidden until the terms are accepted.
        findViewById<LottieAnimationView>(R.id.lottieAnimationView).visibility = View.INVISIBLE

        // Clearing first keeps a second onCreate, such as after recreation, from adding every
        // camera twice.
        CamsRepository.allCams.clear()
        try {
            // Reads the whole asset as one string; an IOException while opening or reading it
            // leaves allCams empty.
            val json = assets.open("youtube_all_cams.json").bufferedReader().use { it.readText() }
            val array = JSONArray(json)
            Log.d("getCountryFrom", "Read All Cams -- " + array.length())
            // Every object must carry id, name, url_mjpeg, country, city, thumbnail and flag. Only
            // id, name, url and country are stored; flag is read and discarded, so a missing flag
            // still throws.
            for (i in 0 until array.length()) {
                val jsonObject = array.getJSONObject(i)
                val id = jsonObject.getInt("id")
                val name = jsonObject.getString("name")
                val url = jsonObject.getString("url_mjpeg")
                val country = jsonObject.getString("country")
                val city = jsonObject.getString("city")
                val thumbnail = jsonObject.getString("thumbnail")
                jsonObject.getString("flag")
                Log.d(
                    "fileJson",
                    "id" + id + " , name" + name + ", url" + url + ", country" + country +
                        ", city" + city + ", thumbnail" + thumbnail
                )
                val cam = LiveCam()
                cam.id = id
                cam.name = name
                cam.url = url
                cam.country = country
                CamsRepository.allCams.add(cam)
            }
            Log.d("getCountryFrom", "After Read All Cams -- " + CamsRepository.allCams.size)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Initialised before the loop below adds entries to FavoriteCams.favorites.
        FavoriteCams.init(this)
        try {
            SavedCams()
            val preferences = PowerPreference.getDefaultFile()
            // Parses the array stored under saveCam. Any parse or missing-field error jumps to the
            // catch below, which keeps the entries added before the failing one.
            val array = JSONArray(preferences.getString("saveCam", ""))
            for (i in 0 until array.length()) {
                val jsonObject = array.getJSONObject(i)
                val id: Int
                val name: String
                val url: String
                val country: String
                val city: String
                val thumbnail: String
                val fav: String
                // Entries keyed by "id" use the full names; any other entry must carry every short
                // key, from "b" through "i".
                if (jsonObject.has("id")) {
                    id = jsonObject.getInt("id")
                    name = jsonObject.getString("name")
                    url = jsonObject.getString("url_mjpeg")
                    country = jsonObject.getString("country")
                    city = jsonObject.getString("city")
                    thumbnail = jsonObject.getString("thumbnail")
                    jsonObject.getString("flag")
                    fav = jsonObject.getString("fav")
                } else {
                    // entries saved without "id" use the short field keys
                    id = jsonObject.getInt("b")
                    name = jsonObject.getString("c")
                    url = jsonObject.getString("d")
                    country = jsonObject.getString("e")
                    city = jsonObject.getString("f")
                    thumbnail = jsonObject.getString("g")
                    jsonObject.getString("h")
                    fav = jsonObject.getString("i")
                }
                Log.d(
                    "fileJson",
                    "id" + id + " , name" + name + ", url" + url + ", country" + country +
                        ", city" + city + ", thumbnail" + thumbnail
                )
                val cam = LiveCam()
                cam.id = id
                cam.name = name
                cam.url = url
                cam.country = country
                // Unlike the asset cams, saved entries also carry fav.
                cam.fav = fav
                FavoriteCams.favorites.add(cam)
                // Each saved cam goes into the favourites and is also passed to
                // CamsRepository.updateCam, which holds the cams loaded from the asset above.
                CamsRepository.updateCam(cam)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The editor is created once and reused by the btn_active handler to store acceptance.
        val termsPrefs = getSharedPreferences(TERMS_PREF_KEY, Context.MODE_PRIVATE)
        val termsEditor = termsPrefs.edit()

        // Mode 0 opens the privacy policy.
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener(
            ClickListener(
                activity = this,
                mode = 0
            )
        )

        // On first launch this defaults to false, so the terms controls stay visible and nothing
        // navigates until btn_active is tapped.
        val isTermsAccepted = termsPrefs.getBoolean(TERMS_PREF_KEY, false)

        // A returning user who accepted earlier sees the animation and gets the splash timer at
        // once.
        if (isTermsAccepted) {
            findViewById<LottieAnimationView>(R.id.lottieAnimationView).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_disable).visibility = View.INVISIBLE
            findViewById<RadioButton>(R.id.radio_btn).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_privacy).visibility = View.INVISIBLE
            splashHandler.postDelayed({
                splashDelayDone = true
                navigateOnSplash()
            }, 6500)
        }

        // Mode 1 hides btn_disable and shows btn_active, so the accept button appears only after
        // the radio button is tapped.
        findViewById<RadioButton>(R.id.radio_btn).setOnClickListener(
            ClickListener(
                activity = this,
                mode = 1
            )
        )

        findViewById<Button>(R.id.btn_active).setOnClickListener {
            // apply() writes asynchronously, but the in-memory preference is updated at once, so
            // the next launch sees acceptance even if this one navigates right away.
            termsEditor.putBoolean(TERMS_PREF_KEY, true)
            termsEditor.apply()
            findViewById<LottieAnimationView>(R.id.lottieAnimationView).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_active).visibility = View.INVISIBLE
            findViewById<Button>(R.id.btn_disable).visibility = View.INVISIBLE
            findViewById<RadioButton>(R.id.radio_btn).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_privacy).visibility = View.INVISIBLE
            // Users who have not purchased wait the same 6.5 seconds as returning users, which
            // gives the ads time to load; purchasers go straight home.
            if (!appStorage.isPurchased()) {
                splashHandler.postDelayed({
                    splashDelayDone = true
                    navigateOnSplash()
                }, 6500)
            } else {
                startActivity(Intent(this, ActivityLiveCamHome::class.java))
                finish()
            }
        }
    }

    override fun initialize() {}

    /**
     * Goes through getRemoteConfig, so it needs remoteConfig to be assigned already.
     */
    private fun remoteConfigValue(key: String): String = getRemoteConfig(this).getString(key)

    /**
     * Walks the XML events, recording text inside key and value elements and storing a pair when
     * an entry element closes. For example, an entry whose key text is a and value text is b
     * stores destination["a"] = "b". An entry missing either part is logged and skipped, and both
     * are reset before the next entry.
     */
    private fun parseDefaults(destination: HashMap<String, Any>) {
        var currentElement: String? = null
        var loadKey: String? = null
        var loadValue: String? = null

        val xmlParser = resources.getXml(R.xml.remote_config_live_cam)
        runCatching {
            var eventType = xmlParser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    // Remembers the innermost open element, so text events can be told apart.
                    XmlPullParser.START_TAG -> currentElement = xmlParser.name
                    XmlPullParser.END_TAG -> {
                        if (xmlParser.name == "entry") {
                            if (loadKey != null && loadValue != null) {
                                destination[loadKey!!] = loadValue!!
                            } else {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag."
                                )
                            }
                            loadKey = null
                            loadValue = null
                        }
                        // Cleared at every end tag, so whitespace after a closing key or value tag
                        // is not taken as its text.
                        currentElement = null
                    }
                    // Text directly inside any element other than key or value, including
                    // whitespace between tags inside an entry, only logs a warning.
                    XmlPullParser.TEXT -> if (currentElement != null) {
                        when (currentElement) {
                            "key" -> loadKey = xmlParser.text
                            "value" -> loadValue = xmlParser.text
                            else -> Log.w(
                                "FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML."
                            )
                        }
                    }
                }
                eventType = xmlParser.next()
            }
        }.onFailure { error ->
            when (error) {
                is XmlPullParserException -> Log.e(
                    "FirebaseRemoteConfig",
                    "Encountered an error while parsing the defaults XML file.",
                    error
                )
                is IOException -> Log.e(
                    "FirebaseRemoteConfig",
                    "Encountered an error while parsing the defaults XML file.",
                    error
                )
                else -> throw error
            }
        }
        xmlParser.close()
    }

    /**
     * Writes string resources under the same keys that the successful fetch copies, so later reads
     * find a value in either case.
     */
    private fun defaultsFromResources() {
        listOf(
            "admob_banner_video_live_cam" to R.string.admob_banner_video_live_cam,
            "fb_banner_live_cam1" to R.string.fb_banner_live_cam1,
            "fb_banner_live_cam2" to R.string.fb_banner_live_cam2,
            "fb_banner_live_cam3" to R.string.fb_banner_live_cam3,
            "fb_banner_medium_rectangle_live_cam" to R.string.fb_banner_medium_rectangle_live_cam,
            "fb_interstitial_live_cam1" to R.string.fb_interstitial_live_cam1,
            "fb_interstitial_live_cam2" to R.string.fb_interstitial_live_cam2,
            "fb_interstitial_live_cam3" to R.string.fb_interstitial_live_cam3,
            "fb_interstitial_live_cam_splash" to R.string.fb_interstitial_live_cam_splash,
            "fb_interstitial_live_cam_home_a" to R.string.fb_interstitial_live_cam_home_a,
            "fb_interstitial_live_cam_home_b" to R.string.fb_interstitial_live_cam_home_b,
            "fb_interstitial_live_cam_home_c" to R.string.fb_interstitial_live_cam_home_c,
            "fb_interstitial_live_cam_home_d" to R.string.fb_interstitial_live_cam_home_d,
            "fb_native_advanced_splash_live_cam" to R.string.fb_native_advanced_splash_live_cam,
            "fb_native_live_cam1" to R.string.fb_native_live_cam1,
            "fb_native_live_cam2" to R.string.fb_native_live_cam2,
            "fb_native_live_cam3" to R.string.fb_native_live_cam3,
            "fb_interstitial_splash_key" to R.string.fb_interstitial_splash_key,
            "fb_interstitial_a_key" to R.string.fb_interstitial_a_key,
            "fb_interstitial_b_key" to R.string.fb_interstitial_b_key,
            "fb_interstitial_c_key" to R.string.fb_interstitial_c_key,
            "fb_interstitial_d_key" to R.string.fb_interstitial_d_key
        ).forEach { (key, resId) ->
            PowerPreference.getDefaultFile().putString(key, getString(resId))
        }
    }

    /**
     * For users who have not purchased, a showLoadingScreen value of exactly "YES"
     * (case-sensitive) shows the add_loading overlay and waits 1 second before the
     * interstitial-or-home step; any other value goes there at once.
     */
    private fun navigateOnSplash() {
        if (!appStorage.isPurchased()) {
            if (AdIds.showLoadingScreen == "YES") {
                findViewById<ConstraintLayout>(R.id.add_loading).visibility = View.VISIBLE
                // Posted on splashHandler, so onDestroy cancels it as well.
                splashHandler.postDelayed({ showInterstitialOrGoHome(this) }, 1000)
                return
            }
            showInterstitialOrGoHome(this)
            return
        }

        startActivity(Intent(this, ActivityLiveCamHome::class.java))
        finish()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
        }
    }

    override fun onDestroy() {
        // Drops both the splash delays and the 1 second loading delay before the activity is torn
        // down.
        splashHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Posted on a new Handler, not on splashHandler, so onDestroy does not remove it. It navigates
     * only if the splash delay has already run.
     */
    override fun onStart() {
        super.onStart()
        Handler().postDelayed({
            if (splashDelayDone) {
                navigateOnSplash()
            }
        }, 1500)
        Log.d("activitySplash", "onStart")
    }

    /**
     * mode picks the action: 0 opens the policy, 1 reveals the accept button, and any other value
     * throws when clicked.
     */
    private class ClickListener(
        private val mode: Int,
        private val activity: ActivityPrivacyAndLoadingAnim
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (mode) {
                0 -> openPrivacyPolicy(activity)
                1 -> {
                    activity.findViewById<Button>(R.id.btn_disable).visibility = View.INVISIBLE
                    activity.findViewById<Button>(R.id.btn_active).visibility = View.VISIBLE
                }
                else -> throw NullPointerException()
            }
        }
    }
}
