// Stand-in for Google Play Billing (not served by any registry): answers unpaid; a Purchase exists only when a test records one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    private final String productId;

    Purchase(String productId) {
        this.productId = productId;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    /** Recorded purchases are always purchased and acknowledged. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return true;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(productId);
        return skus;
    }

    public List<String> getProducts() {
        return getSkus();
    }

    /**
     * The token is fixed per product, not unique per purchase.
     */
    public String getPurchaseToken() {
        return "test-token-" + productId;
    }
}
