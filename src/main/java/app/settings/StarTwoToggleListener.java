/*
 * Handles star clicks for two more positions: position 0 toggles a two-star rating and every other
 * value toggles a five-star rating. The two-star branch first unstars stars three to five. It then
 * either clears stars one and two with rating 0, when rating was already 2, or sets rating 2 and
 * stars one and two. The five-star branch changes nothing before its check: with rating 5 it
 * unstars all five and sets 0, and otherwise it sets 5 and stars all five. It writes the same
 * owner rating and binding images as the other star listener and the dismiss listener.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;

import binding.RatingDialogBinding;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

import kotlin.jvm.internal.Intrinsics;

public final class StarTwoToggleListener implements View.OnClickListener {

    /**
     * 0 picks the two-star toggle; any other value picks the five-star toggle.
     */
    public final int position;

    /**
     * Holder of the shared rating and binding; its binding must be assigned before clicks arrive,
     * or every branch throws.
     */
    public final AdHelper owner;


    public StarTwoToggleListener(AdHelper owner, int position) {
        this.position = position;
        this.owner = owner;

    }

    @Override
    public final void onClick(View v) {

        // Every position other than 0 behaves the same, so a listener built with 1 or 7 toggles
        // five stars.
        switch (position) {
            case 0: {
                AdHelper helper = this.owner;
                // A null owner throws here, before any view changes.
                Intrinsics.checkNotNullParameter(helper, "this$0");
                RatingDialogBinding binding = helper.binding;
                String errorMsg = "binding";
                // A null binding throws UninitializedPropertyAccessException from the call; the
                // throw null is never reached and only ends the branch.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(errorMsg);
                    throw null;
                }

                // Stars above two are cleared on both outcomes, so a previous rating of 4 or 5
                // leaves no lit star past the second.
                ImageView starThree = binding.starThree;
                Intrinsics.checkNotNullExpressionValue(starThree, "binding.starThree");
                starThree.setImageResource(R.drawable.unstar);
                RatingDialogBinding bindingRef2 = helper.binding;
                if (bindingRef2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(errorMsg);
                    throw null;
                }

                ImageView starFour = bindingRef2.starFour;
                Intrinsics.checkNotNullExpressionValue(starFour, "binding.starFour");
                starFour.setImageResource(R.drawable.unstar);
                RatingDialogBinding bindingRef3 = helper.binding;
                if (bindingRef3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(errorMsg);
                    throw null;
                }

                ImageView starFive = bindingRef3.starFive;
                Intrinsics.checkNotNullExpressionValue(starFive, "binding.starFive");
                starFive.setImageResource(R.drawable.unstar);
                // Clicking the two-star position again turns it off: rating 2 becomes 0, and stars
                // one and two join the stars already cleared.
                if (helper.rating == 2) {
                    RatingDialogBinding bindingRef4 = helper.binding;
                    if (bindingRef4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(errorMsg);
                        throw null;
                    }

                    ImageView starOne = bindingRef4.starOne;
                    Intrinsics.checkNotNullExpressionValue(starOne, "binding.starOne");
                    starOne.setImageResource(R.drawable.unstar);
                    RatingDialogBinding bindingRef5 = helper.binding;
                    if (bindingRef5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(errorMsg);
                        throw null;

                    } else {
                        ImageView starTwo = bindingRef5.starTwo;
                        Intrinsics.checkNotNullExpressionValue(starTwo, "binding.starTwo");
                        starTwo.setImageResource(R.drawable.unstar);

                        helper.rating = 0;
                        // Stops here so the code below does not light stars one and two again.
                        return;
                    }
                }

                // From any other rating, such as 0 or 5, the result is rating 2 with exactly stars
                // one and two lit.
                helper.rating = 2;
                RatingDialogBinding bindingRef6 = helper.binding;
                if (bindingRef6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(errorMsg);
                    throw null;
                }

                ImageView starOne = bindingRef6.starOne;
                Intrinsics.checkNotNullExpressionValue(starOne, "binding.starOne");
                // Both images are set even if star one was already lit, so the result does not
                // depend on which images were lit before.
                starOne.setImageResource(R.drawable.star);
                RatingDialogBinding bindingRef7 = helper.binding;
                if (bindingRef7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(errorMsg);
                    throw null;
                } else {
                    ImageView starTwo = bindingRef7.starTwo;
                    Intrinsics.checkNotNullExpressionValue(starTwo, "binding.starTwo");
                    starTwo.setImageResource(R.drawable.star);
                    return;
                }
            }

            default: {
                AdHelper helper = this.owner;
                Intrinsics.checkNotNullParameter(helper, "this$0");
                // No star is cleared before this test, because both outcomes set all five images:
                // each one unstarred when rating 5 goes to 0, or each one starred for any other
                // rating.
                if (helper.rating == 5) {
                    RatingDialogBinding binding = helper.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ImageView starOne = binding.starOne;
                    Intrinsics.checkNotNullExpressionValue(starOne, "binding.starOne");
                    starOne.setImageResource(R.drawable.unstar);
                    RatingDialogBinding bindingRef2 = helper.binding;
                    if (bindingRef2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ImageView starTwo = bindingRef2.starTwo;
                    Intrinsics.checkNotNullExpressionValue(starTwo, "binding.starTwo");
                    starTwo.setImageResource(R.drawable.unstar);
                    RatingDialogBinding bindingRef3 = helper.binding;
                    if (bindingRef3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ImageView starThree = bindingRef3.starThree;
                    Intrinsics.checkNotNullExpressionValue(starThree, "binding.starThree");
                    starThree.setImageResource(R.drawable.unstar);
                    RatingDialogBinding bindingRef4 = helper.binding;
                    if (bindingRef4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ImageView starFour = bindingRef4.starFour;
                    Intrinsics.checkNotNullExpressionValue(starFour, "binding.starFour");
                    starFour.setImageResource(R.drawable.unstar);
                    RatingDialogBinding bindingRef5 = helper.binding;
                    if (bindingRef5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView starFive = bindingRef5.starFive;
                    Intrinsics.checkNotNullExpressionValue(starFive, "binding.starFive");
                    starFive.setImageResource(R.drawable.unstar);

                    // With all five images unstarred, rating 0 matches the state the dismiss
                    // listener leaves behind.
                    helper.rating = 0;
                    return;
                }
                // For example, rating 2 becomes 5: stars one and two stay lit and stars three to
                // five are lit too, since each of the five images is set.
                helper.rating = 5;
                RatingDialogBinding bindingRef6 = helper.binding;
                if (bindingRef6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                ImageView starOne = bindingRef6.starOne;
                Intrinsics.checkNotNullExpressionValue(starOne, "binding.starOne");
                starOne.setImageResource(R.drawable.star);
                RatingDialogBinding bindingRef7 = helper.binding;
                if (bindingRef7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                ImageView starTwo = bindingRef7.starTwo;
                Intrinsics.checkNotNullExpressionValue(starTwo, "binding.starTwo");
                starTwo.setImageResource(R.drawable.star);
                RatingDialogBinding bindingRef8 = helper.binding;
                if (bindingRef8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                ImageView starThree = bindingRef8.starThree;
                Intrinsics.checkNotNullExpressionValue(starThree, "binding.starThree");
                starThree.setImageResource(R.drawable.star);
                RatingDialogBinding bindingRef9 = helper.binding;
                if (bindingRef9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                ImageView starFour = bindingRef9.starFour;
                Intrinsics.checkNotNullExpressionValue(starFour, "binding.starFour");
                starFour.setImageResource(R.drawable.star);
                RatingDialogBinding bindingRef10 = helper.binding;
                if (bindingRef10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;

                } else {
                    ImageView starFive = bindingRef10.starFive;
                    Intrinsics.checkNotNullExpressionValue(starFive, "binding.starFive");
                    starFive.setImageResource(R.drawable.star);
                    return;
                }
            }
        }
    }
}
