/*
 * inflate loads item_country, casts the result to RelativeLayout and finds the name, count and
 * thumbnail views under it. The row's root is kept in root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of item_country, a country row: name (extraThree), cam count (extraTwo), thumbnail (header). */
public final class ItemCountryBinding {
    public final RelativeLayout root;
    public final TextView extraThree;
    public final TextView extraTwo;
    public final ImageView header;

    private ItemCountryBinding(RelativeLayout root) {
        this.root = root;
        this.extraThree = root.findViewById(R.id.countryName);
        this.extraTwo = root.findViewById(R.id.countryQuantity);
        this.header = root.findViewById(R.id.countryThumb);
    }

    /**
     * LayoutInflater.inflate returns parent itself when attachToParent is true, so the cast and
     * lookups then apply to parent; pass false to bind the new row.
     */
    public static ItemCountryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemCountryBinding((RelativeLayout) inflater.inflate(R.layout.item_country, parent, attachToParent));
    }
}
