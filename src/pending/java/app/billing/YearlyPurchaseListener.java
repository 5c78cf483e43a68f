package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.applovin.exoplayer2.task.j0_2;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

import app.settings.AppPreferences;
import util.NavHelper;

import java.util.Iterator;
import java.util.List;

/**
 * Listener for the yearly subscription. It checks existing purchases first, then falls back to
 * marking the app not purchased and querying the product.
 */
public final class YearlyPurchaseListener implements listeners.BillingResultListener, listeners.PurchasesListener {
    public final YearlyBillingManager owner;

    public YearlyPurchaseListener(YearlyBillingManager yearlyBillingManager) {
        this.owner = yearlyBillingManager;
    }

    @Override
    public final void onPurchases(BillingResult result, List purchases) {
        YearlyBillingManager manager = this.owner;
        // Only a zero code checks purchases; every other code goes straight to the not-purchased
        // path.
        if (result.a == 0) {
            Log.i("YearlyPurchase", "queryPurchasesAsync responseCode: Yearly " + purchases.size());
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // The whole list goes to handlePurchases for each state-1 entry until one call
                // accepts it.
                if (((Purchase) it.next()).b() == 1 && manager.handlePurchases(purchases)) {
                    return;
                }
            }
        }
        Log.i("YearlyPurchase", "appNotPurchased: Yearly");
        AppPreferences preferences = MyApp.appPreferences;
        // The flag is cleared before any query, so a skipped query still leaves it false.
        MyApp.Companion.getPrefHelper().setAppPurchased(false);
        // Type 1 selects onYearlyCleared in YearlyCallbackRunnable.
        manager.activity.runOnUiThread(new YearlyCallbackRunnable(manager, 1));
        Log.i("YearlyPurchase", "queryProductSkuForPurchase : Yearly");
        // shouldSkipQuery lets the manager suppress the details query on this path.
        if (!manager.shouldSkipQuery()) {
            QueryProductDetailsParams.Product.Builder builder = new QueryProductDetailsParams.Product.Builder();
            builder.b = "subs";
            builder.a = "live.street.cams.yearly";
            List productList = NavHelper.listOf(builder.build());
            QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
            paramsBuilder.setProductList(productList);
            QueryProductDetailsParams queryParams = new QueryProductDetailsParams(paramsBuilder);
            BillingClient billingClient = manager.billingClient;
            // With no billing client no query is sent.
            if (billingClient != null) {
                billingClient.queryProductDetailsAsync(queryParams, new j0_2(manager, 18));
            }
        }
    }

    @Override
    public final void onResult(BillingResult billingResult) {
        YearlyBillingManager manager = this.owner;
        if (billingResult.a == 0) {
            manager.handleResultOk();
        }
    }
}
