/*
 * A plain holder: the constructor receives every view already found and stores each in a final
 * field, so nothing here inflates or checks ids.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of activity_favourite: the favourites list, its empty-state layout, the banner with its
 * loading placeholder, the ad-loading overlay and the toolbar.
 */
public final class ListScreenBinding {
    public final RelativeLayout root;

    public final LinearLayout noFavLayout;
    public final RecyclerView list;

    /**
     * The ad-loading overlay as its own binding, reached through adLoading rather than through
     * separate view fields.
     */
    public final common.AdLoadingBinding adLoading;

    public final FrameLayout banner;

    public final ConstraintLayout bannerAdLayout;

    /**
     * An ItemBinding, so if it was built through bindPrimary or bindSecondary, it was checked to
     * contain ad_text and progressBar2.
     */
    public final ItemBinding bannerAdBinding;

    public final AdBinding adBinding;

    /**
     * Arguments follow layout order rather than field order: list and noFavLayout come after the
     * banner views.
     */
    public ListScreenBinding(RelativeLayout root,
                              common.AdLoadingBinding adLoading,
                              FrameLayout banner,
                              ConstraintLayout bannerAdLayout,
                              ItemBinding bannerAdBinding,
                              RecyclerView list,
                              LinearLayout noFavLayout,
                              AdBinding adBinding) {
        this.root = root;
        this.adLoading = adLoading;
        this.banner = banner;
        this.bannerAdLayout = bannerAdLayout;
        this.bannerAdBinding = bannerAdBinding;
        this.list = list;
        this.noFavLayout = noFavLayout;
        this.adBinding = adBinding;
    }
}
