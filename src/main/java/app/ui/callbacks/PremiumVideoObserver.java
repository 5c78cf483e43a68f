/*
 * Observes LiveData for the premium video screen and passes each observed value, unchanged, to a
 * visibility callback that is stored and invoked as a Kotlin one-argument function.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;

import com.dalrodor.webcams.live.earth.cam.activities.PremiumVideoActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PremiumVideoObserver implements Observer {
   public final Function1 function;

   /**
    * Assigning the callback to a Function1 field compiles only because
    * PremiumVideoVisibilityCallback implements Function1.
    */
   public PremiumVideoObserver(PremiumVideoVisibilityCallback callback) {
      this.function = callback;
   }

   @Override
   public final void onChanged(Object value) {
      Function1 function = this.function;
      boolean analyticsSent = PremiumVideoActivity.analyticsSent;
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      function.invoke(value);
   }
}
