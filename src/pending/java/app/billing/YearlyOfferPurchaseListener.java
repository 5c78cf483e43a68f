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
 * Listener for the yearly offer subscription. It reuses the yearly log tag, so its messages look
 * like the plain yearly listener's.
 */
public final class YearlyOfferPurchaseListener implements listeners.BillingResultListener, listeners.PurchasesListener {
    public final YearlyOfferBillingManager owner;

    public YearlyOfferPurchaseListener(YearlyOfferBillingManager yearlyOfferBillingManager) {
        this.owner = yearlyOfferBillingManager;
    }

    @Override
    public final void onPurchases(BillingResult result, List purchases) {
        YearlyOfferBillingManager manager = this.owner;
        // A non-zero code or an empty list both reach the not-purchased path.
        if (result.a == 0) {
            Log.i("YearlyPurchase", "queryPurchasesAsync responseCode: Yearly " + purchases.size());
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // Returns only when handlePurchases accepts the list; each further state-1 entry
                // triggers another attempt.
                if (((Purchase) it.next()).b() == 1 && manager.handlePurchases(purchases)) {
                    return;
                }
            }
        }
        Log.i("YearlyPurchase", "appNotPurchased: Yearly");
        AppPreferences preferences = MyApp.appPreferences;
        // The flag is reset before the query, so it stays false even when no query runs.
        MyApp.Companion.getPrefHelper().setAppPurchased(false);
        // Type 1 selects onYearlyOfferCleared in YearlyOfferCallbackRunnable.
        manager.activity.runOnUiThread(new YearlyOfferCallbackRunnable(manager, 1));
        Log.i("YearlyPurchase", "queryProductSkuForPurchase : Yearly");
        // shouldSkipQuery lets the manager suppress the product query on this path.
        if (!manager.shouldSkipQuery()) {
            QueryProductDetailsParams.Product.Builder builder = new QueryProductDetailsParams.Product.Builder();
            builder.b = "subs";
            builder.a = "live.street.cams.yearly.offer";
            List productList = NavHelper.listOf(builder.build());
            QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
            paramsBuilder.setProductList(productList);
            QueryProductDetailsParams queryParams = new QueryProductDetailsParams(paramsBuilder);
            BillingClient billingClient = manager.billingClient;
            // A null billing client skips the query silently.
            if (billingClient != null) {
                billingClient.queryProductDetailsAsync(queryParams, new j0_2(manager, 19));
            }
        }
    }

    @Override
    public final void onResult(BillingResult billingResult) {
        YearlyOfferBillingManager manager = this.owner;
        // Only a zero code reaches handleResultOk.
        if (billingResult.a == 0) {
            manager.handleResultOk();
        }
    }
}
