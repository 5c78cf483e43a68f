package app.billing

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.a_2
import com.android.billingclient.api.b_2
import com.android.billingclient.api.c_2
import com.android.billingclient.api.d_2
import com.dalrodor.webcams.live.earth.cam.utils.MyApp

class WeeklyOfferPurchaseManager ( context: Activity, listener: WeeklyOfferPurchaseListener?):
    u2.j_2 {
    var billingClient: a_2? = null
    var activity: Activity
    var listener: WeeklyOfferPurchaseListener?

    interface WeeklyOfferPurchaseListener {
        fun onWeeklyOfferActivated()
        fun onWeeklyOfferCleared()
        fun onWeeklyOfferPriceLoaded(product: d_2?)
        fun onWeeklyOfferPurchaseComplete()
    }

    init {
        this.activity = context
        this.listener = listener
        billingClient = a_2(context, this)
        billingClient!!.l(object : u2.e {
            override fun a(billingResult: c_2) {
                if (billingResult.a == 0) { // Billing setup successful
                    checkProductPurchaseHistory(this@WeeklyOfferPurchaseManager)
                }


            }

            override fun b() {

            }

        })
    }

    fun checkProductPurchaseHistory(billingOfferPurchaseManager: WeeklyOfferPurchaseManager) {
        Log.i("WeeklyPurchase", "checkProductPurchaseHistory: Weekly")
        if (billingOfferPurchaseManager.isClientMissing) return
        val paramsBuilder = u2.k_2.a_2()
        paramsBuilder.a = "subs"
        val params = paramsBuilder.a()
        val paramsPurchaseHistoryBuilder = u2.l_2.a_2()
        paramsPurchaseHistoryBuilder.a = "subs"
        val paramsPurchaseHistory = paramsPurchaseHistoryBuilder.a()
        billingOfferPurchaseManager.billingClient?.j(params) { billingResult, purchasesList ->
            handleQueryPurchases(
                billingOfferPurchaseManager,
                purchasesList
            )
        }
    }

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

    fun processPurchases(purchases: List<Purchase>?): Boolean {
        if (!purchases.isNullOrEmpty()) {
            for (purchase in purchases) {
                if (purchase.b() == Purchase.PurchaseState.PURCHASED && purchase.a().contains("live.street.cams.weekly.offer")) {
                    if (purchase.d()) {
                        grantAccess()
                    } else {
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

    fun launchPurchaseFlow(productDetails: d_2?) {
        Log.i("WeeklyPurchase", "purchaseProduct: Weekly")
        if (isClientMissing) return
        if (productDetails != null) {
            val productDetailsParamsBuilder = b_2.b_3.a_2()
            productDetailsParamsBuilder.b(productDetails)
            // Get the offerToken of the selected offer
            val selectedOfferToken: String
            selectedOfferToken = productDetails.h?.get(0)?.a ?: ""
            productDetailsParamsBuilder.b = selectedOfferToken
            val productDetailsParams = productDetailsParamsBuilder.a()

            // Put the productDetailsParams into a list.
            val productDetailsParamsList = l7.b_2.D(productDetailsParams)

            // Set the parameters for the billing flow.
            val billingFlowParamsBuilder = b_2.a_2()
            billingFlowParamsBuilder.b(productDetailsParamsList)
            val billingFlowParams = billingFlowParamsBuilder.a()

            billingClient?.h(activity, billingFlowParams)


        }
    }

    override fun a(billingResult: c_2, purchases: MutableList<Purchase>?) {
        Log.i("WeeklyPurchase", "onPurchasesUpdated: ")
        if (billingResult.a == 0 && purchases != null) {
            processPurchases(purchases)

            if (processPurchases(purchases)) {
                Log.i("WeeklyPurchase", "Purchases Weekly")
                listener?.onWeeklyOfferPurchaseComplete()
                // Notify that the purchase is completed
            }
        }

    }

    fun grantAccess() {
        Log.i("WeeklyPurchase", "appPurchased: Weekly")
        MyApp.prefHelper.setAppPurchased(true)
        activity.runOnUiThread { listener?.onWeeklyOfferActivated() }

    }

    private fun acknowledgedPurchase(purchase: Purchase) {
        Log.i("WeeklyPurchase", "acknowledgedPurchase: Weekly")
        val acknowledgePurchaseParamsBuilder = u2.a_2.a_3()
        acknowledgePurchaseParamsBuilder.a = purchase.c()
        val acknowledgePurchaseParams = acknowledgePurchaseParamsBuilder.a()
        if (isClientMissing) return
        billingClient?.f(acknowledgePurchaseParams) { billingResult ->
            if (billingResult.a == 0) {
                grantAccess()
            }
        }
    }
}
