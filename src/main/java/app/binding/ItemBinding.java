/*
 * Verifies that a view holds the two children of the ad-loading placeholder, ad_text and
 * progressBar2, and wraps its root. bindPrimary and bindSecondary run the same check and differ
 * only in the index they store, 0 or 1. The children that are found are not kept; only the root
 * is.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

public final class ItemBinding {

    public final ConstraintLayout root;

    // Tells which bind method created this binding
    public final int index;

    public ItemBinding(ConstraintLayout root, int index) {
        this.index = index;
        this.root = root;
    }

    /**
     * Both cases and the fallback return root, so index only records which factory was used and
     * never changes the result.
     */
    public ConstraintLayout getRoot() {
        switch (index) {
            case 0: return root;
            case 1: return root;
        }
        return root;
    }

    public static ItemBinding bindPrimary(View rootView) {

        int id;
        // id always holds the child currently being looked up, so when a lookup fails it names the
        // missing view for the exception below.
        id = R.id.ad_text;
        TextView adText = ViewBindings.findChildViewById(rootView, id);
        if (adText != null) {
            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 != null) {
                // The cast throws ClassCastException if the checked view is not a
                // ConstraintLayout.
                return new ItemBinding((ConstraintLayout) rootView, 0);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Same check and result as bindPrimary, except that index is 1.
     */
    public static ItemBinding bindSecondary(View rootView) {

        int id;
        id = R.id.ad_text;
        TextView adText = ViewBindings.findChildViewById(rootView, id);
        if (adText != null) {
            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 != null) {
                return new ItemBinding((ConstraintLayout) rootView, 1);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
