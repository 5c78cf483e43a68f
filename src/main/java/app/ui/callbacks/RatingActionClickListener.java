/*
 * Another mode-switched click handler over two untyped arguments. Mode 0 toggles a three-star
 * rating on a RatingActivity, and mode 1 submits that rating. No rating shows a prompt, one to
 * three stars open a feedback mail with device details, and four or five open the app's store
 * page. After a submit every star is cleared and counter goes back to 0. Any other mode resets a
 * Speedometer trip: it clears the locations, distance, top speed and trip time in the
 * CategoryViewModel, stops location updates, and returns the trip readouts and the start label to
 * their initial state.
 */
package app.ui.callbacks;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.binding.NativeAdContentBinding;
import app.binding.StarRatingBinding;
import com.dalrodor.webcams.live.earth.cam.activities.RatingActivity;
import com.dalrodor.webcams.live.earth.cam.activities.Speedometer;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import viewmodel.CategoryViewModel;

public final class RatingActionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * A StarRatingBinding for modes 0 and 1 and a Speedometer for other modes; target is then the
     * RatingActivity or the NativeAdContentBinding.
     */
    public final Object source;
    public final Object target;

    public RatingActionClickListener(int mode, Object source, Object target) {
        this.mode = mode;
        this.source = source;
        this.target = target;
    }

    @Override
    public void onClick(View it) {
        // mode 0 toggles the three-star rating, mode 1 submits the rating, any other mode resets the trip
        switch (mode) {
            case 0: {

                StarRatingBinding ratingBinding = (StarRatingBinding) source;
                RatingActivity rating = (RatingActivity) target;
                int ratingValue = RatingActivity.initialValue;
                Intrinsics.checkNotNullParameter(ratingBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(rating, "this$0");

                // Stars four and five are always cleared before the toggle, so nothing above the
                // third star stays lit.
                ImageView starFour = ratingBinding.starFour;
                Intrinsics.checkNotNullExpressionValue(starFour, "starFour");
                starFour.setImageResource(R.drawable.unstar);

                ImageView starFive = ratingBinding.starFive;
                Intrinsics.checkNotNullExpressionValue(starFive, "starFive");
                starFive.setImageResource(R.drawable.unstar);

                // Counter 3 clears stars one to three and sets 0; any other value, such as 5,
                // fills stars one to three and sets 3.
                if (rating.counter == 3) {
                    ImageView imgStar = ratingBinding.starOne;
                    Intrinsics.checkNotNullExpressionValue(imgStar, "starOne");
                    imgStar.setImageResource(R.drawable.unstar);

                    ImageView imgStar2 = (ImageView) ratingBinding.starTwo;
                    Intrinsics.checkNotNullExpressionValue(imgStar2, "starTwo");
                    imgStar2.setImageResource(R.drawable.unstar);

                    ImageView imgStarThree = ratingBinding.starThree;
                    Intrinsics.checkNotNullExpressionValue(imgStarThree, "starThree");
                    imgStarThree.setImageResource(R.drawable.unstar);
                    rating.counter = 0;
                } else {
                    rating.counter = 3;
                    ImageView imgStar = ratingBinding.starOne;
                    Intrinsics.checkNotNullExpressionValue(imgStar, "starOne");
                    imgStar.setImageResource(R.drawable.star);

                    ImageView imgStar2 = (ImageView) ratingBinding.starTwo;
                    Intrinsics.checkNotNullExpressionValue(imgStar2, "starTwo");
                    imgStar2.setImageResource(R.drawable.star);

                    ImageView imgStarThree = ratingBinding.starThree;
                    Intrinsics.checkNotNullExpressionValue(imgStarThree, "starThree");
                    imgStarThree.setImageResource(R.drawable.star);
                }

                break;
            }
            case 1: {

                RatingActivity rating = (RatingActivity) target;
                StarRatingBinding ratingBinding = (StarRatingBinding) source;
                int ratingValue = RatingActivity.initialValue;
                Intrinsics.checkNotNullParameter(rating, "this$0");
                Intrinsics.checkNotNullParameter(ratingBinding, "$this_apply");
                // Counter is read once; the branches test 0, then 1 to 3, then 4 or 5, and any
                // other value skips straight to the clearing below.
                int rateScore = rating.counter;
                if (rateScore == 0) {
                    Activity activity = rating.requireActivity();
                    Toast.makeText(
                            activity, activity.getString(R.string.provide_rating),
                            Toast.LENGTH_SHORT
                    ).show();
                } else if (rateScore == 1 || rateScore == 2 || rateScore == 3
                ) {
                    // low ratings open a feedback mail, high ratings open the store page
                    Activity activity = rating.requireActivity();

                    try {
                        // trimIndent drops the shared leading spaces and the blank first and last
                        // lines, leaving one device field per line: Android release, SDK level,
                        // manufacturer and model.
                        String versionName = StringsKt.trimIndent("\n            VERSION.ANDROID : " + Build.VERSION.RELEASE + "\n            VERSION.SDK.NUMBER : " + Build.VERSION.SDK_INT + "\n            MANUFACTURER : " + Build.MANUFACTURER + "\n            MODEL : " + Build.MODEL + "\n            \n            ");
                        // The inner catch handles the missing-app case; the outer catch covers any
                        // other exception from building or sending the mail. Both only print the
                        // stack trace, so the user sees no message.
                        try {
                            Intent emailIntent = new Intent("android.intent.action.SEND");
                            emailIntent.putExtra(
                                    "android.intent.extra.EMAIL",
                                    new String[]{ "feedback@developer.example" }
                            );
                            emailIntent.putExtra("android.intent.extra.SUBJECT",
                                    "Feedback for " + activity.getString(R.string.app_name));
                            emailIntent.putExtra(
                                    "android.intent.extra.TEXT",
                                    versionName + "\n Dear Development Team \n Greetings, \n"
                            );

                            emailIntent.setType("text/html");
                            // With the package fixed, startActivity throws
                            // ActivityNotFoundException when that app is absent instead of
                            // offering other mail apps.
                            emailIntent.setPackage("com.google.android.gm");
                            activity.startActivity(emailIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (rateScore == 4 || rateScore == 5) {
                    Activity activity = rating.requireActivity();

                    try {
                        Log.d("exitRateClick ", "rateAppURL");
                        // The link is built from the running app's package name, so it points at
                        // the installed package's own listing.
                        String rateAppURL = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                        Intent rateIntent = new Intent("android.intent.action.VIEW",
                                Uri.parse(rateAppURL));
                        // Any failure here, such as no app handling the link, is caught and
                        // logged, and the clearing below still runs.
                        activity.startActivity(rateIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Object println = Unit.INSTANCE;
                        //noinspection StringConcatenationMissingWhitespace
                        Log.d("exitRateClick ", "" + println);

                    }
                }

                // This runs after every outcome, including the 0 prompt, so each submit tap leaves
                // all stars cleared and counter at 0.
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

                ImageView starFive = ratingBinding.starFive;
                Intrinsics.checkNotNullExpressionValue(starFive, "starFive");
                starFive.setImageResource(R.drawable.unstar);

                rating.counter = 0;
                break;
            }
            default: {
                Speedometer speedometer = (Speedometer) source;
                NativeAdContentBinding binding = (NativeAdContentBinding) target;
                Intrinsics.checkNotNullParameter(speedometer, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");

                // The reset works whether or not tracking is running: it stops updates if a
                // listener and a manager exist and then forces tracking off.
                Log.d(speedometer.logTag, "reset: ");
                CategoryViewModel viewModelLocal = speedometer.getViewModel();

                // Clearing startLocation makes the next start fall back to the last known fix.
                viewModelLocal.setStartLocation(null);
                // The last location and the distance and top-speed totals are zeroed, so the next
                // trip counts from nothing.
                viewModelLocal.setLastLocation(null);
                viewModelLocal.setDistance(0.0);
                viewModelLocal.setMaxSpeed(0.0f);

                if (viewModelLocal.getLocationListener() != null && viewModelLocal.getLocationManager() != null) {
                    viewModelLocal.getLocationManager().removeUpdates(viewModelLocal.getLocationListener());
                }
                viewModelLocal.setTracking(false);
                // resumeTrip is false here, unlike after a pause, so the next start is not treated
                // as a resume.
                viewModelLocal.setResumeTrip(false);
                // Trip time is zeroed in the view model, and showTime sets the visible clock to
                // match.
                viewModelLocal.setTripTimeSeconds(0L);

                speedometer.showTime("00:00:00");
                NativeAdContentBinding binding2 = binding;

                // The four readouts on the captured binding are set to "0"; this binding is used
                // without a null check.
                binding2.advertiser.setText("0");
                binding2.callToAction.setText("0");
                binding2.headline.setText("0");
                binding2.store.setText("0");
                // A single target value makes the badge rotate from its current angle to -30
                // degrees over 600 ms.
                ObjectAnimator pulseAnim = ObjectAnimator.ofFloat(binding2.badge, View.ROTATION, new float[]{-30.0f});
                pulseAnim.setDuration(600L);
                pulseAnim.start();
                TextView textView8 = binding2.subtitle;
                // The label goes back to start_trip with the play icon, the same icon a pause
                // shows.
                textView8.setText(speedometer.activity.getString(R.string.start_trip));

                binding2.subtitle.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.play_arrow,
                        0, 0, 0
                );
            }
        }
    }

    /**
     * This two-argument form fixes mode 1, the submit action, with the activity as target and the
     * binding as source.
     */
    public RatingActionClickListener(RatingActivity rating, StarRatingBinding binding) {
        this.mode = 1;
        this.target = rating;
        this.source = binding;
    }
}
