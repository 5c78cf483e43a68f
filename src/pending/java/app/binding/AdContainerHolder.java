package app.binding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holds six references handed in at construction; every field is final and public, so the holder
 * never changes after it is built.
 */
public final class AdContainerHolder {
    public final ViewGroup parent;
    public final Object tag;
    public final View header;
    public final View footer;
    public final Object extra;
    public final Object extraTwo;

    public AdContainerHolder(ViewGroup parent,
                       Object tag,
                       View header,
                       View footer,
                       Object extra,
                       Object extraTwo) {
        this.parent = parent;
        this.tag = tag;
        this.header = header;
        this.footer = footer;
        this.extra = extra;
        this.extraTwo = extraTwo;
    }
}
