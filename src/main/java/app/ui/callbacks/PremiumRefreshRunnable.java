package app.ui.callbacks;

import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity;

/**
 * Closes the premium screen when run. All three switch branches are identical, so kind 0, kind 1
 * and any other value lead to the same closePremium call on the stored activity.
 */
public final class PremiumRefreshRunnable implements Runnable {
   public final int kind;
   public final PremiumActivity activity;

   public PremiumRefreshRunnable(PremiumActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void run() {
      // The stored kind does not change the result. For example, kind 7 takes the default branch
      // and still calls closePremium.
      switch (this.kind) {
         case 0: {
            PremiumActivity premium = this.activity;
            Boolean premiumShown = PremiumActivity.premiumShown;
            premium.closePremium();
            return;
         }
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
