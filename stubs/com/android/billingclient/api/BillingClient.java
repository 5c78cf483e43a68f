// Stand-in for Google Play Billing (not served by any registry): answers unpaid. Setup succeeds, there are no purchases or product details unless a test's own call adds them, and a purchase flow never grants.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class BillingClient {
    private static final List<Purchase> PURCHASES = new ArrayList<>();
    private static final List<ProductDetails> DETAILS = new ArrayList<>();
    private static final Set<BillingClient> CLIENTS = Collections.newSetFromMap(new WeakHashMap<>());

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even with no listener and without enablePendingPurchases(), where the real
         * builder throws IllegalArgumentException.
         */
        public BillingClient build() {
            BillingClient client = new BillingClient(listener);
            synchronized (BillingClient.class) {
                CLIENTS.add(client);
            }
            return client;
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup always answers OK in this stub; the real client can report an error code or call
     * onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases;
        synchronized (BillingClient.class) {
            purchases = new ArrayList<>(PURCHASES);
        }
        post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params,
            PurchaseHistoryResponseListener responseListener) {
        // History is always an empty list here, whatever has been recorded, while the real client
        // returns past purchases.
        post(() -> responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<>()));
    }

    /**
     * Only details added through addProductDetailsForTests and matching an asked product id are
     * returned, always with OK; the real client fetches them from Google Play.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (ProductDetails details : DETAILS) {
                for (QueryProductDetailsParams.Product product : params.productList) {
                    if (details.getProductId().equals(product.productId)) {
                        found.add(details);
                        break;
                    }
                }
            }
        }
        post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), found));
    }

    /** The older query: test-added details of the asked products, each with its first price. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (ProductDetails details : DETAILS) {
                if (params.skus.contains(details.getProductId())) {
                    found.add(new SkuDetails(details.getProductId(), details.getOneTimePurchaseOfferDetails() != null
                            ? details.getOneTimePurchaseOfferDetails().getFormattedPrice()
                            : details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice()));
                }
            }
        }
        post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), found));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener responseListener) {
        post(() -> responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    /** Never grants: the flow answers USER_CANCELED, and so does the purchases listener, with no list. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult canceled = result(BillingResponseCode.USER_CANCELED);
        if (listener != null) {
            post(() -> listener.onPurchasesUpdated(canceled, null));
        }
        return canceled;
    }

    /**
     * Tests only: records a purchased, acknowledged purchase of the product. Later queries return
     * it, and every connected client's listener gets onPurchasesUpdated(OK, [purchase]).
     */
    public static void recordPurchaseForTests(String productId) {
        Purchase purchase = new Purchase(productId);
        List<BillingClient> clients;
        synchronized (BillingClient.class) {
            PURCHASES.add(purchase);
            clients = new ArrayList<>(CLIENTS);
        }
        for (BillingClient client : clients) {
            if (client.ready && client.listener != null) {
                List<Purchase> update = new ArrayList<>();
                update.add(purchase);
                post(() -> client.listener.onPurchasesUpdated(result(BillingResponseCode.OK), update));
            }
        }
    }

    /** Tests only: later product-details queries for this product id return these details. */
    public static synchronized void addProductDetailsForTests(ProductDetails details) {
        DETAILS.add(details);
    }

    /** Tests only: forgets recorded purchases, added product details and known clients. */
    public static synchronized void resetForTests() {
        PURCHASES.clear();
        DETAILS.clear();
        CLIENTS.clear();
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
