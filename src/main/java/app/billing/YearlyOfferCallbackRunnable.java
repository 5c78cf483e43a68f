/*
 * YearlyOfferPurchaseListener posts one of these with type 1 through runOnUiThread when no
 * yearly-offer purchase is accepted, so onYearlyOfferCleared runs on the UI thread. The type is
 * final, so each instance always makes the same call.
 */
package app.billing;

/**
 * Posts a yearly-offer listener callback to a thread. Type 0 invokes onYearlyOfferPurchased, and
 * every other value invokes onYearlyOfferCleared.
 */
public final class YearlyOfferCallbackRunnable implements Runnable {
    // selects which listener callback run() invokes
    public final int type;
    public final YearlyOfferBillingManager owner;

    public YearlyOfferCallbackRunnable(YearlyOfferBillingManager yearlyOfferBillingManager, int i) {
        this.type = i;
        this.owner = yearlyOfferBillingManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                YearlyOfferBillingManager manager = this.owner;
                // Fetched when run() executes rather than when the Runnable was built, so a
                // listener removed between posting and running receives nothing.
                YearlyOfferBillingManager.YearlyOfferListener yearlyOfferBillingListener = manager.listener;
                if (yearlyOfferBillingListener != null) {
                    yearlyOfferBillingListener.onYearlyOfferPurchased();
                    return;
                }
                return;
            default:
                YearlyOfferBillingManager manager2 = this.owner;
                YearlyOfferBillingManager.YearlyOfferListener yearlyOfferBillingListener2 = manager2.listener;
                if (yearlyOfferBillingListener2 != null) {
                    yearlyOfferBillingListener2.onYearlyOfferCleared();
                    return;
                }
                return;
        }
    }
}
