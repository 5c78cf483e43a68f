/*
 * YearlyPurchaseListener posts one of these with type 1 through runOnUiThread when no yearly
 * purchase is accepted, so the listener hears onYearlyCleared on the UI thread.
 */
package app.billing;

/**
 * Posts a yearly listener callback to a thread. Type 0 invokes onYearlyPurchased, and every other
 * value invokes onYearlyCleared.
 */
public final class YearlyCallbackRunnable implements Runnable {
    // selects which listener callback run() invokes
    public final int type;
    public final YearlyBillingManager owner;

    public YearlyCallbackRunnable(YearlyBillingManager yearlyBillingManager, int i) {
        this.type = i;
        this.owner = yearlyBillingManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                YearlyBillingManager manager = this.owner;
                // The listener is read at run time, not at construction, so one cleared after
                // posting receives nothing; a null listener makes run() do nothing.
                YearlyBillingManager.YearlyListener yearlyBillingListener = manager.listener;
                if (yearlyBillingListener != null) {
                    yearlyBillingListener.onYearlyPurchased();
                    return;
                }
                return;
            default:
                YearlyBillingManager manager2 = this.owner;
                YearlyBillingManager.YearlyListener yearlyBillingListener2 = manager2.listener;
                if (yearlyBillingListener2 != null) {
                    yearlyBillingListener2.onYearlyCleared();
                    return;
                }
                return;
        }
    }
}
