/*
 * Toggles the two-star and five-star ratings on a RatingActivity's star row, with the
 * constructor's argument order picking the mode. A tap either fills stars one to N and sets the
 * activity's counter to N, or, when counter already equals N, clears those stars and sets counter
 * to 0. The counter written here is the value the submit handler in RatingActionClickListener
 * reads.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.ImageView;

import app.binding.StarRatingBinding;
import com.dalrodor.webcams.live.earth.cam.activities.RatingActivity;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import kotlin.jvm.internal.Intrinsics;

public final class RatingStarClickListener implements View.OnClickListener {
    public final int mode;
    public final RatingActivity rating;
    /**
     * Both fields are fixed at construction, so each listener always toggles the same star count
     * on the same row.
     */
    public final StarRatingBinding binding;

    /**
     * Putting the activity first selects mode 1, the five-star toggle.
     */
    public RatingStarClickListener(RatingActivity rating, StarRatingBinding binding) {
        this.mode = 1;
        this.rating = rating;
        this.binding = binding;
    }

    /**
     * Putting the binding first selects mode 0, the two-star toggle; swapping the arguments
     * changes which star behaves this way.
     */
    public RatingStarClickListener(StarRatingBinding binding, RatingActivity rating) {
        this.mode = 0;
        this.binding = binding;
        this.rating = rating;
    }

    /**
     * Each tap reads and writes RatingActivity.counter directly, and the other star listeners
     * share that field, so the last star tapped decides the submitted value.
     */
    @Override
    public void onClick(View it) {
        // mode 0 toggles the two-star rating, any other mode the five-star rating
        switch (mode) {
            case 0: {
                StarRatingBinding binding = this.binding;
                RatingActivity rating = this.rating;
                int ratingValue = RatingActivity.initialValue;
                // Throws if the binding or the activity is null, which happens on the tap and not
                // when the listener is built.
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                Intrinsics.checkNotNullParameter(rating, "this$0");
                // Stars three to five are cleared on every tap, so only stars one and two can
                // remain lit.
                ImageView starThree = binding.starThree;
                Intrinsics.checkNotNullExpressionValue(starThree, "starThree");
                starThree.setImageResource(R.drawable.unstar);

                ImageView starFour = binding.starFour;
                Intrinsics.checkNotNullExpressionValue(starFour, "starFour");
                starFour.setImageResource(R.drawable.unstar);

                ImageView starFive = binding.starFive;
                Intrinsics.checkNotNullExpressionValue(starFive, "starFive");
                starFive.setImageResource(R.drawable.unstar);

                // Counter 2 means a repeat tap: stars one and two are cleared and counter drops to
                // 0. From any other value, such as 4, stars one and two are filled and counter
                // becomes 2, with three to five already cleared above.
                if (rating.counter == 2) {
                    ImageView imgStar = binding.starOne;
                    Intrinsics.checkNotNullExpressionValue(imgStar, "starOne");
                    imgStar.setImageResource(R.drawable.unstar);

                    ImageView imgStar2 = (ImageView) binding.starTwo;
                    Intrinsics.checkNotNullExpressionValue(imgStar2, "starTwo");
                    imgStar2.setImageResource(R.drawable.unstar);
                    rating.counter = 0;
                } else {
                    rating.counter = 2;
                    ImageView imgStar = binding.starOne;
                    Intrinsics.checkNotNullExpressionValue(imgStar, "starOne");
                    imgStar.setImageResource(R.drawable.star);
                    ImageView imgStar2 = (ImageView) binding.starTwo;
                    Intrinsics.checkNotNullExpressionValue(imgStar2, "starTwo");
                    imgStar2.setImageResource(R.drawable.star);
                }

                break;
            }
            default: {
                RatingActivity rating = this.rating;
                StarRatingBinding binding = this.binding;
                int ratingValue = RatingActivity.initialValue;
                Intrinsics.checkNotNullParameter(rating, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // No stars lie above five, so nothing is cleared first. Counter 5 clears all five
                // stars and sets 0, while any other value, such as 1, fills all five and sets 5.
                if (rating.counter == 5) {
                    ImageView imgStar1 = binding.starOne;
                    Intrinsics.checkNotNullExpressionValue(imgStar1, "starOne");
                    imgStar1.setImageResource(R.drawable.unstar);

                    ImageView imgStar2 = (ImageView) binding.starTwo;
                    Intrinsics.checkNotNullExpressionValue(imgStar2, "starTwo");
                    imgStar2.setImageResource(R.drawable.unstar);

                    ImageView imgStar3 = binding.starThree;
                    Intrinsics.checkNotNullExpressionValue(imgStar3, "starThree");
                    imgStar3.setImageResource(R.drawable.unstar);

                    ImageView imgStar4 = binding.starFour;
                    Intrinsics.checkNotNullExpressionValue(imgStar4, "starFour");
                    imgStar4.setImageResource(R.drawable.unstar);

                    ImageView imgStar5 = binding.starFive;
                    Intrinsics.checkNotNullExpressionValue(imgStar5, "starFive");
                    imgStar5.setImageResource(R.drawable.unstar);
                    rating.counter = 0;
                } else {
                    // Counter is written before the images, so it reads 5 even while the stars are
                    // still being filled.
                    rating.counter = 5;
                    ImageView imgStar1 = binding.starOne;
                    Intrinsics.checkNotNullExpressionValue(imgStar1, "starOne");
                    imgStar1.setImageResource(R.drawable.star);

                    ImageView imgStar2 = (ImageView) binding.starTwo;
                    Intrinsics.checkNotNullExpressionValue(imgStar2, "starTwo");
                    imgStar2.setImageResource(R.drawable.star);

                    ImageView imgStar3 = binding.starThree;
                    Intrinsics.checkNotNullExpressionValue(imgStar3, "starThree");
                    imgStar3.setImageResource(R.drawable.star);

                    ImageView imgStar4 = binding.starFour;
                    Intrinsics.checkNotNullExpressionValue(imgStar4, "starFour");
                    imgStar4.setImageResource(R.drawable.star);

                    ImageView imgStar5 = binding.starFive;
                    Intrinsics.checkNotNullExpressionValue(imgStar5, "starFive");
                    imgStar5.setImageResource(R.drawable.star);
                }
                break;
            }
        }
    }
}
