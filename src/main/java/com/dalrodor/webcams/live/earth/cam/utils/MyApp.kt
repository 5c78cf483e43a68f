package com.dalrodor.webcams.live.earth.cam.utils

import android.annotation.SuppressLint
import app.settings.AppPreferences
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.AppOpenManager
import j1.b_2

@SuppressLint("Registered")
class MyApp : b_2() {
    override fun onCreate() {
        super.onCreate()
        j1.a_2.d(this);
        // Reuses an existing AppPreferences instance if one was already set, creating one only
        // when absent.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences(this)
        }
        // prefHelper must be set before any ad code reads MyApp.prefHelper, or lateinit access
        // throws.
        prefHelper=AppPreferences.instance!!
        AppOpenManager(this)
    }

    companion object {


        //declare preference helper object static
        lateinit var prefHelper: AppPreferences

    }
}
