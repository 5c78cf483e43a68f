package app.billing;

import android.util.Log;

import androidx.appcompat.widget.g1_2;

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
 * Listener for the default monthly subscription. It checks existing purchases first and queries
 * the product only when none is accepted.
 */
public final class MonthlyPurchaseDefListener implements listeners.BillingResultListener, listeners.PurchasesListener {
    public final MonthlyDefaultPurchaseManager owner;

    public MonthlyPurchaseDefListener(MonthlyDefaultPurchaseManager monthlyDefaultPurchaseManager) {
        this.owner = monthlyDefaultPurchaseManager;
    }

    @Override
    public final void onPurchases(BillingResult result, List purchases) {
        MonthlyDefaultPurchaseManager manager = this.owner;
        // A non-zero response code skips the loop and falls through to the not-purchased path,
        // just as an empty list does.
        if (result.a == 0) {
            Log.i("MonthlyPurchaseDef", "queryPurchasesAsync responseCode: Monthly " + purchases.size());
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // Any single purchase with state 1 makes the whole list go to handlePurchases. The
                // method returns only when that call accepts it; otherwise the loop keeps trying
                // with the next entry.
                if (((Purchase) it.next()).b() == 1 && manager.handlePurchases(purchases)) {
                    return;
                }
            }
        }
        Log.i("MonthlyPurchaseDef", "appNotPurchased: Monthly");
        AppPreferences preferences = MyApp.appPreferences;
        // The purchased flag is cleared before the product query, so a failing or skipped query
        // still leaves the app marked not purchased.
        MyApp.Companion.getPrefHelper().setAppPurchased(false);
        manager.activity.runOnUiThread(new g1_2(manager, 29));
        Log.i("MonthlyPurchaseDef", "queryProductSkuForPurchase : Monthly");
        // shouldSkipQuery lets the manager suppress a details query here.
        if (!manager.shouldSkipQuery()) {
            QueryProductDetailsParams.Product.Builder builder = new QueryProductDetailsParams.Product.Builder();
            builder.b = "subs";
            builder.a = "live.street.cams.monthly";
            List productList = NavHelper.listOf(builder.build());
            QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
            paramsBuilder.setProductList(productList);
            QueryProductDetailsParams queryParams = new QueryProductDetailsParams(paramsBuilder);
            BillingClient billingClient = manager.billingClient;
            // With no billing client the query is silently skipped; the UI task above has already
            // been posted.
            if (billingClient != null) {
                billingClient.queryProductDetailsAsync(queryParams, new c_2(manager, 12));
            }
        }
    }

    @Override
    public final void onResult(BillingResult billingResult) {
        MonthlyDefaultPurchaseManager manager = this.owner;
        // Only a zero response code reaches handleResultOk.
        if (billingResult.a == 0) {
            manager.handleResultOk();
        }
    }
}
