package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

import app.settings.AppPreferences;
import util.NavHelper;

import java.util.Iterator;
import java.util.List;

/**
 * Listener for the monthly offer subscription. It uses the same flow as the default monthly
 * listener but queries a different product id.
 */
public final class MonthlyPurchaseListener implements listeners.BillingResultListener, listeners.PurchasesListener {
    public final MonthlyPurchaseManager owner;

    public MonthlyPurchaseListener(MonthlyPurchaseManager monthlyPurchaseManager) {
        this.owner = monthlyPurchaseManager;
    }

    @Override
    public final void onPurchases(BillingResult result, List purchases) {
        MonthlyPurchaseManager manager = this.owner;
        // A non-zero code or an empty list both fall through to the not-purchased path below.
        if (result.a == 0) {
            Log.i("MonthlyPurchase", "queryPurchasesAsync responseCode: Monthly " + purchases.size());
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // The first state-1 purchase that handlePurchases accepts ends the method; a
                // rejected list is retried for each further state-1 entry.
                if (((Purchase) it.next()).b() == 1 && manager.handlePurchases(purchases)) {
                    return;
                }
            }
        }
        Log.i("MonthlyPurchase", "appNotPurchased: Monthly");
        AppPreferences preferences = MyApp.appPreferences;
        // The purchased flag is cleared before the query, so it stays cleared even when no query
        // is sent.
        MyApp.Companion.getPrefHelper().setAppPurchased(false);
        manager.activity.runOnUiThread(new tasks.UiTask(manager, 28));
        Log.i("MonthlyPurchase", "queryProductSkuForPurchase : Monthly");
        // shouldSkipQuery lets the manager suppress the details query on this path.
        if (!manager.shouldSkipQuery()) {
            QueryProductDetailsParams.Product.Builder builder = new QueryProductDetailsParams.Product.Builder();
            builder.b = "subs";
            builder.a = "live.street.cams.monthly.offer";
            List productList = NavHelper.listOf(builder.build());
            QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
            paramsBuilder.setProductList(productList);
            QueryProductDetailsParams queryParams = new QueryProductDetailsParams(paramsBuilder);
            BillingClient billingClient = manager.billingClient;
            // A null billing client skips the query without any report.
            if (billingClient != null) {
                billingClient.queryProductDetailsAsync(queryParams, new responses.DetailsResponseCallback(manager, 19));
            }
        }
    }

    @Override
    public final void onResult(BillingResult billingResult) {
        MonthlyPurchaseManager manager = this.owner;
        // Setup results with a non-zero code are ignored.
        if (billingResult.a == 0) {
            manager.handleResultOk();
        }
    }
}
