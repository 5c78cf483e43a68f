package tasks;

import com.dalrodor.webcams.live.earth.cam.adsLibrary.AppOpenManager;

/**
 * The older app-open manager's delayed show steps: kind 0 takes down its loading dialog, kind 1
 * takes it down and shows the held ad on the current activity.
 */
public final class ShowAdRunnable implements Runnable {
    public final AppOpenManager manager;
    public final int kind;

    public ShowAdRunnable(AppOpenManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (manager.loadingDialog != null) {
            manager.loadingDialog.dismiss();
        }
        // The ad is shown only for kind 1 and only if one is held. Any other kind just dismisses
        // the dialog.
        if (kind == 1 && manager.appOpenAd != null) {
            manager.appOpenAd.show(manager.currentActivity);
        }
    }
}
