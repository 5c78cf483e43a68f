/*
 * Inflates one category row and finds its title, count and thumbnail views once, so each later
 * fill needs no further findViewById.
 */
package itemviews;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of item_category, a category row: icon, name and cam count. */
public final class AdBinding {
    public final RelativeLayout root;
    public final TextView txtTitle;
    public final TextView txtQuantity;
    public final ImageView imgThumb;

    private AdBinding(RelativeLayout root) {
        this.root = root;
        this.txtTitle = root.findViewById(R.id.txtTitle);
        this.txtQuantity = root.findViewById(R.id.txtQuantity);
        this.imgThumb = root.findViewById(R.id.imgThumb);
    }

    /**
     * With attachToParent true, inflate returns the parent, not the row, so false is needed for
     * the cast and the lookups to act on the row itself.
     */
    public static AdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new AdBinding((RelativeLayout) inflater.inflate(R.layout.item_category, parent, attachToParent));
    }
}
