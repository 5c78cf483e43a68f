/*
 * Wraps one private SharedPreferences file, named after the app's name string resource, and
 * exposes each stored setting as a Kotlin property whose getter reads a fixed key with a default
 * and whose setter writes it back with apply(). The settings fall into groups: app state, click
 * counters, cached camera lists, purchase prices and flags, ad unit strings, ad and rating
 * controls, units and player timers. A set of loader functions pairs a bundled JSON asset with a
 * camera-list key, so a list written through the matching string property replaces the asset copy
 * the next time that loader runs. The companion object keeps one shared instance, which callers
 * must register with setInstance before getInstance can return it.
 */
package app.settings

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R

/**
 * Every accessor dereferences prefs with !!, so the class works only when built with a non-null
 * context. A null context leaves prefs null, and the first property read or write throws
 * NullPointerException.
 */
class AppPreferences(context: Context?) {
    /**
     * Public and mutable, so code outside the class can read or replace the underlying store;
     * every property and loader below goes through whatever this holds at call time.
     */
    var prefs: SharedPreferences? = null

    init {
        if (context != null) {
            // The file name is R.string.app_name resolved for the context's current configuration,
            // so the same string must resolve each time or a different, empty preferences file is
            // opened. MODE_PRIVATE limits the file to this app.
            prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
        }
    }
    /*App*/
    var isAppPurchased
        get() = prefs!!.getBoolean("app_purchased", false)
        set(value) {prefs!!.edit().putBoolean("app_purchased", value).apply()}

    /**
     * No setter exists in this class; while nothing is stored under "firstTimeUser" the getter
     * returns true.
     */
    val isFirstTimeUser
        get() = prefs!!.getBoolean("firstTimeUser", true)

    /**
     * Stored as a plain Int defaulting to 0, and the meaning of each number is not defined here.
     * Like every setter in this class, apply() updates the in-memory values at once and writes to
     * disk in the background, so a read right after a set already sees the new value.
     */
    var premiumType
        get() = prefs!!.getInt("premiumType", 0)
        set(value) {prefs!!.edit().putInt("premiumType", value).apply()}

    /**
     * Read-only, and unlike the other Int settings it defaults to 1 rather than 0 when the key is
     * missing.
     */
    val appOpenControl
        get() = prefs!!.getInt("appOpenControl", 1)

    var progressControl
        get() = prefs!!.getBoolean("progressControl", false)
        set(value) {prefs!!.edit().putBoolean("progressControl", value).apply()}

    var showNativeBanner
        get() = prefs!!.getBoolean("showNativeBanner", false)
        set(value) {prefs!!.edit().putBoolean("showNativeBanner", value).apply()}

    var langControlFirstTime
        get() = prefs!!.getBoolean("langControlFirstTime", false)
        set(value) {prefs!!.edit().putBoolean("langControlFirstTime", value).apply()}
   /*Live*/
    var allCamsClick
        get() = prefs!!.getInt("setallCamsClick", 0)
        set(value) {prefs!!.edit().putInt("setallCamsClick", value).apply()}

    /**
     * The stored key is "setallCategoriesClick", not the property name. Changing a key string
     * starts a fresh counter at 0 and leaves the old value unread. Counters are Int, so adding
     * past Int.MAX_VALUE wraps to a negative number.
     */
    var allCategoriesClick
        get() = prefs!!.getInt("setallCategoriesClick", 0)
        set(value) {prefs!!.edit().putInt("setallCategoriesClick", value).apply()}

    /**
     * SharedPreferences keys are case-sensitive, and this key is capitalised differently from its
     * neighbours ("setCountriesClick" against "setallCamsClick"), so the exact spelling must be
     * kept.
     */
    var countriesClick
        get() = prefs!!.getInt("setCountriesClick", 0)
        set(value) {prefs!!.edit().putInt("setCountriesClick", value).apply()}

    var favouriteClick
        get() = prefs!!.getInt("setfavouriteClick", 0)
        set(value) {prefs!!.edit().putInt("setfavouriteClick", value).apply()}

    var liveRelaxingClick
        get() = prefs!!.getInt("setliveRelaxingClick", 0)
        set(value) {prefs!!.edit().putInt("setliveRelaxingClick", value).apply()}

