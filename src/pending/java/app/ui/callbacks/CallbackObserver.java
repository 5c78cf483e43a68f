package app.ui.callbacks;

import androidx.lifecycle.Observer;

import com.dalrodor.webcams.live.earth.cam.activities.ActivityLocalization;
import com.dalrodor.webcams.live.earth.cam.activities.AllCamsActivity;
import com.dalrodor.webcams.live.earth.cam.activities.CategoryListActivity;
import com.dalrodor.webcams.live.earth.cam.activities.CountriesActivity;
import com.dalrodor.webcams.live.earth.cam.activities.CountryListActivity;
import com.dalrodor.webcams.live.earth.cam.activities.DashBoardActivity;
import com.dalrodor.webcams.live.earth.cam.activities.PlayerActivity;
import com.dalrodor.webcams.live.earth.cam.activities.RelaxingActivity;
import com.dalrodor.webcams.live.earth.cam.activities.Speedometer;
import com.dalrodor.webcams.live.earth.cam.activities.SplashFragment;

import functions.Function1Adapter;
import runtime.Intrinsics;

/**
 * Observer that forwards every LiveData value unchanged to the wrapped function; kind only selects
 * which screen's class is touched first, so all branches behave alike.
 */
public final class CallbackObserver implements Observer {
   public final int kind;
   public final Function1Adapter function;

   public CallbackObserver(int kind, Function1Adapter function) {
      this.kind = kind;
      this.function = function;
   }

   @Override
   public final void onChanged(Object value) {
      // Kinds 0 to 8 map to specific screens; any other value falls to the splash branch, so an
      // out-of-range kind never fails.
      switch (this.kind) {
         case 0: {
            Function1Adapter function = this.function;
            // These static reads are unused and only load the owning screen class before the call.
            int zeroIndex = ActivityLocalization.ZERO_INDEX;
            // A null function fails here with a NullPointerException naming the captured lambda
            // rather than inside invoke.
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         case 1: {
            Function1Adapter function = this.function;
            boolean active = AllCamsActivity.isActive;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         case 2: {
            Function1Adapter function = this.function;
            boolean active = CategoryListActivity.isActive;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         case 3: {
            Function1Adapter function = this.function;
            boolean active = CountriesActivity.isActive;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         case 4: {
            Function1Adapter function = this.function;
            boolean active = CountryListActivity.isActive;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         case 5: {
            Function1Adapter function = this.function;
            boolean active = DashBoardActivity.isActive;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         case 6: {
            Function1Adapter function = this.function;
            boolean active = PlayerActivity.isActive;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         case 7: {
            Function1Adapter function = this.function;
            boolean active = RelaxingActivity.isActive;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         case 8: {
            Function1Adapter function = this.function;
            int speedUnit = Speedometer.speedUnit;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         default: {
            Function1Adapter function = this.function;
            boolean splashVisible = SplashFragment.splashVisible;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
      }
   }
}
