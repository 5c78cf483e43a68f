package callbacks;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dalrodor.webcams.live.earth.cam.activities.SplashScreen;

/** Keeps the older splash's loaded app-open ad on the screen; a failed load is only logged. */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final SplashScreen fragment;

    public AppOpenLoadCallback(SplashScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        // The ad is only stored here; nothing is shown from this callback.
        fragment.appOpenAd = ad;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // After a failure appOpenAd keeps its previous value, so the splash gets no new ad.
        Log.d(fragment.logTag, "onAdFailedToLoad: " + loadAdError.getMessage());
    }
}
