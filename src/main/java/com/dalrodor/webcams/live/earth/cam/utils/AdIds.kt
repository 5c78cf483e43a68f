package com.dalrodor.webcams.live.earth.cam.utils

import com.preference.PowerPreference

/** The older generation's Audience Network ids and switches, as the splash stored them in PowerPreference. */
object AdIds {
    /**
     * Holds a copy of the stored values; later changes to PowerPreference are seen only after
     * loadIds runs again.
     */
    private val ids = HashMap<String, String>()

    /** The stored value of one remote-config key; "" until loadIds has run. */
    fun id(key: String) = ids[key] ?: ""

    val fbNativeId get() = id("fb_native_advanced_splash_live_cam")
    val fbInterstitialId get() = id("fb_interstitial_live_cam_splash")
    /** "YES" shows the loading overlay before the splash interstitial. */
    val showLoadingScreen get() = id("fb_interstitial_splash_key")
    val nativeIdOne get() = id("fb_native_live_cam1")
    val nativeIdTwo get() = id("fb_native_live_cam2")
    val interstitialIdOne get() = id("fb_interstitial_live_cam_home_a")
    val interstitialIdTwo get() = id("fb_interstitial_live_cam_home_b")
    val interstitialIdThree get() = id("fb_interstitial_live_cam_home_c")
    val interstitialIdFour get() = id("fb_interstitial_live_cam_home_d")

    /**
     * Only the keys listed here are copied in. Each run overwrites them, and a missing preference
     * reads as an empty string.
     */
    fun loadIds() {
        val preferences = PowerPreference.getDefaultFile()
        listOf(
            "fb_native_advanced_splash_live_cam", "fb_interstitial_live_cam_splash", "fb_interstitial_splash_key",
            "fb_native_live_cam1", "fb_native_live_cam2", "fb_native_live_cam3",
            "fb_interstitial_live_cam_home_a", "fb_interstitial_live_cam_home_b",
            "fb_interstitial_live_cam_home_c", "fb_interstitial_live_cam_home_d",
            "fb_interstitial_live_cam1", "fb_interstitial_live_cam2", "fb_interstitial_live_cam3", "fb_banner_live_cam2",
            "admob_banner_video_live_cam"
        ).forEach { ids[it] = preferences.getString(it, "") }
    }
}