    var speedometerClick
        get() = prefs!!.getInt("setspeedometerClick", 0)
        set(value) {prefs!!.edit().putInt("setspeedometerClick", value).apply()}

    /*Cameras*/
    // Each bundled asset file is the default when nothing is stored under the key
    fun loadAllCams(context: Activity): String
    {
        // The path is relative to the assets root. Every loader below repeats this same read, log
        // and lookup pattern with its own file name and key.
        val filename = "allcams.json"
        // Stays empty if the asset cannot be opened, so a missing asset combined with nothing
        // stored makes the loader return an empty string.
        var jsonString = ""
        try {
            // The asset is read in full on every call, even when the stored value is what gets
            // returned; use closes the reader after readText finishes.
            jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
            // Logs the whole JSON text under the tag openViewData, so large lists produce very
            // long log lines.
            Log.d("openViewData", jsonString)
        }
        catch (e: Exception)
        {
            // Any exception, such as a missing file or a read error, is only logged, and control
            // falls through with jsonString unchanged.
            Log.d("openViewData", e.toString())
        }
        // getString returns the stored string whenever the key exists, even an empty one, and the
        // asset text only when the key is absent. For example, after liveCamRecords = "" this
        // returns "" rather than the contents of allcams.json. toString() turns the nullable
        // result into a non-null String.
        return prefs!!.getString("setLiveCamRecords", jsonString).toString()
    }

    fun loadAirport(context: Activity): String
    {
        val filename = "airport.json"
        var jsonString = ""
        try {
            jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
            Log.d("openViewData", jsonString)
        }
        catch (e: Exception)
        {
            Log.d("openViewData", e.toString())
        }
        // Reads "setAirport", the same key the airport property writes.
        return prefs!!.getString("setAirport", jsonString).toString()
    }

    fun loadAnimals(context: Activity): String
    {
        val filename = "animals.json"
        var jsonString = ""
        try {
            jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
            Log.d("openViewData", jsonString)
        }
        catch (e: Exception)
        {
            Log.d("openViewData", e.toString())
        }
        // The key is singular "setAnimal" while the asset is animals.json; the key matches the
        // animal property.
        return prefs!!.getString("setAnimal", jsonString).toString()
    }

    fun loadBeach(context: Activity): String
    {
        val filename = "beach.json"
        var jsonString = ""
        try {
            jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
            Log.d("openViewData", jsonString)
        }
        catch (e: Exception)
        {
            Log.d("openViewData", e.toString())
        }
        return prefs!!.getString("setBeach", jsonString).toString()
    }

    fun loadCity(context: Activity): String
    {
        val filename = "city.json"
        var jsonString = ""
        try {
            jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
            Log.d("openViewData", jsonString)
        }
        catch (e: Exception)
        {
            Log.d("openViewData", e.toString())
        }
        // Reads "setCity", shared with the city property, so writing city changes what this
        // returns on its next call.
        return prefs!!.getString("setCity", jsonString).toString()
    }

    fun loadCountries(context: Activity): String
    {
        val filename = "countries.json"
        var jsonString = ""
        try {
            jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
            Log.d("openViewData", jsonString)
        }
        catch (e: Exception)
        {
            Log.d("openViewData", e.toString())
        }
        return prefs!!.getString("setCountries", jsonString).toString()
    }

    fun loadHighway(context: Activity): String
    {
        val filename = "highway.json"
        var jsonString = ""
        try {
            jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
            Log.d("openViewData", jsonString)
        }
        catch (e: Exception)
        {
            Log.d("openViewData", e.toString())
        }
        return prefs!!.getString("setHighway", jsonString).toString()
    }

    fun loadHotels(context: Activity): String
    {
        val filename = "hotels.json"
        var jsonString = ""
        try {
            jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
            Log.d("openViewData", jsonString)
        }
        catch (e: Exception)
        {
            Log.d("openViewData", e.toString())
        }
        // The key "setHotel" pairs the asset hotels.json with the hotel property.
        return prefs!!.getString("setHotel", jsonString).toString()
    }

    fun loadNature(context: Activity): String
    {
        val filename = "nature.json"
        var jsonString = ""
        try {
            jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
            Log.d("openViewData", jsonString)
        }
        catch (e: Exception)
        {
            Log.d("openViewData", e.toString())
        }
        return prefs!!.getString("setNature", jsonString).toString()
    }

