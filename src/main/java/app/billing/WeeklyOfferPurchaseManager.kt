/*
 * Tracks one subscription product, live.street.cams.weekly.offer, through a BillingClient that it
 * builds and connects during construction, registering itself for purchase updates. Once setup
 * reports code 0, the manager queries active subscriptions asynchronously. Query results and
 * acknowledgements go to an app.billing.WeeklyOfferPurchaseListener object wrapping this manager.
 * processPurchases is the shared decision point: for the first owned copy of the product it either
 * grants access or acknowledges it, and its Boolean drives the clear and completion callbacks.
 * isPurchased reads isWeeklyPurchaseOffer, which this class never writes; a listener such as
 * PurchaseStateHandler sets it.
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

class WeeklyOfferPurchaseManager ( context: Activity, listener: WeeklyOfferPurchaseListener?):
    PurchasesUpdatedListener {
    /**
     * Null only until init assigns it; every billing call first checks isClientMissing.
     */
    @JvmField var billingClient: BillingClient? = null
    @JvmField var activity: Activity
    @JvmField var listener: WeeklyOfferPurchaseListener?

    interface WeeklyOfferPurchaseListener {
        fun onWeeklyOfferActivated()
        fun onWeeklyOfferCleared()
        fun onWeeklyOfferPriceLoaded(product: ProductDetails?)
        fun onWeeklyOfferPurchaseComplete()
    }

    init {
        this.activity = context
        this.listener = listener
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Code 0 is the Billing library's OK response; on any other result no ownership
                // check runs.
                if (billingResult.responseCode == 0) { // Billing setup successful
                    checkProductPurchaseHistory(this@WeeklyOfferPurchaseManager)
                }


            }

            override fun onBillingServiceDisconnected() {

            }

        })
    }

    /**
     * Takes the manager explicitly, although callers pass this instance.
     */
    fun checkProductPurchaseHistory(billingOfferPurchaseManager: WeeklyOfferPurchaseManager) {
        Log.i("WeeklyPurchase", "checkProductPurchaseHistory: Weekly")
        if (billingOfferPurchaseManager.isClientMissing) return
        val paramsBuilder = QueryPurchasesParams.newBuilder()
        // "subs" restricts the query to subscriptions, which the weekly offer is.
        paramsBuilder.setProductType("subs")
        val params = paramsBuilder.build()
        val paramsPurchaseHistoryBuilder = QueryPurchaseHistoryParams.newBuilder()
        paramsPurchaseHistoryBuilder.setProductType("subs")
        val paramsPurchaseHistory = paramsPurchaseHistoryBuilder.build()
        // The fully qualified name selects the top-level app.billing class, not the nested
        // interface of the same name.
        billingOfferPurchaseManager.billingClient?.queryPurchasesAsync(params, app.billing.WeeklyOfferPurchaseListener(billingOfferPurchaseManager))
    }

    /**
     * A false result from processPurchases means no owned offer, so the listener clears the plan
     * flag and premium is recomputed.
     */
    fun handleQueryPurchases(
        billingOfferPurchaseManager: WeeklyOfferPurchaseManager,
        purchasesList: List<Purchase>
    ) {
        val activePurchases = billingOfferPurchaseManager.processPurchases(purchasesList)
        if (!activePurchases) {
            // Notify UI that there is no active subscription
            listener?.onWeeklyOfferCleared()
        }
    }

    /**
     * Returns true at the first purchased item whose product list holds the offer id, and false
     * for null, empty or no match. Pending purchases fail the PURCHASED check.
     */
    fun processPurchases(purchases: List<Purchase>?): Boolean {
        if (!purchases.isNullOrEmpty()) {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.products.contains("live.street.cams.weekly.offer")) {
                    if (purchase.isAcknowledged) {
                        grantAccess()
                    } else {
                        // An unacknowledged purchase is sent for acknowledgement instead of
                        // granting access here.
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

    fun launchPurchaseFlow(productDetails: ProductDetails?) {
        Log.i("WeeklyPurchase", "purchaseProduct: Weekly")
        if (isClientMissing) return
        if (productDetails != null) {
            val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            productDetailsParamsBuilder.setProductDetails(productDetails)
            // Get the offerToken of the selected offer
            val selectedOfferToken: String
            // Uses the first offer's token; this plan is bought through that offer.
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
     * Code 0 with a non-null list is required; cancellations and errors produce no callback.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.i("WeeklyPurchase", "onPurchasesUpdated: ")
        if (billingResult.responseCode == 0 && purchases != null) {
            if (processPurchases(purchases)) {
                Log.i("WeeklyPurchase", "Purchases Weekly")
                // Also fires when the purchase was only sent for acknowledgement, since
                // processPurchases returns true in both branches.
                listener?.onWeeklyOfferPurchaseComplete()
                // Notify that the purchase is completed
            }
        }

    }

    fun grantAccess() {
        Log.i("WeeklyPurchase", "appPurchased: Weekly")
        MyApp.prefHelper.isAppPurchased = true
        // Billing callbacks may arrive off the main thread, so the listener is posted to the UI
        // thread.
        activity.runOnUiThread { listener?.onWeeklyOfferActivated() }

    }

    private fun acknowledgedPurchase(purchase: Purchase) {
        Log.i("WeeklyPurchase", "acknowledgedPurchase: Weekly")
        val acknowledgePurchaseParamsBuilder = AcknowledgePurchaseParams.newBuilder()
        acknowledgePurchaseParamsBuilder.setPurchaseToken(purchase.purchaseToken)
        val acknowledgePurchaseParams = acknowledgePurchaseParamsBuilder.build()
        // The builder runs before this check, so a missing client just drops the acknowledgement.
        if (isClientMissing) return
        billingClient?.acknowledgePurchase(acknowledgePurchaseParams, app.billing.WeeklyOfferPurchaseListener(this))
    }

    fun isPurchased(): Boolean = MyApp.prefHelper.isWeeklyPurchaseOffer
}
