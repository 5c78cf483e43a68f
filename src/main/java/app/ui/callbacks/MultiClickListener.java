/*
 * Shared click handler whose int mode decides both how the two Object arguments are cast and what
 * a tap does. Modes 0 and 1 treat source as a StarRatingBinding and target as a RatingActivity.
 * They toggle the rating between 0 and a fixed count by swapping star and unstar images and
 * writing the activity's counter. Any other mode treats source as a Speedometer and target as a
 * NativeAdContentBinding, and starts or pauses location tracking through the fragment's
 * CategoryViewModel before launching TripCoroutine.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import app.binding.NativeAdContentBinding;
import app.binding.StarRatingBinding;
import com.dalrodor.webcams.live.earth.cam.activities.RatingActivity;
import com.dalrodor.webcams.live.earth.cam.activities.Speedometer;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import viewmodel.CategoryViewModel;

public final class MultiClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Its real type depends on mode; a mismatch fails with ClassCastException on the first tap,
     * not when the listener is built.
     */
    public final Object source;
    public final Object target;

    /**
     * No checks happen here; a null or mistyped argument only fails once onClick casts and checks
     * it.
     */
    public MultiClickListener(int mode, Object source, Object target) {
        this.mode = mode;
        this.source = source;
        this.target = target;
    }

    @Override
    public void onClick(View it) {
        // modes 0 and 1 toggle the one-star and four-star ratings, any other mode starts or pauses the trip
        switch (mode) {
            case 0: {
                StarRatingBinding ratingBinding = (StarRatingBinding) source;
                RatingActivity rating = (RatingActivity) target;
                int ratingValue = RatingActivity.initialValue;
                Intrinsics.checkNotNullParameter(ratingBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(rating, "this$0");
                // Stars two to five are cleared first in every case, so a one-star rating never
                // leaves higher stars lit; after a four-star tap, this tap shows only star one.
                ImageView starTwo = (ImageView) ratingBinding.starTwo;
                Intrinsics.checkNotNullExpressionValue(starTwo, "starTwo");
                starTwo.setImageResource(R.drawable.unstar);

                ImageView starThree = ratingBinding.starThree;
                Intrinsics.checkNotNullExpressionValue(starThree, "starThree");
                starThree.setImageResource(R.drawable.unstar);

                ImageView starFour = ratingBinding.starFour;
                Intrinsics.checkNotNullExpressionValue(starFour, "starFour");
                starFour.setImageResource(R.drawable.unstar);

                ImageView starFive = ratingBinding.starFive;
                Intrinsics.checkNotNullExpressionValue(starFive, "starFive");
                starFive.setImageResource(R.drawable.unstar);

                // A second tap on the same star undoes it: counter 1 goes to 0 with star one
                // cleared, while any other counter, such as 0 or 3, becomes 1 with star one
                // filled.
                if (rating.counter == 1) {
                    ImageView imgStar = ratingBinding.starOne;
                    Intrinsics.checkNotNullExpressionValue(imgStar, "starOne");
                    imgStar.setImageResource(R.drawable.unstar);
                    rating.counter = 0;
                } else {
                    rating.counter = 1;
                    ImageView imgStar = ratingBinding.starOne;
                    Intrinsics.checkNotNullExpressionValue(imgStar, "starOne");
                    imgStar.setImageResource(R.drawable.star);
                }

                break;
            }
            case 1: {

                StarRatingBinding ratingBinding = (StarRatingBinding) source;
                RatingActivity rating = (RatingActivity) target;

                int ratingValue = RatingActivity.initialValue;
                Intrinsics.checkNotNullParameter(ratingBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(rating, "this$0");

                // Only star five lies above this rating, so it is the one star cleared
                // unconditionally.
                ImageView starFive = ratingBinding.starFive;
                Intrinsics.checkNotNullExpressionValue(starFive, "starFive");
                starFive.setImageResource(R.drawable.unstar);

                // Counter 4 means this star was the last choice, so stars one to four are cleared
                // and the rating returns to 0; from any other value, such as 2 or 5, stars one to
                // four are filled and counter becomes 4.
                if (rating.counter == 4) {
                    ImageView starOne = ratingBinding.starOne;
                    Intrinsics.checkNotNullExpressionValue(starOne, "starOne");
                    starOne.setImageResource(R.drawable.unstar);

                    ImageView starTwo = (ImageView) ratingBinding.starTwo;
                    Intrinsics.checkNotNullExpressionValue(starTwo, "starTwo");
                    starTwo.setImageResource(R.drawable.unstar);

                    ImageView starThree = ratingBinding.starThree;
                    Intrinsics.checkNotNullExpressionValue(starThree, "starThree");
                    starThree.setImageResource(R.drawable.unstar);

                    ImageView starFour = ratingBinding.starFour;
                    Intrinsics.checkNotNullExpressionValue(starFour, "starFour");
                    starFour.setImageResource(R.drawable.unstar);
                    rating.counter = 0;
                } else {
                    rating.counter = 4;
                    ImageView starOne = ratingBinding.starOne;
                    Intrinsics.checkNotNullExpressionValue(starOne, "starOne");
                    starOne.setImageResource(R.drawable.star);

                    ImageView imgStar = (ImageView) ratingBinding.starTwo;
                    Intrinsics.checkNotNullExpressionValue(imgStar, "starTwo");
                    imgStar.setImageResource(R.drawable.star);

                    ImageView imgStar2 = ratingBinding.starThree;
                    Intrinsics.checkNotNullExpressionValue(imgStar2, "starThree");
                    imgStar2.setImageResource(R.drawable.star);

                    ImageView imgStar3 = ratingBinding.starFour;
                    Intrinsics.checkNotNullExpressionValue(imgStar3, "starFour");
                    imgStar3.setImageResource(R.drawable.star);
                }
                break;
            }
            default: {
                Speedometer speedometer = (Speedometer) source;
                NativeAdContentBinding binding = (NativeAdContentBinding) target;
                // Casting a null succeeds, so a null argument is caught by these checks rather
                // than by the casts above.
                Intrinsics.checkNotNullParameter(speedometer, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");

                // Nothing happens unless active is true. The flag is cleared here and TripCoroutine,
                // launched at the end, sets it back.
                if (speedometer.active) {
                    speedometer.active = false;
                    // A view model that is not tracking means this tap starts or resumes the trip;
                    // one that is tracking means this tap pauses it.
                    if (!speedometer.getViewModel().isTracking()) {
                        // When requestLocationUpdates returns false, nothing in the view model or
                        // the label changes, yet the coroutine below is still launched.
                        if (speedometer.requestLocationUpdates()) {

                            CategoryViewModel viewModelLocal = speedometer.getViewModel();
                            // fall back to the last known fix when no start point is set yet
                            Unit unit = viewModelLocal.getStartLocation() != null ? Unit.INSTANCE : null;
                            // The Unit value only records whether startLocation was non-null; a
                            // null here means no start point exists yet.
                            if (unit == null) {
                                viewModelLocal.setStartLocation(viewModelLocal.getCurrentLocation());
                            }

                            // setTracking starts the timer here, and the pause branch stops it
                            // the same way, so the two stay paired.
                            CategoryViewModel restartViewModel = speedometer.getViewModel();
                            restartViewModel.setTracking(true);

                            // This branch reads the Speedometer's own binding field and
                            // null-checks it, unlike the pause branch, which uses the captured
                            // target binding; a null binding here just skips the label update.
                            NativeAdContentBinding binding2 = speedometer.binding;
                            TextView textView7 = null;
                            TextView textView;
                            if (binding2 != null) {
                                textView = binding2.subtitle;
                            } else {

                                textView = null;
                            }
                            if (textView != null) {
                                // The label switches to stop_trip with a stop icon on the left;
                                // the zeros in the drawable call leave the top, right and bottom
                                // sides empty.
                                textView.setText(speedometer.activity.getString(R.string.stop_trip));
                            }
                            NativeAdContentBinding binding3 = speedometer.binding;
                            if (binding3 != null) {
                                textView7 = binding3.subtitle;
                            }
                            if (textView7 != null) {
                                textView7.setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.ic_stop,
                                        0, 0, 0
                                );
                            }
                        }
                    } else {
                        // The pause branch writes straight to the captured binding without a null
                        // check and shows continue_trip with a play icon.
                        TextView textView8 = binding.subtitle;
                        textView8.setText(speedometer.activity.getString(R.string.continue_trip));

                        NativeAdContentBinding binding5 = binding;
                        binding5.subtitle.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.play_arrow, 0, 0, 0);

                        CategoryViewModel viewModelLocal = speedometer.getViewModel();

                        // Updates are removed only when both the listener and the manager exist,
                        // so a pause before either was created just flips the flags.
                        if (viewModelLocal.getLocationListener() != null && viewModelLocal.getLocationManager() != null) {
                            viewModelLocal.getLocationManager().removeUpdates(viewModelLocal.getLocationListener());
                        }
                        viewModelLocal.setTracking(false);
                        // resumeTrip true marks a pause, as opposed to a reset, which sets it false.
                        viewModelLocal.setResumeTrip(true);
                    }
                    // The coroutine is launched after both start and pause, in the
                    // lifecycle scope (the Speedometer fragment's).
                    BuildersKt.launch(
                            LifecycleOwnerKt.getLifecycleScope(speedometer), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, new TripCoroutine(speedometer)
                    );
                }
            }
        }
    }
}
