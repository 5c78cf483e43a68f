package app.binding;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import common.AdLoadingBinding;

/**
 * Binding of activity_category_list: root, ad-loading overlay (tag), list (header), native ad
 * container (footer), its loading view (extra) and the toolbar (extraTwo). Holds six references handed in at construction; every field is final and public, so the holder
 * never changes after it is built.
 */
public final class AdContainerHolder {
    public final ViewGroup parent;
    public final AdLoadingBinding tag;
    public final RecyclerView header;
    public final FrameLayout footer;
    public final ItemBinding extra;
    public final AdBinding extraTwo;

    public AdContainerHolder(ViewGroup parent,
                       AdLoadingBinding tag,
                       RecyclerView header,
                       FrameLayout footer,
                       ItemBinding extra,
                       AdBinding extraTwo) {
        this.parent = parent;
        this.tag = tag;
        this.header = header;
        this.footer = footer;
        this.extra = extra;
        this.extraTwo = extraTwo;
    }
}
