package app.ui.callbacks;

import androidx.lifecycle.Observer;

import com.dalrodor.webcams.live.earth.cam.activities.CategoryActivity;
import com.dalrodor.webcams.live.earth.cam.activities.FavouriteActivity;

import functions.Function1Adapter;
import runtime.Intrinsics;

/**
 * Forwards each observed value to the wrapped function; kind 0 belongs to the category screen and
 * any other value to favourites.
 */
public final class CategoryFavouriteObserver implements Observer {
   public final int kind;
   public final Function1Adapter function;

   public CategoryFavouriteObserver(int kind, Function1Adapter function) {
      this.kind = kind;
      this.function = function;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.kind) {
         case 0: {
            Function1Adapter function = this.function;
            boolean active = CategoryActivity.isActive;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
         default: {
            Function1Adapter function = this.function;
            boolean active = FavouriteActivity.isActive;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
            return;
         }
      }
   }
}
