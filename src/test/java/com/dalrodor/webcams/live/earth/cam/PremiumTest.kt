/*
 * Checks the paywall in both its forms: the splash's premiumFragment, reached through the start
 * flow, and PremiumActivity, opened by Intent from a running MainActivity. Prices come from
 * products registered through the billing test hooks before launch. Purchases are recorded through
 * the same hooks or fed straight to PurchaseStateHandler. Each test then reads the purchase flags
 * in MyApp.prefHelper, which later screens and the next launch consult.
 */
package com.dalrodor.webcams.live.earth.cam

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.billing.PurchaseStateHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.dalrodor.webcams.live.earth.cam.activities.MainActivity
import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The paywall: the splash's premiumFragment and the PremiumActivity that other screens open by Intent. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest : AppTest() {

    /**
     * Reads a TextView by id; the !! makes a screen without that view fail at once.
     */
    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /**
     * Registers a product that the billing client will report, using the product id as its title
     * too; type is the billing product type, subs or inapp.
     */
    private fun storeSells(productId: String, type: String, price: String) =
        BillingClient.addProductDetailsForTests(ProductDetails.createForTests(productId, type, productId, price))

    /** Opens PremiumActivity the way the other screens do: an Intent from the running app. */
    private fun openPremium(main: MainActivity): PremiumActivity {
        main.startActivity(Intent(main, PremiumActivity::class.java))
        // Robolectric records started activities instead of running them, so the Intent is taken
        // from the shadow and used to build PremiumActivity by hand.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PremiumActivity::class.java, intent).setup().get()
    }

    @Test
    fun splashPaywallShowsStorePricesAndCloseGoesOnAsTheStartFlowDecides() {
        // Only the weekly and lifetime products are sold, which is why the monthly price field
        // stays blank below.
        storeSells("live.street.cams.weekly.offer", "subs", "$1.99")
        storeSells("live.street.cams.lifetime", "inapp", "$29.99")
        // setsplashPr routes the start flow to the paywall fragment, and rateUsControlFirstTime
        // makes closing it lead to the rating screen.
        prefs("setsplashPr" to true, "rateUsControlFirstTime" to true)
        val activity = launch()
        assertEquals(R.id.premiumFragment, destination(activity))
        runUntil(100) { text(activity, R.id.lifetime_cost) == "$29.99" }
        assertEquals("$1.99", text(activity, R.id.weekly_cost))
        assertEquals("$29.99", text(activity, R.id.lifetime_cost))
        assertEquals("", text(activity, R.id.monthly_cost)) // the store gave no monthly price
        val back = activity.findViewById<View>(R.id.bacKButton)!!
        // The close button starts hidden and appears only after a delay, so the test waits for it
        // before pressing.
        assertTrue(back.visibility != View.VISIBLE)
        runUntil(100) { back.visibility == View.VISIBLE }
        back.performClick()
        runUntil(20) { destination(activity) != R.id.premiumFragment }
        assertEquals(R.id.ratingActivity, destination(activity))
    }

    @Test
    fun buyingWithTheStandInLeavesTheUserUnpaid() {
        storeSells("live.street.cams.weekly.offer", "subs", "$1.99")
        prefs("setsplashPr" to true)
        val activity = launch()
        runUntil(100) { text(activity, R.id.weekly_cost) == "$1.99" }
        // This tap starts the weekly-offer purchase; the WeeklyPurchase log tag below shows which
        // manager handled it.
        activity.findViewById<View>(R.id.mid_text_section4)!!.performClick()
        // The condition never holds, so runUntil just lets the billing callbacks run for its whole
        // allowance.
        runUntil(20) { false }
        // The weekly-offer manager launched the flow and got the stand-in's answer, which grants nothing.
        val weeklyLog = ShadowLog.getLogsForTag("WeeklyPurchase").map { it.msg }
        assertTrue(weeklyLog.contains("purchaseProduct: Weekly") && weeklyLog.contains("onPurchasesUpdated: "))
        // Nothing is granted, so the app stays unpaid and the paywall fragment stays open.
        assertFalse(MyApp.prefHelper.isAppPurchased)
        assertEquals(R.id.premiumFragment, destination(activity))
    }

    @Test
    fun premiumActivityClosesWithItsResultCode() {
        val premium = openPremium(launch())
        // premiumShown is a static flag: true while this activity is open, false once back has
        // closed it.
        assertTrue(PremiumActivity.premiumShown)
        runUntil(100) { premium.backButton.visibility == View.VISIBLE }
        premium.backButton.performClick()
        assertTrue(premium.isFinishing)
        // Back finishes the activity with the fixed result code 111.
        assertEquals(111, shadowOf(premium).resultCode)
        assertFalse(PremiumActivity.premiumShown)
    }

    @Test
    fun recordedPurchaseTurnsTheStateOnAndTheAdsAndPromptsOff() {
        val premium = openPremium(launch())
        // The purchase is recorded only after the billing client is ready. The activity then
        // finishes by itself once the purchase is handled.
        runUntil(20) { premium.introBilling.billingClient!!.isReady }
        BillingClient.recordPurchaseForTests("live.street.cams.weekly.offer")
        runUntil(20) { premium.isFinishing }
        assertTrue(premium.isFinishing)
        assertTrue(MyApp.prefHelper.isWeeklyPurchaseOffer)
        assertTrue(MyApp.prefHelper.isAppPurchased)
        // Next start: no remote ad settings are fetched and the splash's paywall is skipped.
        FirebaseRemoteConfig.getInstance().setValueForTests("remote_configs",
            """{"SplashActivity":[{"earth_admob_i":"splash-int","premiumType":0}]}""")
        prefs("setsplashPr" to true)
        assertEquals(R.id.dashBoardActivity, destination(launch()))
        assertEquals("", MyApp.prefHelper.earthAdmobSplashInt)
        assertTrue(MyApp.prefHelper.isAppPurchased)
    }

    @Test
    fun aGrantSetsItsFlagWhileAnErrorOrCancelGrantsNothing() {
        val handler = PurchaseStateHandler(launch())
        // The callbacks are called directly, with no billing involved; an error and a cancel both
        // leave every flag false.
        handler.onPurchaseError()
        handler.onOfferCancelled()
        assertFalse(MyApp.prefHelper.isSeForeverPurchase)
        assertFalse(MyApp.prefHelper.isAppPurchased)
        handler.onOfferGranted()
        assertTrue(MyApp.prefHelper.isMonthlyPurchaseOffer)
        assertTrue(MyApp.prefHelper.isAppPurchased)
        // A cancel after a grant clears both flags again, so cancelling revokes an earlier grant
        // rather than only granting nothing.
        handler.onOfferCancelled()
        assertFalse(MyApp.prefHelper.isMonthlyPurchaseOffer)
        assertFalse(MyApp.prefHelper.isAppPurchased)
    }
}
