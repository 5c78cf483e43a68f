// Stand-in for the Google Mobile Ads SDK (not served by any registry): the status handed to the initialization listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