    fun loadPort(context: Activity): String
    {
        val filename = "port.json"
        var jsonString = ""
        try {
            jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
            Log.d("openViewData", jsonString)
        }
        catch (e: Exception)
        {
            Log.d("openViewData", e.toString())
        }
        return prefs!!.getString("setPort", jsonString).toString()
    }

    fun loadPremiumCam(context: Activity): String
    {
        val filename = "premiumcam.json"
        var jsonString = ""
        try {
            jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
            Log.d("openViewData", jsonString)
        }
        catch (e: Exception)
        {
            Log.d("openViewData", e.toString())
        }
        // Reads "setPremium", shared with the premium string property and separate from the Int
        // key behind premiumType.
        return prefs!!.getString("setPremium", jsonString).toString()
    }

    fun loadPublicPark(context: Activity): String
    {
        val filename = "publicpark.json"
        var jsonString = ""
        try {
            jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
            Log.d("openViewData", jsonString)
        }
        catch (e: Exception)
        {
            Log.d("openViewData", e.toString())
        }
        // The key "setPParks" is written by publicParks, even though the asset is named
        // publicpark.json.
        return prefs!!.getString("setPParks", jsonString).toString()
    }

    fun loadRelaxing(context: Activity): String
    {
        val filename = "relaxing.json"
        var jsonString = ""
        try {
            jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
            Log.d("openViewData", jsonString)
        }
        catch (e: Exception)
        {
            Log.d("openViewData", e.toString())
        }
        return prefs!!.getString("setRelaxing", jsonString).toString()
    }

    fun loadStreet(context: Activity): String
    {
        val filename = "street.json"
        var jsonString = ""
        try {
            jsonString = context.assets.open(filename).bufferedReader().use { it.readText() }
            Log.d("openViewData", jsonString)
        }
        catch (e: Exception)
        {
            Log.d("openViewData", e.toString())
        }
        return prefs!!.getString("setStreet", jsonString).toString()
    }

    /* Cam lists saved from remote config under the keys the loaders above read. */
    var liveCamRecords
        get() = prefs!!.getString("setLiveCamRecords", "")
        set(value) {prefs!!.edit().putString("setLiveCamRecords", value).apply()}

    /**
     * The getter's inferred type is String?, and its default is "". With nothing stored, this
     * property reads "" while loadAirport returns airport.json. Assigning null through putString
     * removes the key, so the loader falls back to the asset again.
     */
    var airport
        get() = prefs!!.getString("setAirport", "")
        set(value) {prefs!!.edit().putString("setAirport", value).apply()}

    var animal
        get() = prefs!!.getString("setAnimal", "")
        set(value) {prefs!!.edit().putString("setAnimal", value).apply()}

    var beach
        get() = prefs!!.getString("setBeach", "")
        set(value) {prefs!!.edit().putString("setBeach", value).apply()}

    var city
        get() = prefs!!.getString("setCity", "")
        set(value) {prefs!!.edit().putString("setCity", value).apply()}

    /**
     * Holds the same "setCountries" value that loadCountries returns in place of countries.json.
     */
    var countries
        get() = prefs!!.getString("setCountries", "")
        set(value) {prefs!!.edit().putString("setCountries", value).apply()}

    var highway
        get() = prefs!!.getString("setHighway", "")
        set(value) {prefs!!.edit().putString("setHighway", value).apply()}

    var hotel
        get() = prefs!!.getString("setHotel", "")
        set(value) {prefs!!.edit().putString("setHotel", value).apply()}

    var nature
        get() = prefs!!.getString("setNature", "")
        set(value) {prefs!!.edit().putString("setNature", value).apply()}

    var port
        get() = prefs!!.getString("setPort", "")
        set(value) {prefs!!.edit().putString("setPort", value).apply()}

    var premium
        get() = prefs!!.getString("setPremium", "")
        set(value) {prefs!!.edit().putString("setPremium", value).apply()}

    var publicParks
        get() = prefs!!.getString("setPParks", "")
        set(value) {prefs!!.edit().putString("setPParks", value).apply()}

    var relaxing
        get() = prefs!!.getString("setRelaxing", "")
        set(value) {prefs!!.edit().putString("setRelaxing", value).apply()}

