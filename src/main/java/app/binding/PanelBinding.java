/*
 * Holds a root and five loosely typed views or bindings, along with an index that does not affect
 * getRoot.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class PanelBinding {
    public final ViewGroup root;
    public final Object header;
    public final View footer;
    public final View extra;
    public final Object extraTwo;
    public final Object extraThree;
    public final int index;

    public PanelBinding(ViewGroup root,
                  Object header,
                  View footer,
                  View extra,
                  Object extraTwo,
                  Object extraThree,
                  int index) {
        this.index = index;
        this.root = root;
        this.header = header;
        this.footer = footer;
        this.extra = extra;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
    }

    /**
     * Casts root to RelativeLayout on every path, so a root of any other ViewGroup type throws
     * ClassCastException here rather than at construction.
     */
    public RelativeLayout getRoot() {
        switch (index) {
            case 0: return (RelativeLayout) root;
        }
        return (RelativeLayout) root;
    }
}
