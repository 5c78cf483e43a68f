/*
 * Handles clicks on rating stars for two positions, chosen by the position field: position 0
 * toggles a one-star rating and any other value toggles a four-star rating. Each branch first
 * unstars the images above its level. If the owner's rating already equals that level, it then
 * unstars the rest and sets rating to 0. Otherwise it records the level and stars the images up to
 * it. Rating and binding live on the owner and are shared with the other star listener and the
 * dismiss listener, so all of them read and write the same state.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;

import binding.RatingDialogBinding;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

import kotlin.jvm.internal.Intrinsics;

public final class StarOneToggleListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is the one-star toggle, and every other value, negatives
     * included, falls to the four-star toggle.
     */
    public final int position;
    /**
     * Holds rating and binding; its binding must be set before the first click, since every branch
     * reads it.
     */
    public final AdHelper owner;

    public StarOneToggleListener(AdHelper owner, int position) {
        this.position = position;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Only case 0 is named, so a listener built with position 3 behaves exactly like one built
        // with 1.
        switch (position) {
            case 0: {
                AdHelper helper = this.owner;
                // Fails with an exception if the listener was created with a null owner, before
                // any image changes.
                Intrinsics.checkNotNullParameter(helper, "this$0");
                RatingDialogBinding binding = helper.binding;
                String errorMessage = "binding";
                // Each read of binding is checked again; a null binding throws
                // UninitializedPropertyAccessException, and the throw null after it only closes
                // the branch.
                if(binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(errorMessage);
                    throw null;
                }

                // Stars two to five are cleared whichever way the click goes, so nothing above the
                // first star stays lit.
                ImageView starTwo = binding.starTwo;
                Intrinsics.checkNotNullExpressionValue(starTwo, "binding.starTwo");
                starTwo.setImageResource(R.drawable.unstar);
                RatingDialogBinding bindingRef2 = helper.binding;
                if (bindingRef2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(errorMessage);
                    throw null;
                }

                ImageView starThree = bindingRef2.starThree;
                Intrinsics.checkNotNullExpressionValue(starThree, "binding.starThree");
                starThree.setImageResource(R.drawable.unstar);
                RatingDialogBinding bindingRef3 = helper.binding;
                if (bindingRef3== null) {
                    Intrinsics.throwUninitializedPropertyAccessException(errorMessage);
                    throw null;
                }

                ImageView starFour = bindingRef3.starFour;


                Intrinsics.checkNotNullExpressionValue(starFour, "binding.starFour");

                starFour.setImageResource(R.drawable.unstar);
                RatingDialogBinding bindingRef4 = helper.binding;
                if (bindingRef4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(errorMessage);
                    throw null;
                }

                ImageView starFive = bindingRef4.starFive;
                Intrinsics.checkNotNullExpressionValue(starFive, "binding.starFive");

                starFive.setImageResource(R.drawable.unstar);

                // A second click on the same star turns it off: with rating already 1, star one is
                // unstarred and rating drops to 0, leaving all five images unstarred.
                if (helper.rating == 1) {

                    RatingDialogBinding bindingRef5 = helper.binding;

                    if (bindingRef5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(errorMessage);

                        throw null;
                    } else {
                        ImageView starOne = bindingRef5.starOne;

                        Intrinsics.checkNotNullExpressionValue(starOne, "binding.starOne");

                        starOne.setImageResource(R.drawable.unstar);

                        helper.rating = 0;

                        // Returning here skips the star-setting path below, so rating stays 0 and
                        // star one stays unlit.
                        return;
                    }
                }
                // Any other prior rating, say 3, becomes 1; stars two to five were already cleared
                // above, so only star one needs the star drawable.
                helper.rating = 1;

                RatingDialogBinding bindingRef6 = helper.binding;

                if (bindingRef6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(errorMessage);

                    throw null;

                } else {
                    ImageView starOne = bindingRef6.starOne;

                    Intrinsics.checkNotNullExpressionValue(starOne, "binding.starOne");
                    starOne.setImageResource(R.drawable.star);

                    return;
                }
            }

            default: {
                AdHelper helper = this.owner;

                Intrinsics.checkNotNullParameter(helper, "this$0");
                RatingDialogBinding binding = helper.binding;

                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");

                    throw null;
                }
                ImageView starFive = binding.starFive;

                Intrinsics.checkNotNullExpressionValue(starFive, "binding.starFive");

                // Only star five is cleared before the check; stars one to four are then either
                // all cleared or all set, so after either outcome the five images match rating.
                starFive.setImageResource(R.drawable.unstar);

                // Repeating a four-star click resets: rating 4 becomes 0 and stars one to four are
                // unstarred.
                if (helper.rating == 4) {
                    RatingDialogBinding bindingRef2 = helper.binding;

                    if (bindingRef2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ImageView starOne = bindingRef2.starOne;

                    Intrinsics.checkNotNullExpressionValue(starOne, "binding.starOne");
                    starOne.setImageResource(R.drawable.unstar);
                    RatingDialogBinding bindingRef3 = helper.binding;

                    if (bindingRef3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ImageView starTwo = bindingRef3.starTwo;

                    Intrinsics.checkNotNullExpressionValue(starTwo, "binding.starTwo");
                    starTwo.setImageResource(R.drawable.unstar);

                    RatingDialogBinding bindingRef4 = helper.binding;

                    if (bindingRef4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ImageView starThree = bindingRef4.starThree;

                    Intrinsics.checkNotNullExpressionValue(starThree, "binding.starThree");
                    starThree.setImageResource(R.drawable.unstar);

                    RatingDialogBinding bindingRef5 = helper.binding;

                    if (bindingRef5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ImageView starFour = bindingRef5.starFour;
                    Intrinsics.checkNotNullExpressionValue(starFour, "binding.starFour");

                    starFour.setImageResource(R.drawable.unstar);

                    helper.rating = 0;

                    return;

                } else {
                    // From any rating other than 4, such as 0 or 2, the result is rating 4 with
                    // stars one to four lit and star five unlit.
                    helper.rating = 4;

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
                }
            }
        }
    }
}
