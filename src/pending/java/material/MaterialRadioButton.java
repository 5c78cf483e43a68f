/*
 * A radio button that can take a tint derived from the theme. The constructor wraps the context
 * with a theme overlay, reads the styled attributes for an explicit button tint and a flag, and
 * applies only the explicit tint straight away. The flag takes effect when the view is attached to
 * a window. If no button tint is set by then, a tint list built from the theme's
 * colorControlActivated, colorOnSurface and colorSurface is applied and cached for later calls.
 */
package material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.applovin.sdk.R;

import helpers.NavHelper;

import resources.ColorResources;

import styling.StyledAttributes;

import theme.ThemeOverlay;

import views.ViewFinder;

import widget.ButtonTintCompat;

public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * State specs for the cached tint list, in match order: enabled and checked, enabled and
     * unchecked, disabled and checked, disabled and unchecked. A minus sign means the state must
     * be absent. The color array must stay index-aligned with these rows.
     */
    public static final int[][] TINT_STATES = new int[][]{
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    /**
     * Built on first use and reused for the life of the view; it is never rebuilt.
     */
    public ColorStateList materialThemeTintList;
    public boolean useMaterialThemeColors;


    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(ThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle,
                com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);

        Context context2 = getContext();
        TypedArray tdArray = StyledAttributes.obtain(context2, attrs, NavHelper.MATERIAL_RADIO_BUTTON, R.attr.radioButtonStyle,
                com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        // Index 0 holds the button tint.
        if (tdArray.hasValue(0)) {
            ButtonTintCompat.setButtonTintList(this, ColorResources.getColorStateList(context2, tdArray, 0));
        }

        // Index 1 holds the use-material-theme-colors flag.
        useMaterialThemeColors = tdArray.getBoolean(1, false);
        tdArray.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialThemeTintList == null) {
            int colorControlActivated = ViewFinder.resolveColor(R.attr.colorControlActivated, this);
            int colorOnSurface = ViewFinder.resolveColor(com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R.attr.colorOnSurface, this);
            int colorSurface = ViewFinder.resolveColor(com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R.attr.colorSurface, this);

            int[] buttonTintList = new int[TINT_STATES.length];
            // Checked and enabled takes colorControlActivated at full weight over colorSurface.
            // Unchecked and enabled uses colorOnSurface at 0.54. Both disabled rows use 0.38, so a
            // disabled button looks the same checked or not.
            buttonTintList[0] = ViewFinder.layerColors(colorSurface, colorControlActivated, 1.0F);
            buttonTintList[1] = ViewFinder.layerColors(colorSurface, colorOnSurface, 0.54F);
            buttonTintList[2] = ViewFinder.layerColors(colorSurface, colorOnSurface, 0.38F);
            buttonTintList[3] = ViewFinder.layerColors(colorSurface, colorOnSurface, 0.38F);

            materialThemeTintList = new ColorStateList(TINT_STATES, buttonTintList);
        }

        return materialThemeTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit tint from the layout is already set by the constructor, so it wins and the
        // theme tint is skipped.
        if (useMaterialThemeColors && ButtonTintCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            ButtonTintCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears any button tint, including one set from the layout.
            ButtonTintCompat.setButtonTintList(this, null);
        }
    }
}
