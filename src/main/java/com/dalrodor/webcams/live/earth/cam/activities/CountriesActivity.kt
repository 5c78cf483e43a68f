/*
 * Shows a list of countries built from a cameras JSON, one row per distinct country with its
 * camera count, and sends a tapped row either straight to that country's camera list or through an
 * ad gate first. onCreateView inflates the layout and packs its required views into a
 * HomeScreenBinding. onViewCreated then loads the banner, wires the toolbar and back handling,
 * parses the JSON and fills the CountryAdapter. A tap stores the chosen model and a pendingAction
 * string, which performPendingAction runs later: at once, or after the interstitial reports back
 * through onFinished. A click lock and the shared clickCount throttle taps and sometimes open the
 * premium screen instead.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CountryAdapter
import app.binding.AdBinding
import common.AdLoadingBinding
import app.binding.HomeScreenBinding
import app.binding.ItemBinding
import app.ui.callbacks.CallbackObserver
import app.ui.callbacks.CountriesBackCallback
import app.ui.callbacks.CountriesVisibilityCallback
import viewmodel.CategoryViewModel
import ads.mediation.BannerAdManager
import com.applovin.exoplayer2.e.b.PremiumResultCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemCategoryListener
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import com.dalrodor.webcams.live.earth.cam.model.CategoryModel
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds.TimeBaseAdController
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import common.clickCount
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.util.HashSet

/**
 * Acts as the adapter's click listener and as the interstitial callback target, so an ad result
 * can resume the tap that started it.
 */
class CountriesActivity : Fragment(), OnItemCategoryListener, InterstitialAdHolder.IntersCallBack {

    /**
     * Set in onAttach and used as the Context for ads, assets, analytics and intents, so it is
     * valid only once the fragment is attached.
     */
    private lateinit var activity: Activity
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: HomeScreenBinding? = null
    lateinit var cameraAdapter : CountryAdapter
    lateinit var mList : ArrayList<CategoryModel>

    /**
     * Written on every unlocked tap before any ad is shown; the "onItemClick" branch of
     * performPendingAction reads it, so that branch needs an earlier tap.
     */
    lateinit var cateModel: CategoryModel

