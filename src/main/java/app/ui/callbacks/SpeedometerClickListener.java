/*
 * Handles clicks on the speedometer screen. Kind 0 asks the Speedometer to show an ad. Every other
 * kind flips the view model's orientation-locked flag and requests the matching screen orientation
 * on the stored activity.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.dalrodor.webcams.live.earth.cam.activities.Speedometer;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedometerClickListener implements View.OnClickListener {
   public final int kind;
   public final Speedometer speedometer;

   public SpeedometerClickListener(Speedometer speedometer, int kind) {
      this.kind = kind;
      this.speedometer = speedometer;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            Speedometer owner = this.speedometer;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            owner.showAd();
            return;
         }
         default: {
            Speedometer owner = this.speedometer;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            Activity activity = owner.activity;
            // activity must be assigned before clicks arrive. Otherwise the helper throws, and the
            // throw after it is never reached.
            if (activity == null) {
               Intrinsics.throwUninitializedPropertyAccessException("activity");
               throw null;
            }
            // Toggles between landscape (0) and portrait (1).
            boolean landscape = owner.getViewModel().getOrientationLocked();
            int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            // When the flag is true, it is set to false and portrait is requested. When the flag
            // is false, it is set to true and landscape, the default chosen above, is requested.
            if (landscape) {
               owner.getViewModel().setOrientationLocked(false);
               orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
               owner.getViewModel().setOrientationLocked(true);
            }
            // Applied after the flag is updated, so the next click reads the new flag and requests
            // the opposite orientation.
            activity.setRequestedOrientation(orientation);
            return;
         }
      }
   }
}
