/*
 * Wraps an inflated toolbar layout whose root is a ConstraintLayout and looks up its two image
 * views once, so callers use the fields instead of repeating the lookups.
 */
package toolbar;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of toolbar_speed, the speedometer screens' toolbar: imageView1 (back), imageView2 (action). */
public final class ToolbarBinding {
    public final ConstraintLayout root;
    public final ImageView imageView1;
    public final ImageView imageView2;

    private ToolbarBinding(ConstraintLayout root) {
        this.root = root;
        this.imageView1 = root.findViewById(R.id.imageView1);
        this.imageView2 = root.findViewById(R.id.imageView2);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The cast throws ClassCastException when root is not a ConstraintLayout, and a field is null
     * when the layout lacks that id.
     */
    public static ToolbarBinding bind(View root) {
        return new ToolbarBinding((ConstraintLayout) root);
    }
}
