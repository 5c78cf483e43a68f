package com.dalrodor.webcams.live.earth.cam.callbacks

// The players' names for the older screens' interstitial listener.
typealias InterstitialAdListener = com.dalrodor.webcams.live.earth.cam.listeners.InterstitialAdListener
/**
 * Both names mean the listeners package class; there is no second implementation.
 */
typealias InterstitialListener = com.dalrodor.webcams.live.earth.cam.listeners.InterstitialAdListener
