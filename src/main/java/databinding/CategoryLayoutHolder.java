/*
 * Inflates the categories screen without a parent and binds its views by id once. The banner
 * placeholder, the ad-loading overlay and the toolbar are handed to their own binding classes.
 * inflate is the only way to create it.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

import app.binding.AdBinding;
import app.binding.ItemBinding;
import common.AdLoadingBinding;

/** Binding of activity_category, the categories screen. */
public final class CategoryLayoutHolder {
    public final RelativeLayout root;
    public final FrameLayout bannerAd;
    public final ItemBinding bannerLoading;
    public final RecyclerView categoryRecycler;
    public final AdLoadingBinding adLoading;
    public final AdBinding toolbar;

    /**
     * Private, so inflate is the only entry point; views the layout lacks are left null.
     */
    private CategoryLayoutHolder(RelativeLayout root) {
        this.root = root;
        this.bannerAd = root.findViewById(R.id.bannerAd);
        this.bannerLoading = ItemBinding.bindPrimary(root.findViewById(R.id.bannerLoading));
        this.categoryRecycler = root.findViewById(R.id.categoriesRecycler);
        // AdLoadingBinding.bind casts this include to ConstraintLayout, so it throws if the
        // include has any other root.
        this.adLoading = AdLoadingBinding.bind(root.findViewById(R.id.adLoading));
        this.toolbar = AdBinding.bind(root.findViewById(R.id.categoryToolbar));
    }

    public static CategoryLayoutHolder inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes are not applied at inflate time,
        // and the cast throws if the root is not a RelativeLayout.
        return new CategoryLayoutHolder((RelativeLayout) inflater.inflate(R.layout.activity_category, null, false));
    }
}
