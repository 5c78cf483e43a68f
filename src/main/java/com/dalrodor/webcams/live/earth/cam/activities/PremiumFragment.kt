/*
 * Shows a paywall with weekly, monthly, yearly and lifetime plans, loads their prices from
 * purchase manager callbacks, and starts a purchase for the selected plan row. onCreateView
 * applies the stored language and inflates the offer layout when premiumType is 0, and the default
 * layout otherwise. onViewCreated binds the views, preselects weekly and creates the matching set
 * of managers, which call back into this fragment with ProductDetails and ownership results.
 * Loaded details are cached in fields that onClick later passes to launchPurchaseFlow, while
 * prices and ownership flags are written to MyApp.prefHelper as shared state. Completed purchases
 * and the back button both leave through navigateAfterPurchase, which picks the next screen from
 * stored preference flags.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.ProductDetails
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import app.billing.LifetimePurchaseManager
import app.billing.MonthlyDefaultPurchaseManager
import app.billing.MonthlyPurchaseManager
import app.billing.WeeklyOfferPurchaseManager
import app.billing.WeeklyPurchaseManager
import app.billing.YearlyBillingManager
import app.billing.YearlyOfferBillingManager
import app.ui.callbacks.NoOpBackCallback
import app.ui.callbacks.premiumDefaultCoroutine
import app.ui.callbacks.premiumOfferCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Acts as the listener for seven purchase manager types at once. Each manager is built with this
 * fragment as its callback target, so every price, grant, clear and completion event for both the
 * offer and default plan sets arrives in the overrides below.
 */
