/*
 * bind casts the toolbar include's root to ConstraintLayout, and the private constructor finds its
 * three views under it by ID. Lookups stay inside that include, so other toolbars elsewhere in the
 * screen with the same IDs are not reached.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of list_toolbar, the list screens' toolbar include: back, title and the right-hand button. */
public final class AdBinding {
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final ImageView actionButton;
    public final TextView titleText;

    private AdBinding(ConstraintLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.backButton);
        this.actionButton = root.findViewById(R.id.actionButton);
        this.titleText = root.findViewById(R.id.titleText);
    }

    public static AdBinding bind(View root) {
        return new AdBinding((ConstraintLayout) root);
    }
}
