/*
 * Shows one category of cameras as a list fragment. On view creation it reads a JSON array named
 * in the arguments, taken from a stored string or else from the assets, and builds CamModel
 * entries that go to categoryItemsCoroutine off the main thread. For users who have not purchased,
 * an item tap is saved in pendingAction and then either triggers a time-based interstitial or,
 * when the shared click counter reaches 3, opens the premium screen; the ad callbacks and the
 * premium result later call dispatchPendingAction to finish it. Favourite taps toggle a CameraData
 * row in CamDatabase, then update mList and the adapter on the main thread.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import app.adapters.CameraAdapter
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.callbacks.CallbackObserver
import app.ui.callbacks.categoryItemsCoroutine
import app.ui.callbacks.CategoryListBackCallback
import app.ui.callbacks.CategoryListToggleLambda
import com.applovin.impl.a.a.b.a.ScreenActionClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.database.CamDatabase
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemClickListener
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import common.clickCount as clickCounter
import app.binding.AdContainerHolder
import app.binding.ItemBinding
import com.dalrodor.webcams.live.earth.cam.database.CameraData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.AdLoadingBinding
import org.json.JSONArray
import app.binding.AdBinding
import viewmodel.CategoryViewModel

/**
 * Acts as both the item click listener and the callback passed to maybeShowInterstitial, so ad
 * completion returns here through onFinished or onFailed.
 */
class CategoryListActivity : Fragment(), OnItemClickListener, InterstitialAdHolder.IntersCallBack {
    /**
     * Set in onAttach and used as the Context for the database, intents, assets and analytics;
     * reading it before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity
    var cameraAdapter: CameraAdapter? = null
    lateinit var mListAll: ArrayList<CamModel>
    lateinit var mList: ArrayList<CamModel>
    /**
     * True from an accepted item tap until adDelayMillis later; taps in that window are ignored.
     */
    var clickBusy: Boolean = false
    /**
     * camModel and selectedPosition keep the tapped item across the premium-screen round trip, so
     * updateSelectedFavorite and dispatchPendingAction can still act on it afterwards.
     */
    lateinit var camModel: CamModel
    var selectedPosition: Int = 0
    val viewModel: CategoryViewModel by activityViewModels()
    var binding: AdContainerHolder? = null
    var jsonFile: String = ""
    val adDelayMillis = 1200L
    /**
     * Names the deferred action that dispatchPendingAction runs; any value it does not recognise
     * only gets cleared.
     */
    var pendingAction: String = ""

