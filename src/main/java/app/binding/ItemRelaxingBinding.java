/*
 * inflate reuses the item_allcams layout and binds the same four IDs as ItemAllcamsBinding under
 * other names. Here header is the star and footer the thumbnail, the reverse of that class's
 * header, so code moved between the two must be remapped.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of a relaxing cam row (the item_allcams layout): header is the star, footer the thumbnail, extra the country, extraThree the title. */
public final class ItemRelaxingBinding {
    public final ConstraintLayout root;
    public final ImageView header;
    public final ImageView footer;
    public final TextView extra;
    public final TextView extraThree;

    private ItemRelaxingBinding(ConstraintLayout root) {
        this.root = root;
        this.header = root.findViewById(R.id.camStar);
        this.footer = root.findViewById(R.id.camThumb);
        this.extra = root.findViewById(R.id.camCountry);
        this.extraThree = root.findViewById(R.id.camTitle);
    }

    /**
     * When attachToParent is true, LayoutInflater returns parent, not the row, and the
     * ConstraintLayout cast then depends on parent's type.
     */
    public static ItemRelaxingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_allcams, parent, attachToParent);
        return new ItemRelaxingBinding((ConstraintLayout) root);
    }
}
