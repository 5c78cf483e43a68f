/*
 * inflate loads item_country_wise, casts its result to RelativeLayout and finds the favourite,
 * thumbnail, country and title views by ID beneath it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of item_country_wise, a cam row of one country's list. */
public final class ItemCountryWiseBinding {
    public final RelativeLayout root;
    public final ImageView imgIsFav;
    public final ImageView imgThumb;
    public final TextView txtCountry;
    public final TextView txtTitle;

    private ItemCountryWiseBinding(RelativeLayout root) {
        this.root = root;
        this.imgIsFav = root.findViewById(R.id.imgIsFav);
        this.imgThumb = root.findViewById(R.id.imgThumb);
        this.txtCountry = root.findViewById(R.id.txtCountry);
        this.txtTitle = root.findViewById(R.id.txtTitle);
    }

    /**
     * With attachToParent true, LayoutInflater returns parent rather than the row, and the cast
     * then fails unless parent is a RelativeLayout; false returns the row itself.
     */
    public static ItemCountryWiseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemCountryWiseBinding((RelativeLayout) inflater.inflate(R.layout.item_country_wise, parent, attachToParent));
    }
}
