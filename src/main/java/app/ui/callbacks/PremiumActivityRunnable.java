/*
 * Posted for the premium screen. Kind 1 makes the activity's back button visible, while kind 0 and
 * every other value close the premium screen through closePremium.
 */
package app.ui.callbacks;

import android.view.View;

import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity;

public final class PremiumActivityRunnable implements Runnable {
   public final int kind;
   public final PremiumActivity activity;

   public PremiumActivityRunnable(PremiumActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Any kind other than 1 ends in closePremium, including out-of-range values such as -1 or 5.
      switch (this.kind) {
         case 0: {
            PremiumActivity premium = this.activity;
            Boolean premiumShown = PremiumActivity.premiumShown;
            premium.closePremium();
            return;
         }
         case 1:
            // Only reveals the button and does not close the screen.
            this.activity.backButton.setVisibility(View.VISIBLE);
            return;
         default: {
            PremiumActivity premium = this.activity;
            Boolean premiumShown = PremiumActivity.premiumShown;
            premium.closePremium();
            return;
         }
      }
   }
}