    var street
        get() = prefs!!.getString("setStreet", "")
        set(value) {prefs!!.edit().putString("setStreet", value).apply()}


    /*Purchase*/
    var introPriceMonthly
        get() = prefs!!.getString("introPriceMonthly", "")
        set(value) {prefs!!.edit().putString("introPriceMonthly", value).apply()}

    /**
     * Prices are stored as strings exactly as given, not as numbers; each defaults to "" when
     * nothing is stored.
     */
    var introPriceWeekly
        get() = prefs!!.getString("introPriceWeekly", "")
        set(value) {prefs!!.edit().putString("introPriceWeekly", value).apply()}

    var introPriceYearly
        get() = prefs!!.getString("introPriceYearly", "")
        set(value) {prefs!!.edit().putString("introPriceYearly", value).apply()}

    /**
     * Each plan period has a Def flag and an Offer flag under separate keys. All of them default
     * to false and nothing here keeps them mutually exclusive.
     */
    var isMonthlyPurchaseDef
        get() = prefs!!.getBoolean("monthlyPurchaseDef", false)
        set(value) {prefs!!.edit().putBoolean("monthlyPurchaseDef", value).apply()}

    var isMonthlyPurchaseOffer
        get() = prefs!!.getBoolean("monthlyPurchaseOffer", false)
        set(value) {prefs!!.edit().putBoolean("monthlyPurchaseOffer", value).apply()}

    var isSeForeverPurchase
        get() = prefs!!.getBoolean("seForeverPurchase", false)
        set(value) {prefs!!.edit().putBoolean("seForeverPurchase", value).apply()}

    var isWeeklyPurchaseDef
        get() = prefs!!.getBoolean("weeklyPurchaseDef", false)
        set(value) {prefs!!.edit().putBoolean("weeklyPurchaseDef", value).apply()}

    var isWeeklyPurchaseOffer
        get() = prefs!!.getBoolean("weeklyPurchaseOffer", false)
        set(value) {prefs!!.edit().putBoolean("weeklyPurchaseOffer", value).apply()}

    var isYearlyPurchaseDef
        get() = prefs!!.getBoolean("yearlyPurchaseDef", false)
        set(value) {prefs!!.edit().putBoolean("yearlyPurchaseDef", value).apply()}

    var isYearlyPurchaseOffer
        get() = prefs!!.getBoolean("yearlyPurchaseOffer", false)
        set(value) {prefs!!.edit().putBoolean("yearlyPurchaseOffer", value).apply()}

    /**
     * Day counts are stored as strings defaulting to "", so readers must parse them and handle the
     * empty case themselves.
     */
    var monthlyDays
        get() = prefs!!.getString("monthlyDays", "")
        set(value) {prefs!!.edit().putString("monthlyDays", value).apply()}

    var priceLifetime
        get() = prefs!!.getString("priceLifetime", "")
        set(value) {prefs!!.edit().putString("priceLifetime", value).apply()}

    var priceMonthly
        get() = prefs!!.getString("priceMonthly", "")
        set(value) {prefs!!.edit().putString("priceMonthly", value).apply()}

    /**
     * The Def price keys are separate from the plain price keys, so setting priceMonthly leaves
     * priceMonthlyDef unchanged.
     */
    var priceMonthlyDef
        get() = prefs!!.getString("priceMonthlyDef", "")
        set(value) {prefs!!.edit().putString("priceMonthlyDef", value).apply()}

    var priceWeekly
        get() = prefs!!.getString("priceWeekly", "")
        set(value) {prefs!!.edit().putString("priceWeekly", value).apply()}

    var priceWeeklyDef
        get() = prefs!!.getString("priceWeeklyDef", "")
        set(value) {prefs!!.edit().putString("priceWeeklyDef", value).apply()}

    var priceYearly
        get() = prefs!!.getString("priceYearly", "")
        set(value) {prefs!!.edit().putString("priceYearly", value).apply()}

    var priceYearlyDef
        get() = prefs!!.getString("priceYearlyDef", "")
        set(value) {prefs!!.edit().putString("priceYearlyDef", value).apply()}

    var weeklyDays
        get() = prefs!!.getString("weeklyDays", "")
        set(value) {prefs!!.edit().putString("weeklyDays", value).apply()}

