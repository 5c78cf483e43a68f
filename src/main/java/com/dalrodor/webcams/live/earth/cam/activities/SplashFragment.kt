/*
 * Runs the splash screen. It applies the saved locale, asks for user consent when the app is not
 * purchased, and then initializes Firebase and the ads SDK. It fetches remote config, copies its
 * values into MyApp.prefHelper, starts the splash ads and moves on to the next destination.
 * Control flows onViewCreated → consent → initSdks → fetchAndActivate → parseRemoteConfig, and
 * parseRemoteConfig in turn runs applySplashTimer, loadAds and saveFilterSettings. Several
 * triggers lead to navigation: the view-model event, ad callbacks and the label tap. Each of them
 * ends in proceedToNextScreen, and then navigateTo, which acts only while the splash destination
 * is current, so a later trigger does nothing.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.binding.AdLoadingBinding
import app.billing.LifetimePurchaseManager
import app.billing.MonthlyDefaultPurchaseManager
import app.billing.MonthlyPurchaseManager
import app.billing.PurchaseStateHandler
import app.billing.WeeklyOfferPurchaseManager
import app.billing.WeeklyPurchaseManager
import app.billing.YearlyBillingManager
import app.billing.YearlyOfferBillingManager
import app.ui.callbacks.AdsInitListener
import app.ui.callbacks.AppOpenAdCallback
import app.ui.callbacks.ConsentFormListener
import app.ui.callbacks.NoOpBackCallbackB
import app.ui.callbacks.splashProgressCoroutine
import app.ui.callbacks.SplashRunnable
import ads.mediation.BannerAdManager
import ads.mediation.NativeAdLoader
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder.InterstitialAdLoader
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds.TimeBaseAdController
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.CategoryViewModel
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class SplashFragment : Fragment(), InterstitialAdHolder.IntersCallBack {

    /**
     * View binding for the splash layout; it is null before onCreateView and again after
     * onDestroyView, so callbacks that arrive late mostly reach it through safe calls.
     */
    var _binding: AdLoadingBinding? = null
    /**
     * Set in onAttach and used as the context for every SDK call; reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity
    var retryCount = 0
    /**
     * Assigned only on the not-purchased path of onViewCreated.
     */
    lateinit var consentInformation: ConsentInformation
    /**
     * Created in initSdks only for users who have not purchased, so parseRemoteConfig and
     * saveFilterSettings reach it through safe calls and see null for purchased users.
     */
    var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    /**
     * Cleared to null when the ad is dismissed or fails to show; loadAds starts a load only while
     * this is null, and showSplashAd chooses its path by whether it is set.
     */
    var appOpenAd: AppOpenAd? = null
    var loadCallback: AppOpenAdCallback? = null
    val TAG = "AppOpenManager"
    /**
     * Only read in this class; while true, showSplashAd reveals the nativeAdContent overlay before
     * the app-open ad is shown.
     */
    var isAppOpen = true
    /**
     * Guards initSdks so that it runs once per fragment instance, even if both the consent path
     * and another caller reach it.
     */
    var hasFetchStarted = AtomicBoolean(false)
    /**
     * Scoped to the host activity, so navigateEvent and navigateTrigger are shared with other
     * fragments of the same activity.
     */
    val viewModel: CategoryViewModel by activityViewModels()
    companion object {

        // True from onViewCreated until onDestroyView; @JvmField exposes it as a plain static
        // field to Java callers.
        @JvmField
        var splashVisible: Boolean = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Apply language localization
        val languageName = MyApp.prefHelper.languageName
        MyApp.prefHelper.languageName = languageName
        // A null language name gives a null locale, which is still written into the configuration
        // below.
        val locale = languageName?.let { Locale(it) }
        val config: Configuration = activity.resources.configuration
        config.locale = locale
        // Updated before the layout is inflated, so the layout's strings resolve in the chosen
        // language.
        activity.resources.updateConfiguration(config, activity.resources.displayMetrics)

        // Inflate the layout using ViewBinding
        _binding = AdLoadingBinding.inflate(layoutInflater)
        return _binding!!.root
    }



    override fun onDestroyView() {
        val dashBannerControl = MyApp.prefHelper.dashBannerControl
        // Hides the banner frame unless the dashBannerControl flag from remote config is on.
        val bannerFrame = _binding?.frame!!
        if (!dashBannerControl) {
            bannerFrame.visibility = View.GONE
        }
        // The collapsible banner lives in a static holder; it is detached from its parent before
        // being destroyed and nulled, so the next screen does not reuse a view tied to this dying
        // hierarchy.
        BannerAdManager.collapsibleBanner?.let { banner ->
            banner.parent?.let { (it as ViewGroup).removeView(BannerAdManager.collapsibleBanner) }
        }
        BannerAdManager.collapsibleBanner?.destroy()
        BannerAdManager.collapsibleBanner = null
        // Reset the flag to indicate that the SplashFragment is no longer visible
        splashVisible = false
        // Remove observers
        viewModel.navigateEvent.removeObservers(this)
        // Cleared only after the steps above, because they still read the binding.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        splashVisible = true
        // Purchased users skip the consent request and go straight to SDK initialization.
        if (!MyApp.prefHelper.isAppPurchased) {
            val debugSettings = ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA) // geography appears as in eea for debug devices.
                .addTestDeviceHashedId("E7F4E20AABBF98AF564E2A9BAA07BEBF") // test device id
                .build()

            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()

            // Request the consent information, then initialize the SDKs
            consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            // On success, the consent form is loaded and shown if required, and
            // ConsentFormListener receives the result; on failure, initSdks is called directly so
            // the splash still proceeds.
            consentInformation.requestConsentInfoUpdate(activity, params, /* successListener= */
                { UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormListener(this)) }, /* failureListener= */
                { requestConsentError: FormError? -> initSdks() }
            )
        } else {
            initSdks()
        }

        // The callback is bound to the view lifecycle, so it is removed automatically when the
        // view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, NoOpBackCallbackB())
        // Purchase
        val purchaseStateHandler = PurchaseStateHandler(activity)
        WeeklyPurchaseManager(activity,purchaseStateHandler)
        MonthlyDefaultPurchaseManager(activity,purchaseStateHandler)
        YearlyBillingManager(activity,purchaseStateHandler)
        WeeklyOfferPurchaseManager(activity,purchaseStateHandler)
        MonthlyPurchaseManager(activity,purchaseStateHandler)
        YearlyOfferBillingManager(activity,purchaseStateHandler)
        LifetimePurchaseManager(activity,purchaseStateHandler)
    }

    fun initSdks() {
        // getAndSet returns the previous value, so the first call sees false and continues, while
        // every later call sees true and returns at once.
        if (hasFetchStarted.getAndSet(true)) return // Return if the SDKs have already been initialized
        // Initialize Firebase
        try {
            // A failure here is only printed, and startup continues without it.
            FirebaseApp.initializeApp(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Initialize Mobile Ads SDK
        try {
            // Failures are logged under the "remote" tag and do not stop the rest of
            // initialization.
            MobileAds.initialize(activity, AdsInitListener())
        } catch (e: Exception) {
            Log.d("remote", "onCreate: ${e.message}")
        }
        // Fetch Remote Config
        if (!MyApp.prefHelper.isAppPurchased) {
            // A one-second minimum fetch interval means nearly every launch fetches fresh values
            // instead of using cached ones.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1)
                .build()
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

            mFirebaseRemoteConfig?.let {
                it.setConfigSettingsAsync(configSettings)
            }
            // The listener fires on both success and failure, so parseRemoteConfig always runs and
            // reads whatever values are currently activated.
            mFirebaseRemoteConfig?.fetchAndActivate()?.addOnCompleteListener {
                parseRemoteConfig()
            }
        }  else {
            // For purchased users, no remote config is fetched here, so parseRemoteConfig and
            // loadAds are never reached from this path; only the title is hidden.
            _binding?.title?.visibility = View.GONE
        }
        // Bound to viewLifecycleOwner; after navigating it writes false to navigateTrigger, the
        // same trigger that onFailed sets to true.
        viewModel.navigateEvent.observe(viewLifecycleOwner) {
            if (it) {
                proceedToNextScreen()
                viewModel.navigateTrigger.value = false
            }
        }
        // Runs the splash progress routine on the IO dispatcher; the scope is created here and is
        // not cancelled anywhere in this class.
        CoroutineScope(Dispatchers.IO).launch { splashProgressCoroutine(this@SplashFragment) }
        // Tapping the label starts the splash ad flow in showSplashAd.
        _binding?.label?.setOnClickListener {
            showSplashAd()
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val bundle = Bundle()
        // Logs the splash event with an empty bundle; any exception is only printed.
        try {
            Log.d("123456", "splash_Al")
            // Log the splash_Al event
            firebaseAnalytics.logEvent("splash_Al", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unpurchased users with the setsplashPr flag go to the premium screen first; everyone else
     * goes through the usual rating, language or dashboard choice.
     */
    fun proceedToNextScreen() {
        if (!MyApp.prefHelper.isAppPurchased) {
            val setsplashPr = MyApp.prefHelper.prefs!!.getBoolean("setsplashPr", false)
            if (setsplashPr) {
                navigateTo(R.id.action_splashScreen_to_premiumFragment)
            } else {
                navigateAfterSplash()
            }
            // Runs after the navigation call; if no splash interstitial id is stored, the
            // dashboard interstitial is preloaded instead.
            if (MyApp.prefHelper.prefs!!.getString("earth_admob_splash_i", "").isNullOrEmpty()) {
                InterstitialAdLoader.loadInterstitial(activity, MyApp.prefHelper.earthAdmobDashboardId.toString())
            }
        } else {
            navigateAfterSplash()
        }
    }

    /**
     * First-time users are routed by the *FirstTime flags and returning users by the plain flags;
     * in both cases rating wins over language, and the dashboard is the fallback. For example, a
     * first-time user with rateUsControlFirstTime false and langControlFirstTime true goes to
     * localization.
     */
    fun navigateAfterSplash() {
        val appPreference = MyApp.prefHelper
        if (appPreference.isFirstTimeUser) {
            if (appPreference.prefs!!.getBoolean("rateUsControlFirstTime", false))
                navigateTo(R.id.action_splashScreen_to_ratingActivity)
            else if (appPreference.prefs!!.getBoolean("langControlFirstTime", false))
                navigateTo(R.id.action_splashScreen_to_activityLocalization)
            else navigateTo(R.id.action_splashScreen_to_dashBoardActivity)
        } else {
            if (appPreference.prefs!!.getBoolean("rateUsControl", false))  navigateTo(R.id.action_splashScreen_to_ratingActivity)
            else if (appPreference.prefs!!.getBoolean("langControl", false)) navigateTo(R.id.action_splashScreen_to_activityLocalization)
            else navigateTo(R.id.action_splashScreen_to_dashBoardActivity)
        }
    }

    /**
     * Called when the interstitial flow ends; it navigates whatever adType is.
     */
    override fun onFinished(adType: String) {
        proceedToNextScreen()
    }

    /**
     * Does not navigate directly; it sets the shared trigger, and the observer registered in
     * initSdks then calls proceedToNextScreen.
     */
    override fun onFailed(error: String?) {
        viewModel.navigateTrigger.value = true
    }

    /**
     * Called from parseRemoteConfig once the Admob section is stored. The splashAppOpenControl
     * flag chooses between an app-open ad and a splash interstitial, and a second flag then picks
     * a native ad or a banner for the content area.
     */
    fun loadAds() {
        val appPreference = MyApp.prefHelper
        if (appPreference.prefs!!.getBoolean("splashAppOpenControl", false)) {
            Log.d(TAG, "fetchAd Call")
            // A new load starts only when no app-open ad is held; the callback is kept in
            // loadCallback for that load.
            if (appOpenAd == null ) {
                loadCallback = AppOpenAdCallback(this)
                // Purchased users get the callback object, but no ad request is sent.
                if (!appPreference.isAppPurchased) {
                    AppOpenAd.load(
                        activity, appPreference.prefs!!.getString("splashAppOpenInterstitial", "")!!,
                        AdRequest.Builder().build(),
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        loadCallback!!
                    )
                }
            }
        } else {
            val splashInterstitialId = appPreference.prefs!!.getString("earth_admob_splash_i","").toString()
            InterstitialAdLoader.loadInterstitial(activity, splashInterstitialId)
        }

        // First-time users read nativeControlFirstTIme and returning users read nativeControl;
        // both default to true when the key is missing.
        if (if (appPreference.isFirstTimeUser) appPreference.prefs!!.getBoolean("nativeControlFirstTIme", true) else appPreference.prefs!!.getBoolean("nativeControl", true)) {
            // showNativeBanner chooses a native ad in contentLayout; otherwise a banner is loaded
            // into the frame.
            if (appPreference.prefs!!.getBoolean("showNativeBanner", true)) {
                try {
                    _binding?.contentLayout?.visibility = View.VISIBLE
                    val nativeAdLoader = NativeAdLoader()
                    // The last two arguments default to 2 and true when ctaFullInt_spl or load_spl
                    // are absent.
                    nativeAdLoader.showBannerAd(
                        activity,
                        _binding?.contentLayout!!,
                        _binding?.adBinding?.frameLayout!!,
                        appPreference.prefs!!.getString("earth_admob_splash_n", ""),
                        _binding?.adBinding?.relativeLayout!!,
                        appPreference.prefs!!.getInt("ctaFullInt_spl", 2),
                        appPreference.prefs!!.getBoolean("load_spl",true)
                    )
                } catch (ex: NullPointerException) {
                    ex.printStackTrace()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                // Wrapped in let, so nothing is loaded once the view has been destroyed.
                _binding?.let { binding ->
                    BannerAdManager().loadBanner(
                        activity,
                        binding.frame!!,
                        appPreference.prefs!!.getString("splashBanner", "")!!,
                        _binding?.adSlot?.root!!,
                        appPreference.prefs!!.getBoolean("splashBannerControl", true),
                        "Recycler"
                    )
                }
            }
        }
    }

    /**
     * Has three paths. If an app-open ad is held, it is shown after 2000 ms with the overlay when
     * load_spl_I is set, or at once when it is not. If no ad is held yet, the code waits 2500 ms
     * and then tries. If app-open is disabled, the time-based interstitial is used, with this
     * fragment receiving onFinished or onFailed.
     */
    fun showSplashAd() {
        val prefs = MyApp.prefHelper.prefs!!
        if (prefs.getBoolean("splashAppOpenControl", false)) {
            if (appOpenAd != null) {
                if (MyApp.prefHelper.prefs!!.getBoolean("load_spl_I", false)) {
                    Log.d(TAG, "isAppOpen  $isAppOpen")
                    if (isAppOpen) {
                        _binding?.nativeAdContent?.layout?.visibility = View.VISIBLE
                    }
                    Handler(Looper.getMainLooper()).postDelayed({
                        showAppOpenAd()
                    }, 2000)
                } else {
                    showAppOpenAd()
                }
            } else {
                // The longer 2500 ms wait gives a pending load time to finish; if the ad is still
                // null then, showAppOpenAd navigates on without it.
                if (isAppOpen) {
                    _binding?.nativeAdContent?.layout?.visibility = View.VISIBLE
                }
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        showAppOpenAd()
                    }, 2500
                )
            }
        } else {
            // The loading overlay is passed to the controller, and splashIntLoading defaults to
            // true when absent.
            TimeBaseAdController.maybeShowInterstitial(
                activity,
                MyApp.prefHelper.prefs!!.getString("earth_admob_splash_i","").toString(),
                MyApp.prefHelper.prefs!!.getBoolean("splashIntLoading", true),
                this,
                "Splash",
                _binding?.nativeAdContent?.layout!!
            )
        }
    }


    /**
     * Sets the callback, then shows the ad. A failure to show navigates at once; an impression
     * posts SplashRunnable with this fragment and 1 after 100 ms. A dismissal only clears the ad,
     * so navigation does not depend on the user closing it.
     */
    fun showAppOpenAd() {
        if (appOpenAd != null) {
            Log.d(TAG, "Will show ad.")

            val fullScreenContentCallback: FullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        appOpenAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        appOpenAd = null
                        proceedToNextScreen()
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        Handler(Looper.getMainLooper()).postDelayed(
                            SplashRunnable(
                                this@SplashFragment,
                                1
                            ), 100
                        )
                    }

                    override fun onAdShowedFullScreenContent() {
                    }
                }

            appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
            // For purchased users the callback is set but show is skipped, so none of these
            // callbacks fire from here.
            if (!MyApp.prefHelper.isAppPurchased) {
                appOpenAd?.show(activity)
            }

        } else {
            // With no ad to show, the splash moves straight on.
            appOpenAd = null
            proceedToNextScreen()
            Log.d(TAG, "Can not show ad.")
        }
    }

    /**
     * Reads one JSON string whose key is a string resource, and copies each section's first object
     * into preferences in the order shown. Each getX throws JSONException on a missing key or
     * wrong type, so the first bad value stops everything after it. Values stored before the
     * failure are kept.
     */
    fun parseRemoteConfig() {
        try {
            val jsonString = mFirebaseRemoteConfig?.getString(activity.getString(R.string.remote_configs))
            // A null string becomes "", which JSONObject rejects with a JSONException that the
            // handler below logs.
            val jsonObject: JSONObject = JSONObject(jsonString ?: "")
            val appPreference = MyApp.prefHelper
            // Parsing the JSON object to extract the data
            val splashData = jsonObject.getJSONArray("SplashActivity")
            // Only index 0 is read; extra elements are ignored, and an empty array throws.
            val splashCfg = splashData.getJSONObject(0)
            // Extract values
            appPreference.earthAdmobSplashInt = splashCfg.getString("earth_admob_i")
            appPreference.earthAdmobSplashN = splashCfg.getString("earth_admob_n")
            appPreference.premiumType = splashCfg.getInt("premiumType")
            appPreference.weeklyDays = splashCfg.getString("weeklyDays")
            appPreference.monthlyDays = splashCfg.getString("monthlyDays")
            appPreference.yearlyDays = splashCfg.getString("yearlyDays")
            appPreference.splashBanner = splashCfg.getString("splashBanner")
            appPreference.splashBannerControl = splashCfg.getBoolean("splashBannerControl")
            appPreference.showNativeBanner = splashCfg.getBoolean("showNativeBanner")
            appPreference.isNativeControlFirsTime = splashCfg.getBoolean("nativeControlFirstTIme")
            appPreference.isNativeControl = splashCfg.getBoolean("nativeControl")
            appPreference.splashIntLoading = splashCfg.getBoolean("splashIntLoading")
            appPreference.timeBaseAdTimerValue = splashCfg.getInt("timeBaseAdTimerValue")
            // Each section is logged after it has been stored, so the last section logged shows
            // how far parsing got.
            Log.d("getting_Debug_id", "splashData: $splashData")

            val dashBoardData = jsonObject.getJSONArray("DashBoardActivity")
            val dashBoardObject = dashBoardData.getJSONObject(0)
            appPreference.earthAdmobDashboardId = dashBoardObject.getString("earth_admob_i")
            appPreference.earthAdmobDashboardN = dashBoardObject.getString("earth_admob_n")
            appPreference.earthAdmobDashboardN1 = dashBoardObject.getString("earth_admob_n1")
            appPreference.earthAdmobDashboardB = dashBoardObject.getString("earth_admob_b")
            appPreference.dashBannerControl = dashBoardObject.getBoolean("dashBannerControl")
            appPreference.backControl = dashBoardObject.getBoolean("backControl")

            appPreference.isDashIntLoading = dashBoardObject.getBoolean("dashIntLoading")
            Log.d("getting_Debug_id", "dashboard: $dashBoardData")

            val dashBoardClickData = jsonObject.getJSONArray("DashBoardClick")
            val dashBoardClickObject = dashBoardClickData.getJSONObject(0)
            appPreference.allCamsClick = dashBoardClickObject.getInt("all_cams")
            appPreference.liveRelaxingClick = dashBoardClickObject.getInt("live_relaxing")
            appPreference.allCategoriesClick = dashBoardClickObject.getInt("all_categories")
            appPreference.countriesClick = dashBoardClickObject.getInt("countries")
            appPreference.speedometerClick = dashBoardClickObject.getInt("speedometer")
            appPreference.favouriteClick = dashBoardClickObject.getInt("favourite")
            appPreference.setsplashPr = dashBoardClickObject.getBoolean("splashPr")
            appPreference.progressControl = dashBoardClickObject.getBoolean("progress_control")
            appPreference.rateUsControl = dashBoardClickObject.getBoolean("rate_us_control")
            appPreference.rateUsControlFirstTime = dashBoardClickObject.getBoolean("rateUsControlFirstTime")
            appPreference.langControl = dashBoardClickObject.getBoolean("lang_control")
            appPreference.langControlFirstTime = dashBoardClickObject.getBoolean("langControlFirstTime")
            Log.d("getting_Debug_id", "DashBoardClick: $dashBoardClickData")

            val adsSetting = jsonObject.getJSONArray("AdsSetting")
            Log.d("getting_Debug_id", "adsSetting: $adsSetting")
            val adSetting = adsSetting.getJSONObject(0)
            appPreference.ctaFullSpl = adSetting.getBoolean("ctaFull_spl")
            appPreference.ctaFullDash1 = adSetting.getBoolean("ctaFull_dash1")
            appPreference.ctaFullDash2 = adSetting.getBoolean("ctaFull_dash2")
            appPreference.ctaFullIntDash1 = adSetting.getInt("ctaFull_dash1_int")
            appPreference.ctaFullIntDash2 = adSetting.getInt("ctaFull_dash2_int")
            appPreference.ctaFullIntLang = adSetting.getInt("ctaFull_lang_int")
            appPreference.ctaFullIntRate = adSetting.getInt("ctaFull_rate_int")
            appPreference.ctaFullIntSpl = adSetting.getInt("ctaFull_spl_int")
            appPreference.splashTopBottom = adSetting.getBoolean("splashTopBottom")
            appPreference.splashAppOpenControl = adSetting.getBoolean("splashAppOpenControl")
            appPreference.loadDash1 = adSetting.getBoolean("load_dash1")
            appPreference.loadDash2 = adSetting.getBoolean("load_dash2")
            appPreference.loadSpl = adSetting.getBoolean("load_spl")
            appPreference.loadLang = adSetting.getBoolean("load_lang")
            appPreference.loadRate = adSetting.getBoolean("load_rate")
            appPreference.loadSplI = adSetting.getBoolean("load_spl_I")
            appPreference.loadDashI = adSetting.getBoolean("load_dash_I")
            appPreference.loadPlayerI = adSetting.getBoolean("load_player_I")
            appPreference.admobOpenAdLoad = adSetting.getBoolean("load_appopen_ad")
            // The timer is set only after the SplashActivity, DashBoardActivity, DashBoardClick
            // and AdsSetting sections parse, and ads load once the Admob section has stored the
            // app-open id too; an error in Player still leaves ads loaded but skips
            // saveFilterSettings.
            applySplashTimer()

            val admobData = jsonObject.getJSONArray("Admob")
            Log.d("getting_Debug_id", "admob: $admobData")
            val admobObject = admobData.getJSONObject(0)
            appPreference.recyclerAdmobN = admobObject.getString("Recycler_admob_n")
            appPreference.recyclerAdmobB = admobObject.getString("Recycler_admob_b")
            appPreference.recyclerBannerControl = admobObject.getBoolean("recyclerBannerControl")
            appPreference.earthLocalizationAdmobN = admobObject.getString("localization_n")
            appPreference.earthAdmobCollapsingBanner = admobObject.getString("collapsing_banner")
            appPreference.earthRatingAdmobN = admobObject.getString("rating_n")
            appPreference.admobOpenAd = admobObject.getString("tp_open_ad")
            appPreference.splashAppOpenInterstitial = admobObject.getString("spl_appOpenInt_ad")
            // Called only after spl_appOpenInt_ad has been stored, because loadAds may use that
            // value for the app-open request.
            loadAds()
            // Player
            val playerDataArray = jsonObject.getJSONArray("Player")
            val playerObject = playerDataArray.getJSONObject(0)
            appPreference.admobPlayerInt = playerObject.getString("earth_admob_i")
            // Reads separate remote-config keys, not the JSON parsed above.
            saveFilterSettings()
        } catch (ex: NullPointerException) {
            Log.e("getting_Debug_id", "Error parsing JSON: " + ex.message)
        } catch (je: JSONException) {
            Log.e("getting_Debug_id", "Error parsing JSON: " + je.message)
        } catch (e: Exception) {
            Log.e("getting_Debug_id", "Error parsing JSON: " + e.message)
        }
    }

    /**
     * Maps the stored level to a time-based ad interval in milliseconds. Levels 1 to 6 run from
     * 60000 down to 10000, so 3 gives 30000. A missing key counts as level 5, which gives 15000,
     * and any other number gives 60000.
     */
    fun applySplashTimer() {
        when (MyApp.prefHelper.prefs!!.getInt("timeBaseAdTimerValue", 5)) {
            1 -> {
                MyApp.prefHelper.timeBaseAdTimer = 60000
            }
            2 -> {
                MyApp.prefHelper.timeBaseAdTimer = 45000
            }
            3 -> {
                MyApp.prefHelper.timeBaseAdTimer = 30000
            }
            4 -> {
                MyApp.prefHelper.timeBaseAdTimer = 20000
            }
            5 -> {
                MyApp.prefHelper.timeBaseAdTimer = 15000
            }
            6 -> {
                MyApp.prefHelper.timeBaseAdTimer = 10000
            }
            else -> {
                MyApp.prefHelper.timeBaseAdTimer = 60000
            }
        }
    }
    /**
     * For each camera category, a non-empty remote value is stored; otherwise the matching
     * prefHelper loader is called with the activity. If remote config was never created, every
     * category falls back to its loader.
     */
    fun saveFilterSettings() {
        val appPreference = MyApp.prefHelper
        val airport = mFirebaseRemoteConfig?.getString("AL_airport")
        if (!airport.isNullOrEmpty()) {
            appPreference.airport = airport
        } else {
            appPreference.airport = appPreference.loadAirport(activity)
        }

        val allCams = mFirebaseRemoteConfig?.getString("AL_allcams")
        if (!allCams.isNullOrEmpty()) {
            appPreference.liveCamRecords = allCams
        } else {
            appPreference.liveCamRecords = appPreference.loadAllCams(activity)
        }

        // The key is spelled Al_animals, unlike the AL_ prefix of the other categories.
        val animals = mFirebaseRemoteConfig?.getString("Al_animals")
        if (!animals.isNullOrEmpty()) {
            appPreference.animal = animals
        } else {
            appPreference.animal = appPreference.loadAnimals(activity)
        }

        val beach = mFirebaseRemoteConfig?.getString("AL_beach")
        if (!beach.isNullOrEmpty()) {
            appPreference.beach = beach
        } else {
            appPreference.beach = appPreference.loadBeach(activity)
        }

        val city = mFirebaseRemoteConfig?.getString("AL_city")
        if (!city.isNullOrEmpty()) {
            appPreference.city = city
        } else {
            appPreference.city = appPreference.loadCity(activity)
        }

        val countries = mFirebaseRemoteConfig?.getString("AL_countries")
        if (!countries.isNullOrEmpty()) {
            appPreference.countries = countries
        } else {
            appPreference.countries = appPreference.loadCountries(activity)
        }

        val highway = mFirebaseRemoteConfig?.getString("AL_highway")
        if (!highway.isNullOrEmpty()) {
            appPreference.highway = highway
        } else {
            appPreference.highway = appPreference.loadHighway(activity)
        }

        val hotels = mFirebaseRemoteConfig?.getString("AL_hotels")
        if (!hotels.isNullOrEmpty()) {
            appPreference.hotel = hotels
        } else {
            appPreference.hotel = appPreference.loadHotels(activity)
        }

        val nature = mFirebaseRemoteConfig?.getString("AL_nature")
        if (!nature.isNullOrEmpty()) {
            appPreference.nature = nature
        } else {
            appPreference.nature = appPreference.loadNature(activity)
        }

        val port = mFirebaseRemoteConfig?.getString("AL_port")
        if (!port.isNullOrEmpty()) {
            appPreference.port = port
        } else {
            appPreference.port = appPreference.loadPort(activity)
        }

        val premiumCams = mFirebaseRemoteConfig?.getString("AL_premiumcam")
        if (!premiumCams.isNullOrEmpty()) {
            appPreference.premium = premiumCams
        } else {
            appPreference.premium = appPreference.loadPremiumCam(activity)
        }

        val publicParks = mFirebaseRemoteConfig?.getString("AL_publicpark")
        if (!publicParks.isNullOrEmpty()) {
            appPreference.publicParks = publicParks
        } else {
            appPreference.publicParks = appPreference.loadPublicPark(activity)
        }

        val relaxing = mFirebaseRemoteConfig?.getString("AL_relaxing")
        if (!relaxing.isNullOrEmpty()) {
            appPreference.relaxing = relaxing
        } else {
            appPreference.relaxing = appPreference.loadRelaxing(activity)
        }

        val street = mFirebaseRemoteConfig?.getString("AL_street")
        if (!street.isNullOrEmpty()) {
            appPreference.street = street
        } else {
            appPreference.street = appPreference.loadStreet(activity)
        }

    }

    /**
     * Navigates only while the fragment is added and visible, and only from the splashScreen
     * destination. A second trigger after the first navigation therefore finds another destination
     * and does nothing.
     */
    fun navigateTo(actionId: Int) {
        if (isAdded && isVisible) {
            try {
                val navController = NavHostFragment.findNavController(this@SplashFragment)
                val currentDestination = navController.currentDestination
                if (currentDestination != null && currentDestination.id == R.id.splashScreen) {
                    view?.findNavController()?.navigate(actionId, null)
                }
            } catch (e: Exception) {
                // Navigation errors are printed and swallowed, so callers such as
                // proceedToNextScreen continue.
                e.printStackTrace()
            }

        }
    }
}
