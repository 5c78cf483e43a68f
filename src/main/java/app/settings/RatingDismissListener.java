/*
 * Resets the star-rating dialog when it is dismissed. Each of the five star images in the owner's
 * binding goes back to the unstar drawable, and the owner's rating is set to 0, so the next
 * showing starts empty. The owner's binding must be assigned before dismissal, because every
 * access reads it again.
 */
package app.settings;

import android.content.DialogInterface;
import android.widget.ImageView;

import binding.RatingDialogBinding;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

import kotlin.jvm.internal.Intrinsics;

public final class RatingDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Shared with the star click listeners: they write rating and the star images on this same
     * object, and this listener undoes them.
     */
    public final AdHelper owner;

    public RatingDismissListener(AdHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AdHelper helper = this.owner;
        // Throws if the listener was built with a null owner, before any view is touched.
        Intrinsics.checkNotNullParameter(helper, "this$0");
        RatingDialogBinding binding = helper.binding;
        String msg = "binding";
        // A null binding makes the call below throw UninitializedPropertyAccessException; the
        // throw null after it is never reached and only closes the branch.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException(msg);
            throw null;
        }

        ImageView starOne = binding.starOne;
        Intrinsics.checkNotNullExpressionValue(starOne, "binding.starOne");
        starOne.setImageResource(R.drawable.unstar);
        RatingDialogBinding bindingRef2 = helper.binding;
        if (bindingRef2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(msg);
            throw null;
        }

        ImageView starTwo = bindingRef2.starTwo;
        Intrinsics.checkNotNullExpressionValue(starTwo, "binding.starTwo");
        starTwo.setImageResource(R.drawable.unstar);
        RatingDialogBinding bindingRef3 = helper.binding;
        if (bindingRef3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(msg);
            throw null;
        }

        ImageView starThree = bindingRef3.starThree;
        Intrinsics.checkNotNullExpressionValue(starThree, "binding.starThree");
        starThree.setImageResource(R.drawable.unstar);
        RatingDialogBinding bindingRef4 = helper.binding;
        if (bindingRef4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(msg);
            throw null;
        }

        ImageView starFour = bindingRef4.starFour;
        Intrinsics.checkNotNullExpressionValue(starFour, "binding.starFour");
        starFour.setImageResource(R.drawable.unstar);

        RatingDialogBinding bindingRef5 = helper.binding;
        if (bindingRef5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(msg);
            throw null;
        }
        ImageView starFive = bindingRef5.starFive;
        Intrinsics.checkNotNullExpressionValue(starFive, "binding.starFive");
        starFive.setImageResource(R.drawable.unstar);

        // Cleared after the images so the stored rating matches them: with rating 3 before
        // dismissal, all five stars end unstarred and rating reads 0.
        helper.rating = 0;
    }
}