    var yearlyDays
        get() = prefs!!.getString("yearlyDays", "")
        set(value) {prefs!!.edit().putString("yearlyDays", value).apply()}

    /*Splash*/
    var earthAdmobSplashInt
        get() = prefs!!.getString("earth_admob_splash_i","")
        set(value) {prefs!!.edit().putString("earth_admob_splash_i", value).apply()}

    var setsplashPr
        get() = prefs!!.getBoolean("setsplashPr", false)
        set(value) {prefs!!.edit().putBoolean("setsplashPr", value).apply()}

    /**
     * Unlike most flags here, this one defaults to true when the key is absent.
     */
    var splashIntLoading
        get() = prefs!!.getBoolean("splashIntLoading", true)
        set(value) {prefs!!.edit().putBoolean("splashIntLoading", value).apply()}

    var splashTopBottom
        get() = prefs!!.getBoolean("splashTopBottom", false)
        set(value) {prefs!!.edit().putBoolean("splashTopBottom", value).apply()}

    /**
     * Stored as a string defaulting to "", next to the Boolean splashAppOpenControl, which uses
     * its own key.
     */
    var splashAppOpenInterstitial
        get() = prefs!!.getString("splashAppOpenInterstitial","")
        set(value) {prefs!!.edit().putString("splashAppOpenInterstitial", value).apply()}

    var splashAppOpenControl
        get() = prefs!!.getBoolean("splashAppOpenControl", false)
        set(value) {prefs!!.edit().putBoolean("splashAppOpenControl", value).apply()}

    var splashBanner
        get() = prefs!!.getString("splashBanner","")
        set(value) {prefs!!.edit().putString("splashBanner", value).apply()}

    /**
     * Defaults to false, independent of whether splashBanner holds a string.
     */
    var splashBannerControl
        get() = prefs!!.getBoolean("splashBannerControl", false)
        set(value) {prefs!!.edit().putBoolean("splashBannerControl", value).apply()}

    var earthAdmobSplashN
        get() = prefs!!.getString("earth_admob_splash_n","")
        set(value) {prefs!!.edit().putString("earth_admob_splash_n", value).apply()}

    /*Main*/
    /*Earth*/
    var earthAdmobCollapsingBanner
        get() = prefs!!.getString("earth_admob_collapsing_banner","")
        set(value) {prefs!!.edit().putString("earth_admob_collapsing_banner", value).apply()}

           /*Home*/
    var earthAdmobDashboardId
        get() = prefs!!.getString("earth_admob_dashboard_i","")
        set(value) {prefs!!.edit().putString("earth_admob_dashboard_i", value).apply()}

    /**
     * Each of these ad unit strings defaults to "" and is only stored and returned; an empty
     * result means nothing was written.
     */
    var earthAdmobDashboardB
        get() = prefs!!.getString("earth_admob_dashboard_b","")
        set(value) {prefs!!.edit().putString("earth_admob_dashboard_b", value).apply()}

    var earthAdmobDashboardN
        get() = prefs!!.getString("earth_admob_dashboard_n","")
        set(value) {prefs!!.edit().putString("earth_admob_dashboard_n", value).apply()}

    var earthAdmobDashboardN1
        get() = prefs!!.getString("earth_admob_dashboard_n1","")
        set(value) {prefs!!.edit().putString("earth_admob_dashboard_n1", value).apply()}

    /**
     * The key reads "earth_localization_earth_admob_n" and differs in pattern from the property
     * name, so renaming the property must not touch the string.
     */
    var earthLocalizationAdmobN
        get() = prefs!!.getString("earth_localization_earth_admob_n","")
        set(value) {prefs!!.edit().putString("earth_localization_earth_admob_n", value).apply()}

    var earthRatingAdmobN
        get() = prefs!!.getString("earth_rating_admob_n","")
        set(value) {prefs!!.edit().putString("earth_rating_admob_n", value).apply()}

     /*Ads*/
    var admobPlayerInt
        get() = prefs!!.getString("admobPlayerInt","")
        set(value) {prefs!!.edit().putString("admobPlayerInt", value).apply()}

    var admobOpenAd
        get() = prefs!!.getString("admob_open_ad","")
        set(value) {prefs!!.edit().putString("admob_open_ad", value).apply()}

