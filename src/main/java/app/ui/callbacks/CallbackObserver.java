/*
 * Adapts a Kotlin one-argument function into a LiveData Observer: each value delivered to
 * onChanged is handed to the stored function unchanged. The kind number fixed at construction
 * picks a switch branch. Every branch, 0 through 8 and the default, runs the same null check and
 * invocation, and kind 0 also reads a static field first. Any int is therefore accepted, including
 * negative or out-of-range values, and they all behave alike.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;


import com.dalrodor.webcams.live.earth.cam.activities.ActivityLocalization;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackObserver implements Observer {
   /**
    * Selects the branch in onChanged. Values outside 0 to 8 land in the default branch, which acts
    * the same way.
    */
   public final int kind;
   /**
    * Receives every observed value. It must be non-null when onChanged runs, or the check in each
    * branch throws before anything is delivered.
    */
   public final Function1 function;

   public CallbackObserver(int kind, Function1 function) {
      this.kind = kind;
      this.function = function;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.kind) {
         case 0: {
            Function1 function = this.function;
            // This static read is unused and only loads the owning screen class before the call.
            int zeroIndex = ActivityLocalization.ZERO_INDEX;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            // Only the function is checked, so a null value emitted by the LiveData is passed
            // through to it as is.
            function.invoke(value);
            return;
         }
         case 1: {
            Function1 function = this.function;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         case 2: {
            Function1 function = this.function;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         case 3: {
            Function1 function = this.function;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         case 4: {
            Function1 function = this.function;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         case 5: {
            Function1 function = this.function;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         case 6: {
            Function1 function = this.function;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         case 7: {
            Function1 function = this.function;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         case 8: {
            Function1 function = this.function;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         // Handles any kind other than 0 through 8. For example, kind 12 ends here and still
         // invokes the function with the value.
         default: {
            Function1 function = this.function;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
      }
   }
}
