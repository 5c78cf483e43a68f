package app.billing

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.d_2
import com.dalrodor.webcams.live.earth.cam.utils.MyApp

class PurchaseStateHandler(val activity: Activity) :
    WeeklyPurchaseManager.WeeklyPurchaseListener,
    MonthlyDefaultPurchaseManager.MonthlyListener,
    YearlyBillingManager.YearlyListener,
    LifetimePurchaseManager.LifetimeListener,
    WeeklyOfferPurchaseManager.WeeklyOfferPurchaseListener,
    MonthlyPurchaseManager.MonthlyOfferListener,
    YearlyOfferBillingManager.YearlyOfferListener {




    //_________________________________________________lifetime_______________________________

    override fun onPurchaseLaunched(product: d_2?) {
        val price = product?.a()?.a
        MyApp.prefHelper.setPriceLifetime(price.toString())

        Log.d("123654789", "priceLifetime: $price")

    }
    override fun onPurchaseError() {
        MyApp.prefHelper.setSeForeverPurchase(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onPurchaseCancelled() {
        MyApp.prefHelper.setSeForeverPurchase(false)
        refreshPremiumState()

    }

    override fun onPurchaseComplete() {

    }


    //_________________________________________________Monthly_______________________________

    override fun onMonthlyLaunched(product: d_2?) {
        val formattedPrice = product?.h?.get(0)?.b?.a?.let { p8.j_2.Z(0, it) }?.a
        MyApp.prefHelper.setPriceMonthlyDef(formattedPrice.toString())
        Log.d("123654789", "priceMonthlyDef: $formattedPrice")


    }
    override fun onMonthlyPurchased() {
        MyApp.prefHelper.setMonthlyPurchaseDef(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onMonthlyError() {

        MyApp.prefHelper.setMonthlyPurchaseDef(false)
        refreshPremiumState()
    }

    override fun onPurchaseCleared() {

    }

    //_________________________________________________Yearly_______________________________

    override fun onYearlyPurchased() {
        MyApp.prefHelper.setYearlyPurchaseDef(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onYearlyCleared() {
        MyApp.prefHelper.setYearlyPurchaseDef(false)
        refreshPremiumState()
    }

    override fun onYearlyPriceLoaded(details: d_2?) {
        val formattedPrice = details?.h?.get(0)?.b?.a?.let { p8.j_2.Z(0, it) }?.a
        MyApp.prefHelper.setPriceYearlyDef(formattedPrice.toString())
        Log.d("123654789", "priceYearlyDef: $formattedPrice")
    }

    //_________________________________________________Weekly_______________________________

    override fun onWeeklyPurchased() {
        MyApp.prefHelper.setWeeklyPurchaseDef(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onWeeklyCleared() {
        MyApp.prefHelper.setWeeklyPurchaseDef(false)
        refreshPremiumState()
    }

    override fun onWeeklyPriceLoaded(details: d_2?) {
        val formattedPrice = details?.h?.get(0)?.b?.a?.let { p8.j_2.Z(0, it) }?.a
        MyApp.prefHelper.setPriceWeeklyDef(formattedPrice.toString())
        Log.d("123654789", "priceWeeklyDef: $formattedPrice")
    }

    override fun onYearlyPurchaseComplete() {
    }

    override fun onWeeklyPurchaseComplete() {
    }


    //_________________________________________________weekly-Offer_______________________________

    override fun onWeeklyOfferPriceLoaded(priceWeeklyOffer: d_2?) {
        val price = priceWeeklyOffer?.h?.get(0)?.b?.a?.let { p8.j_2.Z(1, it) }?.a
        val introPriceWeeklyOffer = priceWeeklyOffer?.h?.get(0)?.b?.a?.let { p8.j_2.Z(0, it) }?.a

        // Update preferences with the calculated values
        val prefHelper = MyApp.prefHelper
        if (price.isNullOrEmpty()) {
            prefHelper.priceWeekly = introPriceWeeklyOffer.toString()
            prefHelper.introPriceWeekly = introPriceWeeklyOffer.toString()
        } else {
            prefHelper.priceWeekly = price.toString()
            prefHelper.introPriceWeekly = introPriceWeeklyOffer.toString()
        }
        Log.d("123654789", "priceWeeklyOffer: $price")
        Log.d("123654789", "introPriceWeeklyOffer: $introPriceWeeklyOffer")
    }



    override fun onWeeklyOfferActivated() {
        MyApp.prefHelper.setWeeklyPurchaseOffer(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onWeeklyOfferCleared() {
        MyApp.prefHelper.setWeeklyPurchaseOffer(false)
       refreshPremiumState()
    }

    override fun onWeeklyOfferPurchaseComplete() {
    }

    //_________________________________________________Monthly-Offer_______________________________

    override fun onOfferGranted() {
        MyApp.prefHelper.setMonthlyPurchaseOffer(false)
       refreshPremiumState()
    }

    override fun onOfferCancelled() {
        MyApp.prefHelper.setMonthlyPurchaseOffer(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onOfferProductLoaded(introPriceMonthlyOffer: d_2?) {
        val price = introPriceMonthlyOffer?.h?.get(0)?.b?.a?.let { p8.j_2.Z(1, it) }?.a
        val introductoryPriceMonthlyOffer = introPriceMonthlyOffer?.h?.get(0)?.b?.a?.let { p8.j_2.Z(0, it) }?.a

        // Update preferences with the calculated values
        val prefHelper = MyApp.prefHelper
        if (price.isNullOrEmpty()) {
            prefHelper.priceMonthly = introductoryPriceMonthlyOffer.toString()
            prefHelper.introPriceMonthly = introductoryPriceMonthlyOffer.toString()
        } else {
            prefHelper.priceMonthly = price.toString()
            prefHelper.introPriceMonthly = introductoryPriceMonthlyOffer.toString()
        }
        Log.d("123654789", "priceMonthlyOffer: $price")
        Log.d("123654789", "introductoryPriceMonthlyOffer: $introductoryPriceMonthlyOffer")
    }



    override fun onOfferPurchaseComplete() {
    }

    //_________________________________________________Yearly-Offer_______________________________

    override fun onYearlyOfferPurchased() {
        MyApp.prefHelper.setYearlyPurchaseOffer(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onYearlyOfferCleared() {
        // Update the state to remove yearly subscription
        MyApp.prefHelper.setYearlyPurchaseOffer(false)
        refreshPremiumState()
    }

    fun refreshPremiumState() {
        if (MyApp.prefHelper.isWeeklyPurchaseDef() ||
            MyApp.prefHelper.isWeeklyPurchaseOffer() ||
            MyApp.prefHelper.isMonthlyPurchaseDef() ||
            MyApp.prefHelper.isMonthlyPurchaseOffer() ||
            MyApp.prefHelper.isYearlyPurchaseDef() ||
            MyApp.prefHelper.isYearlyPurchaseOffer() ||
            MyApp.prefHelper.isSeForeverPurchase()
        ){
            MyApp.prefHelper.setAppPurchased(true)
        }
        if (
             !(MyApp.prefHelper.isWeeklyPurchaseDef() ||
            MyApp.prefHelper.isWeeklyPurchaseOffer() ||
            MyApp.prefHelper.isMonthlyPurchaseDef() ||
            MyApp.prefHelper.isMonthlyPurchaseOffer() ||
            MyApp.prefHelper.isYearlyPurchaseDef() ||
            MyApp.prefHelper.isYearlyPurchaseOffer() ||
            MyApp.prefHelper.isSeForeverPurchase())

        ){
            MyApp.prefHelper.setAppPurchased(false)
        }


    }



    override fun onYearlyOfferPriceLoaded(gotYearlyProduct: d_2?) {
        val price = gotYearlyProduct?.h?.get(0)?.b?.a?.let { p8.j_2.Z(1, it) }?.a
        val introPriceYearlyOffer = gotYearlyProduct?.h?.get(0)?.b?.a?.let { p8.j_2.Z(0, it) }?.a

        // Update preferences with the calculated values
        val prefHelper = MyApp.prefHelper
        if (price.isNullOrEmpty()) {
            prefHelper.priceYearly = introPriceYearlyOffer.toString()
            prefHelper.introPriceYearly = introPriceYearlyOffer.toString()
        } else {
            prefHelper.priceYearly = price.toString()
            prefHelper.introPriceYearly = introPriceYearlyOffer.toString()
        }
        Log.d("123654789", "priceYearlyOffer: $price")
        Log.d("123654789", "introductoryPriceYearlyOffer: $introPriceYearlyOffer")
    }


    override fun onYearlyOfferPurchaseComplete() {
    }

}
