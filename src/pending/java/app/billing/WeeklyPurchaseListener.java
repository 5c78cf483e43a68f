package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.applovin.exoplayer2.e.b.c_2;
import com.dalrodor.webcams.live.earth.cam.utils.MyApp;

import app.settings.AppPreferences;
import util.NavHelper;

import java.util.Iterator;
import java.util.List;

/**
 * Listener for the weekly subscription. It checks existing purchases first and queries the product
 * only when none is accepted.
 */
public final class WeeklyPurchaseListener implements listeners.BillingResultListener, listeners.PurchasesListener {
    public final WeeklyPurchaseManager owner;

    public WeeklyPurchaseListener(WeeklyPurchaseManager weeklyPurchaseManager) {
        this.owner = weeklyPurchaseManager;
    }

    @Override
    public final void onPurchases(BillingResult result, List purchases) {
        WeeklyPurchaseManager manager = this.owner;
        // A non-zero response code skips the check and marks the app not purchased.
        if (result.a == 0) {
            Log.i("WeeklyPurchase", "queryPurchasesAsync responseCode: Weekly " + purchases.size());
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // handlePurchases receives the whole list whenever some entry has state 1;
                // returning early requires that call to accept it.
                if (((Purchase) it.next()).b() == 1 && manager.handlePurchases(purchases)) {
                    return;
                }
            }
        }
        Log.i("WeeklyPurchase", "appNotPurchased: Weekly");
        AppPreferences preferences = MyApp.appPreferences;
        // The flag is cleared before any query, so a skipped or failed query still leaves it
        // false.
        MyApp.Companion.getPrefHelper().setAppPurchased(false);
        manager.activity.runOnUiThread(new handlers.UiHandlerTask(manager, 1));
        Log.i("WeeklyPurchase", "queryProductSkuForPurchase : Weekly");
        // shouldSkipQuery lets the manager suppress the details query on this path.
        if (!manager.shouldSkipQuery()) {
            QueryProductDetailsParams.Product.Builder builder = new QueryProductDetailsParams.Product.Builder();
            builder.b = "subs";
            builder.a = "live.street.cams.weekly";
            List productList = NavHelper.listOf(builder.build());
            QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
            paramsBuilder.setProductList(productList);
            QueryProductDetailsParams queryParams = new QueryProductDetailsParams(paramsBuilder);
            BillingClient billingClient = manager.billingClient;
            // Without a billing client no query is sent and nothing reports it.
            if (billingClient != null) {
                billingClient.queryProductDetailsAsync(queryParams, new c_2(manager, 13));
            }
        }
    }

    @Override
    public final void onResult(BillingResult billingResult) {
        WeeklyPurchaseManager manager = this.owner;
        // Only a zero code reaches handleResultOk.
        if (billingResult.a == 0) {
            manager.handleResultOk();
        }
    }
}
