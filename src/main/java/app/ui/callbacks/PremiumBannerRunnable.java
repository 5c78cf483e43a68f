/*
 * Posted for the premium screen with the kinds reversed relative to PremiumActivityRunnable. Kind
 * 0 reveals the back button, and kind 1 or any other value closes the premium screen.
 */
package app.ui.callbacks;

import android.view.View;

import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity;

public final class PremiumBannerRunnable implements Runnable {
   public final int kind;
   public final PremiumActivity activity;

   public PremiumBannerRunnable(PremiumActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Only kind 0 leaves the screen open. For example, kind 3 falls to the default branch and
      // calls closePremium.
      switch (this.kind) {
         case 0:
            this.activity.backButton.setVisibility(View.VISIBLE);
            return;
         case 1: {
            PremiumActivity premium = this.activity;
            Boolean premiumShown = PremiumActivity.premiumShown;
            premium.closePremium();
            return;
         }
         default: {
            PremiumActivity premium = this.activity;
            Boolean premiumShown = PremiumActivity.premiumShown;
            premium.closePremium();
            return;
         }
      }
   }
}
