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
 * Listener for the weekly offer subscription. It reuses the weekly log tag, so its messages look
 * like the plain weekly listener's.
 */
public final class WeeklyOfferPurchaseListener implements listeners.BillingResultListener, listeners.PurchasesListener {
    public final WeeklyOfferPurchaseManager owner;

    public WeeklyOfferPurchaseListener(WeeklyOfferPurchaseManager weeklyOfferPurchaseManager) {
        this.owner = weeklyOfferPurchaseManager;
    }

    @Override
    public final void onPurchases(BillingResult result, List purchases) {
        WeeklyOfferPurchaseManager manager = this.owner;
        // A non-zero code or an empty list both lead to the not-purchased path.
        if (result.a == 0) {
            Log.i("WeeklyPurchase", "queryPurchasesAsync responseCode: Weekly " + purchases.size());
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // Returns only after handlePurchases accepts the list for some state-1 entry; a
                // rejected list is passed again for each later state-1 entry.
                if (((Purchase) it.next()).b() == 1 && manager.handlePurchases(purchases)) {
                    return;
                }
            }
        }
        Log.i("WeeklyPurchase", "appNotPurchased: Weekly");
        AppPreferences preferences = MyApp.appPreferences;
        // The flag is reset before the UI task and the query, so it stays false even if no query
        // follows.
        MyApp.Companion.getPrefHelper().setAppPurchased(false);
        // Type 1 selects onWeeklyOfferCleared in WeeklyOfferCallbackRunnable.
        manager.activity.runOnUiThread(new WeeklyOfferCallbackRunnable(manager, 1));
        Log.i("WeeklyPurchase", "queryProductSkuForPurchase : Weekly");
        // shouldSkipQuery lets the manager suppress the product query on this path.
        if (!manager.shouldSkipQuery()) {
            QueryProductDetailsParams.Product.Builder builder = new QueryProductDetailsParams.Product.Builder();
            builder.b = "subs";
            builder.a = "live.street.cams.weekly.offer";
            List productList = NavHelper.listOf(builder.build());
            QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
            paramsBuilder.setProductList(productList);
            QueryProductDetailsParams queryParams = new QueryProductDetailsParams(paramsBuilder);
            BillingClient billingClient = manager.billingClient;
            // A null billing client skips the query silently.
            if (billingClient != null) {
                billingClient.queryProductDetailsAsync(queryParams, new c_2(manager, 14));
            }
        }
    }

    @Override
    public final void onResult(BillingResult billingResult) {
        WeeklyOfferPurchaseManager manager = this.owner;
        // Non-zero setup codes are ignored.
        if (billingResult.a == 0) {
            manager.handleResultOk();
        }
    }
}
