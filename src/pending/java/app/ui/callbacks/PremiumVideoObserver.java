package app.ui.callbacks;

import androidx.lifecycle.Observer;

import com.dalrodor.webcams.live.earth.cam.activities.PremiumVideoActivity;

import functions.Function1Adapter;
import runtime.Intrinsics;

/**
 * Observer that passes each changed value straight to the premium video callback.
 */
public final class PremiumVideoObserver implements Observer {
   public final Function1Adapter function;

   public PremiumVideoObserver(PremiumVideoCallback callback) {
      this.function = callback;
   }

   @Override
   public final void onChanged(Object value) {
      Function1Adapter function = this.function;
      boolean analyticsSent = PremiumVideoActivity.analyticsSent;
      // A null callback fails here before invoke is reached.
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      function.invoke(value);
   }
}
