package callbacks;

import com.dalrodor.webcams.live.earth.cam.activities.SplashScreen;

/**
 * The older splash's wait for its app-open ad is over: the loading overlay goes and the ad shows,
 * or, when none came, the splash goes on.
 */
public final class SplashRunnable implements Runnable {
    public final SplashScreen fragment;
    public final int kind;

    public SplashRunnable(SplashScreen fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The overlay is hidden first so it does not cover the ad; without a binding the ad is
        // still shown.
        if (fragment.binding != null) {
            fragment.binding.adLoading.getRoot().setVisibility(android.view.View.GONE);
        }
        fragment.showAppOpenAd();
    }
}
