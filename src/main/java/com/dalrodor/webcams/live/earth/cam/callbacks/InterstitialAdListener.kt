package com.dalrodor.webcams.live.earth.cam.callbacks

// The player's name for the older screens' interstitial listener.
typealias InterstitialAdListener = com.dalrodor.webcams.live.earth.cam.listeners.InterstitialAdListener
