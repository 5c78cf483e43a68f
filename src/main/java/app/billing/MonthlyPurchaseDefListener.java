/*
 * Handles the answers to a MonthlyDefaultPurchaseManager's purchase query and acknowledgement.
 * When the query returns an active purchase the manager accepts, the work ends there. Otherwise
 * the listener hears onMonthlyError on the UI thread, and the monthly subscription's product
 * details are fetched so the listener can get onMonthlyLaunched with the matching product. A
 * successful acknowledgement calls grantMonthly. The manager's billingClient, activity and
 * listener are the shared state read on these paths.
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

public final class MonthlyPurchaseDefListener implements AcknowledgePurchaseResponseListener, PurchasesResponseListener {
    public final MonthlyDefaultPurchaseManager owner;

    public MonthlyPurchaseDefListener(MonthlyDefaultPurchaseManager monthlyDefaultPurchaseManager) {
        this.owner = monthlyDefaultPurchaseManager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        MonthlyDefaultPurchaseManager manager = this.owner;
        // A non-zero code skips the purchase scan and goes straight to the not-purchased path
        // below.
        if (result.getResponseCode() == 0) {
            Log.i("MonthlyPurchaseDef", "queryPurchasesAsync responseCode: Monthly " + purchases.size());
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // State 1 is Purchase.PurchaseState.PURCHASED. The whole list, not the single
                // entry, goes to handlePurchases; a false return keeps scanning, so with two
                // purchased entries the list may be handed over twice.
                if (((Purchase) it.next()).getPurchaseState() == 1 && manager.handlePurchases(purchases)) {
                    return;
                }
            }
        }
        // Reached on an error code, an empty list, no purchased entry, or handlePurchases refusing
        // the list every time.
        Log.i("MonthlyPurchaseDef", "appNotPurchased: Monthly");
        AppPreferences preferences = MyApp.Companion.getPrefHelper();
        // The error callback is posted before the details query starts, so the listener sees
        // onMonthlyError before any onMonthlyLaunched from this same call.
        manager.activity.runOnUiThread(() -> {
            if (manager.listener != null) {
                manager.listener.onMonthlyError();
            }
        });
        Log.i("MonthlyPurchaseDef", "queryProductSkuForPurchase : Monthly");
        // A missing billing client suppresses a details query here.
        if (!manager.isBillingClientNull()) {
            // Builds a one-product query for the subscription type subs with the monthly id; the
            // match in the response below uses the same string, so both must change together.
            QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
            builder.setProductType("subs");
            builder.setProductId("live.street.cams.monthly");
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
                            if (Objects.equals(product.getProductId(), "live.street.cams.monthly")) {
                                match = product;
                                break;
                            }
                        }
                        ProductDetails details = match;
                        manager.activity.runOnUiThread(() -> {
                            if (manager.listener != null) {
                                manager.listener.onMonthlyLaunched(details);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        MonthlyDefaultPurchaseManager manager = this.owner;
        // Only a zero response code reaches the grant.
        if (billingResult.getResponseCode() == 0) {
            manager.grantMonthly();
        }
    }
}
