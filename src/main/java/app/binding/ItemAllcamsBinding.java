package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of item_allcams, a cam row: tag is the star, header the thumbnail, footer the country, extraTwo the title. */
public final class ItemAllcamsBinding {
    public final ConstraintLayout parent;
    public final ImageView tag;
    public final ImageView header;
    public final TextView footer;
    public final TextView extraTwo;

    /**
     * Uses the same ids as ItemRelaxingBinding under other names. Here header is the thumbnail,
     * while there it is the star.
     */
    private ItemAllcamsBinding(ConstraintLayout parent) {
        this.parent = parent;
        this.tag = parent.findViewById(R.id.camStar);
        this.header = parent.findViewById(R.id.camThumb);
        this.footer = parent.findViewById(R.id.camCountry);
        this.extraTwo = parent.findViewById(R.id.camTitle);
    }

    /**
     * The row root must be a ConstraintLayout.
     */
    public static ItemAllcamsBinding bind(View root) {
        return new ItemAllcamsBinding((ConstraintLayout) root);
    }
}