    /**
     * A Boolean under its own key, separate from the admob_open_ad string above, and defaulting to
     * false.
     */
    var admobOpenAdLoad
        get() = prefs!!.getBoolean("admob_open_ad_load", false)
        set(value) {prefs!!.edit().putBoolean("admob_open_ad_load", value).apply()}

    var backControl
        get() = prefs!!.getBoolean("backControl", false)
        set(value) {prefs!!.edit().putBoolean("backControl", value).apply()}

    /**
     * Defaults to false; a fresh install reads false for every control flag in this group.
     */
    var dashBannerControl
        get() = prefs!!.getBoolean("dashBannerControl", false)
        set(value) {prefs!!.edit().putBoolean("dashBannerControl", value).apply()}

    /*Main*/
    var langControl
        get() = prefs!!.getBoolean("langControl", false)
        set(value) {prefs!!.edit().putBoolean("langControl", value).apply()}


   /*Rating*/
    var ctaFullDash1
        get() = prefs!!.getBoolean("ctaFull_dash1", false)
        set(value) {prefs!!.edit().putBoolean("ctaFull_dash1", value).apply()}

    /**
     * The ctaFull flags each have their own key and default to false.
     */
    var ctaFullDash2
        get() = prefs!!.getBoolean("ctaFull_dash2", false)
        set(value) {prefs!!.edit().putBoolean("ctaFull_dash2", value).apply()}

    var ctaFullSpl
        get() = prefs!!.getBoolean("ctaFull_spl", false)
        set(value) {prefs!!.edit().putBoolean("ctaFull_spl", value).apply()}

    /**
     * Int counterparts of the ctaFull flags under separate keys, each defaulting to 0.
     */
    var ctaFullIntDash1
        get() = prefs!!.getInt("ctaFullInt_dash1", 0)
        set(value) {prefs!!.edit().putInt("ctaFullInt_dash1", value).apply()}

    var ctaFullIntDash2
        get() = prefs!!.getInt("ctaFullInt_dash2", 0)
        set(value) {prefs!!.edit().putInt("ctaFullInt_dash2", value).apply()}

    var ctaFullIntLang
        get() = prefs!!.getInt("ctaFullInt_lang", 0)
        set(value) {prefs!!.edit().putInt("ctaFullInt_lang", value).apply()}

    var ctaFullIntRate
        get() = prefs!!.getInt("ctaFullInt_rate", 0)
        set(value) {prefs!!.edit().putInt("ctaFullInt_rate", value).apply()}

    var ctaFullIntSpl
        get() = prefs!!.getInt("ctaFullInt_spl", 0)
        set(value) {prefs!!.edit().putInt("ctaFullInt_spl", value).apply()}

    var rateUsControl
        get() = prefs!!.getBoolean("rateUsControl", false)
        set(value) {prefs!!.edit().putBoolean("rateUsControl", value).apply()}

    /**
     * A second flag alongside rateUsControl with its own key; setting one does not change the
     * other.
     */
    var rateUsControlFirstTime
        get() = prefs!!.getBoolean("rateUsControlFirstTime", false)
        set(value) {prefs!!.edit().putBoolean("rateUsControlFirstTime", value).apply()}

    var isNativeControl
        get() = prefs!!.getBoolean("nativeControl", false)
        set(value) {prefs!!.edit().putBoolean("nativeControl", value).apply()}

    /**
     * The key is spelled "nativeControlFirstTIme" with a capital I, and it must stay exactly so
     * for stored values to be found.
     */
    var isNativeControlFirsTime
        get() = prefs!!.getBoolean("nativeControlFirstTIme", false)
        set(value) {prefs!!.edit().putBoolean("nativeControlFirstTIme", value).apply()}

    /**
     * Defaults to true when the key is absent, like splashIntLoading.
     */
    var isDashIntLoading
        get() = prefs!!.getBoolean("dashIntLoading", true)
        set(value) {prefs!!.edit().putBoolean("dashIntLoading", value).apply()}

    /*Sections*/
    val earthAdmobAllcamsN
        get() = prefs!!.getString("earth_admob_allcams_n","")

    /**
     * Read-only in this class and defaulting to true.
     */
    val isRecyclerAdmobNLoading
        get() = prefs!!.getBoolean("recycler_admob_n_loading",true)

