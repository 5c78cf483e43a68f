/*
 * Handles two option buttons on the speedometer settings screen. Kind 0 saves speed unit 1, and
 * every other kind saves mode unit 4. Each write is followed by highlightOption with that same
 * number. Together with the preset and nav listeners, speed units run 1 to 3 and modes 4 to 6.
 */
package app.ui.callbacks;

import android.view.View;

import com.dalrodor.webcams.live.earth.cam.activities.SpeedometerSetting;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener on the speedometer settings screen: stores the chosen speed unit or
 * speedometer mode and highlights the selected option.
 */
public final class SpeedometerSettingOptionListener implements View.OnClickListener {
   public final int kind;
   public final SpeedometerSetting setting;

   public SpeedometerSettingOptionListener(SpeedometerSetting setting, int kind) {
      this.kind = kind;
      this.setting = setting;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            SpeedometerSetting setting = this.setting;
            Intrinsics.checkNotNullParameter(setting, "this$0");
            // Written before highlighting, so the saved unit and the highlighted option match.
            MyApp.Companion.getPrefHelper().setSpeedUnit(1);
            setting.highlightOption(1);
            return;
         }
         // Any kind other than 0, including negative values, takes this mode branch.
         default: {
            SpeedometerSetting setting = this.setting;
            Intrinsics.checkNotNullParameter(setting, "this$0");
            MyApp.Companion.getPrefHelper().setModeUnit(4);
            setting.highlightOption(4);
            return;
         }
      }
   }
}
