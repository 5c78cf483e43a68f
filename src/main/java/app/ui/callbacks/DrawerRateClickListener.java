/*
 * Handles two drawer actions on a DrawerFragment. Code 0 fills the cancel label with the localized
 * cancel text, shows the fragment's prepared dialog and wires the label to a
 * DrawerPremiumClickListener with code 2, which dismisses that dialog. Every other code opens the
 * link stored in the other_more_app string with an ACTION_VIEW intent. The dialog and textCancel
 * belong to the fragment and must exist before a code 0 click, or that click does nothing.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dalrodor.webcams.live.earth.cam.activities.DrawerFragment;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerRateClickListener implements View.OnClickListener {
    public final int action;
    public final DrawerFragment owner;

    public DrawerRateClickListener(DrawerFragment drawerFragment, int action) {
        this.action = action;
        this.owner = drawerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DrawerFragment drawerFragment = this.owner;
                Intrinsics.checkNotNullParameter(drawerFragment, "this$0");
                // Every missing field or activity throws inside this try, so the catch below turns
                // each of those failures into a printed stack trace and a silent no-op.
                try {
                    TextView textView = drawerFragment.textCancel;
                    if (textView != null) {
                        // The activity serves as the Context that resolves the localized cancel
                        // string.
                        Context context = drawerFragment.getActivity();
                        if (context != null) {
                            textView.setText(context.getString(R.string.cancel));
                            Dialog dialog = drawerFragment.dialog;
                            if (dialog != null) {
                                dialog.show();
                                View cancelView = drawerFragment.textCancel;
                                if (cancelView != null) {
                                    // Set again on each show, replacing any earlier listener, so
                                    // the cancel label dismisses this fragment's dialog.
                                    cancelView.setOnClickListener(new DrawerPremiumClickListener(drawerFragment, 2));
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("textCancel");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("textCancel");
                        throw null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                DrawerFragment drawerFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(drawerFragment2, "this$0");
                // Outside any try, so a null activity here throws out of onClick; the activity is
                // read twice, once to start the intent and once to resolve the link string.
                Activity activity = drawerFragment2.getActivity();
                if (activity != null) {
                    Context context = drawerFragment2.getActivity();
                    if (context != null) {
                        // The string resource is parsed as a URI, so its text decides which app
                        // the system offers to open.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(context.getString(R.string.other_more_app))));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
        }
    }
}
