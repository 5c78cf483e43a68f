/*
 * Wraps one inflated favourite row so an adapter can fill its two images and two texts. inflate
 * creates the row, and getRoot returns the card to hand to a view holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

public final class CardBinding {
    public final CardView card;
    public final TextView textOne;
    public final TextView textTwo;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final int index;

    public CardBinding(CardView card,
                        ImageView imageOne,
                        ImageView imageTwo,
                        TextView textOne,
                        TextView textTwo,
                        int index) {
        this.index = index;
        this.card = card;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    /**
     * Every branch returns card, so index, which inflate sets to 0, has no effect on the result.
     */
    public CardView getRoot() {
        switch (index) {
            case 0: return card;
            case 1: return card;
        }
        return card;
    }

    /** Inflates item_favourite, a favourite row: imageOne is the star, imageTwo the thumbnail. */
    public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_favourite, parent, attachToParent);
        // The cast to CardView relies on inflate returning the row itself, which LayoutInflater
        // does when attachToParent is false; textOne receives favCountry and textTwo receives
        // favTitle.
        return new CardBinding((CardView) root, root.findViewById(R.id.favStar), root.findViewById(R.id.favThumb),
                root.findViewById(R.id.favCountry), root.findViewById(R.id.favTitle), 0);
    }
}
