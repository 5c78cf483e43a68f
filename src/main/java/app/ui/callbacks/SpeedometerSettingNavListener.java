/*
 * Handles clicks on the speedometer settings screen in three ways. Kind 0 navigates back up, kind
 * 1 stores speed unit 3, and any other kind stores mode unit 6. Preference writes go through the
 * helper obtained from MyApp.Companion, and highlightOption then receives the same number that was
 * stored, so the highlighted option matches the saved setting.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.dalrodor.webcams.live.earth.cam.activities.SpeedometerSetting;
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedometerSettingNavListener implements View.OnClickListener {
   public final int kind;
   public final SpeedometerSetting setting;

   public SpeedometerSettingNavListener(SpeedometerSetting setting, int kind) {
      this.kind = kind;
      this.setting = setting;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            Fragment fragment = this.setting;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            try {
               NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
               // Navigates up only while the settings destination is current and the fragment is
               // visible, so a late or repeated click does not pop a different screen.
               if (destination != null && destination.getId() == R.id.speedometerSetting && fragment.isVisible()) {
                  NavHostFragment.findNavController(fragment).navigateUp();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
            return;
         }
         case 1: {
            SpeedometerSetting setting = this.setting;
            Intrinsics.checkNotNullParameter(setting, "this$0");
            // Speed unit 3 continues the numbering of the other listeners, which store 1 and 2.
            MyApp.Companion.getPrefHelper().setSpeedUnit(3);
            setting.highlightOption(3);
            return;
         }
         default: {
            SpeedometerSetting setting = this.setting;
            Intrinsics.checkNotNullParameter(setting, "this$0");
            MyApp.Companion.getPrefHelper().setModeUnit(6);
            setting.highlightOption(6);
            return;
         }
      }
   }
}
