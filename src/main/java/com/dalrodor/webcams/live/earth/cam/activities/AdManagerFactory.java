package com.dalrodor.webcams.live.earth.cam.activities;

import ads.InterstitialAdManager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer that makes a new InterstitialAdManager each time invoke() is called.
 */
public final class AdManagerFactory extends Lambda<InterstitialAdManager> implements Function0<InterstitialAdManager> {

    public static final AdManagerFactory INSTANCE = new AdManagerFactory();

    public AdManagerFactory() {
        super(0);
    }

    @Override
    public final InterstitialAdManager invoke() {
        return new InterstitialAdManager();
    }

}
