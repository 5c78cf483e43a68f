/*
 * Wraps one of two WeeklyOfferPurchaseManager listener callbacks in a Runnable so it can be posted
 * to the UI thread: type 0 signals onWeeklyOfferActivated and any other value signals
 * onWeeklyOfferCleared.
 */
package app.billing;

public final class WeeklyOfferCallbackRunnable implements Runnable {
    // selects which listener callback run() invokes
    public final int type;
    public final WeeklyOfferPurchaseManager owner;

    public WeeklyOfferCallbackRunnable(WeeklyOfferPurchaseManager weeklyOfferPurchaseManager, int i) {
        this.type = i;
        this.owner = weeklyOfferPurchaseManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                WeeklyOfferPurchaseManager manager = this.owner;
                // The listener is read when run() executes, not when the Runnable is built, so one
                // removed in between gets no call.
                WeeklyOfferPurchaseManager.WeeklyOfferPurchaseListener weeklyOfferListener = manager.listener;
                if (weeklyOfferListener != null) {
                    weeklyOfferListener.onWeeklyOfferActivated();
                    return;
                }
                return;
            default:
                WeeklyOfferPurchaseManager manager2 = this.owner;
                WeeklyOfferPurchaseManager.WeeklyOfferPurchaseListener weeklyOfferListener2 = manager2.listener;
                if (weeklyOfferListener2 != null) {
                    weeklyOfferListener2.onWeeklyOfferCleared();
                    return;
                }
                return;
        }
    }
}
