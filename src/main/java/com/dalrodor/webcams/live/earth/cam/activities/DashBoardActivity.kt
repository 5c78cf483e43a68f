/*
 * Fragment that runs the dashboard. It applies the saved language, binds the layout, loads banner
 * and native ads, optionally prepares an exit dialog, subscribes to a messaging topic and logs a
 * first-launch event once per process. Every destination button records a key in
 * pendingDestination and calls navigateWithAdTimer, which either shows a time-gated interstitial
 * or opens PremiumActivity. Ad completion, a premium result of 111, or a true navigation event
 * from the shared view model all lead to navigateToPendingDestination, which navigates and then
 * clears the key and the pending flag. One isTapPending flag locks every button for tapIntervalMs
 * after any tap.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import ads.mediation.BannerAdManager
import ads.mediation.NativeAdLoader
import app.binding.DashBoardBinding
import app.ui.callbacks.DashBoardAdsCoroutine
import app.ui.callbacks.DashBoardBackCallback
import app.ui.callbacks.DashboardClickListener
import app.ui.callbacks.DashboardPremiumClickListener
import app.settings.AdHelper
import viewmodel.CategoryViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.system.exitProcess

/**
 * Dashboard screen. Each button stores a destination key in pendingDestination, then either shows
 * a time-gated interstitial or opens PremiumActivity; navigation happens when the ad finishes,
 * when the premium screen closes (result 111), or when the view model reports pending navigation.
 */
class DashBoardActivity : Fragment(), InterstitialAdHolder.IntersCallBack {
    /**
     * Set in onCreateView and nulled in onDestroyView; the later `!!` uses throw if they run after
     * the view is destroyed.
     */
    private var binding: DashBoardBinding? = null
    /**
     * Shared by all toolbar and dashboard buttons, so one tap blocks every button. For example, a
     * tap at 0 ms locks them all, a second tap at 400 ms is ignored, and the coroutine unlocks
     * them at 1000 ms.
     */
    private var isTapPending = false
    val tapIntervalMs = 1000L
    /**
     * Assigned in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity
    /**
     * Initialised only when the "backControl" preference is true, and the same holds for the four
     * exit-dialog views below; reading any of them otherwise throws.
     */
    lateinit var dialog: Dialog
    @JvmField var isAdCheckDone = false
    /**
     * Lazy, so the helper is only built when the exit dialog is set up.
     */
    private val adHelper: AdHelper by lazy { AdHelper() }
    lateinit var nativeAdContainerExit: FrameLayout
    lateinit var rateUsButtonExit: RelativeLayout
    lateinit var nativeLoadingViewExit: View
    lateinit var cancelText: TextView

    /**
     * Scoped to the host activity, so any fragment in that activity sharing this view model sees
     * the same navigation flag.
     */
    private val viewModel: CategoryViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context is not an Activity.
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val languageName = MyApp.prefHelper.languageName
        MyApp.prefHelper.languageName = languageName

        // Use the saved language to set the locale
        val locale = languageName?.let { Locale(it) }

        // This is the host activity's own Configuration object, so the change affects the whole
        // activity's resources. It is applied before inflation so the layout's strings resolve in
        // the chosen language.
        val config = activity.resources.configuration
        config.locale = locale
        activity.resources.updateConfiguration(config, activity.resources.displayMetrics)
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        val view = layoutInflater.inflate(R.layout.activity_dash_board, null, false)
        binding = DashBoardBinding.bind(view)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Check if banner ad should be shown based on preference
        val isDashBannerControl = MyApp.prefHelper.dashBannerControl
        // The `!!` throws if binding is already null. The banner frame is hidden here when the
        // dashboard banner preference is off.
        val frameLayout = binding?.dashboardHolder?.bannerAd!!
        if (!isDashBannerControl) {
            frameLayout.visibility = View.GONE
        }

