// Stand-in for Google Play Billing (not served by any registry): answers unpaid, so no history record is ever made.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private PurchaseHistoryRecord() {
    }
}
