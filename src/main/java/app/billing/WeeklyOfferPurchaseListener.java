/*
 * Handles purchase-query and acknowledgement answers for a WeeklyOfferPurchaseManager. When
 * processPurchases accepts the list for a purchased entry, the work ends. Otherwise a
 * WeeklyOfferCallbackRunnable with type 1 posts onWeeklyOfferCleared to the UI thread, and the
 * weekly offer's product details are requested so they can reach onWeeklyOfferPriceLoaded. A
 * successful acknowledgement calls grantAccess on the manager.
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

public final class WeeklyOfferPurchaseListener implements AcknowledgePurchaseResponseListener, PurchasesResponseListener {
    public final WeeklyOfferPurchaseManager owner;

    public WeeklyOfferPurchaseListener(WeeklyOfferPurchaseManager weeklyOfferPurchaseManager) {
        this.owner = weeklyOfferPurchaseManager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        WeeklyOfferPurchaseManager manager = this.owner;
        // Any non-zero code skips the scan and runs the not-purchased path below.
        if (result.getResponseCode() == 0) {
            Log.i("WeeklyPurchase", "queryPurchasesAsync responseCode: Weekly " + purchases.size());
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // Returns only after processPurchases accepts the list for some state-1 entry; a
                // rejected list is passed again for each later state-1 entry.
                if (((Purchase) it.next()).getPurchaseState() == 1 && manager.processPurchases(purchases)) {
                    return;
                }
            }
        }
        // Reached on a failed query, an empty list, no entry in state 1, or every processPurchases
        // call returning false.
        Log.i("WeeklyPurchase", "appNotPurchased: Weekly");
        AppPreferences preferences = MyApp.Companion.getPrefHelper();
        // Type 1 selects the cleared callback; type 0 would report the offer as active instead.
        manager.activity.runOnUiThread(new WeeklyOfferCallbackRunnable(manager, 1));
        Log.i("WeeklyPurchase", "queryProductSkuForPurchase : Weekly");
        // A missing billing client suppresses the product query on this path.
        if (!manager.isClientMissing()) {
            QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
            // subs marks a subscription product; the id set here must equal the one searched for
            // in the response.
            builder.setProductType("subs");
            builder.setProductId("live.street.cams.weekly.offer");
            List productList = Collections.singletonList(builder.build());
            QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
            paramsBuilder.setProductList(productList);
            QueryProductDetailsParams queryParams = paramsBuilder.build();
            BillingClient billingClient = manager.billingClient;
            // Read into a local before use; a null field at this point skips the query without any
            // callback.
            if (billingClient != null) {
                billingClient.queryProductDetailsAsync(queryParams, (detailsResult, productDetailsList) -> {
                    // Only a zero code posts the details: the first product with this id, or null.
                    if (detailsResult.getResponseCode() == 0) {
                        ProductDetails match = null;
                        for (ProductDetails product : productDetailsList) {
                            if (Objects.equals(product.getProductId(), "live.street.cams.weekly.offer")) {
                                match = product;
                                break;
                            }
                        }
                        ProductDetails details = match;
                        // The result is handed back through runOnUiThread; the listener is re-read
                        // there, so a null one at that time means no call.
                        manager.activity.runOnUiThread(() -> {
                            if (manager.listener != null) {
                                manager.listener.onWeeklyOfferPriceLoaded(details);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        WeeklyOfferPurchaseManager manager = this.owner;
        // Code 0 (OK) alone leads to grantAccess; a failed acknowledgement is dropped with no
        // callback.
        if (billingResult.getResponseCode() == 0) {
            manager.grantAccess();
        }
    }
}
