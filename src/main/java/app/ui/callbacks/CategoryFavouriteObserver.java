/*
 * Forwards each value delivered to this LiveData Observer to a stored Kotlin function. Kind 0 and
 * every other kind take identical paths, so the kind number does not change the behaviour.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryFavouriteObserver implements Observer {
   public final int kind;
   public final Function1 function;

   public CategoryFavouriteObserver(int kind, Function1 function) {
      this.kind = kind;
      this.function = function;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.kind) {
         case 0: {
            Function1 function = this.function;
            // Throws if the function is null. A null observed value is not checked and is passed
            // on.
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         default: {
            Function1 function = this.function;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
      }
   }
}