    /**
     * Scoped to the host activity, so the adFailed state outlives this fragment's view.
     */
    val catViewModel: CategoryViewModel by activityViewModels()

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        this.activity = context as Activity
    }

    companion object{
        /**
         * Process-wide, so only the first onViewCreated after launch logs countries_Al and every
         * later one logs countries_s_Al.
         */
        var analyticsSent = false
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started.
     */
    private val premiumLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        PremiumResultCallback(this,7))


    /**
     * Taps inside this window after an accepted tap are ignored; the lock is cleared by the
     * coroutine at the end of onItemClick.
     */
    private val clickDelayMs = 1200L
    private var isClickLocked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the root must be a RelativeLayout for the cast in the binding
        // constructor.
        val rootView = layoutInflater.inflate(R.layout.activity_countries,null)
        // Every lookup falls through to missingView when the id is absent, so the binding is never
        // built with a null view.
        val adLoading = rootView.findViewById<View>(R.id.adLoading) ?: missingView(rootView, R.id.adLoading)
        val frame = rootView.findViewById<FrameLayout>(R.id.bannerAd) ?: missingView(rootView, R.id.bannerAd)
        val middle = rootView.findViewById<ConstraintLayout>(R.id.bannerAdLayout) ?: missingView(rootView, R.id.bannerAdLayout)
        val adSlot = rootView.findViewById<View>(R.id.banner_loading) ?: missingView(rootView, R.id.banner_loading)
        val countriesRecycler = rootView.findViewById<RecyclerView>(R.id.countriesRecycler) ?: missingView(rootView, R.id.countriesRecycler)
        val toolbar = rootView.findViewById<View>(R.id.toolbarCountries) ?: missingView(rootView, R.id.toolbarCountries)
        binding = HomeScreenBinding(
            rootView as RelativeLayout, AdLoadingBinding.bind(adLoading),
            frame, middle, ItemBinding.bindPrimary(adSlot),
            countriesRecycler, AdBinding.bind(toolbar)
        )
        return rootView
    }

    /**
     * Returning Nothing lets the call sit on the right of the elvis operators above.
     */
    private fun missingView(rootView: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    /**
     * Holds "onItemClick" or "onBackCall"; any other value makes performPendingAction do nothing
     * apart from clearing it.
     */
    var pendingAction = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Purchasers get no premium button in the toolbar.
        if (MyApp.prefHelper.isAppPurchased){
            binding?.adBinding?.actionButton?.visibility = View.GONE
        }
        val bannerAdManager = BannerAdManager()
        // recyclerAdmobB is force-unwrapped, so a missing id throws here.
        bannerAdManager.loadBanner(
            activity,
            binding!!.frame,
            MyApp.prefHelper.recyclerAdmobB!!,
            binding!!.adSlot.root,
            MyApp.prefHelper.recyclerBannerControl,
            "Recycler"
        )
        binding?.apply {
            adBinding.backButton.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            adBinding.actionButton.setOnClickListener { premiumLauncher.launch(Intent(activity, PremiumActivity::class.java)) }
            adBinding.titleText.text = activity.getString(R.string.countries_150)

            // Bound to viewLifecycleOwner, so the callback is removed together with the view.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                CountriesBackCallback(this@CountriesActivity)
            )
        }

        // Category list
        mList = ArrayList()
        // The saved copy wins; the bundled asset is read only when the saved copy is empty.
        var countriesJson = ""
        try {
            countriesJson = MyApp.prefHelper.loadCountries(activity)
            if (countriesJson == "") {
                countriesJson = activity.assets.open("countries.json").bufferedReader()
                    .use { it.readText() }
            }
            Log.d("openViewData", countriesJson)
        } catch (error: Exception) {
            Log.d("openViewData", error.toString())
        }
        val cams = ArrayList<CamModel>(0)
        // Each entry must carry all six string keys, since getString throws on a missing one.
        val jsonArray = JSONArray(countriesJson)
        for (i in 0 until jsonArray.length()) {
            val camObject = jsonArray.getJSONObject(i)
            val cId = camObject.getString("id")
            val cName = camObject.getString("name")
            val cUrl = camObject.getString("url")
            val cCountry = camObject.getString("country")
            val cCategory = camObject.getString("category")
            val cCity = camObject.getString("city")
            val cam = CamModel(cId, cName, cUrl, cCountry, cCategory, cCity, false)
            cams.add(cam)
        }

        // HashSet.add returns true only on a country's first appearance, so row order and the url
        // field follow the first camera seen per country. Example: cameras US, FR, US give rows US
        // "2 Videos" and FR "1 Videos".
        val countrySet = HashSet<String>()
        val catArrayList = ArrayList<CategoryModel>()
        for (camModel in cams) {
            if (countrySet.add(camModel.cCountry)) {
                val cca3 = camModel.cUrl
                val countryName = camModel.cCountry
                val count = cams.count { it.cCountry == countryName }
                // Every row points to "countries.json", which is passed on as jsonFile when
                // navigating.
                catArrayList.add(
                    CategoryModel(
                        0,
                        cca3,
                        countryName,
                        "$count Videos",
                        "countries.json"
                    )
                )
            }
        }

        mList.addAll(catArrayList)
        cameraAdapter = CountryAdapter(activity, mList, this)
        binding?.list?.layoutManager = LinearLayoutManager(activity)
        binding?.list?.adapter = cameraAdapter

        // Observed with viewLifecycleOwner, so it stops with the view.
        catViewModel.adFailed.observe(
            viewLifecycleOwner,
            CallbackObserver(3, CountriesVisibilityCallback(this))
        )
        if (analyticsSent==false){
            analyticsSent = true
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            try {
                Log.d("123456","countries_Al")
                firebaseAnalytics.logEvent("countries_Al", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }else{
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            try {
                Log.d("123456","countries_s_Al")
                firebaseAnalytics.logEvent("countries_s_Al", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        // When dashBannerControl is false the banner frame is hidden as the view goes away.
        val isBannerControl = MyApp.prefHelper.dashBannerControl
        val bannerFrame = binding?.frame!!
        if (!isBannerControl){
            bannerFrame.visibility = View.GONE
        }
        // The collapsible banner is held statically, so it is detached from its parent, destroyed
        // and cleared, letting the next screen create its own.
        val adView = BannerAdManager.collapsibleBanner
        if (adView != null) {
            val parent = adView.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(BannerAdManager.collapsibleBanner)
            }
            BannerAdManager.collapsibleBanner?.destroy()
            BannerAdManager.collapsibleBanner= null
        }
        catViewModel.adFailed.removeObservers(this)
        binding = null
        super.onDestroyView()
    }

    /**
     * Unpurchased flow: if the time since the last interstitial reaches timeBaseAdTimer (default
     * 30000 ms), an ad is attempted. Otherwise clickCount grows, and on reaching 3 the premium
     * screen opens instead of navigating. Example: three taps within 30 s of an ad give navigate,
     * navigate, then the premium screen.
     */
    override fun onItemClick(position: Int, categoryModel: CategoryModel) {
        if (!isClickLocked) {
            isClickLocked = true

            this.cateModel = categoryModel
            if (!MyApp.prefHelper.isAppPurchased) {
                pendingAction = "onItemClick"
                val elapsedRealtime = SystemClock.elapsedRealtime()
                Log.d("CheckER","currentTimeMillis->$elapsedRealtime")
                // prefs is force-unwrapped here.
                if (elapsedRealtime - TimeBaseAds.lastShownTime >= MyApp.prefHelper.prefs!!.getInt("timeBaseAdTimer",30000)) {
                    showInterstitialAd()
                } else {
                    clickCount+=1
                    if (clickCount >= 3){
                        clickCount = 0
                        val intent = Intent(activity, PremiumActivity::class.java)
                        premiumLauncher.launch(intent)
                    }else{
                        performPendingAction()
                    }
                }
            } else {
                // Purchasers skip ads and the counter and navigate directly.
                Log.d("clicker", "onItemClick: " + categoryModel.jsonFile)
                val bundle = Bundle().apply {
                    putString("title", categoryModel.name)
                    putString("jsonFile", categoryModel.jsonFile)
                }
                navigateToCountryList(bundle)
            }

            // Runs on the fragment's lifecycleScope, so the unlock is cancelled if the fragment is
            // destroyed first.
            lifecycleScope.launch {
                delay(clickDelayMs)
                isClickLocked = false
            }
        }
    }

    /**
     * If the progress layout is missing, the !! throws, the catch runs the pending action, and the
     * tap still navigates.
     */
    fun showInterstitialAd() {
        try {
            TimeBaseAdController.maybeShowInterstitial(
                activity = activity,
                MyApp.prefHelper.earthAdmobDashboardId.toString(),
                MyApp.prefHelper.isDashIntLoading,
                this,
                screenName = "other",
                progressLayout = binding?.nativeAdContent?.layout!!
            )
        } catch (e: Exception) {
            performPendingAction()
            e.printStackTrace()
        }
    }

    /**
     * Runs the stored action once, then clears it so a repeated callback has no effect.
     */
    fun performPendingAction() {
        when (pendingAction) {
            "onItemClick" -> {
                val bundle = Bundle().apply {
                    putString("title", cateModel.name)
                    putString("jsonFile", cateModel.jsonFile)
                }
                navigateToCountryList(bundle)
            }

            "onBackCall" -> {
                try {
                    val navController = findNavController()
                    val currentDestination = navController.currentDestination
                    // Pops only while this screen is still the current, visible destination, so a
                    // late callback cannot pop another screen.
                    if (currentDestination != null && currentDestination.id == R.id.countriesActivity && isVisible) {
                        navController.navigateUp()
                    }
                } catch (e: IllegalArgumentException) {
                    Log.d("TAG852", "IllegalArgumentException: ${e.message}")
                }
            }
        }
        pendingAction = ""
    }

    private fun navigateToCountryList(bundle: Bundle) {
        // Drops navigation if the fragment was detached or hidden while an ad was showing.
        if (!isAdded || !isVisible) return
        try {
            val navController = findNavController()
            val currentDestination = navController.currentDestination
            if (currentDestination != null && currentDestination.id == R.id.countriesActivity) {
                view?.let {
                    // Navigates with the view's controller, after the same destination check as
                    // the back path.
                    Navigation.findNavController(it).navigate(R.id.action_countriesActivity_to_countryListActivity, bundle)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The ad flow reports back here; the value is ignored and the stored tap or back action
     * resumes.
     */
    override fun onFinished(value: String) {
        performPendingAction()
    }

    /**
     * Only raises the shared flag; the pending action is not run from this path.
     */
    override fun onFailed(string: String?) {
        catViewModel.setAdFailed(true)
    }
}
