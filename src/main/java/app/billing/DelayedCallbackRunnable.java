/*
 * Defers one of two actions into a Runnable, chosen by an int code fixed at construction. Code 0
 * tells a MonthlyPurchaseManager's listener the offer was cancelled, and any other code shows an
 * AppOpenManager's app-open ad over its current activity.
 */
package app.billing;

import com.dalrodor.webcams.live.earth.cam.adsLibrary.AppOpenManager;

public final class DelayedCallbackRunnable implements Runnable {
    // selects which action run() performs
    public final int type;
    /**
     * Cast in run() to the class the type code implies; a mismatched pair throws
     * ClassCastException.
     */
    public final Object target;

    public DelayedCallbackRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                MonthlyPurchaseManager manager = (MonthlyPurchaseManager) this.target;
                MonthlyPurchaseManager.MonthlyOfferListener monthlyOfferListener = manager.listener;
                if (monthlyOfferListener != null) {
                    monthlyOfferListener.onOfferCancelled();
                    return;
                }
                return;
            default:
                AppOpenManager appOpenManager = (AppOpenManager) this.target;
                appOpenManager.appOpenAd.show(appOpenManager.currentActivity);
                return;
        }
    }
}
