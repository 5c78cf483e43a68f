/*
 * Holds direct references to the views of the dialog_rate_exit layout, so callers reach the stars,
 * the submit button and the native ad slot without lookups of their own. inflate builds the view
 * tree with no parent, and the private constructor looks up each view once by id.
 */
package binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of dialog_rate_exit, the exit and rate-us dialog with its stars and native ad slot. */
public final class RatingDialogBinding {
    public final LinearLayout root;
    public final ImageView starOne, starTwo, starThree, starFour, starFive;
    public final RelativeLayout rateUsBtnExit;
    public final FrameLayout nativeAdmobContainerExit;
    public final ConstraintLayout nativeLoadingViewExit;

    /**
     * findViewById returns null for an id the layout lacks, so a field here can be null if the
     * layout changes.
     */
    private RatingDialogBinding(LinearLayout root) {
        this.root = root;
        starOne = root.findViewById(R.id.starOne);
        starTwo = root.findViewById(R.id.starTwo);
        starThree = root.findViewById(R.id.starThree);
        starFour = root.findViewById(R.id.starFour);
        starFive = root.findViewById(R.id.starFive);
        rateUsBtnExit = root.findViewById(R.id.rateUsBtnExit);
        nativeAdmobContainerExit = root.findViewById(R.id.nativeAdmobContainerExit);
        nativeLoadingViewExit = root.findViewById(R.id.nativeLoadingViewExit);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static RatingDialogBinding inflate(LayoutInflater inflater) {
        // The tree is built unattached, with no parent, so a Dialog's setContentView can adopt it;
        // the cast requires the layout's root to be a LinearLayout.
        return new RatingDialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_rate_exit, null, false));
    }
}
