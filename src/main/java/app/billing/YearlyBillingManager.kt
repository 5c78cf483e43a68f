/*
 * Drives the Play Billing client for the yearly purchase. Construction builds the client with this
 * object as its purchases listener and connects; when setup reports OK it queries existing
 * subscription purchases, handing the results to a YearlyPurchaseListener built around this
 * manager. Purchases from the checkout that launchPurchaseFlow opens come back through
 * onPurchasesUpdated into handlePurchases. That method grants the entitlement through grantYearly
 * when the matching purchase is already acknowledged, or starts acknowledging it otherwise. The
 * granted state lives in MyApp.prefHelper, and outcomes reach the screen through the optional
 * YearlyListener.
 */
package app.billing

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.dalrodor.webcams.live.earth.cam.utils.MyApp

/**
 * activity builds the client, hosts the checkout and runs listener callbacks on its UI thread;
 * listener may be null, and each call on it goes through ?., so null only silences the reports.
 */
class YearlyBillingManager(@JvmField var activity: Activity, @JvmField var listener: YearlyListener?) :
    PurchasesUpdatedListener {
    @JvmField var billingClient: BillingClient? = null

    interface YearlyListener {
        fun onYearlyPurchased()
        fun onYearlyCleared()
        fun onYearlyPriceLoaded(details: ProductDetails?)
        fun onYearlyPurchaseComplete()
    }

    init {
        billingClient = BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases().build()

        // startConnection is asynchronous; the purchase query runs only after an OK setup, and a
        // failed setup or a disconnect is not retried here.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    checkProductPurchaseHistory()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.i("YearlyPurchase", "onPurchasesUpdated: ")
        // Canceled or failed results, and OK results with a null list, are dropped;
        // onYearlyPurchaseComplete fires only when handlePurchases finds a match.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (handlePurchases(purchases)) {
                Log.i("YearlyPurchase", "Purchases Yearly")
                listener?.onYearlyPurchaseComplete()
            }
        }
    }

    /**
     * Example: for [pending yearly, purchased other product, purchased unacknowledged yearly] the
     * first two are skipped, the third is sent for acknowledgement and true is returned. The loop
     * stops at the first purchased yearly match, so true means a match was found, not that
     * grantYearly already ran.
     */
    fun handlePurchases(purchases: List<Purchase>?): Boolean {
        if (purchases != null && purchases.isNotEmpty()) {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (purchase.products.contains("live.street.cams.yearly")) {
                        if (purchase.isAcknowledged) {
                            grantYearly()
                        } else {
                            acknowledgePurchase(purchase)
                        }
                        return true
                    }
                }
            }
        }
        return false
    }

    fun grantYearly() {
        Log.i("YearlyPurchase", "appPurchased: Yearly")
        MyApp.prefHelper.isAppPurchased = true
        // The preference is written on the calling thread; runOnUiThread then moves the listener
        // call onto the main thread, whichever thread grantYearly runs on.
        activity.runOnUiThread { listener?.onYearlyPurchased() }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        Log.i("YearlyPurchase", "acknowledgedPurchase: Yearly")
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        if (!isBillingClientNull()) {
            // This only requests the acknowledgement; its result is delivered to the
            // YearlyPurchaseListener, not to this method.
            billingClient?.acknowledgePurchase(acknowledgePurchaseParams, app.billing.YearlyPurchaseListener(this))
        }
    }

    private fun checkProductPurchaseHistory() {
        Log.i("YearlyPurchase", "checkProductPurchaseHistory: Yearly")
        if (!isBillingClientNull()) {
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()

            billingClient?.queryPurchasesAsync(queryPurchasesParams, app.billing.YearlyPurchaseListener(this))
        }
    }

    fun isBillingClientNull(): Boolean {
        return billingClient == null
    }

    fun launchPurchaseFlow(productDetails: ProductDetails?) {
        Log.i("YearlyPurchase", "purchaseProduct: Yearly")
        if (isBillingClientNull()) {
            return
        }

        // A null productDetails does nothing. Only the first subscription offer's token is used,
        // and checkout opens for that single product; its result returns through
        // onPurchasesUpdated because this object is the client's listener.
        productDetails?.let { details ->
            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .setOfferToken(
                    details.subscriptionOfferDetails?.get(0)?.offerToken ?: ""
                )
                .build()

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .build()

            billingClient?.launchBillingFlow(activity, billingFlowParams)
        }
    }

    fun isPurchased(): Boolean = MyApp.prefHelper.isYearlyPurchaseDef
}
