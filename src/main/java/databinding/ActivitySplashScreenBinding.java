/*
 * Holds the older splash's views in public final fields that only the public constructor fills,
 * taking every view ready-made. Unlike the other bindings it has no inflate or bind method, so
 * whoever builds it must find each view first. Three of the slots are AdLayoutBinding wrappers,
 * not raw views.
 */
package databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import layouts.AdLayoutBinding;

/** Binding of activity_splash_screen, the older splash; SplashScreen looks its views up itself. */
public final class ActivitySplashScreenBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView actionText;
    /**
     * adLoading wraps the loading overlay; nativeLayout and nativeLayoutTop are two native slots,
     * each exposing adFrame and adContainer.
     */
    public final AdLayoutBinding adLoading, nativeLayout, nativeLayoutTop;
    public final ConstraintLayout adsLayout, adsLayoutTop;
    public final Button continueBtn;
    public final ProgressBar progressBar;
    public final TextView progressText;

    public ActivitySplashScreenBinding(ConstraintLayout root, AppCompatTextView actionText, AdLayoutBinding adLoading,
            ConstraintLayout adsLayout, ConstraintLayout adsLayoutTop, Button continueBtn, AdLayoutBinding nativeLayout,
            AdLayoutBinding nativeLayoutTop, ProgressBar progressBar, TextView progressText) {
        this.root = root;
        this.actionText = actionText;
        this.adLoading = adLoading;
        this.adsLayout = adsLayout;
        this.adsLayoutTop = adsLayoutTop;
        this.continueBtn = continueBtn;
        this.nativeLayout = nativeLayout;
        this.nativeLayoutTop = nativeLayoutTop;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    /**
     * Returns the same root the constructor stored.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
