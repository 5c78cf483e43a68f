/*
 * Holds ten view references for a screen that comes in two arrangements, one per constructor. Both
 * constructors fill the same fields, so each field has the widest type that fits both: frame and
 * parent are ViewGroup, and progress, adSlot and adBinding are plain Object. Code reading those
 * Object fields must check the runtime type before casting, since it depends on which constructor
 * ran.
 */
package app.binding;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class AdViewBinding {
    public final TextView title;
    /**
     * Holds either a common.AdLoadingBinding or a ProgressBar, depending on the constructor;
     * adSlot likewise holds a ConstraintLayout or an ItemBinding.
     */
    public final Object progress;
    public final Object adSlot;
    public final common.AdLoadingBinding nativeAdContent;

    public final ViewGroup frame;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout constraint;

    public final RecyclerView list;

    public final Object adBinding;
    public final ViewGroup parent;

    /**
     * ConstraintLayout arrangement: frame and adSlot are ConstraintLayouts, progress holds a
     * common.AdLoadingBinding and adBinding an AppCompatTextView.
     */
    public AdViewBinding(ConstraintLayout contentLayout,
                          common.AdLoadingBinding nativeAdContent,
                          ConstraintLayout constraint,
                          TextView title,
                          ConstraintLayout parent,
                          ConstraintLayout frame,
                          common.AdLoadingBinding progress,
                          RecyclerView list,
                          AppCompatTextView adBinding,
                          ConstraintLayout adSlot)
    {
        this.contentLayout = contentLayout;
        this.nativeAdContent = nativeAdContent;
        this.constraint = constraint;
        this.title = title;
        this.parent = parent;
        this.frame = frame;
        this.progress = progress;
        this.list = list;
        this.adBinding = adBinding;
        this.adSlot = adSlot;
    }

    /**
     * Alternative arrangement: frame is a FrameLayout, parent a RelativeLayout, progress a real
     * ProgressBar, adSlot an ItemBinding and adBinding an AdBinding.
     */
    public AdViewBinding(FrameLayout frame,
                          ProgressBar progress,
                          RelativeLayout parent,
                          TextView title,
                          ConstraintLayout contentLayout,
                          ConstraintLayout constraint,
                          RecyclerView list,
                          common.AdLoadingBinding nativeAdContent,
                          AdBinding adBinding,
                          ItemBinding adSlot) {
        this.parent = parent;
        this.nativeAdContent = nativeAdContent;
        this.title = title;
        this.frame = frame;
        this.contentLayout = contentLayout;
        this.adSlot = adSlot;
        this.constraint = constraint;
        this.progress = progress;
        this.list = list;
        this.adBinding = adBinding;
    }
}
