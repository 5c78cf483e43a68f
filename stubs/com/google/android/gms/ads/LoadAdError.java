// Stand-in for the Google Mobile Ads SDK (not served by any registry): the error a failed load reports (only when MobileAds.failLoadsForTests is set).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
