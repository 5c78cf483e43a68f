/*
 * Inflates the premium cam screen detached and finds each view by id once in the private
 * constructor. The toolbar, the banner placeholder and the ad-loading include go to their own
 * binding classes, so callers reach those children through them. inflate is the only way to create
 * it.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AdBinding;
import app.binding.ItemBinding;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of premium_video: the premium cam list, its toolbar, the banner with its loading placeholder, the data-loading view and the ad-loading overlay. */
public final class PremiumVideoBinding {
    public final RelativeLayout root;
    public final RecyclerView recyclerView;
    public final AdBinding toolbarPremium;
    public final FrameLayout bannerAd;
    public final ItemBinding bannerLoading;
    public final ConstraintLayout dataLoading;
    /**
     * The full package name refers to common.AdLoadingBinding without an import.
     */
    public final common.AdLoadingBinding adLoading;

    private PremiumVideoBinding(RelativeLayout root) {
        this.root = root;
        this.recyclerView = root.findViewById(R.id.premiumRecycler);
        this.toolbarPremium = AdBinding.bind(root.findViewById(R.id.toolbarPremium));
        this.bannerAd = root.findViewById(R.id.bannerAd);
        // Here the placeholder's id is banner_loading, with an underscore, unlike bannerLoading on
        // the categories screen.
        this.bannerLoading = ItemBinding.bindPrimary(root.findViewById(R.id.banner_loading));
        this.dataLoading = root.findViewById(R.id.dataLoading);
        // bind casts the include's root to ConstraintLayout, so this throws if the adLoading
        // include has another root type.
        this.adLoading = common.AdLoadingBinding.bind(root.findViewById(R.id.adLoading));
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static PremiumVideoBinding inflate(LayoutInflater inflater) {
        // The cast throws if premium_video's root is not a RelativeLayout.
        return new PremiumVideoBinding((RelativeLayout) inflater.inflate(R.layout.premium_video, null, false));
    }
}
