package com.dalrodor.webcams.live.earth.cam.activities;

import ads.InterstitialAdManager;

import p7.a_2;

import q7.g_2;

/**
 * Lazy initializer that makes a new InterstitialAdManager each time d() is called.
 */
public final class AdManagerFactory extends g_2 implements a_2 {

    public static final AdManagerFactory INSTANCE = new AdManagerFactory();

    public AdManagerFactory() {
        super(0);
    }

    @Override
    public final Object d() {
        return new InterstitialAdManager();
    }

}
