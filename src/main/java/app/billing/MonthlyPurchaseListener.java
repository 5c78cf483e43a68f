/*
 * Handles purchase-query and acknowledgement answers for a MonthlyPurchaseManager that sells the
 * monthly offer subscription. An active purchase the manager accepts ends the query handling.
 * Otherwise the listener hears onOfferCancelled on the UI thread, and the offer's product details
 * are requested so onOfferLaunched can show it. A successful acknowledgement leads to
 * grantMonthlyOffer. These paths read the manager's activity, listener and billingClient.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

import app.settings.AppPreferences;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class MonthlyPurchaseListener implements AcknowledgePurchaseResponseListener, PurchasesResponseListener {
    public final MonthlyPurchaseManager owner;

    public MonthlyPurchaseListener(MonthlyPurchaseManager monthlyPurchaseManager) {
        this.owner = monthlyPurchaseManager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        MonthlyPurchaseManager manager = this.owner;
        // Only an OK result (code 0) is scanned; any other code falls straight to the
        // not-purchased path below.
        if (result.getResponseCode() == 0) {
            Log.i("MonthlyPurchase", "queryPurchasesAsync responseCode: Monthly " + purchases.size());
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // State 1 means purchased. handlePurchases gets the full list each time a
                // purchased entry is met; the first true return ends the method, and false keeps
                // the scan going.
                if (((Purchase) it.next()).getPurchaseState() == 1 && manager.handlePurchases(purchases)) {
                    return;
                }
            }
        }
        // Reached on a failed query, an empty list, no purchased entry, or handlePurchases
        // returning false for each purchased one.
        Log.i("MonthlyPurchase", "appNotPurchased: Monthly");
        AppPreferences preferences = MyApp.Companion.getPrefHelper();
        // Posted before the details query, so onOfferCancelled is queued ahead of any
        // onOfferLaunched this call later posts.
        manager.activity.runOnUiThread(() -> {
            if (manager.listener != null) {
                manager.listener.onOfferCancelled();
            }
        });
        Log.i("MonthlyPurchase", "queryProductSkuForPurchase : Monthly");
        // A missing billing client suppresses the details query on this path.
        if (!manager.isBillingClientNull()) {
            QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
            builder.setProductType("subs");
            // The offer id differs from the plain monthly id, and the match below uses the same
            // string, so both must change together.
            builder.setProductId("live.street.cams.monthly.offer");
            List productList = Collections.singletonList(builder.build());
            QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
            paramsBuilder.setProductList(productList);
            QueryProductDetailsParams queryParams = paramsBuilder.build();
            BillingClient billingClient = manager.billingClient;
            if (billingClient != null) {
                billingClient.queryProductDetailsAsync(queryParams, (detailsResult, productDetailsList) -> {
                    // Only a zero code posts the details: the first product with this id, or null.
                    if (detailsResult.getResponseCode() == 0) {
                        ProductDetails match = null;
                        for (ProductDetails product : productDetailsList) {
                            if (Objects.equals(product.getProductId(), "live.street.cams.monthly.offer")) {
                                match = product;
                                break;
                            }
                        }
                        ProductDetails details = match;
                        manager.activity.runOnUiThread(() -> {
                            if (manager.listener != null) {
                                manager.listener.onOfferLaunched(details);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        MonthlyPurchaseManager manager = this.owner;
        // Code 0 (OK) is the only result that grants the offer; a failure leaves it ungranted with
        // no callback.
        if (billingResult.getResponseCode() == 0) {
            manager.grantMonthlyOffer();
        }
    }
}
