// Stand-in for Facebook Audience Network (not served by any registry): test devices are kept in a set; loads succeed unless a test says otherwise.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class AdSettings {
    /** Tests only: when true every ad load reports onError (code 1001, "No fill"). */
    public static boolean failLoadsForTests = false;

    private static final Set<String> testDevices = new HashSet<>();

    private AdSettings() {
    }

    /**
     * Devices are kept here but never read by any load.
     */
    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static void clearTestDevices() {
        testDevices.clear();
    }

    /** Runs a load's outcome on the main thread, as the SDK does: the error or the success. */
    static void reportLoad(Ad ad, AdListener listener, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoadsForTests) {
                if (listener != null) listener.onError(ad, new AdError(1001, "No fill"));
                return;
            }
            loaded.run();
            if (listener != null) listener.onAdLoaded(ad);
        });
    }
}
