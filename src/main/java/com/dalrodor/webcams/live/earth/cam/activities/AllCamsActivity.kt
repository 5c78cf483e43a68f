/*
 * Shows every live cam in a list, read from a saved JSON string or the bundled allcams.json asset,
 * with each cam's favourite flag taken from the cam database on a background thread. For users who
 * have not purchased, opening a cam and going back are gated: once the time-based ad interval has
 * passed an interstitial is shown; otherwise, when the shared clickCount reaches 3,
 * PremiumActivity is opened. The action to resume is kept as a string in pendingAction.
 * handlePendingAction replays it after the ad finishes, after the premium screen returns, or
 * straight away. Favourite toggles write to the database and update the matching list row on the
 * main thread. isClickBusy blocks repeated taps while a navigation is under way.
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
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ui.callbacks.AllCamsToggleLambda
import app.ui.callbacks.allCamsBackCoroutine
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.database.CamDatabase
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemClickListener
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import common.clickCount
import com.dalrodor.webcams.live.earth.cam.database.CameraData
import app.binding.ItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layouts.AllCamsLayoutHolder
import common.AdLoadingBinding
import ads.mediation.BannerAdManager
import org.json.JSONArray
import app.binding.AdBinding
import viewmodel.CategoryViewModel

class AllCamsActivity : Fragment(), OnItemClickListener,
    InterstitialAdHolder.IntersCallBack {
    companion object {
        /**
         * Lives as long as the process: the first onViewCreated logs "all_cams_Al", and every
         * later one logs "all_cams_s_Al".
         */
        var adShownOnce = false
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; background callbacks use safe calls
     * because they can finish after the view is gone.
     */
    internal var binding: AllCamsLayoutHolder? = null
    /**
     * Assigned in onAttach from the context, so the host must be an Activity or the cast throws.
     */
    lateinit var activity: Activity
    /**
     * Assigned only when the database pass in onViewCreated finishes, and then it is the same list
     * object as mListAll; adapter positions index into it.
     */
    private lateinit var mList: ArrayList<CamModel>
    private lateinit var mListAll: ArrayList<CamModel>
    lateinit var cameraAdapter: CameraAdapter
    /**
     * Set to true before navigating away or popping; while it is true, item clicks and back
     * presses do nothing.
     */
    internal var isClickBusy = false
    /**
     * The cam that the pending action works on, saved by onItemClick or onFavClick before any ad
     * or premium screen is shown.
     */
    private lateinit var camModel: CamModel
    /**
     * Adapter position saved by onFavClick so that the premium-result branch can update the right
     * row.
     */
    private var favPosition = 0
    internal val clickDelayMillis = 1200L

    /**
     * Registered as a property initializer so it exists before the fragment starts. The result
     * code is ignored, so the callback runs however PremiumActivity closes.
     */
    val activityPremium = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (pendingAction == "onFavClick") {
            // Mirrors onFavClick: an existing row for the title is removed, otherwise a new
            // favourite row is inserted. favPosition and camModel were saved
            // before the premium screen was launched.
            CoroutineScope(Dispatchers.IO).launch {
                // Runs on the IO dispatcher, so the lookup and the write stay off the main thread;
                // only the row update switches to Main.
                val db = CamDatabase.getInstance(activity)
                val dao = db.getCamDao()

                val exist = dao.findByTitle(camModel.cTitle)
                if (exist.isNotEmpty()) {
                    dao.delete(
                        CameraData(
                            cId = camModel.cTitle,
                            cTitle = camModel.cTitle,
                            cUrl = camModel.cUrl,
                            cCountry = camModel.cCountry,
                            cCategory = camModel.cCategory,
                            cCity = camModel.cCity,
                            cFav = false
                        )
                    )
                    withContext(Dispatchers.Main){
                        mList[favPosition].cFav = false
                        binding?.recycler?.adapter?.notifyItemChanged(favPosition)
                    }

                } else {
                    val item = CameraData(
                        cId = camModel.cTitle,
                        cTitle = camModel.cTitle,
                        cUrl = camModel.cUrl,
                        cCountry = camModel.cCountry,
                        cCategory = camModel.cCategory,
                        cCity = camModel.cCity,
                        cFav = true
                    )
                    withContext(Dispatchers.Main) {
                        mList[favPosition].cFav = true
                        binding?.recycler?.adapter?.notifyItemChanged(favPosition)
                    }
                    dao.insert(item)

                }
            }
        } else {
            handlePendingAction()
        }
    }
    /**
     * Holds "onItemClick", "onBackCall", "onFavClick" or an empty string; handlePendingAction
     * resets it to empty, so a second callback for the same action does nothing.
     */
    internal var pendingAction: String = ""
    /**
     * Replays the deferred action: "onItemClick" opens the player for camModel, and "onBackCall"
     * pops this screen. Any other value only clears pendingAction.
     */
    internal fun handlePendingAction() {
        if (pendingAction == "onItemClick") {
            Log.d("heloo", "onItemClickPremium: "+ camModel.cTitle)
            val videoId =
                camModel.cUrl.replace("https://www.youtube.com/watch?v=", "")
            val bundle = Bundle().apply {
                putString("videoId", videoId)
                putString("title", camModel.cTitle)
                putString("jsonFile", "allcams.json")
            }
            navigateToPlayer(bundle)
        } else if (pendingAction == "onBackCall") {
            // Same steps as the purchased branch of onBackPressedButton, run here once the ad or
            // premium gate has let the back press through.
            if (!isClickBusy) {
                isClickBusy = true
                try {
                    val currentDestination = findNavController().currentDestination
                    // Pops only while this fragment is still the current destination and visible,
                    // so a late callback cannot pop a different screen.
                    if (currentDestination?.id == R.id.allCamsActivity && isVisible) {
                        findNavController().popBackStack()
                    }
                } catch (e: IllegalArgumentException) {
                    Log.d("TAG852", "IllegalArgumentException: ${e.message}")
                }
                lifecycleScope.launch { allCamsBackCoroutine(this@AllCamsActivity) }
            }
        }
        pendingAction = ""
    }

    /**
     * Navigates only while the fragment is added and visible and this screen is the current
     * destination; navigating with this action from another destination would throw. Any exception
     * is printed and swallowed.
     */
    private fun navigateToPlayer( bundle: Bundle) {
        if (isAdded && isVisible) {
            try {
                val currentDestination = findNavController().currentDestination
                if (currentDestination?.id == R.id.allCamsActivity) {

                    // If the view has already been destroyed, nothing happens.
                    val currentView = view ?: return
                    currentView.findNavController()
                        .navigate(R.id.action_allCamsActivity_to_playerActivity, bundle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    val viewModel: CategoryViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root must be a RelativeLayout, because the cast below fails otherwise.
        val rootView = layoutInflater.inflate(R.layout.activity_all_cams, null, false)
        // Every child view must be present; a missing one fails with its resource name
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        binding = AllCamsLayoutHolder(
            root = rootView as RelativeLayout,
            adLoading = AdLoadingBinding.bind(findRequiredView<View>(R.id.adLoading)),
            textView5 = findRequiredView<TextView>(R.id.ad_text),
            recycler = findRequiredView<RecyclerView>(R.id.allCamsRecycler),
            bannerAd = findRequiredView<FrameLayout>(R.id.bannerAd),
            bannerAdLayout = findRequiredView<ConstraintLayout>(R.id.bannerAdLayout),
            bannerLoading = ItemBinding.bindPrimary(findRequiredView<View>(R.id.banner_loading)),
            dataLoading = findRequiredView<ConstraintLayout>(R.id.dataLoading),
            progressBar = findRequiredView<ProgressBar>(R.id.progressBar2),
            toolbar = AdBinding.bind(findRequiredView<View>(R.id.toolbarAllCams))
        )
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Purchased users do not see the premium button in the toolbar.
        if (MyApp.prefHelper.isAppPurchased) binding?.toolbar?.actionButton?.visibility = View.GONE
        // Throws if binding or recyclerAdmobB is null, because both are forced non-null here.
        BannerAdManager().loadBanner(activity,binding!!.bannerAd,MyApp.prefHelper.recyclerAdmobB!!,binding!!.bannerLoading.root, MyApp.prefHelper.recyclerBannerControl, "Recycler")
        binding?.apply {
            toolbar.backButton.setOnClickListener { onBackPressedButton() }
            toolbar.actionButton.setOnClickListener { startActivity(Intent(activity, PremiumActivity::class.java)) }
            toolbar.titleText.text = activity.getString(R.string.cams)
            // The loading overlay stays visible until the database pass hides it.
            dataLoading.visibility = View.VISIBLE
            // Tied to viewLifecycleOwner, so the callback is removed with the view. The system
            // back and the toolbar back both go through onBackPressedButton.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressedButton()
                }
            })
        }
        mListAll = ArrayList()
        var json: String? = ""
        try {
            json = MyApp.prefHelper.loadAllCams(activity)
            // An empty saved string falls back to the bundled asset; exceptions from either read
            // are only logged.
            if (json == "") json = activity.assets.open("allcams.json").bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            Log.d("openViewData","catch " + e.message)
        }
        val cams = ArrayList<CamModel>()
        val camsArray = JSONArray(json)
        // Every element needs the keys id, name, url, country, category and city; getString throws
        // a JSONException for a missing key.
        for (i in 0 until camsArray.length()) {
            val camObject = camsArray.getJSONObject(i)
            val model = CamModel(camObject.getString("id"), camObject.getString("name"),camObject.getString("url"), camObject.getString("country"),camObject.getString("category"), camObject.getString("city"), false)
            // This flag is provisional: the IO pass below overwrites every cam's flag with the
            // value from the database.
            model.cFav = true
            cams.add(model)
        }
        mListAll.addAll(cams)
        val db = CamDatabase.getInstance(activity)
        // One findByTitle query per cam, and the flag is true if any row for that title has cFav
        // set; a title with no rows gets false.
        CoroutineScope(Dispatchers.IO).launch {
            val dao = db.getCamDao()
            for (cam in mListAll) {
                cam.cFav = dao.findByTitle(cam.cTitle).any { it.cFav }
            }
            withContext(Dispatchers.Main) {
                // No copy is made, so a flag change through mList is also seen in mListAll.
                mList = mListAll
                cameraAdapter = CameraAdapter(activity, mList, this@AllCamsActivity)
                binding?.recycler?.adapter = cameraAdapter
                binding?.dataLoading?.visibility = View.GONE
            }
        }
        // AllCamsToggleLambda reacts to adFailed, which onFailed sets to true; the observer is
        // scoped to the view's lifecycle.
        viewModel.adFailed.observe(viewLifecycleOwner, Observer(AllCamsToggleLambda(this)))
        if (!adShownOnce){
            adShownOnce = true
            logFirebaseEvent("all_cams_Al")
        }else{
            logFirebaseEvent("all_cams_s_Al")
        }
    }

    private fun logFirebaseEvent(event: String) {
        // Logs with an empty parameter bundle; exceptions are printed and not rethrown.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val params = Bundle()
        try {
            Log.d("123456", event)
            firebaseAnalytics.logEvent(event, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        val bannerControl = MyApp.prefHelper.dashBannerControl
        // Throws if binding is already null. The banner is hidden when dashBannerControl is false.
        val bannerAd = binding?.bannerAd!!
        if (!bannerControl) bannerAd.visibility = View.GONE
        // The shared collapsible banner is detached from its parent before destroy, and the static
        // reference is then cleared so that no later screen reuses it.
        BannerAdManager.collapsibleBanner?.let { ad ->
            ad.parent?.let { parent ->
                (parent as ViewGroup).removeView(ad)
            }
        }

        BannerAdManager.collapsibleBanner?.destroy()
        BannerAdManager.collapsibleBanner = null
        viewModel.adFailed.removeObservers(this)
        binding = null
        super.onDestroyView()
    }

    /**
     * Example with the default interval of 30000 ms: last ad at 100000 and now 125000 gives 25000,
     * so no ad is shown. A clickCount going from 2 to 3 resets to 0 and opens premium, and the
     * player opens when premium returns; a count going from 0 to 1 opens the player at once.
     */
    override fun onItemClick(position: Int, cameraModel: CamModel) {
        if (!isClickBusy) {
            isClickBusy = true
            this.camModel = cameraModel
            if (!MyApp.prefHelper.isAppPurchased) {
                pendingAction = "onItemClick"
                val currentTimeMillis = SystemClock.elapsedRealtime()  // Use monotonic clock
                Log.d("CheckER","currentTimeMillis->$currentTimeMillis")
                // The interval defaults to 30000 ms when the key is absent; this throws if prefs
                // is null.
                if (currentTimeMillis - TimeBaseAds.lastShownTime >= MyApp.prefHelper.prefs!!.getInt("timeBaseAdTimer", 30000)){
                    showInterstitialAd()
                }else{
                    if (++clickCount >= 3){
                        clickCount = 0
                        activityPremium.launch(Intent(activity, PremiumActivity::class.java))
                    }else{
                        handlePendingAction()
                    }
                }
             } else {
                Log.d("heloo", "onItemClick: "+ cameraModel.cTitle)
                val videoId =
                    cameraModel.cUrl.replace("https://www.youtube.com/watch?v=", "")
                val bundle = Bundle().apply {
                    putString("videoId", videoId)
                    putString("title", cameraModel.cTitle)
                    putString("jsonFile", "allcams.json")
                }
                navigateToPlayer(bundle)
            }
            // Launched on every accepted click, after whichever path was taken.
            lifecycleScope.launch { allCamsBackCoroutine(this@AllCamsActivity) }
        }
    }


    /**
     * For non-purchased users, the click that brings clickCount to 3 saves the position and the
     * model and opens premium, and the toggle waits until premium returns. Every other click
     * toggles at once.
     */
    override fun onFavClick(position: Int, model: CamModel) {
        if (++clickCount >= 3){
            if (!MyApp.prefHelper.isAppPurchased) {
                clickCount = 0
                pendingAction = "onFavClick"
                this.favPosition = position
                this.camModel = model
                activityPremium.launch(Intent(activity, PremiumActivity::class.java))
                return
            }
        }
        CoroutineScope(Dispatchers.IO).launch {

            val db = CamDatabase.getInstance(activity)
            val dao = db.getCamDao()

            val exist = dao.findByTitle(model.cTitle)
            // The toggle depends on whether a row exists. An existing row is removed, so the cam
            // can be made a favourite again later.
            if (exist.isNotEmpty()) {
                // The entity is built with cId set to the title, the same way inserts build it, so
                // the delete matches the stored row by the same id.
                dao.delete(
                    CameraData(
                        cId = model.cTitle,
                        cTitle = model.cTitle,
                        cUrl = model.cUrl,
                        cCountry = model.cCountry,
                        cCategory = model.cCategory,
                        cCity = model.cCity,
                        cFav = false
                    )
                )
                withContext(Dispatchers.Main) {
                    mList[position].cFav = false
                    binding?.recycler?.adapter?.notifyItemChanged(position)
                }

            } else {
                val item = CameraData(
                    cId = model.cTitle,
                    cTitle = model.cTitle,
                    cUrl = model.cUrl,
                    cCountry = model.cCountry,
                    cCategory = model.cCategory,
                    cCity = model.cCity,
                    cFav = true
                )

                // The row shows its new state before the insert completes; position must still be
                // a valid index into mList.
                withContext(Dispatchers.Main) {
                    mList[position].cFav = true
                    binding?.recycler?.adapter?.notifyItemChanged(position)
                }
                dao.insert(item)

            }
        }
    }


    /**
     * Non-purchased users go through the same gate as onItemClick with the "onBackCall" action,
     * and isClickBusy is set later in handlePendingAction. Purchased users pop straight away.
     */
    private fun onBackPressedButton() {
        if (!isClickBusy) {
            if (!MyApp.prefHelper.isAppPurchased) {
                pendingAction = "onBackCall"
                val currentTimeMillis = SystemClock.elapsedRealtime()  // Use monotonic clock
                if (currentTimeMillis - TimeBaseAds.lastShownTime >= MyApp.prefHelper.prefs!!.getInt("timeBaseAdTimer", 30000)){
                    showInterstitialAd()
                }else{
                    if (++clickCount >= 3){
                        clickCount = 0
                        activityPremium.launch(Intent(activity, PremiumActivity::class.java))
                    }else{
                        handlePendingAction()
                    }
                }

            } else {
                isClickBusy = true
                try {
                    val currentDestination = findNavController().currentDestination
                    if (currentDestination?.id == R.id.allCamsActivity && isVisible) {
                        findNavController().popBackStack()
                    }
                } catch (e: IllegalArgumentException) {
                    Log.d("TAG852", "IllegalArgumentException: ${e.message}")
                }
                lifecycleScope.launch { allCamsBackCoroutine(this@AllCamsActivity) }
            }
        }
    }

    /**
     * The interstitial has finished, so the saved action now runs.
     */
    override fun onFinished(value: String) {
        handlePendingAction()
    }

    /**
     * The pending action is not run here; the failure is only published through
     * viewModel.adFailed.
     */
    override fun onFailed(error: String?) {
        viewModel.setAdFailed(true)
    }

    /**
     * Passes this fragment as the IntersCallBack and the adLoading root as the loading view. If
     * the call throws, the pending action runs at once, so the click is not lost.
     */
    internal fun showInterstitialAd() {
        with(TimeBaseAds.TimeBaseAdController) {
            try {
                maybeShowInterstitial(activity, MyApp.prefHelper.earthAdmobDashboardId.toString(),MyApp.prefHelper.isDashIntLoading,this@AllCamsActivity, "other", binding?.adLoading!!.root)
            } catch (e: Exception) {
                handlePendingAction()
                e.printStackTrace()
            }
        }
    }
}
