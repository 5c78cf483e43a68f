/*
 * Wraps an already-inflated ad slot or ad-loading layout and finds its frame and relative layout
 * by id once, when it is bound.
 */
package common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of the included ad slot and ad-loading layouts (ConstraintLayout roots); views an include lacks stay null. */
public final class AdLoadingBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout layout;
    public final FrameLayout frameLayout;
    public final RelativeLayout relativeLayout;

    private AdLoadingBinding(ConstraintLayout root) {
        this.root = root;
        // layout is the same object as root, kept under a second name.
        this.layout = root;
        this.frameLayout = root.findViewById(R.id.frameLayout);
        this.relativeLayout = root.findViewById(R.id.relativeLayout);
    }

    public static AdLoadingBinding bind(View root) {
        // The unchecked cast throws ClassCastException if the view passed in is not a
        // ConstraintLayout.
        return new AdLoadingBinding((ConstraintLayout) root);
    }
}
