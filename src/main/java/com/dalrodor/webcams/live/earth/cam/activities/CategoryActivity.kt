/*
 * Shows a list of ten fixed webcam categories and opens the list screen for the one tapped,
 * passing its title and JSON asset name. Each category's subtitle is a count read from its bundled
 * JSON asset. For users who have not purchased, a tap first goes through an ad gate: an
 * interstitial is tried once the ad interval has passed, and otherwise every third tap opens the
 * premium screen. The tapped model and the pendingAction string are set before the gate.
 * handlePendingAction consumes them later, when called from the interstitial callbacks, the
 * premium result or directly. The screen also loads a banner, tears down the shared collapsible
 * banner with its view, and logs one analytics event on the first visit in the process and another
 * on later visits.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import common.clickCount
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.callbacks.CategoryFavouriteObserver
import app.ui.callbacks.CategoryToggleLambda
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemCategoryListener
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.model.CategoryModel
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import app.adapters.CategoryAdapter
import ads.mediation.BannerAdManager
import databinding.CategoryLayoutHolder
import viewmodel.CategoryViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray

class CategoryActivity : Fragment(), OnItemCategoryListener, InterstitialAdHolder.IntersCallBack {

    /**
     * Set in onCreateView and cleared in onDestroyView; the `!!` reads in onViewCreated,
     * onDestroyView and showInterstitialAd assume the view exists.
     */
    var binding: CategoryLayoutHolder? = null
    private lateinit var mList: ArrayList<CategoryModel>
    private lateinit var cameraAdapter: CategoryAdapter
    private lateinit var activity: Activity
    /**
     * Set on every tap before the ad gate, because the "onItemClick" branch of handlePendingAction
     * reads it.
     */
    private lateinit var cateModel: CategoryModel
    /**
     * Debounce flag: true from a tap until the coroutine in onItemClick clears it delayMillis
     * later, so taps in between are dropped.
     */
    private var isNavigating = false
    /**
     * Uses the host Activity's store, factory and extras, so the view model is scoped to the
     * Activity rather than to this fragment; lazy, so requireActivity runs only on first use.
     */
    val viewModel: CategoryViewModel by lazy {
        val store = ViewModelStoreSupplier(this).store
        val extras = CreationExtrasSupplier(this).creationExtras
        val factory = ViewModelFactorySupplier(this).factory
        ViewModelProvider(store, factory, extras)[CategoryViewModel::class.java]
    }
    companion object{
        /**
         * Kept in the companion, so it lasts for the process rather than one fragment instance and
         * picks which analytics event onViewCreated logs.
         */
        var categoryAnalyticsSent = false
    }
    /**
     * Registered as a field at construction, as the result API requires, not inside the click
     * handler that launches it.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

            // On return from the premium screen, the pending click is replayed only when the ad
            // interval has passed (default 30000 ms) and the app is not purchased; otherwise the
            // click is dropped.
            if (SystemClock.elapsedRealtime() - TimeBaseAds.lastShownTime >= MyApp.prefHelper.prefs!!.getInt(
                    "timeBaseAdTimer", 30000
                ) && !MyApp.prefHelper.isAppPurchased
            ) {
                // The result can arrive when no tap has set cateModel, and reading it then would
                // throw.
                if (::cateModel.isInitialized) {
                    handlePendingAction()
                }
            }
        }

    /**
     * The value is ignored; whatever action was stored before the ad ran now runs.
     */
    override fun onFinished(value: String) {

        handlePendingAction()
    }

    /**
     * Does not run the action itself; the adFailed observer registered in onViewCreated reacts to
     * the flag.
     */
    override fun onFailed(message: String?) {
        viewModel.setAdFailed(true)
    }
    private val delayMillis = 1200L
    /**
     * Holds "onItemClick", "onBackCall" or empty; any other value matches no branch and is just
     * cleared.
     */
    var pendingAction = ""
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.activity = context as Activity
    }
    /**
     * One-shot: pendingAction is cleared at the end whatever branch ran, so a second call for the
     * same tap finds "" and does nothing.
     */
    fun handlePendingAction() {
        when (pendingAction) {
            "onItemClick" -> {
                val bundle = Bundle().apply {
                    putString("title", cateModel.name)
                    putString("jsonFile", cateModel.jsonFile)
                }
                navigateToList(bundle)
            }

            "onBackCall" -> {
                pendingAction = "back"
                try {
                    val currentDestination =
                        NavHostFragment.findNavController(this).currentDestination
                    // Pops only while this screen is still the current destination, so a late
                    // callback cannot pop a screen the user has moved on to.
                    if (currentDestination?.id == R.id.categoryActivity) {
                        if (isVisible) // Check if Fragment is still attached
                            NavHostFragment.findNavController(this).popBackStack()
                    }
                } catch (e: IllegalArgumentException) {
                    Log.d("TAG852", "IllegalArgumentException: ${e.message}")
                }
            }
        }
        pendingAction = ""

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CategoryLayoutHolder.inflate(layoutInflater)
        return binding?.root
    }

    /**
     * The collapsible banner sits in a static field on BannerAdManager, so it is detached from its
     * parent, destroyed and nulled here rather than outliving this view.
     */
    override fun onDestroyView() {
        val isDashBannerControl = MyApp.prefHelper.dashBannerControl
        val bannerAd = binding?.bannerAd!!
        if(!isDashBannerControl){
            bannerAd.visibility = View.GONE
        }
        BannerAdManager.collapsibleBanner?.let { banner ->
            banner.parent?.let { parent -> (parent as ViewGroup).removeView(BannerAdManager.collapsibleBanner) }
        }
        BannerAdManager.collapsibleBanner?.destroy()
        BannerAdManager.collapsibleBanner = null
        viewModel.adFailed.removeObservers(this)
        // Cleared before super so nothing touches the old view after it is gone.
        binding = null
        super.onDestroyView()
    }

    /**
     * Example with timeBaseAdTimer 30000 and the last ad at 100000 ms: a tap at 120000 ms is 20000
     * ms in, below the interval. If clickCount goes from 0 to 1, the list opens at once; if it
     * goes from 2 to 3, it resets to 0 and the premium screen opens. A tap at 140000 ms tries the
     * interstitial.
     */
    override fun onItemClick(pos: Int, categoryModel: CategoryModel) {
        if (isNavigating) return
        isNavigating = true
        cateModel = categoryModel

        if (!MyApp.prefHelper.isAppPurchased) {
            pendingAction = "onItemClick"
            val currentTimeMillis = SystemClock.elapsedRealtime()
            Log.d("CheckER", "currentTimeMillis->$currentTimeMillis")
            if (currentTimeMillis - TimeBaseAds.lastShownTime >= MyApp.prefHelper.prefs!!.getInt(
                    "timeBaseAdTimer", 30000
                )
            ) {
                // The result comes back through onFinished or onFailed, or through the catch in
                // showInterstitialAd.
                showInterstitialAd()
            }else{
                // Every third click without an ad opens the premium screen
                clickCount++
                if (clickCount >= 3) {
                    clickCount = 0
                    val premiumIntent = Intent(activity, PremiumActivity::class.java)
                    activityResultLauncher.launch(premiumIntent)
                } else {
                    handlePendingAction()
                }
            }

        } else {
            // Purchased users skip the gate and pendingAction is left alone.
            val bundle = Bundle().apply {
                putString("title", categoryModel.name)
                putString("jsonFile", categoryModel.jsonFile)
            }
            navigateToList(bundle)
        }

        // Runs after every path, including when the premium screen opened, so the debounce always
        // lifts after delayMillis.
        lifecycleScope.launch {
            delay(delayMillis)
            isNavigating = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (MyApp.prefHelper.isAppPurchased) {
            binding?.toolbar?.actionButton?.visibility = View.GONE
        }
        val banManager = BannerAdManager()
        banManager.loadBanner(
            activity, binding?.bannerAd!!,
            MyApp.prefHelper.recyclerAdmobB!!, binding?.bannerLoading?.root!!, MyApp.prefHelper.recyclerBannerControl, "Recycler"
        )
        // List order is display order; each entry's jsonFile is what a tap later passes to the
        // list screen.
        mList = ArrayList()
        mList.add(
            CategoryModel(
                R.drawable.ic_street,
                "",
                "Street",
                countVideosInAsset("street.json"),
                "street.json"
            )
        )
        mList.add(
            CategoryModel(
                R.drawable.ic_nature,
                "",
                "Nature",
                countVideosInAsset("nature.json"),
                "nature.json"
            )
        )
        mList.add(
            CategoryModel(
                R.drawable.ic_beach,
                "",
                "Beach",
                countVideosInAsset("beach.json"),
                "beach.json"
            )
        )
        mList.add(
            CategoryModel(
                R.drawable.ic_airport,
                "",
                "Airport",
                countVideosInAsset("airport.json"),
                "airport.json"
            )
        )
        mList.add(
            CategoryModel(
                R.drawable.ic_animals,
                "",
                "Animal",
                countVideosInAsset("animals.json"),
                "animals.json"
            )
        )
        mList.add(
            CategoryModel(
                R.drawable.ic_city,
                "",
                "City",
                countVideosInAsset("city.json"),
                "city.json"
            )
        )
        mList.add(
            CategoryModel(
                R.drawable.ic_highway,
                "",
                "Highway",
                countVideosInAsset("highway.json"),
                "highway.json"
            )
        )
        mList.add(
            CategoryModel(
                R.drawable.ic_hotel,
                "",
                "Hotel",
                countVideosInAsset("hotels.json"),
                "hotels.json"
            )
        )
        mList.add(
            CategoryModel(
                R.drawable.ic_port,
                "",
                "Port",
                countVideosInAsset("port.json"),
                "port.json"
            )
        )
        mList.add(
            CategoryModel(
                R.drawable.ic_parks,
                "",
                "Public Parks",
                countVideosInAsset("publicpark.json"),
                "publicpark.json"
            )
        )
        // The fragment is passed as the OnItemCategoryListener, so row taps enter onItemClick.
        cameraAdapter = CategoryAdapter(activity, mList, this)
        val layoutManager = LinearLayoutManager(activity)
        binding?.categoryRecycler?.layoutManager = layoutManager
        binding?.categoryRecycler?.adapter = cameraAdapter
        binding?.apply {
            toolbar.backButton.setOnClickListener {
               // Leaves through the same back callback as the system back below.
               requireActivity().onBackPressedDispatcher.onBackPressed()

            }

            toolbar.actionButton.setOnClickListener {
                findNavController().navigate(R.id.action_categoryActivity_to_searchActivity)

            }
            toolbar.titleText.text = activity.getString(R.string.category)
            // Bound to viewLifecycleOwner so it is removed with the view; when the nav back stack
            // has nothing to pop, the Activity finishes.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    if (!findNavController().popBackStack()) {
                        requireActivity().finish()
                    }
                }
            })
        }

        // A failed interstitial sets the flag; the pending action then runs and the flag is reset.
        viewModel.adFailed.observe(
            viewLifecycleOwner,
            CategoryFavouriteObserver(0, CategoryToggleLambda(this))
        )
        // The flag is set before logging, so the first-visit event is attempted at most once per
        // process even if logEvent throws.
        if(!categoryAnalyticsSent){
            categoryAnalyticsSent = true
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle1 = Bundle()

            // Log event only on first time
            try {
                Log.d("123456", "category_Al")
                firebaseAnalytics.logEvent("category_Al", bundle1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }else{
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle1 = Bundle()

            // Log event on every later visit
            try {
                Log.d("123456", "category_s_Al")
                firebaseAnalytics.logEvent("category_s_Al", bundle1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the whole asset, parses it as a JSON array and counts its elements: an array of 12
     * objects gives "12 Videos". A missing asset or non-array content throws, and nothing here
     * catches it.
     */
    private fun countVideosInAsset(assetName: String): String {
        val jsonString = activity.assets.open(assetName)
            .bufferedReader()
            .use { it.readText() }

        val jsonArray = JSONArray(jsonString)
        return "${jsonArray.length()} Videos"
    }


    /**
     * Returns early when the fragment is detached or hidden. It navigates only from this
     * destination, so a repeated or late call neither navigates twice nor runs the action from
     * another screen. Errors are printed and swallowed.
     */
    private fun navigateToList(bundle: Bundle?) {
        if (!isAdded || !isVisible) return

        try {
            val currentDestination =
                NavHostFragment.findNavController(this).currentDestination

            if (currentDestination?.id == R.id.categoryActivity) {

                view?.findNavController()?.navigate(
                    R.id.action_categoryActivity_to_categoryListActivity,
                    bundle
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This fragment is the callback, so the ad outcome returns to onFinished or onFailed. If
     * starting the ad throws, including the `!!` on the loading layout, the pending action runs at
     * once so the tap is not lost.
     */
    fun showInterstitialAd() {
        try {
            TimeBaseAds.TimeBaseAdController.maybeShowInterstitial(
                activity = activity,
                adUnitId = MyApp.prefHelper.earthAdmobDashboardId.toString(),
                showLoadingAd = MyApp.prefHelper.isDashIntLoading,
                callback = this,
                screenName = "other",
                progressLayout = binding?.adLoading?.root!!
            )

        } catch (e: Exception) {
            handlePendingAction()
            e.printStackTrace()
        }
    }
}
