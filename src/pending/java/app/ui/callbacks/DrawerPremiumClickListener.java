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
import k1.q_2;
import nav.NavHelper;
import views.ViewFinder;
import z8.Intrinsics;

/**
 * Click handler for drawer items: action 0 starts the premium activity, 1 logs an analytics event
 * and navigates to premium video, and any other value dismisses the rate dialog.
 */
public final class DrawerPremiumClickListener implements View.OnClickListener {
    public final int action;
    public final DrawerFragment owner;

    public DrawerPremiumClickListener(DrawerFragment drawerFragment, int i) {
        this.action = i;
        this.owner = drawerFragment;
    }

    @Override
    public final void onClick(View view) {
        // Starts true and is cleared below unless the drawer is the current destination.
        boolean z2 = true;
        switch (this.action) {
            case 0:
                DrawerFragment drawerFragment = this.owner;
                boolean z3 = DrawerFragment.drawerShown;
                Intrinsics.checkNotNullParameter(drawerFragment, "this$0");
                Activity activity = drawerFragment.activity;
                if (activity != null) {
                    drawerFragment.startActivity(new Intent(activity, PremiumActivity.class));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
            case 1:
                DrawerFragment drawerFragment2 = this.owner;
                boolean z4 = DrawerFragment.drawerShown;
                Intrinsics.checkNotNullParameter(drawerFragment2, "this$0");
                Activity activity2 = drawerFragment2.activity;
                if (activity2 != null) {
                    FirebaseAnalytics instance2 = FirebaseAnalytics.getInstance(activity2);
                    Bundle bundle = androidx.activity.e.i(instance2, "getInstance(context)");
                    // Analytics failure is caught on its own so it never blocks the navigation
                    // that follows.
                    try {
                        Log.d("123456", "premium4k_Al");
                        instance2.a.zzy("premium4k_Al", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (drawerFragment2.isAdded() && drawerFragment2.isVisible()) {
                        try {
                            q_2 e2 = NavHelper.findNavController(drawerFragment2).e();
                            // A null or different current destination means the drawer has already
                            // navigated away, so nothing is done.
                            if (e2 == null || e2.h != R.id.drawerFragment) {
                                z2 = false;
                            }
                            if (z2) {
                                View view2 = drawerFragment2.getView();
                                if (view2 != null) {
                                    ViewFinder.findNavController(view2).h(R.id.action_drawerFragment_to_premiumVideoActivity, (Bundle) null);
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
                boolean z5 = DrawerFragment.drawerShown;
                Intrinsics.checkNotNullParameter(drawerFragment3, "this$0");
                // Used as the cancel action of the rate dialog; the dialog must be created before
                // this runs.
                Dialog dialog = drawerFragment3.dialog;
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
