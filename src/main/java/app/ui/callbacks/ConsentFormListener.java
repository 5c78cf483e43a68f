/*
 * Reacts to dismissal of the UMP consent form on behalf of the splash fragment. A dismissal error
 * starts the fragment's SDK setup and logs the error. Then, if the stored consent information
 * allows ad requests, the setup is started again. As a result, an error followed by a permitted
 * state calls initSdks twice.
 */
package app.ui.callbacks;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.dalrodor.webcams.live.earth.cam.activities.SplashFragment;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
   public final SplashFragment fragment;

   public ConsentFormListener(SplashFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onConsentFormDismissed(FormError error) {
      SplashFragment fragment = this.fragment;
      boolean splashVisible = SplashFragment.splashVisible;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      if (error != null) {
         fragment.initSdks();
         // Formats code and message as "code: message". For example, code 2 with message "timeout"
         // logs "2: timeout".
         String message = String.format("%s: %s", Arrays.copyOf(new Object[]{error.getErrorCode(), error.getMessage()}, 2));
         Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
         Log.i("callFrom", message);
      }

      ConsentInformation consentInformation = fragment.consentInformation;
      // consentInformation must be assigned before the form is dismissed. Otherwise the helper
      // throws, and the throw after it is never reached.
      if (consentInformation == null) {
         Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
         throw null;
      } else {
         if (consentInformation.canRequestAds()) {
            Log.i("callFrom", "splashConfigs: ad load 011...");
            fragment.initSdks();
         }

      }
   }
}
