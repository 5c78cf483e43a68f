/*
 * Carries the language screen's views, each handed in through the constructor rather than looked
 * up or inflated here. Callers must therefore pass views from one inflated hierarchy, and getRoot
 * returns whatever root they supplied.
 */
package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of activity_localization, the language screen. */
public final class ActivityLocalizationBinding {
    public final ConstraintLayout root;
    /**
     * adLoading and nativeLayout share the AdLoadingBinding type, so the type checker cannot catch
     * the two being swapped.
     */
    public final common.AdLoadingBinding adLoading;
    public final ConstraintLayout adsLayout;
    public final TextView applyLanguage;
    public final ConstraintLayout applyLanguageLayout;
    public final ConstraintLayout localizationLayout;
    public final common.AdLoadingBinding nativeLayout;
    public final RecyclerView recyclerView;
    public final AppCompatTextView title;
    public final ConstraintLayout toolbar;

    /**
     * Arguments are stored as given with no null checks. Four parameters are ConstraintLayouts
     * (adsLayout, applyLanguageLayout, localizationLayout, toolbar), so passing them out of order
     * still compiles but wires the wrong views.
     */
    public ActivityLocalizationBinding(ConstraintLayout root, common.AdLoadingBinding adLoading,
                                       ConstraintLayout adsLayout, TextView applyLanguage,
                                       ConstraintLayout applyLanguageLayout, ConstraintLayout localizationLayout,
                                       common.AdLoadingBinding nativeLayout, RecyclerView recyclerView,
                                       AppCompatTextView title, ConstraintLayout toolbar) {
        this.root = root;
        this.adLoading = adLoading;
        this.adsLayout = adsLayout;
        this.applyLanguage = applyLanguage;
        this.applyLanguageLayout = applyLanguageLayout;
        this.localizationLayout = localizationLayout;
        this.nativeLayout = nativeLayout;
        this.recyclerView = recyclerView;
        this.title = title;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
