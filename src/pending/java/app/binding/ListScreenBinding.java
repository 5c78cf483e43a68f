package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List screen holder; like the home screen one, it adds a footer bar and drops the root argument.
 */
public final class ListScreenBinding {
    public final LinearLayout footerBar;
    public final RecyclerView list;

    public final common.AdLoadingBinding nativeAdContent;

    public final FrameLayout frame;

    public final ConstraintLayout contentLayout;

    public final ItemBinding adSlot;

    public final ads.AdBinding adBinding;

    public ListScreenBinding(RelativeLayout root,
                              common.AdLoadingBinding nativeAdContent,
                              FrameLayout frame,
                              ConstraintLayout contentLayout,
                              ItemBinding adSlot,
                              RecyclerView list,
                              LinearLayout footerBar,
                              ads.AdBinding adBinding) {
        // The RelativeLayout root is not kept; only the child views and nested bindings are
        // stored.
        this.nativeAdContent = nativeAdContent;
        this.frame = frame;
        this.contentLayout = contentLayout;
        this.adSlot = adSlot;
        this.list = list;
        this.footerBar = footerBar;
        this.adBinding = adBinding;
    }
}
