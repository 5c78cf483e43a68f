/*
 * inflate loads item_premium_cam, casts its root to ConstraintLayout and looks up the badge,
 * thumbnail, country and title by ID. Those lookups all search beneath that root, so a binding
 * only ever refers to views in its own row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of item_premium_cam, a premium cam row: premiumIcon is the badge, imageOne the thumbnail, textOne the country, textTwo the title. */
public final class ItemPremiumCamBinding {
    public final ConstraintLayout root;
    public final ImageView premiumIcon;
    public final ImageView imageOne;
    public final TextView textOne;
    public final TextView textTwo;

    private ItemPremiumCamBinding(ConstraintLayout root) {
        this.root = root;
        this.premiumIcon = root.findViewById(R.id.premiumBadge);
        this.imageOne = root.findViewById(R.id.premiumThumb);
        this.textOne = root.findViewById(R.id.premiumCountry);
        this.textTwo = root.findViewById(R.id.premiumTitle);
    }

    /**
     * The attachToParent flag goes straight to LayoutInflater, which returns parent when it is
     * true; the cast and lookups then run on parent, so false is needed to bind the new row.
     */
    public static ItemPremiumCamBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_premium_cam, parent, attachToParent);
        return new ItemPremiumCamBinding((ConstraintLayout) root);
    }
}
