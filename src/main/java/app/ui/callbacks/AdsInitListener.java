/*
 * Receives the Google Mobile Ads SDK's initialization-complete callback. It checks that the status
 * argument is non-null and does nothing else with it.
 */
package app.ui.callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dalrodor.webcams.live.earth.cam.activities.SplashFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AdsInitListener implements OnInitializationCompleteListener {
   @Override
   public final void onInitializationComplete(InitializationStatus status) {
      boolean splashVisible = SplashFragment.splashVisible;
      // Throws if the SDK passes a null status. The status is not otherwise read.
      Intrinsics.checkNotNullParameter(status, "it");
   }
}
