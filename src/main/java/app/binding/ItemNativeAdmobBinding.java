/*
 * inflate loads item_native_admob without attaching it and wraps the placeholder found under the
 * root in an ItemBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of item_native_admob, the "333" ad row: the root frame holds the ad, nativeLoadingView its placeholder. */
public final class ItemNativeAdmobBinding {
    public final FrameLayout root;
    public final FrameLayout nativeAdmobContainer;
    public final ItemBinding nativeLoadingView;

    private ItemNativeAdmobBinding(FrameLayout root, ItemBinding nativeLoadingView) {
        this.root = root;
        // root and nativeAdmobContainer are the same FrameLayout, so anything done through either
        // field affects the other.
        this.nativeAdmobContainer = root;
        this.nativeLoadingView = nativeLoadingView;
    }

    public static ItemNativeAdmobBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is fixed at false, so the returned view is always the row; parent only
        // supplies layout parameters, as list items need.
        View root = inflater.inflate(R.layout.item_native_admob, parent, false);
        return new ItemNativeAdmobBinding((FrameLayout) root, ItemBinding.bindPrimary(root.findViewById(R.id.nativeLoadingView)));
    }
}
