/*
 * Holds the speedometer settings views passed to the constructor, which stores them unchanged.
 * There is no inflation or lookup here, and getRoot returns the supplied root.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import toolbar.ToolbarBinding;

/** Binding of activity_speedometer_setting; SpeedometerSetting looks its views up itself. */
public final class ActivitySpeedometerSettingBinding {
    public final ConstraintLayout root;
    public final TextView mode;
    public final TextView modeCar;
    public final TextView modeCycle;
    public final TextView modeWalk;
    public final ToolbarBinding toolbarSpeed;
    public final TextView unitKmh;
    public final TextView unitKnots;
    public final TextView unitMph;
    public final TextView units;

    /**
     * Eight of the parameters are TextViews, in the order mode, three mode choices, toolbar, three
     * unit choices, units; swapping two of them compiles and silently mislabels which view acts as
     * which option.
     */
    public ActivitySpeedometerSettingBinding(ConstraintLayout root, TextView mode, TextView modeCar,
                                             TextView modeCycle, TextView modeWalk, ToolbarBinding toolbarSpeed,
                                             TextView unitKmh, TextView unitKnots, TextView unitMph, TextView units) {
        this.root = root;
        this.mode = mode;
        this.modeCar = modeCar;
        this.modeCycle = modeCycle;
        this.modeWalk = modeWalk;
        this.toolbarSpeed = toolbarSpeed;
        this.unitKmh = unitKmh;
        this.unitKnots = unitKnots;
        this.unitMph = unitMph;
        this.units = units;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
