/*
 * Holds the rating screen's views in final fields set once by the constructor. getRoot returns the
 * outer layout for display, and the five star ImageViews are kept individually so each can be
 * changed on its own.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of activity_rating, the rating screen: secondParent is the ad area, label the native ad
 * include, starOne to starFive the stars.
 */
public final class StarRatingBinding {
    public final ConstraintLayout parent;
    public final ConstraintLayout secondParent;
    public final TextView enjoyOurApp;
    public final TextView giveUsRating;
    /**
     * label is a binding of the common ad-loading type rather than a TextView.
     */
    public final common.AdLoadingBinding label;
    public final TextView nextScreen;
    public final ConstraintLayout rateLayout;
    public final TextView rateUs;
    public final ConstraintLayout ratingStars;
    public final ImageView starOne;
    public final ImageView starTwo;
    public final ImageView starThree;
    public final ImageView starFour;
    public final ImageView starFive;

    /**
     * The star arguments arrive in alphabetical order (starFive, starFour, starOne, starThree,
     * starTwo), not counting order. All five are ImageViews, so passing them in counting order
     * compiles but wires each field to the wrong star.
     */
    public StarRatingBinding(ConstraintLayout parent,
                       ConstraintLayout secondParent,
                       TextView enjoyOurApp,
                       TextView giveUsRating,
                       common.AdLoadingBinding label,
                       TextView nextScreen,
                       ConstraintLayout rateLayout,
                       TextView rateUs,
                       ConstraintLayout ratingStars,
                       ImageView starFive,
                       ImageView starFour,
                       ImageView starOne,
                       ImageView starThree,
                       ImageView starTwo) {
        this.parent = parent;
        this.secondParent = secondParent;
        this.enjoyOurApp = enjoyOurApp;
        this.giveUsRating = giveUsRating;
        this.label = label;
        this.nextScreen = nextScreen;
        this.rateLayout = rateLayout;
        this.rateUs = rateUs;
        this.ratingStars = ratingStars;
        this.starFive = starFive;
        this.starFour = starFour;
        this.starOne = starOne;
        this.starThree = starThree;
        this.starTwo = starTwo;
    }

    /**
     * Returns parent, the outer layout; secondParent is a separate inner area and is never the
     * root.
     */
    public ConstraintLayout getRoot() {
        return parent;
    }
}