    /**
     * Registered during construction, as registerForActivityResult requires. The result code is
     * ignored: whatever the premium screen returns, the saved favourite toggle or navigation still
     * runs.
     */
    val activityPremium: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (pendingAction == "onFavClick") {
            CoroutineScope(Dispatchers.IO).launch { updateSelectedFavorite() }
        } else {
            dispatchPendingAction()
        }
    }

    fun dispatchPendingAction() {
        when (pendingAction) {
            "onItemClick" -> {
                val data = Bundle().apply {
                    // Strips the watch-page prefix so only the video id remains; a URL without
                    // that prefix is passed on unchanged.
                    putString("videoId", camModel.cUrl.replace("https://www.youtube.com/watch?v=", ""))
                    putString("title", camModel.cTitle)
                    putString("jsonFile", jsonFile)
                }
                navigateToPlayer(data)
            }

            "onBackCall" -> {
                try {
                    // Pops only while this fragment is the current, visible destination, so a late
                    // callback cannot pop a screen the user has already moved to.
                    if (findNavController().currentDestination?.id == R.id.categoryListActivity && isVisible) {
                        findNavController().popBackStack()
                    }
                } catch (e: IllegalArgumentException) {
                    Log.d("TAG852", "IllegalArgumentException: ${e.message}")
                }
            }
        }
        // Cleared after every dispatch, so a second callback for the same ad or premium result
        // does nothing.
        pendingAction = ""
    }

    fun navigateToPlayer(bundle: Bundle) {
        // The same guards as the back path: navigation that arrives after the fragment has left
        // the screen is dropped.
        if (isAdded && isVisible) {
            try {
                if (findNavController().currentDestination?.id == R.id.categoryListActivity) {
                    view?.findNavController()?.navigate(R.id.action_categoryListActivity_to_playerActivity, bundle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Lives for the whole process, so only the first list opened after launch logs the
         * first-open event, and every later one logs the other event.
         */
        var analyticsSent = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an Activity.
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = layoutInflater.inflate(R.layout.activity_category_list, null, false)
        // binds the child views; the id of the first missing one is reported
        var missingId = R.id.adLoading
        val adLoading = ViewBindings.findChildViewById<View>(root, missingId)
        if (adLoading != null) {
            val adLoadingBinding = AdLoadingBinding.bind(adLoading)
            missingId = R.id.categoryRecycler
            val categoryRecycler = ViewBindings.findChildViewById<RecyclerView>(root, missingId)
            if (categoryRecycler != null) {
                missingId = R.id.nativeAdmobContainer
                val nativeAdmobContainer = ViewBindings.findChildViewById<FrameLayout>(root, missingId)
                if (nativeAdmobContainer != null) {
                    missingId = R.id.nativeLoadingView
                    val nativeLoadingView = ViewBindings.findChildViewById<View>(root, missingId)
                    if (nativeLoadingView != null) {
                        val itemBinding = ItemBinding.bindPrimary(nativeLoadingView)
                        missingId = R.id.toolbarCategory
                        val toolbarCategory = ViewBindings.findChildViewById<View>(root, missingId)
                        if (toolbarCategory != null) {
                            val adBinding = AdBinding.bind(toolbarCategory)
                            // The root must be a RelativeLayout, or this cast fails.
                            binding = AdContainerHolder(root as RelativeLayout, adLoadingBinding, categoryRecycler, nativeAdmobContainer, itemBinding, adBinding)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. missingId then holds the id that failed: if
        // categoryRecycler is absent, for example, the message names categoryRecycler.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        viewModel.adFailed.removeObservers(this)
        // Dropping the binding lets later coroutine work that uses binding?. skip the view instead
        // of touching a destroyed one.
        binding = null
        super.onDestroyView()
    }

    override fun onFavClick(position: Int, model: CamModel) {
        // The counter is shared with onItemClick. For a user who has not purchased, a count of 2
        // becomes 3, resets to 0, saves the position and model, and opens the premium screen;
        // updateSelectedFavorite does the toggle after the user returns.
        clickCounter++
        if (clickCounter >= 3 && !MyApp.prefHelper.isAppPurchased) {
            clickCounter = 0
            pendingAction = "onFavClick"
            selectedPosition = position
            camModel = model
            activityPremium.launch(Intent(activity, PremiumActivity::class.java))
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                val favItemObj = CameraData(model.cTitle, model.cTitle, model.cUrl, model.cCountry, model.cCategory, model.cCity, false)
                val instance = CamDatabase.getInstance(activity)
                // An existing row with this title means the item is a favourite, so the row is
                // deleted and cFav is cleared; otherwise cFav is set first and the row is inserted
                // afterwards.
                val favItems = instance.getCamDao().findByTitle(favItemObj.cTitle)
                // Entries whose URL contains this one video link are never toggled.
                if (!favItemObj.cUrl.contains("https://www.youtube.com/watch?v=qP1y7Tdab7Y")) {
                    if (favItems.isNotEmpty()) {
                        instance.getCamDao().delete(favItemObj)
                        withContext(Dispatchers.Main) {
                            // mList and the adapter are touched only on the main dispatcher; the
                            // database calls stay on IO.
                            mList[position].cFav = false
                            binding?.header?.adapter?.notifyItemChanged(position)
                        }
                    } else {
                        val camEntity = CameraData(favItemObj.cTitle, favItemObj.cTitle, favItemObj.cUrl, favItemObj.cCountry, favItemObj.cCategory, favItemObj.cCity, true)
                        withContext(Dispatchers.Main) {
                            mList[position].cFav = true
                            binding?.header?.adapter?.notifyItemChanged(position)
                        }
                        instance.getCamDao().insert(camEntity)
                    }
                }
            }
        }
    }

    override fun onItemClick(position: Int, cameraModel: CamModel) {
        if (!clickBusy) {
            clickBusy = true
            camModel = cameraModel
            if (!MyApp.prefHelper.isAppPurchased) {
                pendingAction = "onItemClick"
                val currentTime = SystemClock.elapsedRealtime()
                Log.d("CheckER", "currentTimeMillis->$currentTime")
                // Compares elapsedRealtime with the last time an ad was shown, using a stored gap
                // that defaults to 30000 ms. For example, last shown at 100000 and now 125000
                // gives 25000, which is under the gap, so no ad is shown and the counter path
                // runs.
                val timeBaseAdTimer = currentTime - TimeBaseAds.lastShownTime >= MyApp.prefHelper.prefs!!.getInt("timeBaseAdTimer", 30000)
                if (timeBaseAdTimer) {
                    // The stored action then runs from onFinished, or at once if showing the ad
                    // throws.
                    showInterstitialAd()
                } else {
                    clickCounter++
                    if (clickCounter >= 3) {
                        clickCounter = 0
                        activityPremium.launch(Intent(activity, PremiumActivity::class.java))
                    } else {
                        dispatchPendingAction()
                    }
                }
            } else {
                // Users who have purchased skip pendingAction and go straight to the player.
                val data = Bundle().apply {
                    putString("videoId", cameraModel.cUrl.replace("https://www.youtube.com/watch?v=", ""))
                    putString("title", cameraModel.cTitle)
                    putString("jsonFile", jsonFile)
                }
                navigateToPlayer(data)
            }
            // Runs on the lifecycle scope, so clickBusy clears 1200 ms after every accepted tap,
            // whichever path it took.
            lifecycleScope.launch {
                delay(adDelayMillis)
                clickBusy = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.extraTwo?.actionButton?.visibility = View.INVISIBLE
        binding?.extraTwo?.backButton?.setOnClickListener(ScreenActionClickListener(this@CategoryListActivity, 8))
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, CategoryListBackCallback(this@CategoryListActivity))
        arguments?.let {
            // Both keys are required; without them the title stays unset and no list is loaded.
            if (it.containsKey("title") && it.containsKey("jsonFile")) {
                binding?.extraTwo?.titleText?.text = it.getString("title").toString()
                jsonFile = it.getString("jsonFile").toString()
                mListAll = ArrayList()
                mListAll.let {
                    var jsonResponse = ""
                    try {
                        // Known file names use a stored copy from prefHelper; any other name
                        // yields an empty string.
                        val jsonString = when (jsonFile) {
                            "beach.json" -> MyApp.prefHelper.loadBeach(activity)
                            "hotels.json" -> MyApp.prefHelper.loadHotels(activity)
                            "animals.json" -> MyApp.prefHelper.loadAnimals(activity)
                            "city.json" -> MyApp.prefHelper.loadCity(activity)
                            "highway.json" -> MyApp.prefHelper.loadHighway(activity)
                            "airport.json" -> MyApp.prefHelper.loadAirport(activity)
                            "publicpark.json" -> MyApp.prefHelper.loadPublicPark(activity)
                            "street.json" -> MyApp.prefHelper.loadStreet(activity)
                            "port.json" -> MyApp.prefHelper.loadPort(activity)
                            "nature.json" -> MyApp.prefHelper.loadNature(activity)
                            else -> ""
                        }
                        // An empty stored copy falls back to the asset of the same name. Any
                        // failure is logged and leaves jsonResponse empty.
                        jsonResponse = if (jsonString != "") jsonString else activity.assets.open(jsonFile).bufferedReader().use { it.readText() }
                        Log.d("openViewData", jsonResponse)
                    } catch (e: Exception) {
                        Log.d("openViewData", e.toString())
                    }
                    val list: ArrayList<CamModel> = arrayListOf()
                    val array = JSONArray(jsonResponse)
                    for (i in 0 until array.length()) {
                        val json = array.getJSONObject(i)
                        // Each entry needs all six string keys, or getString throws JSONException.
                        // Every model starts with cFav false.
                        val cam = CamModel(json.getString("id"), json.getString("name"), json.getString("url"), json.getString("country"), json.getString("category"), json.getString("city"), false)
                        list.add(cam)
                    }
                    it.addAll(list)
                    CoroutineScope(Dispatchers.IO).launch { categoryItemsCoroutine(mListAll, CamDatabase.getInstance(activity), this@CategoryListActivity) }
                }
            }
        }
        // The ad-failure flag set in onFailed is observed for the life of the view.
        viewModel.adFailed.observe(viewLifecycleOwner, CallbackObserver(2, CategoryListToggleLambda(this@CategoryListActivity)))
        if (!analyticsSent) {
            analyticsSent = true
            val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            try {
                Log.d("123456", "category_list_Al")
                firebaseAnalytics.logEvent("category_list_Al", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            try {
                Log.d("123456", "category_list_s_Al")
                firebaseAnalytics.logEvent("category_list_s_Al", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showInterstitialAd() {
        try {
            val interId = MyApp.prefHelper.earthAdmobDashboardId.toString()
            val isLoadingInterstitial = MyApp.prefHelper.isDashIntLoading
            // If binding is null the !! throws, and the catch below still runs the pending action,
            // so the tap is not lost.
            TimeBaseAds.TimeBaseAdController.maybeShowInterstitial(activity, interId, isLoadingInterstitial, this, "other", binding?.tag?.root!!)
        } catch (e: Exception) {
            dispatchPendingAction()
            e.printStackTrace()
        }
    }

    override fun onFailed(iMessage: String?) {
        // A failure only raises the shared flag; the observer registered in onViewCreated reacts
        // to it.
        viewModel.setAdFailed(true)
    }

    override fun onFinished(value: String) {
        // Runs the stored action once the ad flow ends.
        dispatchPendingAction()
    }

    /**
     * Repeats the favourite toggle from onFavClick, but uses the camModel and selectedPosition
     * saved before the premium screen opened.
     */
    private suspend fun updateSelectedFavorite() {
        val favItemObj = CameraData(camModel.cTitle, camModel.cTitle, camModel.cUrl, camModel.cCountry, camModel.cCategory, camModel.cCity, false)
        val instance = CamDatabase.getInstance(activity)
        val favItems = instance.getCamDao().findByTitle(camModel.cTitle)
        if (favItems.isNotEmpty()) {
            instance.getCamDao().delete(favItemObj)
            withContext(Dispatchers.Main) {
                mList[selectedPosition].cFav = false
                binding?.header?.adapter?.notifyItemChanged(selectedPosition)
            }
        } else {
            val camEntity = CameraData(camModel.cTitle, camModel.cTitle, camModel.cUrl, camModel.cCountry, camModel.cCategory, camModel.cCity, true)
            withContext(Dispatchers.Main) {
                mList[selectedPosition].cFav = true
                binding?.header?.adapter?.notifyItemChanged(selectedPosition)
            }
            instance.getCamDao().insert(camEntity)
        }
    }
}
