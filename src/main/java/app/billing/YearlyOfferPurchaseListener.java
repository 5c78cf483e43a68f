/*
 * Handles purchase-query and acknowledgement answers for a YearlyOfferBillingManager. A purchased
 * entry whose list handlePurchases accepts ends the handling. Otherwise a
 * YearlyOfferCallbackRunnable of type 1 posts onYearlyOfferCleared to the UI thread, and the
 * yearly offer's product details are requested for onYearlyOfferPriceLoaded. A successful
 * acknowledgement calls grantYearlyOffer.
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

public final class YearlyOfferPurchaseListener implements AcknowledgePurchaseResponseListener, PurchasesResponseListener {
    public final YearlyOfferBillingManager owner;

    public YearlyOfferPurchaseListener(YearlyOfferBillingManager yearlyOfferBillingManager) {
        this.owner = yearlyOfferBillingManager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        YearlyOfferBillingManager manager = this.owner;
        // Only an OK result (code 0) is scanned; any other code goes to the not-purchased path
        // below.
        if (result.getResponseCode() == 0) {
            Log.i("YearlyPurchase", "queryPurchasesAsync responseCode: Yearly " + purchases.size());
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // State 1 is PURCHASED. Each purchased entry hands the whole list to
                // handlePurchases; the first true return ends the method, while false continues
                // the scan and may pass the list again.
                if (((Purchase) it.next()).getPurchaseState() == 1 && manager.handlePurchases(purchases)) {
                    return;
                }
            }
        }
        // Reached on a failed query, an empty list, no purchased entry, or handlePurchases
        // returning false every time.
        Log.i("YearlyPurchase", "appNotPurchased: Yearly");
        AppPreferences preferences = MyApp.Companion.getPrefHelper();
        // Type 1 selects onYearlyOfferCleared; it is queued before the details query, so it runs
        // ahead of any price callback.
        manager.activity.runOnUiThread(new YearlyOfferCallbackRunnable(manager, 1));
        Log.i("YearlyPurchase", "queryProductSkuForPurchase : Yearly");
        // A missing billing client suppresses the product query on this path.
        if (!manager.isBillingClientNull()) {
            QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
            builder.setProductType("subs");
            // Offer product id; the search in the response below uses the same string, so both
            // must change together.
            builder.setProductId("live.street.cams.yearly.offer");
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
                            if (Objects.equals(product.getProductId(), "live.street.cams.yearly.offer")) {
                                match = product;
                                break;
                            }
                        }
                        ProductDetails details = match;
                        // The listener is read when the posted task runs; details may be null if
                        // no product carried the id.
                        manager.activity.runOnUiThread(() -> {
                            if (manager.listener != null) {
                                manager.listener.onYearlyOfferPriceLoaded(details);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        YearlyOfferBillingManager manager = this.owner;
        // Only a zero code reaches the grant.
        if (billingResult.getResponseCode() == 0) {
            manager.grantYearlyOffer();
        }
    }
}
