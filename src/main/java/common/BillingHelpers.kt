/*
 * Wraps Google Play Billing for the older splash. The private connect builds a client and starts
 * connecting; whenReady runs a block only after setup succeeds; querySkus turns a details query
 * into one callback per returned product. Each helper class does all its work in its constructor,
 * so creating one is what starts billing, and its results arrive later, asynchronously, through
 * its Callback. The skus are the four constants below: three subscriptions and one one-time
 * product.
 */
package common

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

// The older splash's billing helpers. Each opens its own Play Billing client and reports what it
// learns to its Callback; none of them grants anything.

private const val WEEKLY = "live.street.cams.weekly"
private const val MONTHLY = "live.street.cams.monthly"
private const val YEARLY = "live.street.cams.yearly"
private const val LIFETIME = "live.street.cams.lifetime"

/**
 * Builds a client with pending purchases enabled and the given purchases listener, then starts
 * connecting at once; setup hears the outcome.
 */
private fun connect(activity: Activity, purchases: PurchasesUpdatedListener, setup: BillingClientStateListener) =
    BillingClient.newBuilder(activity).setListener(purchases).enablePendingPurchases().build().also { it.startConnection(setup) }

/** Runs [ready] once the client is set up. */
private fun whenReady(activity: Activity, purchases: PurchasesUpdatedListener = PurchasesUpdatedListener { _, _ -> }, ready: (BillingClient) -> Unit) {
    // lateinit lets the listener, which is built before connect returns, refer to the client that
    // connect hands back.
    lateinit var client: BillingClient
    client = connect(activity, purchases, object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // If the code is anything but OK, ready is not run.
            if (billingResult.responseCode == BillingResponseCode.OK) ready(client)
        }

        // A disconnection is ignored, and no reconnect is started here.
        override fun onBillingServiceDisconnected() {}
    })
}

/**
 * Asks for the details of skus of one type and passes each returned SkuDetails to found; on a
 * non-OK code or a null list, found is never called.
 */
private fun BillingClient.querySkus(type: String, skus: List<String>, found: (SkuDetails) -> Unit) =
    querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build()) { result, list ->
        if (result.responseCode == BillingResponseCode.OK) list?.forEach(found)
    }

/** Tells whether Play Billing can be used. */
class BillingHelper(activity: Activity, callback: Callback) {
    interface Callback {
        fun onBillingReady()
        fun onBillingUnavailable()
        fun onBillingDisconnected()
    }

    init {
        connect(activity, { _, _ -> }, object : BillingClientStateListener {
            // OK means ready; every other setup code, such as BILLING_UNAVAILABLE, goes to
            // onBillingUnavailable.
            override fun onBillingSetupFinished(billingResult: BillingResult) =
                if (billingResult.responseCode == BillingResponseCode.OK) callback.onBillingReady() else callback.onBillingUnavailable()

            override fun onBillingServiceDisconnected() = callback.onBillingDisconnected()
        })
    }
}

/** Reports the weekly, monthly and yearly prices, and a subscription the user already holds. */
class SubscriptionHelper(activity: Activity, callback: Callback) {
    interface Callback {
        fun onWeeklyPrice(skuDetails: SkuDetails?)
        fun onMonthlyPrice(skuDetails: SkuDetails?)
        fun onYearlyPrice(skuDetails: SkuDetails?)
        fun onSubscriptionRestored()
    }

    init {
        // The owned-subscription check and the price query both use this list.
        val skus = listOf(WEEKLY, MONTHLY, YEARLY)
        // Once the client is connected, the two queries below go out without waiting for each
        // other, so the restore and price callbacks have no fixed order.
        whenReady(activity) { client ->
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { _, purchases ->
                if (purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED && it.skus.any(skus::contains) }) callback.onSubscriptionRestored()
            }
            client.querySkus(BillingClient.ProductType.SUBS, skus) {
                // Only weekly and monthly are matched by name; any other returned sku goes to
                // onYearlyPrice.
                when (it.sku) {
                    WEEKLY -> callback.onWeeklyPrice(it)
                    MONTHLY -> callback.onMonthlyPrice(it)
                    else -> callback.onYearlyPrice(it)
                }
            }
        }
    }
}

/** Reports how a purchase made while the screen is open ended. */
class PurchaseHelper(activity: Activity, callback: Callback) {
    interface Callback {
        fun onPurchaseCompleted()
        fun onPurchasePending()
        fun onPurchaseCancelled()
        fun onPurchaseFailed()
    }

    init {
        // Only the purchases listener matters here; the ready block is empty, so the client just
        // stays connected to hear purchase updates.
        whenReady(activity, { result, purchases ->
            when {
                // A cancel is checked first; otherwise it would fall into the non-OK case below
                // and be reported as a failure.
                result.responseCode == BillingResponseCode.USER_CANCELED -> callback.onPurchaseCancelled()
                // Any other non-OK code, such as ITEM_ALREADY_OWNED, or an OK result with a null
                // list, counts as failed.
                result.responseCode != BillingResponseCode.OK || purchases == null -> callback.onPurchaseFailed()
                // A single PURCHASED entry makes the purchase completed; otherwise, for example
                // when every entry is PENDING or the list is empty, it is reported as pending.
                purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } -> callback.onPurchaseCompleted()
                else -> callback.onPurchasePending()
            }
        }) {}
    }
}

/** Reports the lifetime (one-time) price. */
class ProductHelper(activity: Activity, callback: Callback) {
    interface Callback {
        fun onLifetimePrice(skuDetails: SkuDetails?)
    }

    init {
        // Queries the single in-app product, and onLifetimePrice is called only if that product
        // comes back.
        whenReady(activity) { it.querySkus(BillingClient.ProductType.INAPP, listOf(LIFETIME)) { details -> callback.onLifetimePrice(details) } }
    }
}
