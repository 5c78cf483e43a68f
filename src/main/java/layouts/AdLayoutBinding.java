package layouts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/**
 * Binding of the older splash's includes: the ad-loading overlay (ad_loading), and a native slot
 * (native_ad_frame) whose adFrame takes the ad while adContainer shows that it is loading.
 */
public final class AdLayoutBinding {
    public final ConstraintLayout root;
    public final FrameLayout adFrame;
    public final RelativeLayout adContainer;

    private AdLayoutBinding(ConstraintLayout root) {
        this.root = root;
        // The same ids are looked up for both includes. Where an id is absent from the bound
        // layout, that field is null.
        this.adFrame = root.findViewById(R.id.frameLayout);
        this.adContainer = root.findViewById(R.id.relativeLayout);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Both factories have identical bodies; the name only records which include is being bound.
     */
    public static AdLayoutBinding bindAdLoading(View root) {
        return new AdLayoutBinding((ConstraintLayout) root);
    }

    public static AdLayoutBinding bindNativeAd(View root) {
        return new AdLayoutBinding((ConstraintLayout) root);
    }
}
