package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Two constructors assign the same fields from different layouts, so several fields are typed
 * loosely and their runtime classes differ.
 */
public final class StarRatingBinding {
    public final ViewGroup parent;
    public final ViewGroup secondParent;
    /**
     * This holds a common.AdLoadingBinding in the first constructor but a ConstraintLayout in the
     * second.
     */
    public final Object nativeAdContent;
    public final ViewGroup container;
    public final ImageView icon;
    public final View starOne;
    public final View starTwo;
    public final View starThree;
    public final View starFour;
    /**
     * This holds a LinearLayout in the first constructor but a common.AdLoadingBinding in the
     * second.
     */
    public final Object label;
    public final View starFive;
    public final ImageView ratingOne;
    public final ImageView ratingTwo;
    public final ImageView ratingThree;

    public StarRatingBinding(RelativeLayout parent,
                       RelativeLayout secondParent,
                       common.AdLoadingBinding nativeAdContent,
                       RelativeLayout container,
                       ImageView icon,
                       LinearLayout starOne,
                       LinearLayout starTwo,
                       LinearLayout starThree,
                       RelativeLayout starFour,
                       LinearLayout label,
                       LinearLayout starFive,
                       ImageView ratingOne,
                       ImageView ratingTwo,
                       ImageView ratingThree) {
        this.parent = parent;
        this.secondParent = secondParent;
        this.nativeAdContent = nativeAdContent;
        this.container = container;
        this.icon = icon;
        this.starOne = starOne;
        this.starTwo = starTwo;
        this.starThree = starThree;
        this.starFour = starFour;
        this.label = label;
        this.starFive = starFive;
        this.ratingOne = ratingOne;
        this.ratingTwo = ratingTwo;
        this.ratingThree = ratingThree;
    }

    /**
     * Here the star fields receive TextViews and starFive an ImageView, unlike the LinearLayouts
     * of the first constructor.
     */
    public StarRatingBinding(ConstraintLayout parent,
                       ConstraintLayout secondParent,
                       TextView starOne,
                       TextView starTwo,
                       common.AdLoadingBinding label,
                       TextView starThree,
                       ConstraintLayout nativeAdContent,
                       TextView starFour,
                       ConstraintLayout container,
                       ImageView icon,
                       ImageView ratingOne,
                       ImageView ratingTwo,
                       ImageView ratingThree,
                       ImageView starFive) {
        this.parent = parent;
        this.secondParent = secondParent;
        this.starOne = starOne;
        this.starTwo = starTwo;
        this.label = label;
        this.starThree = starThree;
        this.nativeAdContent = nativeAdContent;
        this.starFour = starFour;
        this.container = container;
        this.icon = icon;
        this.ratingOne = ratingOne;
        this.ratingTwo = ratingTwo;
        this.ratingThree = ratingThree;
        this.starFive = starFive;
    }
}
