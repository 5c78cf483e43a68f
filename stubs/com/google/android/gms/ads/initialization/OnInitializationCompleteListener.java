// Stand-in for the Google Mobile Ads SDK (not served by any registry): listener for MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