    var recyclerAdmobB
        get() = prefs!!.getString("recycler_admob_b", "")
        set(value) {prefs!!.edit().putString("recycler_admob_b", value).apply()}

    var recyclerAdmobN
        get() = prefs!!.getString("recycler_admob_n", "")
        set(value) {prefs!!.edit().putString("recycler_admob_n", value).apply()}

    /**
     * Defaults to false and is stored apart from recyclerAdmobB, so an empty banner string and a
     * true control can coexist.
     */
    var recyclerBannerControl
        get() = prefs!!.getBoolean("recyclerBannerControl", false)
        set(value) {prefs!!.edit().putBoolean("recyclerBannerControl", value).apply()}

    /*Settings*/
    var languageName
        get() = prefs!!.getString("languageName", "en")
        set(value) {prefs!!.edit().putString("languageName", value).apply()}

    /*Unit*/
    var modeUnit
        get() = prefs!!.getInt("modeUnit", 0)
        set(value) {prefs!!.edit().putInt("modeUnit", value).apply()}

    /**
     * Unit selections are Int codes defaulting to 0, and the meaning of each code is not defined
     * here.
     */
    var speedUnit
        get() = prefs!!.getInt("speedUnit", 0)
        set(value) {prefs!!.edit().putInt("speedUnit", value).apply()}

    /*Player*/
    var timeBaseAdTimer
        get() = prefs!!.getInt("timeBaseAdTimer", 0)
        set(value) {prefs!!.edit().putInt("timeBaseAdTimer", value).apply()}

    /**
     * The timer and its value are two independent Int keys, both defaulting to 0; nothing here
     * keeps them in step.
     */
    var timeBaseAdTimerValue
        get() = prefs!!.getInt("timeBaseAdTimerValue", 0)
        set(value) {prefs!!.edit().putInt("timeBaseAdTimerValue", value).apply()}

    /**
     * The load_* flags are independent keys that all default to false.
     */
    var loadDash1
        get() = prefs!!.getBoolean("load_dash1", false)
        set(value) {prefs!!.edit().putBoolean("load_dash1", value).apply()}

    var loadDash2
        get() = prefs!!.getBoolean("load_dash2", false)
        set(value) {prefs!!.edit().putBoolean("load_dash2", value).apply()}

    /**
     * Key "load_dash_I" differs from "load_dash1" only in its suffix, so each must be referenced
     * exactly.
     */
    var loadDashI
        get() = prefs!!.getBoolean("load_dash_I", false)
        set(value) {prefs!!.edit().putBoolean("load_dash_I", value).apply()}

    var loadLang
        get() = prefs!!.getBoolean("load_lang", false)
        set(value) {prefs!!.edit().putBoolean("load_lang", value).apply()}

    var loadPlayerI
        get() = prefs!!.getBoolean("load_player_I", false)
        set(value) {prefs!!.edit().putBoolean("load_player_I", value).apply()}

    var loadRate
        get() = prefs!!.getBoolean("load_rate", false)
        set(value) {prefs!!.edit().putBoolean("load_rate", value).apply()}

    var loadSpl
        get() = prefs!!.getBoolean("load_spl", false)
        set(value) {prefs!!.edit().putBoolean("load_spl", value).apply()}

    /**
     * "load_spl_I" and "load_spl" are distinct keys, so setting one leaves the other unchanged.
     */
    var loadSplI
        get() = prefs!!.getBoolean("load_spl_I", false)
        set(value) {prefs!!.edit().putBoolean("load_spl_I", value).apply()}




    /**
     * Holds one process-wide AppPreferences for code that has no Context at hand.
     */
    companion object
    {
        // Null until setInstance runs and it can be set back to null. It is a plain var with no
        // synchronisation, so the first setInstance must happen before other threads call
        // getInstance.
        private var instance: AppPreferences? = null
        // Replaces any earlier instance without checks, and passing null clears it.
        fun setInstance(preferences: AppPreferences?) {
            instance = preferences
        }
        // Returns whatever was set last, which is null before the first setInstance, so callers
        // need a null check or a guaranteed earlier setup step.
        fun getInstance(): AppPreferences? {
            return instance
        }
    }
}
