// Stand-in for the Google Mobile Ads SDK (not served by any registry): no ad server, initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    /** Tests only: when true every ad load reports onAdFailedToLoad (code 3, "No fill"). */
    public static boolean failLoadsForTests = false;
    /** Tests only: when true an app-open ad's show reports onAdFailedToShowFullScreenContent (code 3, as for an expired ad). */
    public static boolean failShowsForTests = false;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
