/*
 * Posted for the splash fragment. Kind 0 hides the native-ad loading view if the binding and its
 * parts exist, then shows the app-open ad. Every other kind reports a failure to the fragment with
 * an empty message.
 */
package app.ui.callbacks;

import android.view.View;

import com.dalrodor.webcams.live.earth.cam.activities.SplashFragment;

import app.binding.AdLoadingBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SplashRunnable implements Runnable {
   public final int kind;
   public final SplashFragment fragment;

   public SplashRunnable(SplashFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            SplashFragment fragment = this.fragment;
            boolean splashVisible = SplashFragment.splashVisible;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            AdLoadingBinding binding = fragment.get_binding();
            // A missing binding, ad content or root view only skips the hiding, and showAppOpenAd
            // still runs afterwards.
            if (binding != null) {
               common.AdLoadingBinding adLoading = binding.nativeAdContent;
               if (adLoading != null) {
                  View root = adLoading.root;
                  if (root != null) {
                     // Hidden before the app-open ad is requested, so the loading view is already
                     // gone when that ad is requested.
                     root.setVisibility(View.GONE);
                  }
               }
            }

            fragment.showAppOpenAd();
            return;
         }
         default: {
            SplashFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Passes an empty string as the failure message. For example, kind 1 or kind 5 both
            // reach this branch.
            fragment.onFailed("");
            return;
         }
      }
   }
}
