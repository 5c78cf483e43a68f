/*
 * Groups the views of a screen with a list, a banner frame and its placeholder, and two nested
 * bindings, all filled once through the constructor.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class HomeScreenBinding {
    public final RecyclerView list;

    public final common.AdLoadingBinding nativeAdContent;

    public final FrameLayout frame;

    public final ConstraintLayout contentLayout;

    public final ItemBinding adSlot;

    public final AdBinding adBinding;

    /**
     * Arguments map by position onto the final fields; adSlot is an ItemBinding whose index
     * records which factory built it.
     */
    public HomeScreenBinding(RelativeLayout root,
                              common.AdLoadingBinding nativeAdContent,
                              FrameLayout frame,
                              ConstraintLayout contentLayout,
                              ItemBinding adSlot,
                              RecyclerView list,
                              AdBinding adBinding) {
        this.nativeAdContent = nativeAdContent;
        this.frame = frame;
        this.contentLayout = contentLayout;
        this.adSlot = adSlot;
        this.list = list;
        this.adBinding = adBinding;
    }
}
