/*
 * Bundles views a caller has already found into one object through the constructor. There is no
 * getRoot, so callers read the root field directly.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import common.AdLoadingBinding;

/** Binding of activity_country_list: ad-loading overlay (header), list (footer), native ad slot (extra, extraTwo), toolbar (extraThree). */
public final class CountryListBinding {
    public final RelativeLayout root;
    public final AdLoadingBinding header;
    public final RecyclerView footer;
    public final FrameLayout extra;
    public final ItemBinding extraTwo;
    public final AdBinding extraThree;

    /**
     * Fields keep the constructor's order with no checks; the generic names mean the class comment
     * is the only guide to which view each argument must be.
     */
    public CountryListBinding(RelativeLayout root, AdLoadingBinding header, RecyclerView footer,
                              FrameLayout extra, ItemBinding extraTwo, AdBinding extraThree) {
        this.root = root;
        this.header = header;
        this.footer = footer;
        this.extra = extra;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
    }
}
