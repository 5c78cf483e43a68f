/*
 * bind casts the screen's root to FrameLayout and binds the ad-loading overlay found under it.
 * Holder then takes the dashboardHolder view and finds its own views there, creating a Toolbar and
 * two NativeSlots from their include views. Each nested class searches only below the view it is
 * given, so the two slots resolve the same child IDs to different views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of activity_dash_board, the dashboard screen. */
public final class DashBoardBinding {
    public final FrameLayout root;
    public final common.AdLoadingBinding adLoading;
    public final Holder dashboardHolder;

    private DashBoardBinding(FrameLayout root) {
        this.root = root;
        this.adLoading = common.AdLoadingBinding.bind(root.findViewById(R.id.adLoading));
        // Holder receives the dashboardHolder subtree, so its lookups cannot see views outside it,
        // such as adLoading.
        this.dashboardHolder = new Holder(root.findViewById(R.id.dashboardHolder));
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static DashBoardBinding bind(View view) {
        return new DashBoardBinding((FrameLayout) view);
    }

    /** The dashboard content: toolbar, the seven feature buttons, the native slots and the banner. */
    public static final class Holder {
        public final FrameLayout bannerAd;
        public final common.AdLoadingBinding bannerLoading;
        public final Toolbar dashboardToolbar;
        /**
         * The seven buttons are typed as plain View, so any view class in the layout fits and only
         * click or visibility handling applies without a cast.
         */
        public final View premium4k, btnAllCams, btnCountries, btnCategory, btnFavourite, btnRelaxingMusic, btnSpeedometer;
        public final ConstraintLayout adsLayoutTop, adsLayout;
        public final NativeSlot nativeLayoutTop, nativeLayout;

        Holder(View v) {
            bannerAd = v.findViewById(R.id.bannerAd);
            bannerLoading = common.AdLoadingBinding.bind(v.findViewById(R.id.bannerLoading));
            dashboardToolbar = new Toolbar(v.findViewById(R.id.dashboardToolbar));
            premium4k = v.findViewById(R.id.premium4k);
            btnAllCams = v.findViewById(R.id.btnAllCams);
            btnCountries = v.findViewById(R.id.btnCountries);
            btnCategory = v.findViewById(R.id.btnCategory);
            btnFavourite = v.findViewById(R.id.btnFavourite);
            btnRelaxingMusic = v.findViewById(R.id.btnRelaxingMusic);
            btnSpeedometer = v.findViewById(R.id.btnSpeedometer);
            adsLayoutTop = v.findViewById(R.id.adsLayoutTop);
            adsLayout = v.findViewById(R.id.adsLayout);
            // Both slots look up applovinNativeContainer and advertiseText; rooting each search at
            // its own include is what keeps the top slot's views apart from the bottom slot's.
            nativeLayoutTop = new NativeSlot(v.findViewById(R.id.nativeLayoutTop));
            nativeLayout = new NativeSlot(v.findViewById(R.id.nativeLayout));
        }
    }

    /**
     * Its constructor is package-private like the other nested classes, so instances come only
     * from Holder's lookup under dashboardToolbar.
     */
    public static final class Toolbar {
        public final ImageView imgLeft, setting, imgRight;

        Toolbar(View v) {
            imgLeft = v.findViewById(R.id.imgLeft);
            setting = v.findViewById(R.id.setting);
            imgRight = v.findViewById(R.id.imgRight);
        }
    }

    /**
     * One native ad slot: the container frame for the ad plus the loading text, both found under
     * the slot view passed in.
     */
    public static final class NativeSlot {
        public final FrameLayout applovinNativeContainer;
        public final RelativeLayout advertiseText;

        NativeSlot(View v) {
            applovinNativeContainer = v.findViewById(R.id.applovinNativeContainer);
            advertiseText = v.findViewById(R.id.advertiseText);
        }
    }
}
