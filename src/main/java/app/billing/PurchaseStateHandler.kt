/*
 * Mirrors billing outcomes from seven plan managers into the shared MyApp.prefHelper preferences,
 * storing display prices as they load and one ownership flag per plan. Grant callbacks set their
 * plan flag and isAppPurchased at once. Clear callbacks reset only their own flag and then call
 * refreshPremiumState, which rebuilds isAppPurchased from all seven flags so another active plan
 * keeps premium on. Price callbacks read the first subscription offer's pricing phases, or the
 * one-time offer for lifetime, and write an empty string when any link in the chain is null.
 */
package app.billing

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.ProductDetails
import com.dalrodor.webcams.live.earth.cam.utils.MyApp

/**
 * Implements every plan's listener interface, so one instance can be handed to each manager; the
 * callback names differ per interface, so no override serves two plans.
 */
class PurchaseStateHandler(val activity: Activity) :
    WeeklyPurchaseManager.WeeklyPurchaseListener,
    MonthlyDefaultPurchaseManager.MonthlyListener,
    YearlyBillingManager.YearlyListener,
    LifetimePurchaseManager.LifetimeListener,
    WeeklyOfferPurchaseManager.WeeklyOfferPurchaseListener,
    MonthlyPurchaseManager.MonthlyOfferListener,
    YearlyOfferBillingManager.YearlyOfferListener {




    //_________________________________________________lifetime_______________________________

    override fun onPurchaseLaunched(product: ProductDetails?) {
        // Lifetime is a one-time product, so its price comes from oneTimePurchaseOfferDetails
        // rather than pricing phases; a null product or offer yields null, stored as an empty
        // string by orEmpty.
        val price = product?.oneTimePurchaseOfferDetails?.formattedPrice
        MyApp.prefHelper.priceLifetime = price.orEmpty()

        Log.d("123654789", "priceLifetime: $price")

    }
    override fun onPurchaseSuccess() {
        // Writes isAppPurchased directly instead of recomputing, since one owned plan is already
        // enough for premium.
        MyApp.prefHelper.isSeForeverPurchase = true
        MyApp.prefHelper.isAppPurchased = true
    }

    override fun onPurchaseCancelled() {
        // Only the lifetime flag is dropped; refreshPremiumState then keeps premium on if any
        // subscription flag is still set.
        MyApp.prefHelper.isSeForeverPurchase = false
        refreshPremiumState()

    }

    override fun onPurchaseError() {

    }

    override fun onPurchaseComplete() {
    }


    //_________________________________________________Monthly_______________________________

    override fun onMonthlyLaunched(product: ProductDetails?) {
        // Phase 0 of the first subscription offer is taken as the monthly display price; a null
        // anywhere in the chain stores an empty string.
        val formattedPrice = product?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        MyApp.prefHelper.priceMonthlyDef = formattedPrice.orEmpty()
        Log.d("123654789", "priceMonthlyDef: $formattedPrice")


    }
    override fun onMonthlyGranted() {
        MyApp.prefHelper.isMonthlyPurchaseDef = true
        MyApp.prefHelper.isAppPurchased = true
    }

    override fun onMonthlyError() {

        // The error callback is treated as loss of the default monthly plan: its flag drops and
        // premium is rebuilt from the other six flags.
        MyApp.prefHelper.isMonthlyPurchaseDef = false
        refreshPremiumState()
    }

    override fun onMonthlyPurchased() {

    }

    //_________________________________________________Yearly_______________________________

    override fun onYearlyPurchased() {
        MyApp.prefHelper.isYearlyPurchaseDef = true
        MyApp.prefHelper.isAppPurchased = true
    }

    override fun onYearlyCleared() {
        // Same clear-then-recompute pattern as the other plans, so a parallel weekly or lifetime
        // purchase still keeps isAppPurchased true.
        MyApp.prefHelper.isYearlyPurchaseDef = false
        refreshPremiumState()
    }

    override fun onYearlyPriceLoaded(details: ProductDetails?) {
        // Default plans show a single price, so only phase 0 is read, unlike the offer plans
        // below.
        val formattedPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        MyApp.prefHelper.priceYearlyDef = formattedPrice.orEmpty()
        Log.d("123654789", "priceYearlyDef: $formattedPrice")
    }

    //_________________________________________________Weekly_______________________________

    override fun onWeeklyPurchased() {
        MyApp.prefHelper.isWeeklyPurchaseDef = true
        MyApp.prefHelper.isAppPurchased = true
    }

    override fun onWeeklyCleared() {
        MyApp.prefHelper.isWeeklyPurchaseDef = false
        refreshPremiumState()
    }

    override fun onWeeklyPriceLoaded(details: ProductDetails?) {
        // Same phase-0 rule as the monthly and yearly default prices.
        val formattedPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        MyApp.prefHelper.priceWeeklyDef = formattedPrice.orEmpty()
        Log.d("123654789", "priceWeeklyDef: $formattedPrice")
    }

    override fun onYearlyPurchaseComplete() {
    }

    override fun onWeeklyPurchaseComplete() {
    }


    //_________________________________________________weekly-Offer_______________________________

    override fun onWeeklyOfferPriceLoaded(priceWeeklyOffer: ProductDetails?) {
        // For offers, phase 1 is read as the recurring price and phase 0 as the introductory one,
        // e.g. phases [0.99, 4.99] store priceWeekly 4.99 and introPriceWeekly 0.99.
        val price = priceWeeklyOffer?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val introPriceWeeklyOffer = priceWeeklyOffer?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        // Update preferences with the calculated values
        val prefHelper = MyApp.prefHelper
        // With a single phase, getOrNull(1) gives null, so both fields fall back to phase 0, e.g.
        // a lone 4.99 phase stores 4.99 in priceWeekly and introPriceWeekly.
        if (price.isNullOrEmpty()) {
            prefHelper.priceWeekly = introPriceWeeklyOffer.orEmpty()
            prefHelper.introPriceWeekly = introPriceWeeklyOffer.orEmpty()
        } else {
            prefHelper.priceWeekly = price.orEmpty()
            prefHelper.introPriceWeekly = introPriceWeeklyOffer.orEmpty()
        }
        Log.d("123654789", "priceWeeklyOffer: $price")
        Log.d("123654789", "introPriceWeeklyOffer: $introPriceWeeklyOffer")
    }



    override fun onWeeklyOfferActivated() {
        // Called from the manager's grantAccess through runOnUiThread, so these writes happen on
        // the UI thread.
        MyApp.prefHelper.isWeeklyPurchaseOffer = true
        MyApp.prefHelper.isAppPurchased = true
    }

    override fun onWeeklyOfferCleared() {
        MyApp.prefHelper.isWeeklyPurchaseOffer = false
       refreshPremiumState()
    }

    override fun onWeeklyOfferPurchaseComplete() {
    }

    //_________________________________________________Monthly-Offer_______________________________

    override fun onOfferCancelled() {
        MyApp.prefHelper.isMonthlyPurchaseOffer = false
       refreshPremiumState()
    }

    override fun onOfferGranted() {
        MyApp.prefHelper.isMonthlyPurchaseOffer = true
        MyApp.prefHelper.isAppPurchased = true
    }

    override fun onOfferLaunched(introPriceMonthlyOffer: ProductDetails?) {
        // Same two-phase rule as the weekly offer: phase 1 is the regular monthly price and phase
        // 0 is the intro price.
        val price = introPriceMonthlyOffer?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val introductoryPriceMonthlyOffer = introPriceMonthlyOffer?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        // Update preferences with the calculated values
        val prefHelper = MyApp.prefHelper
        // Only one phase present means no separate intro period, so both monthly fields get the
        // same phase-0 price.
        if (price.isNullOrEmpty()) {
            prefHelper.priceMonthly = introductoryPriceMonthlyOffer.orEmpty()
            prefHelper.introPriceMonthly = introductoryPriceMonthlyOffer.orEmpty()
        } else {
            prefHelper.priceMonthly = price.orEmpty()
            prefHelper.introPriceMonthly = introductoryPriceMonthlyOffer.orEmpty()
        }
        Log.d("123654789", "priceMonthlyOffer: $price")
        Log.d("123654789", "introductoryPriceMonthlyOffer: $introductoryPriceMonthlyOffer")
    }



    override fun onOfferPurchased() {
    }

    //_________________________________________________Yearly-Offer_______________________________

    override fun onYearlyOfferPurchased() {
        MyApp.prefHelper.isYearlyPurchaseOffer = true
        MyApp.prefHelper.isAppPurchased = true
    }

    override fun onYearlyOfferCleared() {
        // Update the state to remove yearly subscription
        MyApp.prefHelper.isYearlyPurchaseOffer = false
        refreshPremiumState()
    }

    /**
     * Rebuilds isAppPurchased as the OR of all seven plan flags; the second condition is the exact
     * negation of the first, so exactly one branch writes. Example: only isYearlyPurchaseOffer
     * true leaves it true; all seven false sets it false even if a grant earlier set it true.
     */
    fun refreshPremiumState() {
        if (MyApp.prefHelper.isWeeklyPurchaseDef ||
            MyApp.prefHelper.isWeeklyPurchaseOffer ||
            MyApp.prefHelper.isMonthlyPurchaseDef ||
            MyApp.prefHelper.isMonthlyPurchaseOffer ||
            MyApp.prefHelper.isYearlyPurchaseDef ||
            MyApp.prefHelper.isYearlyPurchaseOffer ||
            MyApp.prefHelper.isSeForeverPurchase
        ){
            MyApp.prefHelper.isAppPurchased = true
        }
        if (
             !(MyApp.prefHelper.isWeeklyPurchaseDef ||
            MyApp.prefHelper.isWeeklyPurchaseOffer ||
            MyApp.prefHelper.isMonthlyPurchaseDef ||
            MyApp.prefHelper.isMonthlyPurchaseOffer ||
            MyApp.prefHelper.isYearlyPurchaseDef ||
            MyApp.prefHelper.isYearlyPurchaseOffer ||
            MyApp.prefHelper.isSeForeverPurchase)

        ){
            MyApp.prefHelper.isAppPurchased = false
        }


    }



    override fun onYearlyOfferPriceLoaded(gotYearlyProduct: ProductDetails?) {
        // Yearly offer follows the same rule: phase 1 is the regular price, phase 0 is the intro
        // price, and phase 0 fills both when phase 1 is absent.
        val price = gotYearlyProduct?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val introPriceYearlyOffer = gotYearlyProduct?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        // Update preferences with the calculated values
        val prefHelper = MyApp.prefHelper
        if (price.isNullOrEmpty()) {
            prefHelper.priceYearly = introPriceYearlyOffer.orEmpty()
            prefHelper.introPriceYearly = introPriceYearlyOffer.orEmpty()
        } else {
            prefHelper.priceYearly = price.orEmpty()
            prefHelper.introPriceYearly = introPriceYearlyOffer.orEmpty()
        }
        Log.d("123654789", "priceYearlyOffer: $price")
        Log.d("123654789", "introductoryPriceYearlyOffer: $introPriceYearlyOffer")
    }


    override fun onYearlyOfferPurchaseComplete() {
    }

}
