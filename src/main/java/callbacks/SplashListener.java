package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.dalrodor.webcams.live.earth.cam.activities.SplashScreen;

/**
 * The older splash's listener: a failed consent update still starts the SDKs, the fetched remote
 * config starts the ad loads, and the closed premium screen lets the splash go on.
 */
public final class SplashListener implements ConsentInformation.OnConsentInfoUpdateFailureListener,
        OnCompleteListener<Boolean>, ActivityResultCallback<ActivityResult> {
    public final SplashScreen fragment;

    public SplashListener(SplashScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        // A consent failure still initialises ads, so the splash does not stall waiting for
        // consent.
        fragment.initAds();
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        // Runs whether the fetch succeeded or failed; the task's result is never read.
        fragment.loadSplashAd();
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The result code is ignored, so any way of closing the premium screen continues to the
        // dashboard.
        fragment.navigateToDashboard();
    }
}
