/*
 * Inflates a list item holding an ad-loading placeholder and a container for a native ad, checking
 * that every required view is present before building the binding. The required views are checked
 * in order, and the first missing one is reported by resource name in a NullPointerException. A
 * binding that is returned therefore always has a non-null container and an adLoading include with
 * both of its children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

public final class NativeModeAdmobBinding {
    public final FrameLayout container;
    public final common.AdLoadingBinding adLoading;
    public final RelativeLayout parent;

    public NativeModeAdmobBinding(RelativeLayout parent,
                                   common.AdLoadingBinding adLoading,
                                   FrameLayout container) {
        this.parent = parent;
        this.adLoading = adLoading;
        this.container = container;
    }

    public static NativeModeAdmobBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent) {

        // parent supplies layout params only; the item is not attached to it here.
        final View root = inflater.inflate(R.layout.item_native_mode_admob, parent, false);

        int id;
        View adLoading = ViewBindings.findChildViewById(root, id = R.id.adLoading);
        if (adLoading != null) {
            int id1;
            TextView adText = ViewBindings.findChildViewById(adLoading, id1 = R.id.ad_text);
            if (adText != null) {
                // id1 tracks the inner lookups, and the else branches copy it into id so the error
                // names ad_text or progressBar2 rather than adLoading.
                ProgressBar progressBar2 = ViewBindings.findChildViewById(adLoading, id1 = R.id.progressBar2);
                if (progressBar2 != null) {
                    common.AdLoadingBinding adLoadingBinding = common.AdLoadingBinding.bind(adLoading);
                    FrameLayout container = ViewBindings.findChildViewById(root, id = R.id.nativeModeAdmobContainer);
                    if (container != null) {
                        return new NativeModeAdmobBinding((RelativeLayout) root, adLoadingBinding, container);
                    }
                } else id = id1;
            } else id = id1;
        }

        // Reached on any failed lookup, with id naming it: for example, a missing container leaves
        // id at nativeModeAdmobContainer.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
