package app.ui.callbacks;

import androidx.activity.OnBackPressedCallback;

/**
 * Back-press callback that is enabled from the start and ignores the back press.
 */
public final class BackPressedHandler extends OnBackPressedCallback {
   /**
    * Passing true enables the callback immediately, so back presses are swallowed as soon as it is
    * registered.
    */
   public BackPressedHandler() {
      super(true);
   }

   @Override
   public final void handleOnBackPressed() {
   }
}
