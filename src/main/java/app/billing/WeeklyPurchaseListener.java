/*
 * Handles purchase-query and acknowledgement answers for a WeeklyPurchaseManager selling the plain
 * weekly subscription. A purchased entry whose list processPurchases accepts ends the handling.
 * Otherwise onWeeklyCleared is posted to the UI thread, and the weekly product's details are
 * fetched so onWeeklyPriceLoaded can show them. An acknowledgement with code 0 leads to
 * grantAccess.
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

public final class WeeklyPurchaseListener implements AcknowledgePurchaseResponseListener, PurchasesResponseListener {
    public final WeeklyPurchaseManager owner;

    public WeeklyPurchaseListener(WeeklyPurchaseManager weeklyPurchaseManager) {
        this.owner = weeklyPurchaseManager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        WeeklyPurchaseManager manager = this.owner;
        // Code 0 is the library's OK; only then is the list scanned, and a failed query is treated
        // like having no purchase.
        if (result.getResponseCode() == 0) {
            Log.i("WeeklyPurchase", "queryPurchasesAsync responseCode: Weekly " + purchases.size());
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // processPurchases receives the whole list whenever some entry has state 1;
                // returning early requires that call to accept it.
                if (((Purchase) it.next()).getPurchaseState() == 1 && manager.processPurchases(purchases)) {
                    return;
                }
            }
        }
        // Reached on a failed query, an empty list, no purchased entry, or processPurchases
        // rejecting the list each time.
        Log.i("WeeklyPurchase", "appNotPurchased: Weekly");
        AppPreferences preferences = MyApp.Companion.getPrefHelper();
        // Queued on the UI thread before the details query starts, so onWeeklyCleared runs ahead
        // of any onWeeklyPriceLoaded from this same call.
        manager.activity.runOnUiThread(() -> {
            if (manager.listener != null) {
                manager.listener.onWeeklyCleared();
            }
        });
        Log.i("WeeklyPurchase", "queryProductSkuForPurchase : Weekly");
        // A missing billing client suppresses the details query on this path.
        if (!manager.isClientMissing()) {
            QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
            builder.setProductType("subs");
            // The id here and the one matched in the response below must stay equal, or the posted
            // details will be null.
            builder.setProductId("live.street.cams.weekly");
            List productList = Collections.singletonList(builder.build());
            QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
            paramsBuilder.setProductList(productList);
            QueryProductDetailsParams queryParams = paramsBuilder.build();
            BillingClient billingClient = manager.billingClient;
            // A null client at this point skips the query without any callback to the listener.
            if (billingClient != null) {
                billingClient.queryProductDetailsAsync(queryParams, (detailsResult, productDetailsList) -> {
                    // Only a zero code posts the details: the first product with this id, or null.
                    if (detailsResult.getResponseCode() == 0) {
                        ProductDetails match = null;
                        for (ProductDetails product : productDetailsList) {
                            if (Objects.equals(product.getProductId(), "live.street.cams.weekly")) {
                                match = product;
                                break;
                            }
                        }
                        ProductDetails details = match;
                        // The listener is read when the posted task runs, so one cleared before
                        // then gets no call; details may be null when no product matched.
                        manager.activity.runOnUiThread(() -> {
                            if (manager.listener != null) {
                                manager.listener.onWeeklyPriceLoaded(details);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        WeeklyPurchaseManager manager = this.owner;
        // Only a zero code reaches the grant.
        if (billingResult.getResponseCode() == 0) {
            manager.grantAccess();
        }
    }
}
