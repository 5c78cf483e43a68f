/*
 * Keeps the views of the splash layout in final public fields so callers reach them without
 * repeated lookups. The static inflate builds the view tree, finds each child by id and passes
 * them to the constructor, wrapping three included layouts in their own bindings along the way.
 * getRoot then hands back the inflated root for the caller to set as its content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/**
 * Binding of fragment_splash, the loading screen.
 */
public final class AdLoadingBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout contentLayout;
    public final common.AdLoadingBinding nativeAdContent;
    public final common.AdLoadingBinding adBinding;
    public final TextView status;

    public final AppCompatTextView title;

    public final FrameLayout frame;

    public final ItemBinding adSlot;

    public final ProgressBar progress;

    public final TextView label;

    /**
     * Parameter order differs from field order: the fourth argument becomes root, while the first
     * is only contentLayout. Several neighbouring parameters share a type, so a positional swap
     * compiles without complaint.
     */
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
        this.contentLayout = contentLayout;
        this.root = constraint;
        this.frame = frame;
        this.adSlot = adSlot;
        this.label = label;
        this.adBinding = adBinding;
        this.progress = progress;
        this.status = status;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent, so the root's XML layout params are not resolved until the caller
     * attaches it. If the adSlot include lacks ad_text or progressBar2, bindPrimary throws
     * NullPointerException naming that id.
     */
    public static AdLoadingBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_splash, null, false);
        return new AdLoadingBinding(root.findViewById(R.id.contentLayout), root.findViewById(R.id.title),
                common.AdLoadingBinding.bind(root.findViewById(R.id.nativeAdContent)), (ConstraintLayout) root,
                root.findViewById(R.id.frame), ItemBinding.bindPrimary(root.findViewById(R.id.adSlot)),
                root.findViewById(R.id.label), common.AdLoadingBinding.bind(root.findViewById(R.id.adBinding)),
                root.findViewById(R.id.progress), root.findViewById(R.id.status));
    }
}