class PremiumFragment : Fragment(), View.OnClickListener,
    WeeklyPurchaseManager.WeeklyPurchaseListener,
    MonthlyDefaultPurchaseManager.MonthlyListener,
    YearlyBillingManager.YearlyListener,
    LifetimePurchaseManager.LifetimeListener,
    WeeklyOfferPurchaseManager.WeeklyOfferPurchaseListener,
    MonthlyPurchaseManager.MonthlyOfferListener,
    YearlyOfferBillingManager.YearlyOfferListener {

    /**
     * View references stay null until bindViews runs. Each is written through ?., so a layout
     * without that id leaves the row unchanged instead of throwing.
     */
    var monthlyCost: TextView? = null
    var yearlyCost: TextView? = null
    var lifetimeCost: TextView? = null
    var totalCost: TextView? = null
    var autoRenew: TextView? = null
    private var midRoundTextOne: TextView? = null
    private var midRoundTextTwo: TextView? = null
    private var midRoundTextThree: TextView? = null
    private var midRoundTextFour: TextView? = null
    var valFourLayout: RelativeLayout? = null
    private var valThreeLayout: RelativeLayout? = null
    private var valTwoLayout: RelativeLayout? = null
    private var valOneLayout: RelativeLayout? = null
    var monthlySectionLayout: RelativeLayout? = null
    private var monthlySectionLayout1: RelativeLayout? = null
    var yearlySectionLayout: RelativeLayout? = null
    var lifetimeSectionLayout: RelativeLayout? = null
    var bestOfferSectionLayout: RelativeLayout? = null
    var backButton: ImageView? = null
    var lifetimeLine: ImageView? = null
    private var yearlyLine: ImageView? = null
    private var monthlyLine: ImageView? = null
    var weeklyLine: ImageView? = null
    /**
     * Managers are created in onViewCreated. With premiumType 0, lifetimeBilling, lifetimeHelper,
     * bestOfferHelper and lifetimeOfferHelper are set; otherwise weeklyBilling, monthlyBilling,
     * yearlyBilling and lifetimeOfferHelper are set. In each mode the rest stay null, and onClick
     * falls through to the set that exists.
     */
    private var lifetimeOfferHelper: LifetimePurchaseManager? = null
    private var lifetimeBilling: WeeklyOfferPurchaseManager? = null
    private var weeklyBilling: WeeklyPurchaseManager? = null
    private var monthlyBilling: MonthlyDefaultPurchaseManager? = null
    private var yearlyBilling: YearlyBillingManager? = null
    private var lifetimeHelper: MonthlyPurchaseManager? = null
    private var bestOfferHelper: YearlyOfferBillingManager? = null
    /**
     * Cached by the price-loaded callbacks. onClick passes them to launchPurchaseFlow and skips
     * the launch while the matching one is still null.
     */
    private var monthlyOfferDetails: ProductDetails? = null
    private var monthlyDefDetails: ProductDetails? = null
    private var weeklyOfferDetails:ProductDetails? = null
    private var yearlyOfferDetails:ProductDetails? = null
    private var weeklyDetails:ProductDetails? = null
    private var yearlyDefDetails:ProductDetails? = null
    private var lifetimeDetails:ProductDetails? = null
    /**
     * Set in onAttach and read by onCreateView and everything after it, so any use before attach
     * throws UninitializedPropertyAccessException.
     */
    lateinit var hostActivity: Activity
    /**
     * Plan selection: onViewCreated and every plan-row click leave exactly one of these four true.
     * The buy button checks them in the order weekly, monthly, yearly, lifetime.
     */
    private var weeklySelected:Boolean = false
    private var monthlySelected:Boolean = false
    private var yearlySelected:Boolean = false
    private var lifetimeSelected:Boolean = false
    /**
     * Assigned with !! in bindViews, so both premium layouts must contain R.id.introPrice. onClick
     * and onWeeklyOfferPriceLoaded write to it and rely on bindViews having already run.
     */
    lateinit var introPrice: TextView
    var weeklyCost:TextView? = null

    /**
     * Recomputes the global isAppPurchased from the seven per-plan ownership flags after one of
     * them is cleared. Both checks use the same expression, so the result is true when any flag is
     * set and false when none is. For example, after onYearlyOfferCleared with isWeeklyPurchaseDef
     * still true, isAppPurchased stays true; with every flag false it becomes false.
     */
    private fun updatePremiumFlag() {
        val anyUserOwned =
            MyApp.prefHelper.isWeeklyPurchaseDef ||
                    MyApp.prefHelper.isWeeklyPurchaseOffer ||
                    MyApp.prefHelper.isMonthlyPurchaseDef ||
                    MyApp.prefHelper.isMonthlyPurchaseOffer ||
                    MyApp.prefHelper.isYearlyPurchaseDef ||
                    MyApp.prefHelper.isYearlyPurchaseOffer ||
                    MyApp.prefHelper.isSeForeverPurchase

        if (anyUserOwned)
            MyApp.prefHelper.isAppPurchased = true

        val anyOwned =
            MyApp.prefHelper.isWeeklyPurchaseDef ||
                    MyApp.prefHelper.isWeeklyPurchaseOffer ||
                    MyApp.prefHelper.isMonthlyPurchaseDef ||
                    MyApp.prefHelper.isMonthlyPurchaseOffer ||
                    MyApp.prefHelper.isYearlyPurchaseDef ||
                    MyApp.prefHelper.isYearlyPurchaseOffer ||
                    MyApp.prefHelper.isSeForeverPurchase

        if (!anyOwned)
            MyApp.prefHelper.isAppPurchased = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        hostActivity = context as Activity
    }

    /**
     * Registers only the back button and the five section rows; the val layouts and cost text
     * views get no listener of their own.
     */
    private fun setClickListeners() {
        backButton?.setOnClickListener(this)
        monthlySectionLayout?.setOnClickListener(this)
        monthlySectionLayout1?.setOnClickListener(this)

        yearlySectionLayout?.setOnClickListener(this)
        lifetimeSectionLayout?.setOnClickListener(this)
        bestOfferSectionLayout?.setOnClickListener(this)
    }

    /**
     * Routes taps by view id: bacKButton logs an analytics event and leaves, mid_text_section4
     * starts a purchase, and the other four section ids select a plan. An exception thrown inside,
     * including one from the lateinit introPrice, is caught and printed rather than rethrown.
     */
    override fun onClick(v: View) {
        try {
            when (v.id) {
                R.id.bacKButton -> {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(hostActivity)
                    val bundle = Bundle()
                    try {
                        // The analytics call has its own catch, so navigateAfterPurchase still
                        // runs if logging throws.
                        Log.d("123456", "premiumClose_Al")
                        firebaseAnalytics.logEvent("premiumClose_Al", bundle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    navigateAfterPurchase()
                }
                // Buy button. For the selected plan, the offer manager is tried first and the
                // default manager second. A manager is used only when it exists, has a billing
                // client and that client reports isReady. The return after a ready manager happens
                // even when its cached details are still null, so no fallback is tried in that
                // case. If no manager qualifies, the tap does nothing.
                R.id.mid_text_section4 -> {
                    if(weeklySelected) {
                        // Weekly tries lifetimeBilling, a WeeklyOfferPurchaseManager, with
                        // weeklyOfferDetails first. This manager reports a missing client through
                        // isClientMissing rather than isBillingClientNull.
                        if (lifetimeBilling != null && !lifetimeBilling!!.isClientMissing &&
                            lifetimeBilling!!.billingClient?.isReady == true) {
                            weeklyOfferDetails?.let { lifetimeBilling?.launchPurchaseFlow(it) }
                            return
                        }
                        if (weeklyBilling != null && !weeklyBilling!!.isClientMissing &&
                            weeklyBilling!!.billingClient?.isReady == true) {
                            weeklyDetails?.let { weeklyBilling?.launchPurchaseFlow(it) }
                            return
                        }
                    }else if (monthlySelected) {
                        // Monthly uses lifetimeHelper, a MonthlyPurchaseManager, with
                        // monthlyOfferDetails, and falls back to monthlyBilling with
                        // monthlyDefDetails.
                        if (lifetimeHelper != null && !lifetimeHelper!!.isBillingClientNull() &&
                            lifetimeHelper!!.billingClient?.isReady == true) {
                            monthlyOfferDetails?.let { lifetimeHelper?.launchPurchaseFlow(it) }
                            return
                        }
                        if (monthlyBilling != null && !monthlyBilling!!.isBillingClientNull() &&
                            monthlyBilling!!.billingClient?.isReady == true) {
                            monthlyDefDetails?.let { monthlyBilling?.launchPurchaseFlow(it) }
                            return
                        }
                    }
                    else if (yearlySelected) {
                        // Yearly tries bestOfferHelper with yearlyOfferDetails, then yearlyBilling
                        // with yearlyDefDetails.
                        if (bestOfferHelper != null && !bestOfferHelper!!.isBillingClientNull() &&
                            bestOfferHelper!!.billingClient?.isReady == true) {
                            yearlyOfferDetails?.let { bestOfferHelper?.launchPurchaseFlow(it) }
                            return
                        }
                        if (yearlyBilling != null && !yearlyBilling!!.isBillingClientNull() &&
                            yearlyBilling!!.billingClient?.isReady == true) {
                            yearlyDefDetails?.let { yearlyBilling?.launchPurchaseFlow(it) }
                            return
                        }

                    }

                    else if (lifetimeSelected) {
                        // Lifetime has a single manager, created in both modes, so there is no
                        // fallback.
                        if (lifetimeOfferHelper != null && !lifetimeOfferHelper!!.isBillingClientNull() &&
                            lifetimeOfferHelper!!.billingClient?.isReady == true) {
                            lifetimeDetails?.let { lifetimeOfferHelper?.launchPurchaseFlow(it) }
                            return
                        }
                    }
                    }
                // Selects monthly. The footer is built from the after string, the raw
                // "monthlyDays" preference, auto_renews_at, priceMonthly and the monthly billing
                // string, joined by spaces. With monthlyDays "3" and priceMonthly "P", it reads
                // the after text, 3, the auto-renew text, P, then the billing text.
                R.id.mid_text_section -> {
                    introPrice.text = hostActivity.getString(R.string.after) + " " + "${MyApp.prefHelper.prefs!!.getString("monthlyDays","")} " +hostActivity.getString(R.string.auto_renews_at) + " ${MyApp.prefHelper.priceMonthly.toString()} " +
                            hostActivity.getString(R.string.billed_every_month_cancel_anytime_monthly_part)
                    // totalCost mirrors the selected row's price text with newlines turned into
                    // spaces, so a two-line label "A\nB" shows as "A B". A missing view yields the
                    // literal text null.
                    val selectedCostMonthly = (midRoundTextOne?.text?.toString() ?: "null").replace("\n", " ")
                    totalCost?.text = selectedCostMonthly

                    monthlySelected = true
                    weeklySelected = false
                    yearlySelected = false
                    lifetimeSelected = false
                    // Each selection hides the chosen plan's line and shows the other three. It
                    // gives the chosen segment ic_rate_segment and the rest ic_segment_black, and
                    // colors its round text green_select. Monthly maps to monthlyLine,
                    // valThreeLayout and midRoundTextOne.
                    monthlyLine?.visibility = View.INVISIBLE
                    yearlyLine?.visibility = View.VISIBLE
                    weeklyLine?.visibility = View.VISIBLE
                    lifetimeLine?.visibility = View.VISIBLE
                    autoRenew?.visibility = View.VISIBLE

                    valFourLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)
                    valThreeLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_rate_segment)
                    valTwoLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)
                    valOneLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)

                    midRoundTextOne?.setTextColor(ContextCompat.getColor(hostActivity, R.color.green_select))
                    midRoundTextTwo?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
                    midRoundTextThree?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
                    midRoundTextFour?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
                }
                // Selects yearly, mapped to yearlyLine, valTwoLayout and midRoundTextThree. The
                // footer uses the raw "yearlyDays" preference and priceYearly.
                R.id.mid_text_section2 -> {
                    introPrice.text = hostActivity.getString(R.string.after) + " " + "${MyApp.prefHelper.prefs!!.getString("yearlyDays","")}" + " " + hostActivity.getString(R.string.auto_renews_at) + " ${MyApp.prefHelper.priceYearly.toString()} " +
                            hostActivity.getString(R.string.billed_every_year_cancel_anytime_yearly_part)
                    val selectedCostYearly = (midRoundTextThree?.text?.toString() ?: "null").replace("\n", " ")
                    totalCost?.text = selectedCostYearly

                    weeklySelected = false
                    monthlySelected = false
                    yearlySelected = true
                    lifetimeSelected = false
                    monthlyLine?.visibility = View.VISIBLE
                    yearlyLine?.visibility = View.INVISIBLE
                    weeklyLine?.visibility = View.VISIBLE
                    lifetimeLine?.visibility = View.VISIBLE
                    autoRenew?.visibility = View.VISIBLE

                    midRoundTextOne?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
                    midRoundTextTwo?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
                    midRoundTextThree?.setTextColor(ContextCompat.getColor(hostActivity, R.color.green_select))
                    midRoundTextFour?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))

                    valFourLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)
                    valThreeLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)
                    valTwoLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_rate_segment)
                    valOneLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)
                }
                // Selects lifetime, mapped to lifetimeLine, valOneLayout and midRoundTextFour. The
                // footer shows only the best_offer string, and this is the only branch that hides
                // autoRenew.
                R.id.mid_text_section3 -> {
                    introPrice.text = hostActivity.getString(R.string.best_offer)
                    val selectedCostLS = (midRoundTextFour?.text?.toString() ?: "null").replace("\n", " ")
                    totalCost?.text = selectedCostLS

                    weeklySelected = false
                    monthlySelected = false
                    yearlySelected = false
                    lifetimeSelected = true
                    weeklyLine?.visibility = View.VISIBLE
                    monthlyLine?.visibility = View.VISIBLE
                    yearlyLine?.visibility = View.VISIBLE
                    lifetimeLine?.visibility = View.INVISIBLE
                    autoRenew?.visibility = View.INVISIBLE

                    valFourLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)
                    valThreeLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)
                    valTwoLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)
                    valOneLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_rate_segment)

                    midRoundTextOne?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
                    midRoundTextTwo?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
                    midRoundTextThree?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
                    midRoundTextFour?.setTextColor(ContextCompat.getColor(hostActivity, R.color.green_select))
                }
                // Selects weekly, mapped to weeklyLine, valFourLayout and midRoundTextTwo. Unlike
                // monthly and yearly, the day count comes from the weeklyDays property rather than
                // a raw preference key.
                R.id.mid_text_section1 -> {
                    introPrice.text = hostActivity.getString(R.string.after) + " " + "${MyApp.prefHelper.weeklyDays.toString()}" + " " +  hostActivity.getString(R.string.auto_renews_at) + " ${MyApp.prefHelper.priceWeekly} " +
                            hostActivity.getString(R.string.billed_every_week_cancel_anytime_weekly_text_part)
                    val selectedCost = (midRoundTextTwo?.text?.toString() ?: "null").replace("\n", " ")
                    totalCost?.text = selectedCost

                    weeklySelected = true
                    monthlySelected = false
                    yearlySelected = false
                    lifetimeSelected = false
                    weeklyLine?.visibility = View.INVISIBLE
                    monthlyLine?.visibility = View.VISIBLE
                    yearlyLine?.visibility = View.VISIBLE
                    lifetimeLine?.visibility = View.VISIBLE
                    autoRenew?.visibility = View.VISIBLE

                    valFourLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_rate_segment)
                    valThreeLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)
                    valTwoLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)
                    valOneLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)

                    midRoundTextOne?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
                    midRoundTextTwo?.setTextColor(ContextCompat.getColor(hostActivity, R.color.green_select))
                    midRoundTextThree?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
                    midRoundTextFour?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Applies the stored language to the host activity's resources before inflation, so
        // strings in the inflated layout resolve in that language.
        val languageTag = MyApp.prefHelper.languageName

        // Initialize local with SharedPreferences value
        MyApp.prefHelper.languageName = languageTag
        var locale = languageTag?.let { Locale(it) }
        val config = hostActivity.resources.configuration
        config.locale = locale
        hostActivity.resources.updateConfiguration(config, hostActivity.resources.displayMetrics)
        // premiumType 0 inflates the offer layout and any other value the default one.
        // onViewCreated branches on the same value, so the managers it creates follow the same
        // choice as the inflated layout.
        if (MyApp.prefHelper.premiumType == 0) {
            return inflater.inflate(R.layout.fragment_premium_offer, container, false)
        } else {
            return inflater.inflate(R.layout.fragment_premium, container, false)
        }
    }

    /**
     * Clears the shared premiumShown flag that onViewCreated sets, so the flag tracks whether this
     * paywall's view exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        PremiumActivity.premiumShown = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reapplies the stored language only when the resources' current language differs from it.
        // This time it also sets the JVM default locale and applies the change through a copy of
        // the configuration.
        val currentLocale: Locale = resources.configuration.locale
        if ((currentLocale.language) != MyApp.prefHelper.languageName) {
            val languageTag =MyApp.prefHelper.languageName
            val locale = languageTag?.let { Locale(it) }
            locale?.let {
                Locale.setDefault(it)
                val currentConfig: Configuration = hostActivity.resources.configuration
                val updatedConfig = Configuration(currentConfig)
                updatedConfig.setLocale(locale)

                hostActivity.resources.updateConfiguration(
                    updatedConfig,
                    hostActivity.resources.displayMetrics
                )
            }

        }

        // Offer mode. Views are bound and listeners set before the managers are created, so price
        // callbacks from those managers find the text views already assigned.
        if (MyApp.prefHelper.premiumType == 0) {
            this.view?.let { bindViews(it) }
            setClickListeners()
            // Runs in lifecycleScope, so the coroutine is cancelled when the fragment's lifecycle
            // ends.
            lifecycleScope.launch { premiumOfferCoroutine(this@PremiumFragment) }
            lifetimeBilling = WeeklyOfferPurchaseManager(hostActivity, this)
            lifetimeHelper = MonthlyPurchaseManager(hostActivity, this)
            bestOfferHelper = YearlyOfferBillingManager(hostActivity, this)
            lifetimeOfferHelper = LifetimePurchaseManager(hostActivity, this)
            // Weekly is the initial selection in both modes, with the same visual state as tapping
            // the weekly row. A few lines later, totalCost is set again from midRoundTextTwo's
            // text.
            totalCost?.text ="90% off"
            monthlySelected = false
            weeklySelected = true
            yearlySelected = false
            lifetimeSelected = false
            weeklyLine?.visibility = View.INVISIBLE
            monthlyLine?.visibility = View.VISIBLE
            yearlyLine?.visibility = View.VISIBLE
            lifetimeLine?.visibility = View.VISIBLE
            autoRenew?.visibility = View.VISIBLE
            valFourLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_rate_segment)
            valThreeLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)
            valTwoLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)
            valOneLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)

            midRoundTextOne?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
            midRoundTextTwo?.setTextColor(ContextCompat.getColor(hostActivity, R.color.green_select))
            midRoundTextThree?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
            midRoundTextFour?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))

            val selectedCost = (midRoundTextTwo?.text?.toString() ?: "null").replace("\n", " ")
            totalCost?.text = selectedCost

            try {
                // Fills the row prices from values stored by earlier price callbacks: the intro
                // price when a non-empty one was stored, otherwise the regular price. The offer
                // callbacks store phase 0 as the intro price, so a product with phases [A, B]
                // shows A here. The managers' callbacks later overwrite these texts.
                introPrice.text = hostActivity.getString(R.string.after) + " " + "${MyApp.prefHelper.weeklyDays.toString()}" + " " + hostActivity.getString(R.string.auto_renews_at) + " ${MyApp.prefHelper.priceWeekly} " +
                        hostActivity.getString(R.string.billed_every_week_cancel_anytime_weekly_text_part)
                if(MyApp.prefHelper.introPriceWeekly!=""){
                    weeklyCost?.text = MyApp.prefHelper.introPriceWeekly.toString()
                }else{
                    weeklyCost?.text = MyApp.prefHelper.priceWeekly.toString()
                }
                if(MyApp.prefHelper.introPriceMonthly!=""){
                    monthlyCost?.text = MyApp.prefHelper.introPriceMonthly.toString()
                }else{
                    monthlyCost?.text = MyApp.prefHelper.priceMonthly.toString()
                }
                if(MyApp.prefHelper.introPriceYearly!=""){
                    yearlyCost?.text = MyApp.prefHelper.introPriceYearly.toString()
                }else{
                    yearlyCost?.text = MyApp.prefHelper.priceYearly.toString()
                }

                lifetimeCost?.text = MyApp.prefHelper.priceLifetime.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // Default mode. Prices are read from raw preference keys rather than the intro/regular
            // pair. The managers are created after the stored prices are shown, so their callbacks
            // then replace the texts with freshly loaded prices.
            this.view?.let { bindViews(it) }
            setClickListeners()
            // Same lifecycleScope rule as the offer coroutine above.
            lifecycleScope.launch { premiumDefaultCoroutine(this@PremiumFragment) }

            try {
                weeklyCost?.text = MyApp.prefHelper.prefs!!.getString("priceWeeklyDef", "").toString()
                monthlyCost?.text = MyApp.prefHelper.prefs!!.getString("priceMonthlyDef", "").toString()
                yearlyCost?.text = MyApp.prefHelper.prefs!!.getString("priceYearlyDef", "").toString()
                lifetimeCost?.text = MyApp.prefHelper.priceLifetime.toString()

            } catch (e: Exception) {
                e.printStackTrace()
            }
            weeklyBilling = WeeklyPurchaseManager(hostActivity, this)
            monthlyBilling = MonthlyDefaultPurchaseManager(hostActivity, this)
            yearlyBilling = YearlyBillingManager(hostActivity, this)
            lifetimeOfferHelper = LifetimePurchaseManager(hostActivity, this)
            totalCost?.text ="90% off"
            monthlySelected = false
            weeklySelected = true
            yearlySelected = false
            lifetimeSelected = false
            weeklyLine?.visibility = View.INVISIBLE
            monthlyLine?.visibility = View.VISIBLE
            yearlyLine?.visibility = View.VISIBLE
            lifetimeLine?.visibility = View.VISIBLE
            autoRenew?.visibility = View.VISIBLE
            valFourLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_rate_segment)
            valThreeLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)
            valTwoLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)
            valOneLayout?.background = ContextCompat.getDrawable(hostActivity, R.drawable.ic_segment_black)

            midRoundTextOne?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
            midRoundTextTwo?.setTextColor(ContextCompat.getColor(hostActivity, R.color.green_select))
            midRoundTextThree?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))
            midRoundTextFour?.setTextColor(ContextCompat.getColor(hostActivity, R.color.white))

            val selectedCost = (midRoundTextTwo?.text?.toString() ?: "null").replace("\n", " ")
            totalCost?.text = selectedCost
        }
        // Set after either branch and cleared again in onDestroyView.
        PremiumActivity.premiumShown = true
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // While registered, it is the most recently added callback and receives back presses
        // first.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, NoOpBackCallback())
        val firebaseAnalytics = FirebaseAnalytics.getInstance(hostActivity)
        val bundle = Bundle()
        try {
            Log.d("123456", "premium_Al")
            firebaseAnalytics.logEvent("premium_Al", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Grant callbacks record ownership of one plan plus the global flag but do not navigate.
     * Navigation is done only by the completion-style callbacks such as onMonthlyPurchased.
     */
    override fun onMonthlyGranted() {
        MyApp.prefHelper.isMonthlyPurchaseDef = true
        MyApp.prefHelper.isAppPurchased = true

    }

    override fun onMonthlyLaunched(productDetails: ProductDetails?) {
        // Takes the first pricing phase of the first base plan or offer. If
        // subscriptionOfferDetails is an empty list, get(0) throws. If productDetails is null, the
        // text and the stored price are left empty.
        val formattedPrice = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        // Shows the default monthly price and stores it as priceMonthlyDef; null details leave
        // both empty.
        monthlyCost?.text = formattedPrice.orEmpty()
        MyApp.prefHelper.priceMonthlyDef = formattedPrice.orEmpty()

        Log.d("purchaseLifetime", "fetchMonthlyDef: $formattedPrice")
        // Cached for the monthly fallback purchase in onClick.
        monthlyDefDetails = productDetails

    }

    /**
     * Reads two pricing phases of the first offer. When phase 1 exists, phase 0 is treated as the
     * intro price and phase 1 as the regular one. For phases ["0.99", "4.99"], the row shows 0.99,
     * priceMonthly becomes 4.99 and introPriceMonthly 0.99. With a single phase ["4.99"], all
     * three get 4.99. An empty subscriptionOfferDetails list makes get(0) throw here too.
     */
    override fun onOfferLaunched(productDetails: ProductDetails?) {
        var formattedPriceIntro = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        var formattedPrice = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        if(formattedPriceIntro.isNullOrEmpty()){
            monthlyCost?.text = formattedPrice.orEmpty()
            MyApp.prefHelper.priceMonthly = formattedPrice.orEmpty()
            MyApp.prefHelper.introPriceMonthly = formattedPrice.orEmpty()

        }else{
            monthlyCost?.text = formattedPrice.orEmpty()
            MyApp.prefHelper.priceMonthly = formattedPriceIntro.orEmpty()
            MyApp.prefHelper.introPriceMonthly = formattedPrice.orEmpty()
        }
        monthlyOfferDetails = productDetails
        Log.d("purchaseLifetime", "fetchMonthlyProductDetail: $formattedPriceIntro")


    }

    /**
     * Reads the first phase of the first offer, shows it in the yearly row, stores it as
     * priceYearlyDef, and caches the details for the yearly fallback purchase.
     */
    override fun onYearlyPriceLoaded(productDetails: ProductDetails?) {
        val formattedPrice = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        yearlyCost?.text = formattedPrice.orEmpty()
        MyApp.prefHelper.priceYearlyDef = formattedPrice.orEmpty()

        yearlyDefDetails = productDetails
        Log.d("purchaseLifetime", "fetchYearlyDef: $formattedPrice")

    }

    /**
     * Phase 0 of the first offer goes to the weekly row and to priceWeeklyDef, and the details
     * back the weekly fallback purchase. Null details leave the row and the stored price empty.
     */
    override fun onWeeklyPriceLoaded(productDetails: ProductDetails?) {
        val formattedPrice = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        weeklyCost?.text = formattedPrice.orEmpty()
        MyApp.prefHelper.priceWeeklyDef = formattedPrice.orEmpty()

        weeklyDetails = productDetails

    }

    /**
     * Same intro/regular split as onOfferLaunched. Phases ["A", "B"] give yearlyCost A,
     * priceYearly B and introPriceYearly A; a single phase fills all three with it.
     */
    override fun onYearlyOfferPriceLoaded(productDetails: ProductDetails?) {
        val formattedPriceIntro = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val formattedPrice = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        if(formattedPriceIntro.isNullOrEmpty()){
            yearlyCost?.text = formattedPrice.orEmpty()
            MyApp.prefHelper.priceYearly = formattedPrice.orEmpty()
            MyApp.prefHelper.introPriceYearly = formattedPrice.orEmpty()

        }else{
            yearlyCost?.text = formattedPrice.orEmpty()
            MyApp.prefHelper.priceYearly = formattedPriceIntro.orEmpty()
            MyApp.prefHelper.introPriceYearly = formattedPrice.orEmpty()
        }

        yearlyOfferDetails = productDetails
        Log.d("purchaseLifetime", "fetchYearlyProductDetail: $formattedPriceIntro")

    }

    /**
     * Same split for weekly. Only this callback also rebuilds the introPrice footer, and only when
     * a second phase exists. The footer set in onViewCreated read priceWeekly before this
     * callback, so it is refreshed here: with phases ["A", "B"], priceWeekly becomes B and the
     * footer reads the after text, weeklyDays, the auto-renew text and B.
     */
    override fun onWeeklyOfferPriceLoaded(productDetails: ProductDetails?) {
        val  formattedPriceIntro = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val formattedPrice = productDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        if(formattedPriceIntro.isNullOrEmpty()){
            weeklyCost?.text = formattedPrice.orEmpty()
            MyApp.prefHelper.priceWeekly = formattedPrice.orEmpty()
            MyApp.prefHelper.introPriceWeekly = formattedPrice.orEmpty()

        }else{

            MyApp.prefHelper.priceWeekly = formattedPriceIntro.orEmpty()
            MyApp.prefHelper.introPriceWeekly = formattedPrice.orEmpty()
            weeklyCost?.text = formattedPrice.orEmpty()
             introPrice.text = hostActivity.getString(R.string.after) + " " + "${MyApp.prefHelper.weeklyDays.toString()}" + " " + hostActivity.getString(R.string.auto_renews_at) + " ${MyApp.prefHelper.priceWeekly} " +
                     hostActivity.getString(R.string.billed_every_week_cancel_anytime_weekly_text_part)
        }

        weeklyOfferDetails = productDetails
        Log.d("purchaseLifetime", "fetchWeeklyProductDetail: $formattedPriceIntro")



    }

    /**
     * Lifetime is a one-time product, so its price comes from oneTimePurchaseOfferDetails rather
     * than a pricing phase. It fills the lifetime row, priceLifetime, and the details used by the
     * lifetime purchase.
     */
    override fun onPurchaseLaunched(productDetails: ProductDetails?) {
        val formattedPrice = productDetails?.oneTimePurchaseOfferDetails?.formattedPrice
        lifetimeCost?.text = formattedPrice.orEmpty()
        MyApp.prefHelper.priceLifetime = formattedPrice.orEmpty()

        lifetimeDetails = productDetails
        Log.d("purchaseLifetime", "productDetailsFetched: $formattedPrice")

    }

    /**
     * Ownership-only callback: it sets one per-plan flag and isAppPurchased. Clearing them later
     * goes through updatePremiumFlag.
     */
    override fun onYearlyOfferPurchased() {
        MyApp.prefHelper.isYearlyPurchaseOffer = true
        MyApp.prefHelper.isAppPurchased = true

    }

    override fun onYearlyPurchased() {
        MyApp.prefHelper.isYearlyPurchaseDef = true
        MyApp.prefHelper.isAppPurchased = true

    }

    override fun onWeeklyOfferActivated() {
        MyApp.prefHelper.isWeeklyPurchaseOffer = true
        MyApp.prefHelper.isAppPurchased = true

    }

    /**
     * Picks the next screen. First-time users are checked against rateUsControlFirstTime and then
     * langControlFirstTime; other users against rateUsControl and then langControl. The first true
     * flag wins, and the dashboard is the default. For a returning user with rateUsControl false
     * and langControl true, this goes to the localization screen.
     */
    private fun navigateAfterPurchase() {
        val prefs =  MyApp.prefHelper
        if (prefs.isFirstTimeUser) {
            if (prefs.prefs!!.getBoolean("rateUsControlFirstTime", false)) {
                navigateTo(R.id.action_premiumFragment_to_ratingActivity)
            } else {
                if (prefs.prefs!!.getBoolean("langControlFirstTime", false)) {
                    navigateTo(R.id.action_premiumFragment_to_activityLocalization)
                } else {
                    navigateTo(R.id.action_premiumFragment_to_dashBoardActivity)
                }
            }
        } else {
            if (prefs.prefs!!.getBoolean("rateUsControl", false)) {
                navigateTo(R.id.action_premiumFragment_to_ratingActivity)
            } else {
                if (prefs.prefs!!.getBoolean("langControl", false)) {
                    navigateTo(R.id.action_premiumFragment_to_activityLocalization)
                } else {
                    navigateTo(R.id.action_premiumFragment_to_dashBoardActivity)
                }
            }
        }

    }
    /**
     * Navigates only while the fragment is added and visible and the nav graph is still on
     * premiumFragment. Several completion callbacks and the back button can all reach this method.
     * Once the first navigation has left premiumFragment, a second action id would not belong to
     * the new destination and navigate would throw, so later calls are skipped and any exception
     * is printed.
     */
    private fun navigateTo(actionId: Int) {
        if (isAdded && isVisible) {
            try {
                val currentDestination = findNavController().currentDestination
                if (currentDestination != null && currentDestination.id == R.id.premiumFragment) {
                    view?.let { Navigation.findNavController(it).navigate(actionId, null) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Completion callbacks mark the app as purchased and navigate after 200 ms. The coroutine runs
     * in lifecycleScope, so it is dropped if the fragment is destroyed first, and navigateTo
     * ignores it if the fragment is no longer visible.
     */
    override fun onMonthlyPurchased() {
        MyApp.prefHelper.isAppPurchased = true
        lifecycleScope.launch {
            delay(200L)
            navigateAfterPurchase()
        }
    }

    /**
     * Same flag-and-delayed-navigation pattern as onMonthlyPurchased.
     */
    override fun onOfferPurchased() {
        MyApp.prefHelper.isAppPurchased = true
        lifecycleScope.launch {
            delay(200L)
            navigateAfterPurchase()
        }
    }

    /**
     * Same pattern; it does not set isWeeklyPurchaseDef, which onWeeklyPurchased handles.
     */
    override fun onWeeklyPurchaseComplete() {
        MyApp.prefHelper.isAppPurchased = true
        lifecycleScope.launch {
            delay(200L)
            navigateAfterPurchase()
        }
    }

    override fun onYearlyPurchaseComplete() {
        MyApp.prefHelper.isAppPurchased = true
        lifecycleScope.launch {
            delay(200L)
            navigateAfterPurchase()
        }
    }

    override fun onYearlyOfferPurchaseComplete() {
        MyApp.prefHelper.isAppPurchased = true
        lifecycleScope.launch {
            delay(200L)
            navigateAfterPurchase()
        }
    }

    /**
     * Sets ownership only. Navigation after the lifetime purchase comes from
     * onPurchaseComplete.
     */
    override fun onPurchaseSuccess() {
        MyApp.prefHelper.isSeForeverPurchase = true
        MyApp.prefHelper.isAppPurchased = true
    }

    /**
     * Errors leave all flags and the current screen as they are.
     */
    override fun onPurchaseError() {
    }

    /**
     * Lifetime completion: this callback navigates, while onPurchaseSuccess records ownership.
     */
    override fun onPurchaseComplete() {
        MyApp.prefHelper.isAppPurchased = true
        lifecycleScope.launch {
            delay(200L)
            navigateAfterPurchase()
        }
    }


    override fun onWeeklyOfferPurchaseComplete() {
        MyApp.prefHelper.isAppPurchased = true
        lifecycleScope.launch {
            delay(200L)
            navigateAfterPurchase()
        }
    }
    override fun onWeeklyPurchased() {
        MyApp.prefHelper.isWeeklyPurchaseDef = true
        MyApp.prefHelper.isAppPurchased = true

    }

    /**
     * Grant-only, like onMonthlyGranted: no navigation here.
     */
    override fun onOfferGranted() {
        MyApp.prefHelper.isMonthlyPurchaseOffer = true
        MyApp.prefHelper.isAppPurchased = true

    }

    /**
     * Each clear callback drops one per-plan flag and then lets updatePremiumFlag decide
     * isAppPurchased from the remaining six. Losing one plan therefore keeps premium if another is
     * still owned.
     */
    override fun onYearlyCleared() {
        MyApp.prefHelper.isYearlyPurchaseDef = false
        updatePremiumFlag()
    }

    override fun onWeeklyOfferCleared() {
        MyApp.prefHelper.isWeeklyPurchaseOffer = false
        updatePremiumFlag()
    }

    /**
     * Clears lifetime ownership, which is one of the seven flags updatePremiumFlag checks.
     */
    override fun onPurchaseCancelled() {
        MyApp.prefHelper.isSeForeverPurchase = false
        updatePremiumFlag()
    }

    override fun onYearlyOfferCleared() {
        MyApp.prefHelper.isYearlyPurchaseOffer = false
        updatePremiumFlag()
    }

    override fun onOfferCancelled() {
        MyApp.prefHelper.isMonthlyPurchaseOffer = false
        updatePremiumFlag()
    }

    /**
     * Treated as a clear: it drops isMonthlyPurchaseDef and recomputes isAppPurchased.
     */
    override fun onMonthlyError() {
        MyApp.prefHelper.isMonthlyPurchaseDef = false
        updatePremiumFlag()
    }

    override fun onWeeklyCleared() {
        MyApp.prefHelper.isWeeklyPurchaseDef = false
        updatePremiumFlag()
    }



    /**
     * Looks up every view this fragment touches. findViewById returns null for ids absent from the
     * inflated layout, which the nullable fields tolerate, except introPrice, whose !! throws
     * NullPointerException when it is missing. Called from onViewCreated before setClickListeners
     * and before any manager is created.
     */
    fun bindViews(view: View) {
        midRoundTextOne = view.findViewById(R.id.mid_round_txt)
        midRoundTextTwo = view.findViewById(R.id.mid_round_txt1)
        midRoundTextThree = view.findViewById(R.id.mid_round_txt2)
        midRoundTextFour = view.findViewById(R.id.mid_round_txt3)
        lifetimeLine = view.findViewById(R.id.lifetimeLine)
        yearlyLine = view.findViewById(R.id.yearlyLine)
        monthlyLine = view.findViewById(R.id.monthlyLine)
        weeklyLine = view.findViewById(R.id.weeklyLine)
        totalCost = view.findViewById(R.id._total_cost)
        autoRenew = view.findViewById(R.id.auto_ren)

        // onClick maps the section ids as follows: mid_text_section is monthly, section1 weekly,
        // section2 yearly, section3 lifetime, and section4 the buy action. monthlySectionLayout1
        // therefore holds the weekly row.
        monthlySectionLayout = view.findViewById(R.id.mid_text_section)
        monthlySectionLayout1 = view.findViewById(R.id.mid_text_section1)
        yearlySectionLayout = view.findViewById(R.id.mid_text_section2)
        lifetimeSectionLayout = view.findViewById(R.id.mid_text_section3)
        bestOfferSectionLayout = view.findViewById(R.id.mid_text_section4)
        // As used by the selection branches, valFour is the weekly segment, valThree monthly,
        // valTwo yearly and valOne lifetime.
        valFourLayout = view.findViewById(R.id.val_four)
        valThreeLayout = view.findViewById(R.id.val_three)
        valTwoLayout = view.findViewById(R.id.val_two)
        valOneLayout = view.findViewById(R.id.val_one)
        backButton = view.findViewById(R.id.bacKButton)
        monthlyCost = view.findViewById(R.id.monthly_cost)
        weeklyCost = view.findViewById<TextView>(R.id.weekly_cost)
        introPrice = view.findViewById<TextView>(R.id.introPrice)!!
        val premiumLayout = view.findViewById<RelativeLayout>(R.id.premium_layout_qr)
        yearlyCost = view.findViewById(R.id.yearly_cost)
        lifetimeCost = view.findViewById(R.id.lifetime_cost)
    }

}
