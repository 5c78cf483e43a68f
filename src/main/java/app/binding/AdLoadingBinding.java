package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Loading screen holder; the contentLayout field is filled from the constraint argument, not from
 * the contentLayout argument.
 */
public final class AdLoadingBinding {
    public final ConstraintLayout contentLayout;
    public final common.AdLoadingBinding nativeAdContent;
    public final common.AdLoadingBinding adBinding;
    public final TextView status;

    public final AppCompatTextView title;

    public final FrameLayout frame;

    public final ItemBinding adSlot;

    public final ProgressBar progress;

    public final TextView label;

    public AdLoadingBinding(ConstraintLayout contentLayout,
                             AppCompatTextView title,
                             common.AdLoadingBinding nativeAdContent,
                             ConstraintLayout constraint,
                             FrameLayout frame,
                             ItemBinding adSlot,
                             TextView label,
                             common.AdLoadingBinding adBinding,
                             ProgressBar progress,
                             TextView status) {
        this.title = title;
        this.nativeAdContent = nativeAdContent;
        // This takes the fourth argument, so the first ConstraintLayout passed in is discarded.
        this.contentLayout = constraint;
        this.frame = frame;
        this.adSlot = adSlot;
        this.label = label;
        this.adBinding = adBinding;
        this.progress = progress;
        this.status = status;
    }
}
