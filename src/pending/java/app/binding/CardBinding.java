package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Card holder; getRoot returns the same card for every index.
 */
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

    public CardView getRoot() {
        switch (index) {
            case 0: return card;
            case 1: return card;
        }
        return card;
    }
}
