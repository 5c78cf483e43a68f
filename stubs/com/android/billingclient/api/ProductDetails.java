// Stand-in for Google Play Billing (not served by any registry): answers unpaid; ProductDetails exist only when a test builds them.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String name;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    private ProductDetails(String productId, String name, OneTimePurchaseOfferDetails oneTime,
            List<SubscriptionOfferDetails> offers) {
        this.productId = productId;
        this.name = name;
        this.oneTimePurchaseOfferDetails = oneTime;
        this.subscriptionOfferDetails = offers;
    }

    /**
     * Tests only. INAPP gets a one-time offer at the price; SUBS gets one offer with one pricing
     * phase at the price. The other kind is null, as in the real SDK.
     */
    public static ProductDetails createForTests(String productId, String productType, String name,
            String formattedPrice) {
        if (BillingClient.ProductType.INAPP.equals(productType)) {
            return new ProductDetails(productId, name, new OneTimePurchaseOfferDetails(formattedPrice), null);
        }
        // The offer token here is built from the product id; real tokens are opaque values from
        // Google Play.
        SubscriptionOfferDetails offer = new SubscriptionOfferDetails("test-offer-" + productId,
                new PricingPhases(Collections.singletonList(new PricingPhase(formattedPrice))));
        return new ProductDetails(productId, name, null, Collections.singletonList(offer));
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        private OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        private SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        private PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    /**
     * Each phase holds only a formatted price here; the real phase also gives the price in micros,
     * the currency code and the billing period.
     */
    public static final class PricingPhase {
        private final String formattedPrice;

        private PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
