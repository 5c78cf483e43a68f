package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Native ad holder; the contentLayout argument is not stored, only the constraint layout is kept.
 */
public final class NativeAdContentBinding {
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
    public final ConstraintLayout constraint;
    public final View divider;
    public final TextView subtitle;
    public final TextView footer;
    /**
     * Typed from the loading package, unlike the common.AdLoadingBinding used for nativeAdContent.
     */
    public final loading.AdLoadingBinding adBinding;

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
                                   loading.AdLoadingBinding adBinding) {
        // Every child view is stored as passed in; the first argument, contentLayout, is dropped.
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
}
