/*
 * Sells and restores the one-time lifetime purchase through Play Billing. Construction builds a
 * BillingClient that reports purchases back to this object and connects at once. A successful
 * setup runs checkProductPurchaseHistory, which either recognises an owned lifetime purchase or
 * requests the product's details for a LifetimePurchaseListener. Purchases completed through
 * launchPurchaseFlow return in onPurchasesUpdated. Both paths go through handlePurchases, which
 * grants an acknowledged purchase or acknowledges a new one, and the granted state is kept in
 * MyApp.prefHelper.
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
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.dalrodor.webcams.live.earth.cam.utils.MyApp

class LifetimePurchaseManager(@JvmField var activity: Activity, @JvmField var listener: LifetimeListener?) :
    PurchasesUpdatedListener {
    /**
     * Null until init assigns it; billing calls check isBillingClientNull or use safe calls, so a
     * cleared client makes them do nothing.
     */
    @JvmField var billingClient: BillingClient? = null

    interface LifetimeListener {
        fun onPurchaseSuccess()
        fun onPurchaseCancelled()
        fun onPurchaseLaunched(productDetails: ProductDetails?)
        fun onPurchaseError()
        fun onPurchaseComplete()
    }

    /**
     * Setup is asynchronous: the purchase check runs only from onBillingSetupFinished with an OK
     * code, and any other code leaves the manager idle.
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

            // A disconnect is ignored and nothing here reconnects.
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Only an OK result with a non-null list is handled; cancelled or failed flows reach no
     * listener callback from here.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.i("ForeverPurchase", "onPurchasesUpdated: ")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (handlePurchases(purchases)) {
                Log.i("ForeverPurchase", "Purchases LifeTime")
                listener?.onPurchaseComplete()
            }
        }
    }

    /**
     * Returns true at the first PURCHASED entry that lists the lifetime id, and later entries are
     * never examined; pending entries are skipped, and null or empty input gives false. Example:
     * [pending lifetime, purchased but unacknowledged lifetime] skips the first entry,
     * acknowledges the second and returns true without granting yet.
     */
    fun handlePurchases(purchases: List<Purchase>?): Boolean {
        if (purchases != null && purchases.isNotEmpty()) {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (purchase.skus.contains("live.street.cams.lifetime")) {
                        if (purchase.isAcknowledged) {
                            grantLifetime()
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
     * Posts to the UI thread, so the listener runs there whichever thread the billing callback
     * came in on.
     */
    fun grantLifetime() {
        Log.i("ForeverPurchase", "appPurchased: LifeTime")
        MyApp.prefHelper.isAppPurchased = true
        activity.runOnUiThread { listener?.onPurchaseSuccess() }
    }

    /**
     * The acknowledgement's outcome goes to a LifetimePurchaseListener that holds this manager,
     * not back through handlePurchases.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        Log.i("ForeverPurchase", "acknowledgedPurchase: LifeTime")
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        if (!isBillingClientNull()) {
            billingClient?.acknowledgePurchase(acknowledgePurchaseParams, app.billing.LifetimePurchaseListener(this))
        }
    }

    private fun checkProductPurchaseHistory() {
        Log.i("ForeverPurchase", "checkProductPurchaseHistory: LifeTime")
        if (!isBillingClientNull()) {
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()

            val queryPurchaseHistoryParams = QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()

            // The result code is ignored, so a failed query that returns an empty list is treated
            // as owning nothing and leads to the product-details request. Inside this lambda
            // `this` is the manager.
            billingClient?.queryPurchasesAsync(queryPurchasesParams) { _, purchaseList ->
                if (!handlePurchases(purchaseList)) {
                    billingClient?.queryPurchaseHistoryAsync(queryPurchaseHistoryParams) { _, _ -> }
                    val productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(listOf(
                        QueryProductDetailsParams.Product.newBuilder().setProductId("live.street.cams.lifetime").setProductType(BillingClient.ProductType.INAPP).build())).build()
                    billingClient?.queryProductDetailsAsync(productDetailsParams, LifetimePurchaseListener(this))
                }
            }

        }
    }

    fun isBillingClientNull(): Boolean {
        return billingClient == null
    }


    /**
     * Does nothing when the client is missing or productDetails is null.
     */
    fun launchPurchaseFlow(productDetails: ProductDetails?) {
        Log.i("ForeverPurchase", "purchaseProduct: LifeTime")
        if (isBillingClientNull()) {
            return
        }

        // Takes the first subscription offer's token, or an empty string when the details carry no
        // subscription offers.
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
     * Reports the stored isSeForeverPurchase flag; grantLifetime writes only isAppPurchased.
     */
    fun isPurchased(): Boolean = MyApp.prefHelper.isSeForeverPurchase
}
