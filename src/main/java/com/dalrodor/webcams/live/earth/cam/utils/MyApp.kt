package com.dalrodor.webcams.live.earth.cam.utils

import android.annotation.SuppressLint
import app.settings.AppPreferences
import common.AppPrefs
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.AppOpenManager
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

@SuppressLint("Registered")
class MyApp : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this);
        // Reuses an existing AppPreferences instance if one was already set, creating one only
        // when absent.
        if (AppPreferences.getInstance() == null) {
            AppPreferences.setInstance(AppPreferences(this))
        }
        // prefHelper must be set before any ad code reads MyApp.prefHelper, or lateinit access
        // throws.
        prefHelper=AppPreferences.getInstance()!!
        AppOpenManager(this)
    }

    companion object {


        //declare preference helper object static
        lateinit var prefHelper: AppPreferences

        /** The older splash's names: it reads the same store through common.AppPrefs and never skips its ads. */
        const val skipAds = false
        fun getPrefs() = AppPrefs(null)

    }
}
