/*
 * Holds the views of a screen made of seven RelativeLayout rows, a banner frame with its
 * placeholder and several nested bindings. All of them are passed in through one constructor and
 * never changed.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SettingsBinding {
    public final ConstraintLayout contentLayout;
    public final common.AdLoadingBinding nativeAdContent;
    public final RelativeLayout rowThree;
    /**
     * labelOne and labelTwo, like nativeAdContent, are bindings of the common ad-loading type
     * rather than text views; their children are reached through those bindings.
     */
    public final common.AdLoadingBinding labelTwo;
    public final RelativeLayout rowSeven;
    public final AdBinding adBinding;
    public final RelativeLayout rowSix;
    public final RelativeLayout rowFive;
    /**
     * adSlot is an ItemBinding, so if it was built by its bind factories, the placeholder's
     * ad_text and progressBar2 were confirmed present.
     */
    public final ItemBinding adSlot;
    public final ConstraintLayout constraint;
    public final FrameLayout frame;
    public final common.AdLoadingBinding labelOne;
    public final RelativeLayout rowFour;
    public final RelativeLayout rowTwo;
    public final RelativeLayout rowOne;

    /**
     * Takes fifteen positional arguments: rows one to six come before adBinding and the two
     * labels, and rowSeven comes last. Adding a row means inserting its argument at the matching
     * position and updating every caller.
     */
    public SettingsBinding(common.AdLoadingBinding nativeAdContent,
                            ConstraintLayout contentLayout,
                            ConstraintLayout constraint,
                            FrameLayout frame,
                            ItemBinding adSlot,
                            RelativeLayout rowOne,
                            RelativeLayout rowTwo,
                            RelativeLayout rowThree,
                            RelativeLayout rowFour,
                            RelativeLayout rowFive,
                            RelativeLayout rowSix,
                            AdBinding adBinding,
                            common.AdLoadingBinding labelOne,
                            common.AdLoadingBinding labelTwo,
                            RelativeLayout rowSeven) {
        this.nativeAdContent = nativeAdContent;
        this.contentLayout = contentLayout;
        this.constraint = constraint;
        this.frame = frame;
        this.adSlot = adSlot;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.adBinding = adBinding;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.rowSeven = rowSeven;
    }
}
