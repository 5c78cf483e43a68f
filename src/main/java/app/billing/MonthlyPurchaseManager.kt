/*
 * Tracks and sells the monthly offer subscription through Play Billing. The constructor connects a
 * BillingClient that reports purchases to this object. An OK setup queries the owned subscriptions
 * for a MonthlyPurchaseListener holding this manager. Flow results arrive in onPurchasesUpdated
 * and go to handlePurchases, which grants an acknowledged offer or acknowledges a new one. A grant
 * sets isAppPurchased in MyApp.prefHelper and notifies the listener on the UI thread.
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
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.dalrodor.webcams.live.earth.cam.utils.MyApp

class MonthlyPurchaseManager(@JvmField var activity: Activity, @JvmField var listener: MonthlyOfferListener?) :
    PurchasesUpdatedListener {
    /**
     * Set in init and guarded by isBillingClientNull before each use.
     */
    @JvmField var billingClient: BillingClient? = null

    interface MonthlyOfferListener {
        fun onOfferPurchased()
        fun onOfferGranted()
        fun onOfferLaunched(productDetails: ProductDetails?)
        fun onOfferCancelled()
    }

    /**
     * The connection opens on construction; only an OK setup code leads to the purchase query.
     */
    init {
        billingClient = BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases().build()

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

    /**
     * Only OK results with a purchase list are processed; other codes produce no callback.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.i("MonthlyPurchase", "onPurchasesUpdated: ")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (handlePurchases(purchases)) {
                Log.i("MonthlyPurchase", "Purchases Monthly")
                listener?.onOfferPurchased()
            }
        }
    }

    /**
     * Matches the offer id against the purchase's sku list by whole string, so a purchase listing
     * only "live.street.cams.monthly" is not counted here. The first matching PURCHASED entry ends
     * the scan with true; null, empty or pending-only input gives false.
     */
    fun handlePurchases(purchases: List<Purchase>?): Boolean {
        if (purchases != null && purchases.isNotEmpty()) {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (purchase.skus.contains("live.street.cams.monthly.offer")) {
                        if (purchase.isAcknowledged) {
                            grantMonthlyOffer()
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

    /**
     * Both onPurchasesUpdated and this grant notify the listener, the grant on the UI thread.
     */
    fun grantMonthlyOffer() {
        Log.i("MonthlyPurchase", "appPurchased: Monthly")
        MyApp.prefHelper.isAppPurchased = true
        activity.runOnUiThread { listener?.onOfferGranted() }

    }

    /**
     * The acknowledgement result is handed to a MonthlyPurchaseListener that holds this manager.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        Log.i("MonthlyPurchase", "acknowledgedPurchase: Monthly")
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        if (!isBillingClientNull()) {
            billingClient?.acknowledgePurchase(acknowledgePurchaseParams, app.billing.MonthlyPurchaseListener(this))
        }
    }

    private fun checkProductPurchaseHistory() {
        Log.i("MonthlyPurchase", "checkProductPurchaseHistory: Monthly")
        if (!isBillingClientNull()) {
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()

            val queryPurchaseHistoryParams = QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()

            // Owned subscriptions go directly to the listener object; no details query follows
            // here.
            billingClient?.queryPurchasesAsync(queryPurchasesParams, app.billing.MonthlyPurchaseListener(this))
        }
    }

    fun isBillingClientNull(): Boolean {
        return billingClient == null
    }


    /**
     * Returns early without a client or details; the offer token is the first subscription
     * offer's, or empty when none exist.
     */
    fun launchPurchaseFlow(productDetails: ProductDetails?) {
        Log.i("MonthlyPurchase", "purchaseProduct: Monthly")
        if (isBillingClientNull()) {
            return
        }

        productDetails?.let { details ->
            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .setOfferToken(
                    details.subscriptionOfferDetails?.get(0)?.offerToken ?: ""
                )
                .build()

            val productDetailsParamsList = listOf(productDetailsParams)

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            // Launch the billing flow
            billingClient?.launchBillingFlow(activity, billingFlowParams)
        }
    }

    /**
     * Reports isMonthlyPurchaseOffer; grantMonthlyOffer writes only isAppPurchased.
     */
    fun isPurchased(): Boolean = MyApp.prefHelper.isMonthlyPurchaseOffer
}
