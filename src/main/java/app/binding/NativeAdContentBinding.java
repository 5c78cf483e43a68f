/*
 * Collects the views of the speedometer layout so the screen can fill texts, icons and the media
 * frame without further lookups. inflate builds the tree and finds each child by id. It binds the
 * native-ad include with common.AdLoadingBinding and the toolbar include with ToolbarBinding, then
 * passes everything positionally to the constructor. getRoot returns the inflated root for the
 * caller to display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

import toolbar.ToolbarBinding;

/**
 * Binding of activity_speedometer, the speedometer screen (the names are those the screen reads).
 */
public final class NativeAdContentBinding {
    /**
     * The inflated root itself, set from the constructor's first argument.
     */
    public final ConstraintLayout root;
    public final common.AdLoadingBinding nativeAdContent;
    public final TextView headline;
    public final ImageView icon;
    public final ImageView badge;
    public final ImageView star;
    public final FrameLayout mediaFrame;
    public final TextView body;
    public final TextView callToAction;
    public final TextView advertiser;
    public final TextView attribution;
    public final TextView price;
    public final TextView store;
    /**
     * A separate inner layout found by R.id.constraint, distinct from root.
     */
    public final ConstraintLayout constraint;
    /**
     * Typed as plain View, so the layout may use any view class for it.
     */
    public final View divider;
    public final TextView subtitle;
    public final TextView footer;
    /** The toolbar include: imageView1 goes back, imageView2 opens the unit menu. */
    public final ToolbarBinding adBinding;

    /**
     * Parameters follow neither field order nor layout order: contentLayout becomes root, and runs
     * of TextView and ImageView arguments sit side by side. A swapped pair therefore compiles and
     * only shows up as wrong content on screen.
     */
    public NativeAdContentBinding(ConstraintLayout contentLayout,
                                   common.AdLoadingBinding nativeAdContent,
                                   TextView headline,
                                   TextView body,
                                   FrameLayout mediaFrame,
                                   TextView callToAction,
                                   TextView advertiser,
                                   TextView price,
                                   ImageView icon,
                                   ImageView star,
                                   ConstraintLayout constraint,
                                   TextView store,
                                   ImageView badge,
                                   TextView attribution,
                                   View divider,
                                   TextView subtitle,
                                   TextView footer,
                                   ToolbarBinding adBinding) {
        this.root = contentLayout;
        this.nativeAdContent = nativeAdContent;
        this.headline = headline;
        this.body = body;
        this.mediaFrame = mediaFrame;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.price = price;
        this.icon = icon;
        this.star = star;
        this.constraint = constraint;
        this.store = store;
        this.badge = badge;
        this.attribution = attribution;
        this.divider = divider;
        this.subtitle = subtitle;
        this.footer = footer;
        this.adBinding = adBinding;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static NativeAdContentBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params stay unresolved until the caller
        // attaches the view.
        View root = inflater.inflate(R.layout.activity_speedometer, null, false);
        // The root is cast to ConstraintLayout, and a ClassCastException follows if the layout's
        // top element is another type. Plain findViewById returns null for an id not in the tree,
        // and the constructor stores whatever it receives.
        return new NativeAdContentBinding((ConstraintLayout) root,
                common.AdLoadingBinding.bind(root.findViewById(R.id.nativeAdContent)),
                root.findViewById(R.id.headline), root.findViewById(R.id.body), root.findViewById(R.id.mediaFrame),
                root.findViewById(R.id.callToAction), root.findViewById(R.id.advertiser), root.findViewById(R.id.price),
                root.findViewById(R.id.icon), root.findViewById(R.id.star), root.findViewById(R.id.constraint),
                root.findViewById(R.id.store), root.findViewById(R.id.badge), root.findViewById(R.id.attribution),
                root.findViewById(R.id.divider), root.findViewById(R.id.subtitle), root.findViewById(R.id.footer),
                ToolbarBinding.bind(root.findViewById(R.id.adBinding)));
    }
}