        // The collapsible banner lives in BannerAdManager's shared state. It is detached from its
        // parent before destroy, and the null reset stops a later screen from reusing a destroyed
        // view.
        val adView = BannerAdManager.collapsibleBanner
        if (adView != null && adView.parent != null) {
            (adView.parent as ViewGroup).removeView(BannerAdManager.collapsibleBanner)
        }
        BannerAdManager.collapsibleBanner?.destroy()
        BannerAdManager.collapsibleBanner = null
        // Cleared before super so no binding reference outlives the view.
        binding = null
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view lifecycle, so it stops with the view. A false value
        // does nothing. A true value navigates, and navigating resets the flag to false.
        viewModel.navigationEvent.observe(viewLifecycleOwner){ isDashboardNavigation->
            Log.d("TAG123", "isDashboardNavigation: ")
            if(isDashboardNavigation){
                Log.d("TAG123", "isDashboardNavigation: "+isDashboardNavigation+" ")
                navigateToPendingDestination()
            }
        }

        // `!!` throws if the preference store was never opened.
        val pref = MyApp.prefHelper.prefs!!
        val isEnable = pref.getBoolean("backControl",false)
        if(isEnable){
            dialog = Dialog(activity)
            // The lookups below expect the dialog's content to hold these ids once loadExitAd
            // returns; a missing id throws NullPointerException from `!!`.
            adHelper.loadExitAd(activity, dialog)

            nativeAdContainerExit = dialog.findViewById<FrameLayout>(R.id.nativeAdmobContainerExit)!!
            rateUsButtonExit = dialog.findViewById<RelativeLayout>(R.id.rateUsBtnExit)!!
            nativeLoadingViewExit = dialog.findViewById<View>(R.id.nativeLoadingViewExit)!!
            cancelText = dialog.findViewById<TextView>(R.id.textCancel)!!
        }
        binding?.run {

            dashboardHolder.dashboardToolbar.imgLeft.visibility = View.GONE
            dashboardHolder.dashboardToolbar.setting.visibility = View.VISIBLE
            // The settings icon delegates to DashboardClickListener and sets no
            // pendingDestination.
            dashboardHolder.dashboardToolbar.setting.setOnClickListener {
                if(isTapPending) return@setOnClickListener
                isTapPending = true
                DashboardClickListener(this@DashBoardActivity, 0).onClick(it)
                lifecycleScope.launch {
                    delay(tapIntervalMs)
                    isTapPending = false
                }
            }

            dashboardHolder.dashboardToolbar.imgRight.setOnClickListener {
                if(isTapPending) return@setOnClickListener
                isTapPending = true
                DashboardPremiumClickListener(this@DashBoardActivity, 0).onClick(it)
                lifecycleScope.launch {
                    delay(tapIntervalMs)
                    isTapPending = false
                }
            }

            // "btnPremium" maps to the premium video action in navigateToPendingDestination, not
            // to PremiumActivity.
            dashboardHolder.premium4k.setOnClickListener {
                if(isTapPending) return@setOnClickListener
                isTapPending = true
                pendingDestination = "btnPremium"
                navigateWithAdTimer()
                lifecycleScope.launch {
                    delay(tapIntervalMs)
                    isTapPending = false
                }
             }

            dashboardHolder.btnAllCams.setOnClickListener {
                if(isTapPending) return@setOnClickListener
                isTapPending = true
                pendingDestination = "btnAllCams"
                navigateWithAdTimer()
                lifecycleScope.launch {
                    delay(tapIntervalMs)
                    isTapPending = false
                }
            }

            dashboardHolder.btnCountries.setOnClickListener {
                if(isTapPending) return@setOnClickListener
                isTapPending = true
                pendingDestination = "btnCountries"
                navigateWithAdTimer()
                lifecycleScope.launch {
                    delay(tapIntervalMs)
                    isTapPending = false
                }
            }

            dashboardHolder.btnCategory.setOnClickListener {
                if(isTapPending) return@setOnClickListener
                isTapPending = true
                pendingDestination = "btnCategory"
                navigateWithAdTimer()
                lifecycleScope.launch {
                    delay(tapIntervalMs)
                    isTapPending = false
                }
            }

            dashboardHolder.btnFavourite.setOnClickListener {
                if(isTapPending) return@setOnClickListener
                isTapPending = true
                pendingDestination = "btnFavourite"
                navigateWithAdTimer()
                lifecycleScope.launch {
                    delay(tapIntervalMs)
                    isTapPending = false
                }
            }

            dashboardHolder.btnRelaxingMusic.setOnClickListener {
                if(isTapPending) return@setOnClickListener
                isTapPending = true
                pendingDestination = "btnRelaxingMusic"
                navigateWithAdTimer()
                lifecycleScope.launch {
                    delay(tapIntervalMs)
                    isTapPending = false
                }
            }

            dashboardHolder.btnSpeedometer.setOnClickListener {
                if(isTapPending) return@setOnClickListener
                isTapPending = true
                pendingDestination = "btnSpeedometer"
                navigateWithAdTimer()
                lifecycleScope.launch {
                    delay(tapIntervalMs)
                    isTapPending = false
                }
            }

            // Registered against viewLifecycleOwner, so the back handler is removed when the view
            // is destroyed and re-added on the next onViewCreated.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                DashBoardBackCallback(binding!!, this@DashBoardActivity)
            )
        }

        binding?.apply {


            // Purchased users do not get the premium toolbar icon.
            if (MyApp.prefHelper.isAppPurchased) {
                dashboardHolder.dashboardToolbar.imgRight.visibility = View.GONE
            }


            // Dashboard Banner Ad...................................
            BannerAdManager().loadBanner(
                activity,
                dashboardHolder.bannerAd,
                MyApp.prefHelper.earthAdmobDashboardB.toString(),
                dashboardHolder.bannerLoading.root,
                MyApp.prefHelper.dashBannerControl,
                "Dashboard"
            )

            // The native ad call receives its preference values here, so a change to them shows up
            // on the next view creation.
            val nativeAdLoader = NativeAdLoader()

            // Dashboard Native Ad...................................
            nativeAdLoader.showDashAd(
                activity,
                dashboardHolder.adsLayoutTop,
                dashboardHolder.nativeLayoutTop.applovinNativeContainer,
                MyApp.prefHelper.earthAdmobDashboardN,
                dashboardHolder.nativeLayoutTop.advertiseText,
                MyApp.prefHelper.ctaFullIntDash1,
                MyApp.prefHelper.loadDash1
            )



            // The coroutine is tied to the fragment's lifecycleScope and is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch { DashBoardAdsCoroutine(this@DashBoardActivity, this@apply) }
        }

        // Skipped while an interstitial is showing, so no permission prompt or subscription starts
        // during an ad.
        if(!InterstitialAdHolder.isAdShowing){
            // On Android 13 and later the topic subscription needs notification permission;
            // without it the permission is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.fcm_topic))
                        .addOnCompleteListener { }
                } else permissionLauncher.launch(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            }
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.fcm_topic))
                .addOnCompleteListener { }
        }
        // Written on every view creation, not only the first one.
        MyApp.prefHelper.prefs!!.edit().putBoolean(
            "firstTimeUser", false
        ).apply()
        // The companion flag lasts for the process. The event is logged once per process start,
        // and a restart after exitProcess logs it again.
        if(!firstLaunchDone) {
            firstLaunchDone = true
            val analytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            try {
                Log.d("123456", "dashboard_Al")
                analytics.logEvent("dashboard_Al", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Registered as a field initializer so registration happens before the fragment is started,
     * which the Activity Result API requires. Only result code 111 triggers navigation.
     */
    @JvmField val premiumLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
        if(result.resultCode == 111) navigateToPendingDestination()
    }

    /**
     * The result is ignored. A grant only leads to the guarded subscription on a later
     * onViewCreated.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    /**
     * The first call shows a toast and opens a two-second window. A second call inside that window
     * closes the task's activities and ends the process. For example, presses at 0 s and 1.5 s
     * exit, while presses at 0 s and 2.5 s only show the toast twice.
     */
    fun doubleTap() {
        if (!isAdCheckDone) {
            isAdCheckDone = true
            Toast.makeText(activity, activity.getString(R.string.tap_to_exit), Toast.LENGTH_SHORT).show()
            // Reset the exit tap after two seconds
            lifecycleScope.launch {
                delay(2000L)
                isAdCheckDone = false
            }
            return
        }
        ActivityCompat.finishAffinity(activity)
        exitProcess(0)
    }

    /**
     * Both times come from elapsedRealtime, in milliseconds since boot. For example, with
     * lastShownTime 100000, now 130000 and a threshold of 45000, the difference of 30000 is below
     * the threshold, so PremiumActivity opens instead of an ad.
     */
    fun navigateWithAdTimer() {
        val current = SystemClock.elapsedRealtime()
        Log.d("CheckER","currentTimeMillis->"+current)
        val difference = current - TimeBaseAds.lastShownTime
        val threshold = MyApp.prefHelper.timeBaseAdTimer
        if (difference >= threshold) {
            showInterstitialAd()
        } else {
            val intent = Intent(activity, PremiumActivity::class.java)
            // On this path the pending destination is opened when PremiumActivity closes with
            // its result 111; any other result leaves it stored until the next tap overwrites it.
            premiumLauncher.launch(intent)
        }
    }

    /**
     * Any exception, including a null binding reaching `!!`, falls into the catch. There
     * onFinished still navigates, so the tap is not lost.
     */
    fun showInterstitialAd(){
        try {
            TimeBaseAds.TimeBaseAdController.maybeShowInterstitial (
                activity, MyApp.prefHelper.earthAdmobDashboardId.toString(), MyApp.prefHelper.isDashIntLoading,this,"other",
                binding?.adLoading?.root!!
            )
        }catch (e: Exception){
            onFinished("")
            e.printStackTrace()
        }
    }

    /**
     * The value is ignored. Loading views are hidden first, then the stored destination is opened.
     */
    override fun onFinished(value: String) {
        hideLoadingViews()
        navigateToPendingDestination()
    }
    /**
     * A failed ad does not navigate directly. It sets the shared flag, and the navigationEvent
     * observer in onViewCreated then calls navigateToPendingDestination while the view is alive.
     */
    override fun onFailed(message: String?) {
        viewModel.setNavigationPending(true)
    }
    private fun navigateToPendingDestination() {
        // An empty or unknown key matches no branch, so nothing navigates but the state below is
        // still reset.
        when(pendingDestination){
            "btnPremium" -> navigateTo(R.id.action_dashBoardActivity_to_premiumVideoActivity)
            "btnRelaxingMusic" -> navigateTo(R.id.action_dashBoardActivity_to_relaxingActivity)
            "btnSpeedometer" -> navigateTo(R.id.action_dashBoardActivity_to_speedometer)
            "btnCountries"-> navigateTo(R.id.action_dashBoardActivity_to_countriesActivity)
            "btnCategory" -> navigateTo(R.id.action_dashBoardActivity_to_categoryActivity)
            "btnFavourite"-> navigateTo(R.id.action_dashBoardActivity_to_favouriteActivity)
            "btnAllCams" -> navigateTo(R.id.action_dashBoardActivity_to_allCamsActivity)
        }
        // Clearing the key and the flag stops a later true event or a repeated callback from
        // opening the same screen twice.
        pendingDestination = ""
        viewModel.setNavigationPending(false)
    }

    /**
     * Does nothing for non-purchased users. For purchased ones it hides the premium icon and both
     * ad layouts.
     */
    fun hideLoadingViews() {
        if(MyApp.prefHelper.isAppPurchased){
            binding?.dashboardHolder?.dashboardToolbar?.imgRight?.visibility = View.GONE
            binding?.dashboardHolder?.adsLayoutTop?.visibility = View.GONE
            binding?.dashboardHolder?.adsLayout?.visibility = View.GONE
        }
    }

    /**
     * Called from ad and activity-result callbacks, which can arrive after the fragment is hidden
     * or detached, hence the guard.
     */
    fun navigateTo(destination: Int) {
        // Prevent navigation if the fragment is not added or not visible
        if (!isAdded || !isVisible) {
            return
        }

        try {
            val currentDestination = findNavController().currentDestination

            // Navigate only if current destination is dashboard
            if (currentDestination != null && currentDestination.id == R.id.dashBoardActivity) {
                view?.let {
                    it.findNavController().navigate(destination, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    @JvmField var pendingDestination: String = ""
    companion object{
        /**
         * Static for the process, so it survives fragment recreation but resets when the process
         * ends.
         */
        var firstLaunchDone = false
    }
}
