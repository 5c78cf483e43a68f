/*
 * Same flow as YearlyBillingManager, but for the yearly offer product, with its own listener
 * interface and log tag. Construction connects the client and, on OK setup, queries subscription
 * purchases through a YearlyOfferPurchaseListener. onPurchasesUpdated passes checkout results to
 * handlePurchases, which grants via grantYearlyOffer or starts acknowledgement. grantYearlyOffer
 * sets the same MyApp.prefHelper.isAppPurchased flag that the plain yearly manager sets, while
 * isPurchased reads the separate isYearlyPurchaseOffer preference.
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
 * The activity serves as client context, checkout host and UI thread for callbacks; a null
 * listener is allowed since every listener call uses ?..
 */
class YearlyOfferBillingManager(@JvmField var activity: Activity, @JvmField var listener: YearlyOfferListener?) :
    PurchasesUpdatedListener {
    @JvmField var billingClient: BillingClient? = null

    interface YearlyOfferListener {
        fun onYearlyOfferPurchased()
        fun onYearlyOfferCleared()
        fun onYearlyOfferPriceLoaded(details: ProductDetails?)
        fun onYearlyOfferPurchaseComplete()
    }

    init {
        billingClient = BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases().build()

        // Setup completes asynchronously; only an OK response triggers the purchase query, and
        // neither failure nor disconnection starts a new connection in this class.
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
        Log.i("YearlyOfferPurchase", "onPurchasesUpdated: ")
        // Only an OK response carrying a non-null list is examined; anything else, such as a user
        // cancel, produces no callback.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (handlePurchases(purchases)) {
                Log.i("YearlyOfferPurchase", "Purchases Yearly offer")
                listener?.onYearlyOfferPurchaseComplete()
            }
        }
    }

    /**
     * Purchases are scanned in order and the first one that is PURCHASED and lists the offer
     * product ID decides the result. Example: [purchased offer already acknowledged, purchased
     * offer unacknowledged] grants through the first and returns true without reaching the second.
     * Pending purchases and other products leave the result false.
     */
    fun handlePurchases(purchases: List<Purchase>?): Boolean {
        if (purchases != null && purchases.isNotEmpty()) {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (purchase.products.contains("live.street.cams.yearly.offer")) {
                        if (purchase.isAcknowledged) {
                            grantYearlyOffer()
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

    fun grantYearlyOffer() {
        Log.i("YearlyOfferPurchase", "appPurchased: Yearly offer")
        MyApp.prefHelper.isAppPurchased = true
        // The flag write happens on the caller's thread; the listener call is posted to the
        // activity's UI thread.
        activity.runOnUiThread { listener?.onYearlyOfferPurchased() }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        Log.i("YearlyOfferPurchase", "acknowledgedPurchase: Yearly offer")
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        if (!isBillingClientNull()) {
            // Acknowledgement is asynchronous; what follows it is up to the
            // YearlyOfferPurchaseListener that receives the response.
            billingClient?.acknowledgePurchase(acknowledgePurchaseParams, app.billing.YearlyOfferPurchaseListener(this))
        }
    }

    private fun checkProductPurchaseHistory() {
        Log.i("YearlyOfferPurchase", "checkProductPurchaseHistory: Yearly offer")
        if (!isBillingClientNull()) {
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()

            // Subscription purchases are fetched asynchronously and delivered to a new
            // YearlyOfferPurchaseListener rather than to handlePurchases directly.
            billingClient?.queryPurchasesAsync(queryPurchasesParams, app.billing.YearlyOfferPurchaseListener(this))
        }
    }

    fun isBillingClientNull(): Boolean {
        return billingClient == null
    }

    fun launchPurchaseFlow(productDetails: ProductDetails?) {
        Log.i("YearlyOfferPurchase", "purchaseProduct: Yearly offer")
        if (isBillingClientNull()) {
            return
        }

        // Nothing happens for null details; otherwise checkout uses the first subscription offer's
        // token for this one product, and the outcome arrives later in onPurchasesUpdated.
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

    fun isPurchased(): Boolean = MyApp.prefHelper.isYearlyPurchaseOffer
}
