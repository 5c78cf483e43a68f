package com.dalrodor.webcams.live.earth.cam.ads

import android.app.Activity
import android.view.View
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import kotlin.jvm.internal.Ref

/** Loads an Audience Network native ad into a NativeAdLayout (the older home's two slots). */
object NativeAdLoader {
    fun loadNativeAd(activity: Activity, layout: NativeAdLayout, id: String) {
        val nativeAd = NativeAd(activity, id)
        // The reference is made here and kept by no one else, so the rendered view is reached only
        // through the layout.
        val listener = NativeAdListener(nativeAd, activity, Ref.ObjectRef<View?>(), layout)
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build())
    }
}
