/*
 * bind casts the given view to RelativeLayout, and the private constructor finds each child by ID
 * under that root. The toolbar, banner placeholder and ad-loading overlay are wrapped in their own
 * bindings.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of activity_relaxing: the relaxing list, its toolbar, the banner with its loading placeholder, the data-loading view and the ad-loading overlay. */
public final class ActivityRelaxingBinding {
    public final RelativeLayout root;
    public final RecyclerView relaxingRecycler;
    public final AdBinding toolbarRelaxing;
    public final FrameLayout bannerAd;
    public final ItemBinding bannerLoading;
    public final ConstraintLayout dataLoading;
    public final common.AdLoadingBinding adLoading;

    /**
     * Every lookup searches the subtree under root, so each ID must appear once in that layout or
     * the first match found wins.
     */
    private ActivityRelaxingBinding(RelativeLayout root) {
        this.root = root;
        this.relaxingRecycler = root.findViewById(R.id.relaxingRecycler);
        this.toolbarRelaxing = AdBinding.bind(root.findViewById(R.id.toolbarRelaxing));
        this.bannerAd = root.findViewById(R.id.bannerAd);
        this.bannerLoading = ItemBinding.bindPrimary(root.findViewById(R.id.banner_loading));
        this.dataLoading = root.findViewById(R.id.dataLoading);
        this.adLoading = common.AdLoadingBinding.bind(root.findViewById(R.id.adLoading));
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * The cast throws ClassCastException unless the layout's root view is a RelativeLayout; bind
     * is the only way to create this class.
     */
    public static ActivityRelaxingBinding bind(View root) {
        return new ActivityRelaxingBinding((RelativeLayout) root);
    }
}
