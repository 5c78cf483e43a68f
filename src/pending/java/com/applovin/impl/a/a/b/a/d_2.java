/*
 * Click listener of the same shape as ScreenActionClickListener: the int a picks a branch, and the
 * Object b is cast to that branch's type. Actions 0 and 1 forward the view to the static a methods
 * of c_2 and e. Action 2 clears an edit text, action 3 hands the click to an end-icon handler, and
 * action 4 toggles password masking on a text field. Because the switch has no default, any other
 * value makes the click do nothing.
 */
package com.applovin.impl.a.a.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.g1_2;

import binding.RatingBinding;

import checks.NullChecks;

import com.applovin.impl.mediation.debugger.ui.a.e;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrodor.webcams.live.earth.cam.activities.ActivityLocalization;
import com.dalrodor.webcams.live.earth.cam.activities.AllCamsActivity;
import com.dalrodor.webcams.live.earth.cam.activities.CategoryActivity;
import com.dalrodor.webcams.live.earth.cam.activities.CategoryListActivity;
import com.dalrodor.webcams.live.earth.cam.activities.FavouriteActivity;
import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity;
import com.dalrodor.webcams.live.earth.cam.activities.PremiumVideoActivity;
import com.dalrodor.webcams.live.earth.cam.activities.SplashFragment;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

import app.settings.AdHelper;
import settings.AppPreferences;

import textinput.ClearTextDelegate;
import textinput.EndIconHandler;
import textinput.PasswordToggleDelegate;

/**
 * Shared click listener; the action index selects which target handles the click.
 */
public final class d_2 implements View.OnClickListener {
    /**
     * Branch selector. b must have the type that branch casts to, or the click throws
     * ClassCastException.
     */
    public final int a;
    public final Object b;

    public d_2(Object target, int action) {
        this.a = action;
        this.b = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.a;
        // Used only by case 4. It becomes true when the field is currently masked.
        boolean flag = false;
        switch (action) {
            case 0:
                c_2.a((c_2) this.b, view);
                return;
            case 1:
                e.a((e) this.b, view);
                return;
            case 2:
                ClearTextDelegate clearText = (ClearTextDelegate) this.b;
                // With no edit text, the click does nothing at all, not even an icon refresh. If
                // getText returns null, clearing is skipped but the icon is still refreshed.
                EditText editText = clearText.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearText.refreshIcon();
                    return;
                }
                return;
            case 3:
                ((EndIconHandler) this.b).handleClick();
                return;
            case 4:
                PasswordToggleDelegate passwordToggle = (PasswordToggleDelegate) this.b;
                TextView field = passwordToggle.passwordField;
                if (field != null) {
                    // The selection end is saved before the transformation changes and restored
                    // afterwards only when it is not negative. TextView returns -1 when there is
                    // no selection.
                    int selectionEnd = field.getSelectionEnd();
                    TextView currentField = passwordToggle.passwordField;
                    // The field is re-read here. A masked field sets flag, so its transformation
                    // is removed and the text shows; the next click masks it again.
                    if (currentField != null && (currentField.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        flag = true;
                    }
                    if (!flag) {
                        passwordToggle.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordToggle.passwordField.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordToggle.passwordField.setSelection(selectionEnd);
                    }
                    // The icon is refreshed after the toggle so it matches the new masking state.
                    // This happens only when the field exists.
                    passwordToggle.refreshIcon();
                    return;
                }
                return;
        }
    }
}
