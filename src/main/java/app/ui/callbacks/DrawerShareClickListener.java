/*
 * Handles three drawer actions on a DrawerFragment, selected by the action code given at
 * construction. Code 0 builds a full-screen, title-less Dialog from the license layout and loads a
 * terms page into its WebView. Code 1 sends a plain-text share message holding this package's
 * store link through the system chooser. Every other code navigates to the localization screen
 * with a callFrom argument. Failures in code 0 and in the navigation path are printed and
 * swallowed, while a missing activity in code 1 throws out of the click.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.dalrodor.webcams.live.earth.cam.activities.DrawerFragment;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerShareClickListener implements View.OnClickListener {
    public final int action;
    public final DrawerFragment owner;

    public DrawerShareClickListener(DrawerFragment drawerFragment, int action) {
        this.action = action;
        this.owner = drawerFragment;
    }

    @Override
    public final void onClick(View view) {
        // Assigned on each path before use; true only when the NavController sits on the drawer
        // destination.
        boolean drawerIsCurrent;
        switch (this.action) {
            case 0:
                DrawerFragment drawerFragment = this.owner;
                Intrinsics.checkNotNullParameter(drawerFragment, "this$0");
                try {
                    Activity activity = drawerFragment.getActivity();
                    if (activity != null) {
                        // A new Dialog is built on every click rather than reusing the fragment's
                        // dialog field, with the light full-screen theme.
                        Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
                        // requestWindowFeature has to run before setContentView, because the
                        // window rejects feature requests once content is added.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Inflated with no parent, so the root is the ConstraintLayout cast below
                        // and no container layout params are applied.
                        View licenseView = drawerFragment.getLayoutInflater().inflate(R.layout.dialog_license, null, false);
                        int webViewId = R.id.licenseWebView;
                        WebView webView = licenseView.findViewById(R.id.licenseWebView);
                        // A missing WebView ends in a NullPointerException naming the resource,
                        // which the catch below prints.
                        if (webView != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) licenseView;
                            dialog.setContentView(constraintLayout);
                            webView.loadUrl("https://license.example/view/terms");
                            dialog.show();
                            return;
                        }
                        String resourceName = licenseView.getResources().getResourceName(webViewId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                DrawerFragment drawerFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(drawerFragment2, "this$0");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // The package name is appended right after the id= query, so the store link names
                // whichever package is running this code.
                StringBuilder shareText = new StringBuilder("Here is an app featured by 250+ Live Cams all around the world.I would recommend you to use & enjoy your time with this app.\nhttps://play.google.com/store/apps/details?id=");
                Context context = drawerFragment2.getActivity();
                if (context != null) {
                    intent.putExtra("android.intent.extra.TEXT", shareText.append(context.getPackageName()).toString());
                    intent.setType("text/plain");
                    // A null title lets the system chooser use its default heading.
                    Intent chooser = Intent.createChooser(intent, null);
                    Activity activity = drawerFragment2.getActivity();
                    if (activity != null) {
                        activity.startActivity(chooser);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
            default:
                // Held as a plain Fragment, since this path needs only Fragment methods.
                Fragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Bundle bundle = new Bundle();
                // Passed to the localization destination as the callFrom argument, with the value
                // ActivityDashboard.
                bundle.putString("callFrom", "ActivityDashboard");
                if (fragment.isAdded() && fragment.isVisible()) {
                    try {
                        NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                        // Same guard as the premium path: a missing destination or any other id
                        // blocks the drawer-only action that NavController would otherwise reject.
                        if (destination == null || destination.getId() != R.id.drawerFragment) {
                            drawerIsCurrent = false;
                        } else {
                            drawerIsCurrent = true;
                        }
                        if (drawerIsCurrent) {
                            View fragmentView = fragment.getView();
                            if (fragmentView != null) {
                                Navigation.findNavController(fragmentView).navigate(R.id.action_drawerFragment_to_activityLocalization, bundle);
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (Exception e3) {
                        // Navigation errors are printed and the click does nothing.
                        e3.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
