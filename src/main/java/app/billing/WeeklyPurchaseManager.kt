/*
 * Tracks the default weekly subscription, product id live.street.cams.weekly, with its own
 * BillingClient, built and connected in init with this instance as the purchase-update listener.
 * After setup returns code 0, checkProductPurchaseHistory queries owned subscriptions and hands
 * the results to an app.billing.WeeklyPurchaseListener wrapping this manager. processPurchases
 * then grants access for an acknowledged purchase or starts acknowledgement, and
 * onPurchasesUpdated runs the same check after a purchase flow. The listener receives
 * onWeeklyPurchased, onWeeklyCleared and onWeeklyPurchaseComplete. isPurchased reads
 * isWeeklyPurchaseDef, which only the listener sets.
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

class WeeklyPurchaseManager(context: Activity, listener: WeeklyPurchaseListener?) : PurchasesUpdatedListener {
    /**
     * Implemented by PurchaseStateHandler, which turns these calls into isWeeklyPurchaseDef and
     * priceWeeklyDef updates.
     */
    interface WeeklyPurchaseListener {
        fun onWeeklyPurchased()
        fun onWeeklyCleared()
        fun onWeeklyPriceLoaded(product: ProductDetails?)
        fun onWeeklyPurchaseComplete()
    }

    /**
     * Public field assigned once in init; isClientMissing guards each use.
     */
    @JvmField var billingClient: BillingClient? = null
    @JvmField var activity: Activity
    @JvmField var listener: WeeklyPurchaseListener?

    init {
        this.activity = context
        this.listener = listener
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
        // Connection starts as soon as the manager is constructed, so ownership is rechecked each
        // time one is created.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == 0) { // Billing setup successful
                    checkProductPurchaseHistory(this@WeeklyPurchaseManager)
                }


            }

            override fun onBillingServiceDisconnected() {

            }

        })
    }

    /**
     * Private, so the ownership check runs only from the setup callback.
     */
    private fun checkProductPurchaseHistory(billingDefaultPurchaseManager: WeeklyPurchaseManager) {
        Log.i("WeeklyPurchase", "checkProductPurchaseHistory: Weekly")
        if (billingDefaultPurchaseManager.isClientMissing) return
        val paramsBuilder = QueryPurchasesParams.newBuilder()
        paramsBuilder.setProductType("subs")
        val params = paramsBuilder.build()
        val paramsPurchaseHistoryBuilder = QueryPurchaseHistoryParams.newBuilder()
        paramsPurchaseHistoryBuilder.setProductType("subs")
        val paramsPurchaseHistory = paramsPurchaseHistoryBuilder.build()
        // Qualified to reach the top-level class rather than the nested WeeklyPurchaseListener
        // interface.
        billingDefaultPurchaseManager.billingClient?.queryPurchasesAsync(params, app.billing.WeeklyPurchaseListener(billingDefaultPurchaseManager))
    }

    /**
     * Reports a clear when no owned weekly purchase is found, letting the listener drop the flag
     * and recompute premium.
     */
    private fun handleQueryPurchases(billingDefaultPurchaseManager: WeeklyPurchaseManager, purchasesList: List<Purchase>) {
        val activePurchases = billingDefaultPurchaseManager.processPurchases(purchasesList)
        if (!activePurchases) {
            // Notify UI that there is no active subscription
            listener?.onWeeklyCleared()
        }
    }


    /**
     * List.contains needs an exact id, so a purchase of live.street.cams.weekly.offer never
     * matches here. Only the first match is handled before returning true.
     */
    fun processPurchases(purchases: List<Purchase>?): Boolean {
        if (!purchases.isNullOrEmpty()) {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.products.contains("live.street.cams.weekly")) {
                    if (purchase.isAcknowledged) {
                        grantAccess()
                    } else {
                        // Access is not granted in this branch; the acknowledgement result goes to
                        // the WeeklyPurchaseListener object.
                        acknowledgedPurchase(purchase)
                    }
                    return true
                }
            }
        }

        return false
    }

    val isClientMissing: Boolean
        /**
         * @return True if [.billingClient] is missing. false, otherwise.
         */
        get() {
            if (billingClient == null) {
                return true
            }
            return false
        }

    /**
     * A null productDetails or missing client makes this a no-op with no callback.
     */
    fun launchPurchaseFlow(productDetails: ProductDetails?) {
        Log.i("WeeklyPurchase", "purchaseProduct: Weekly")
        if (isClientMissing) return
        if (productDetails != null) {
            val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            productDetailsParamsBuilder.setProductDetails(productDetails)
            // Get the offerToken of the selected offer
            val selectedOfferToken: String
            // The first subscription offer's token picks the plan offered at checkout.
            selectedOfferToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken ?: ""
            productDetailsParamsBuilder.setOfferToken(selectedOfferToken)
            val productDetailsParams = productDetailsParamsBuilder.build()

            // Put the productDetailsParams into a list.
            val productDetailsParamsList = listOf(productDetailsParams)

            // Set the parameters for the billing flow.
            val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            billingFlowParamsBuilder.setProductDetailsParamsList(productDetailsParamsList)
            val billingFlowParams = billingFlowParamsBuilder.build()

            billingClient?.launchBillingFlow(activity, billingFlowParams)


        }
    }

    /**
     * Unlike the offer manager, it overrides with List rather than MutableList; both match the
     * library's signature.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.i("WeeklyPurchase", "onPurchasesUpdated: ")
        if (billingResult.responseCode == 0 && purchases != null) {
            if (processPurchases(purchases)) {
                Log.i("WeeklyPurchase", "Purchases Weekly")
                // Completion is reported only when processPurchases found the weekly product in
                // the update.
                listener?.onWeeklyPurchaseComplete()
                // Notify that the purchase is completed
            }
        }

    }

    fun grantAccess() {
        Log.i("WeeklyPurchase", "appPurchased: Weekly")
        // Premium is set here before the listener sets the plan flag on the UI thread.
        MyApp.prefHelper.isAppPurchased = true
        activity.runOnUiThread { listener?.onWeeklyPurchased() }

    }

    private fun acknowledgedPurchase(purchase: Purchase) {
        Log.i("WeeklyPurchase", "acknowledgedPurchase: Weekly")
        val acknowledgePurchaseParamsBuilder = AcknowledgePurchaseParams.newBuilder()
        acknowledgePurchaseParamsBuilder.setPurchaseToken(purchase.purchaseToken)
        val acknowledgePurchaseParams = acknowledgePurchaseParamsBuilder.build()
        // If the client is missing, the acknowledgement is skipped and nothing is reported.
        if (isClientMissing) return
        billingClient?.acknowledgePurchase(acknowledgePurchaseParams, app.billing.WeeklyPurchaseListener(this))
    }

    fun isPurchased(): Boolean = MyApp.prefHelper.isWeeklyPurchaseDef
}
