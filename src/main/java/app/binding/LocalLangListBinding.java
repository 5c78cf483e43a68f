/*
 * inflate always inflates the row detached, adds it to parent itself when asked, then hands it to
 * bind. So the binding wraps the language row whichever flag is passed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/** Binding of local_lang_list, one row of the language list. */
public final class LocalLangListBinding {
    public final ConstraintLayout root;
    public final TextView txtLang;
    public final ImageView imgLangListSpeaker;

    private LocalLangListBinding(ConstraintLayout root) {
        this.root = root;
        this.txtLang = root.findViewById(R.id.txtLang);
        this.imgLangListSpeaker = root.findViewById(R.id.imgLangListSpeaker);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Throws ClassCastException if the given view is not a ConstraintLayout.
     */
    public static LocalLangListBinding bind(View root) {
        return new LocalLangListBinding((ConstraintLayout) root);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it; with
     * false it may be null and only forgoes layout parameters.
     */
    public static LocalLangListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.local_lang_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
