/*
 * Handles purchase-query and acknowledgement answers for a YearlyBillingManager selling the yearly
 * subscription. An active purchase the manager accepts ends the handling. Otherwise a
 * YearlyCallbackRunnable of type 1 posts onYearlyCleared to the UI thread, and the yearly
 * product's details are requested for onYearlyPriceLoaded. A successful acknowledgement leads to
 * grantYearly.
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

public final class YearlyPurchaseListener implements AcknowledgePurchaseResponseListener, PurchasesResponseListener {
    public final YearlyBillingManager owner;

    public YearlyPurchaseListener(YearlyBillingManager yearlyBillingManager) {
        this.owner = yearlyBillingManager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        YearlyBillingManager manager = this.owner;
        // A non-zero code is treated like having no purchase and skips straight to the path below.
        if (result.getResponseCode() == 0) {
            Log.i("YearlyPurchase", "queryPurchasesAsync responseCode: Yearly " + purchases.size());
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // With purchases in states 1, 2 and 1, handlePurchases may be called twice with
                // the same full list; only a true return stops the scan.
                if (((Purchase) it.next()).getPurchaseState() == 1 && manager.handlePurchases(purchases)) {
                    return;
                }
            }
        }
        // Reached on a failed query, an empty list, no purchased entry, or handlePurchases
        // refusing every time.
        Log.i("YearlyPurchase", "appNotPurchased: Yearly");
        AppPreferences preferences = MyApp.Companion.getPrefHelper();
        // Queued before the details query begins, so onYearlyCleared runs ahead of any
        // onYearlyPriceLoaded from this same call.
        manager.activity.runOnUiThread(new YearlyCallbackRunnable(manager, 1));
        Log.i("YearlyPurchase", "queryProductSkuForPurchase : Yearly");
        // A missing billing client suppresses the details query on this path.
        if (!manager.isBillingClientNull()) {
            QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
            builder.setProductType("subs");
            // Yearly product id; the match in the response below uses the same string.
            builder.setProductId("live.street.cams.yearly");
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
                            if (Objects.equals(product.getProductId(), "live.street.cams.yearly")) {
                                match = product;
                                break;
                            }
                        }
                        ProductDetails details = match;
                        manager.activity.runOnUiThread(() -> {
                            // Re-read on the UI thread, so a listener cleared before then gets no
                            // call; details is null when no product matched.
                            if (manager.listener != null) {
                                manager.listener.onYearlyPriceLoaded(details);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        YearlyBillingManager manager = this.owner;
        // Only code 0 (OK) grants; a failed acknowledgement is dropped without a callback.
        if (billingResult.getResponseCode() == 0) {
            manager.grantYearly();
        }
    }
}
