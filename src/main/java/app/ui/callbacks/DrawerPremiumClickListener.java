/*
 * Handles clicks inside DrawerFragment, one of three behaviours picked by the action code given at
 * construction. Code 0 opens PremiumActivity with an explicit intent. Code 1 logs an analytics
 * event and then navigates to the premium video screen through the Navigation component. Every
 * other code dismisses the fragment's dialog. The navigation path moves only when the fragment is
 * attached and visible and the NavController's current destination is still the drawer, so a late
 * or repeated tap cannot fire the action from another screen.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrodor.webcams.live.earth.cam.activities.DrawerFragment;
import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerPremiumClickListener implements View.OnClickListener {
    /**
     * 0 and 1 pick the premium flows; any other value, such as the 2 that DrawerRateClickListener
     * passes for the cancel label, dismisses the dialog.
     */
    public final int action;
    public final DrawerFragment owner;

    public DrawerPremiumClickListener(DrawerFragment drawerFragment, int action) {
        this.action = action;
        this.owner = drawerFragment;
    }

    @Override
    public final void onClick(View view) {
        // Starts true and is cleared only when the current destination is missing or is not the
        // drawer.
        boolean drawerIsCurrent = true;
        switch (this.action) {
            case 0:
                DrawerFragment drawerFragment = this.owner;
                Intrinsics.checkNotNullParameter(drawerFragment, "this$0");
                // A null activity, as when the fragment is detached, raises an
                // uninitialized-property exception rather than starting anything.
                Activity activity = drawerFragment.getActivity();
                if (activity != null) {
                    drawerFragment.startActivity(new Intent(activity, PremiumActivity.class));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
            case 1:
                DrawerFragment drawerFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(drawerFragment2, "this$0");
                Activity activity2 = drawerFragment2.getActivity();
                if (activity2 != null) {
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity2);
                    Bundle bundle = new Bundle();
                    // Logging failures are printed and ignored, so analytics trouble does not stop
                    // the navigation that follows.
                    try {
                        Log.d("123456", "premium4k_Al");
                        analytics.logEvent("premium4k_Al", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Navigation is skipped silently when the fragment is not added or not
                    // visible.
                    if (drawerFragment2.isAdded() && drawerFragment2.isVisible()) {
                        try {
                            NavDestination destination = NavHostFragment.findNavController(drawerFragment2).getCurrentDestination();
                            // Navigating with a drawer-only action id from any other destination
                            // would make NavController throw, so the id check gates the call.
                            if (destination == null || destination.getId() != R.id.drawerFragment) {
                                drawerIsCurrent = false;
                            }
                            if (drawerIsCurrent) {
                                View fragmentView = drawerFragment2.getView();
                                // The view can be null once the fragment's view is destroyed; then
                                // the click does nothing.
                                if (fragmentView != null) {
                                    Navigation.findNavController(fragmentView).navigate(R.id.action_drawerFragment_to_premiumVideoActivity, null);
                                    return;
                                }
                                return;
                            }
                            return;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
            default:
                DrawerFragment drawerFragment3 = this.owner;
                Intrinsics.checkNotNullParameter(drawerFragment3, "this$0");
                Dialog dialog = drawerFragment3.dialog;
                // Dismisses the dialog that DrawerRateClickListener shows; a null dialog throws an
                // uninitialized-property exception.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
        }
    }
}
