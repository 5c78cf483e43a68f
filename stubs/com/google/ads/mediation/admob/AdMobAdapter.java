// Stand-in for the Google Mobile Ads AdMob adapter (not served by any registry): only names the adapter for request extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
