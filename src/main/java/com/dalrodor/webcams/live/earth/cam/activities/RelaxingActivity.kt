/*
 * A fragment that lists relaxing-music webcams: it reads a JSON array (stored data first, bundled
 * asset otherwise), parses it into CamModel items and hands them with the CamDatabase to
 * RelaxingLoadCoroutine on an IO coroutine. Item and favourite clicks from non-premium users may
 * be interrupted by a time-based interstitial or by the premium screen. While that happens, the
 * wanted action is kept in pendingAction, with camModel and position, and handlePendingAction
 * carries it out from whichever path finishes: ad finished, ad failed (through the view model
 * flag), or the premium screen's result. Favourite toggles look the camera up by title, delete or
 * insert its row, and update the matching list item on the main thread.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import app.adapters.RelaxingCamAdapter
import ads.mediation.BannerAdManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.ui.callbacks.RelaxingBackCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.database.CamDatabase
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemClickListener
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds.TimeBaseAdController
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import common.clickCount
import app.binding.ActivityRelaxingBinding
import com.dalrodor.webcams.live.earth.cam.database.CameraData
import androidx.lifecycle.Observer
import app.ui.callbacks.RelaxingBooleanCallback
import app.ui.callbacks.RelaxingLoadCoroutine
import app.ui.callbacks.backCallCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import viewmodel.CategoryViewModel
import java.util.ArrayList

class RelaxingActivity : Fragment(), OnItemClickListener, InterstitialAdHolder.IntersCallBack {

    /**
     * Nulled in onDestroyView, so code that runs after the view is gone reads it through safe
     * calls.
     */
    internal var binding: ActivityRelaxingBinding? = null
    /**
     * Favourite toggles index this list by adapter position, so it must be filled before any
     * favourite click arrives.
     */
    internal lateinit var mList: ArrayList<CamModel>
    internal var adapter: RelaxingCamAdapter? = null
    /**
     * Every camera parsed from the JSON, rebuilt each time the view is created.
     */
    private lateinit var mListAll: ArrayList<CamModel>
    /**
     * Set in onAttach from the host context and used as the Context for the database, assets, ads
     * and intents.
     */
    internal lateinit var activity: Activity
    /**
     * While true, further item clicks and queued back actions are ignored; it is set here on each
     * accepted item click.
     */
    internal var clickInProgress = false
    /**
     * The camera that the deferred action (navigation or favourite toggle) applies to.
     */
    private lateinit var camModel: CamModel
    /**
     * Adapter position saved for a favourite toggle that waits for the premium screen to return.
     */
    private var position = 0
    internal val delayMillis = 1200L

    /**
     * Shared with the host activity, so the ad-failed flag outlives this fragment's view.
     */
    internal val viewModel: CategoryViewModel by activityViewModels()
    /**
     * Called when the interstitial is done, so the action that waited for it runs now.
     */
    override fun onFinished(value: String) {
        handlePendingAction()
    }

    /**
     * Only raises the flag; the observer registered in onViewCreated reacts to it while the view
     * exists.
     */
    override fun onFailed(value: String?) {
        viewModel.setAdFailed(true)
    }
    /**
     * Registered as a field initializer because result launchers have to be registered before the
     * fragment is started.
     */
    private val premiumLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Apply the favourite toggle that was waiting for the premium screen
            if (pendingAction == "onFavClick") {
                // Same lookup-by-title toggle as onFavClick, but it uses the camModel and position
                // saved before the premium screen opened.
                CoroutineScope(Dispatchers.IO).launch {
                    val db = CamDatabase.getInstance(activity)
                    val camDao = db.getCamDao()
                    if (camDao.findByTitle(camModel.cTitle).isNotEmpty()) {
                        camDao.delete(
                            CameraData(
                                camModel.cTitle,
                                camModel.cTitle,
                                camModel.cUrl,
                                camModel.cCountry,
                                camModel.cCategory,
                                camModel.cCity,
                                false
                            )
                        )
                        withContext(Dispatchers.Main) {
                            mList[position].cFav = false
                            binding?.relaxingRecycler?.adapter?.notifyItemChanged(position)
                        }
                    } else {
                        val favorite = CameraData(
                            camModel.cTitle,
                            camModel.cTitle,
                            camModel.cUrl,
                            camModel.cCountry,
                            camModel.cCategory,
                            camModel.cCity,
                            true
                        )
                        withContext(Dispatchers.Main) {
                            mList[position].cFav = true
                            binding?.relaxingRecycler?.adapter?.notifyItemChanged(position)
                        }
                        camDao.insert(favorite)
                    }
                }
            }
            // There is no branch for "onFavClick", so after a favourite toggle this only clears
            // pendingAction; after an item click it opens the player.
            handlePendingAction()
        }

    /**
     * Holds "onItemClick", "onBackCall", "onFavClick" or "" when nothing is waiting.
     */
    internal var pendingAction: String = ""

    /**
     * Runs whatever action waited on an ad or on the premium screen, then clears pendingAction so
     * a later callback cannot repeat it.
     */
    internal fun handlePendingAction() {
        when (pendingAction) {
            "onItemClick" -> {
                val bundle = Bundle().apply {
                    putString("videoId", camModel.cUrl.replace("https://www.youtube.com/watch?v=",""))
                    putString("title", camModel.cTitle)
                    putString("jsonFile", "relaxing.json")
                }
                navigateToPlayer(bundle)
            }
            "onBackCall" -> {
                if (!clickInProgress) {
                    clickInProgress = true
                    try {
                        val currentDestination = findNavController().currentDestination
                        // Pops only while this fragment is still the current, visible destination,
                        // so a late callback cannot pop some other screen.
                        if (currentDestination?.id == R.id.relaxingActivity && isVisible) {
                            findNavController().popBackStack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    lifecycleScope.launch { backCallCoroutine() }
                }
            }
        }
        pendingAction = ""
    }

    /**
     * Guards against navigating twice or from another destination: the action id exists only from
     * relaxingActivity, and the controller throws otherwise, which is caught here.
     */
    private fun navigateToPlayer(bundle: Bundle) {
        if (isAdded && isVisible) {
            try {
                val currentDestination = findNavController().currentDestination
                if (currentDestination?.id == R.id.relaxingActivity) {
                    view?.findNavController()?.navigate(R.id.action_relaxingActivity_to_playerActivity, bundle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = run {
        // Inflated without a parent; the fragment manager attaches the returned root itself.
        val rootView = layoutInflater.inflate(R.layout.activity_relaxing, null, false)
        binding = ActivityRelaxingBinding.bind(rootView)
        binding?.root
    }

    override fun onDestroyView() {
        // The banner is hidden when leaving unless the dashboard banner is enabled.
        val isBannerVisible = MyApp.prefHelper.dashBannerControl
        val bannerAd = binding?.bannerAd!!
        if (!isBannerVisible) { bannerAd.visibility = View.GONE }
        // The shared collapsible banner is detached from its parent and destroyed, so no view
        // keeps a reference after this view is gone.
        if (BannerAdManager.collapsibleBanner?.parent != null) {
            (BannerAdManager.collapsibleBanner?.parent as ViewGroup?)?.removeView(
                BannerAdManager.collapsibleBanner
            )
        }
        BannerAdManager.collapsibleBanner?.destroy()
        BannerAdManager.collapsibleBanner = null
        // The observer is tied to viewLifecycleOwner, so this removes only what was still
        // registered against the fragment itself.
        viewModel.adFailed.removeObservers(this)
        binding = null
        super.onDestroyView()
    }

    override fun onFavClick(position: Int, model: CamModel) {
        // clickCount is shared with item clicks, so every third counted click across both
        // paths opens the premium screen for non-premium users.
        ++clickCount
        // Premium users pass this check without resetting clickCount, so for them the count simply
        // keeps growing.
        if (clickCount >= 3) {
            if (!MyApp.prefHelper.isAppPurchased) {
                clickCount = 0
                pendingAction = "onFavClick"
                // The parameter shadows the field, so the field is set through this.
                this.position = position
                camModel = model
                val intent = Intent(activity, PremiumActivity::class.java)
                premiumLauncher.launch(intent)
                return
            }
        }
        // Without a premium interruption the toggle runs at once, e.g. a title with no stored rows
        // is inserted as a favourite and the item at position is marked.
        CoroutineScope(Dispatchers.IO).launch {
            model.let { c ->
                val db = CamDatabase.getInstance(activity)
                val camDao = db.getCamDao()
                val cameras = camDao.findByTitle(c.cTitle)
                if (cameras.isNotEmpty()) {
                    camDao.delete(
                        CameraData(
                            c.cTitle,
                            c.cTitle,
                            c.cUrl,
                            c.cCountry,
                            c.cCategory,
                            c.cCity,
                            false
                        )
                    )
                    // Room work stays on IO; the list and the adapter are changed only on the main
                    // thread.
                    withContext(Dispatchers.Main) {
                        mList[position].cFav = false
                        binding?.relaxingRecycler?.adapter?.notifyItemChanged(position)
                    }
                } else {
                    val favorite = CameraData(
                        c.cTitle,
                        c.cTitle,
                        c.cUrl,
                        c.cCountry,
                        c.cCategory,
                        c.cCity,
                        true
                    )
                    // In the add branch the item is marked before the insert, so the UI updates
                    // even if the insert is slow.
                    withContext(Dispatchers.Main) {
                        mList[position].cFav = true
                        binding?.relaxingRecycler?.adapter?.notifyItemChanged(position)
                    }
                    camDao.insert(favorite)
                }
            }
        }
    }


    /**
     * Non-premium flow: if at least timeBaseAdTimer ms (default 30000) have passed since the last
     * interstitial, the ad is shown first; otherwise every third click opens the premium screen,
     * and other clicks navigate at once.
     */
    override fun onItemClick(position: Int, cameraModel: CamModel) {
        if (!clickInProgress) {
            clickInProgress = true
            camModel = cameraModel
            val isPremium = MyApp.prefHelper.isAppPurchased
            if (!isPremium) {
                pendingAction = "onItemClick"
                val currentTimeMillis = SystemClock.elapsedRealtime()
                Log.d("CheckER", "currentTimeMillis->$currentTimeMillis")
                // Example: lastShownTime 100000 and now 125000 give 25000 < 30000, so no ad and
                // the click is counted instead.
                val timeDifference = currentTimeMillis - TimeBaseAds.lastShownTime
                if (timeDifference >= MyApp.prefHelper.prefs!!.getInt("timeBaseAdTimer", 30000)) {
                    showInterstitialAd()
                } else {
                    ++clickCount
                    if (clickCount >= 3) {
                        clickCount = 0
                        val intent = Intent(activity, PremiumActivity::class.java)
                        // The navigation still runs when the premium screen returns, because
                        // pendingAction stays "onItemClick".
                        premiumLauncher.launch(intent)
                    } else {
                        handlePendingAction()
                    }
                }
            } else {
                // Premium users skip all ad and click-count checks.
                val bundle = Bundle().apply {
                    putString("videoId", cameraModel.cUrl.replace("https://www.youtube.com/watch?v=",""))
                    putString("title", cameraModel.cTitle)
                    putString("jsonFile", "relaxing.json")
                }
                navigateToPlayer(bundle)
            }
            lifecycleScope.launch { backCallCoroutine() }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { b ->
            // Hide the premium icon for premium users
            if (MyApp.prefHelper.isAppPurchased) {
                // Uses binding?. rather than b, so it applies only while the binding is set.
                binding?.toolbarRelaxing?.actionButton?.visibility = View.GONE
            }

            BannerAdManager().loadBanner(
                activity,
                binding?.bannerAd!!,
                MyApp.prefHelper.recyclerAdmobB!!,
                binding?.bannerLoading?.root!!,
                MyApp.prefHelper.recyclerBannerControl,
                "Recycler"
            )
            binding?.toolbarRelaxing?.let { k ->
                with(k) {
                    // Back button click handler
                    backButton.setOnClickListener {
                        // Sent through the dispatcher so RelaxingBackCallback handles the toolbar
                        // button like the system back button.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                    actionButton.setOnClickListener {
                        // Started without the launcher, so returning from it sets off no pending
                        // action.
                        startActivity(Intent(activity, PremiumActivity::class.java))
                    }
                    titleText.text = activity.getString(R.string.relaxing_music)
                }
            }
            // The loading indicator is shown here, before the data is loaded.
            binding?.dataLoading?.visibility = View.VISIBLE
        }
        // Handle back press
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,RelaxingBackCallback(this))

        // Initialize mListAll
        mListAll = arrayListOf()
        // Stays "" if reading the stored data throws, which leads to the parse error noted below.
        var camsJson: String? = ""
        // Prefer the stored data, fall back to the bundled asset
        try {
            // An empty stored value means nothing was saved, so the bundled asset is read instead.
            camsJson = MyApp.prefHelper.loadRelaxing(activity)
            if (camsJson == "") {
                val inputStream = activity.assets.open("relaxing.json")
                camsJson =
                    inputStream.bufferedReader(java.nio.charset.Charset.forName("UTF-8")).use { it.readText() }
            }
            Log.d("openViewData", camsJson)
        } catch (e: Exception) {
            Log.d("openViewData", e.toString())
        }

        // Parse JSON
        val parsedList = ArrayList<CamModel>()
        // If both reads fail, camsJson is still empty and JSONArray throws here; any missing key in
        // an item also throws.
        JSONArray(camsJson).let { jsonArray ->
            for (i in 0 until jsonArray.length()) {
                // Every item starts out not favourite.
                jsonArray.getJSONObject(i).run {
                    parsedList.add(
                        CamModel(
                            getString("id"),
                            getString("name"),
                            getString("url"),
                            getString("country"),
                            getString("category"),
                            getString("city"),
                            false
                        )
                    )
                }
            }
        }

        // Add to mListAll
        mListAll.addAll(parsedList)

        // Database operations
        val allCams = mListAll
        // Favourite state and the final list are left to RelaxingLoadCoroutine, which gets the
        // database and this fragment.
        val database = CamDatabase.getInstance(activity)

        CoroutineScope(Dispatchers.IO).launch {
            RelaxingLoadCoroutine(allCams, database, this@RelaxingActivity)
        }
        // A failed ad still carries out the pending action so the user is not left waiting; the
        // flag is then reset, so it does not fire again when the view is recreated.
        viewModel.adFailed.observe(viewLifecycleOwner, Observer(RelaxingBooleanCallback(this)))
        // Track analytics
        FirebaseAnalytics.getInstance(activity)
            .let { analytics ->
                Bundle().run {
                    // The flag lives in the companion object, so it holds for the whole process:
                    // the first opening logs relaxing_Al, and each later one logs relaxing_s_Al,
                    // both with an empty bundle.
                    if (!firstOpenLogged) {
                        firstOpenLogged = true
                        try {
                            Log.d("123456","relaxing_Al")
                            analytics.logEvent("relaxing_Al",this)
                        } catch (e : Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            Log.d("123456","relaxing_s_Al")
                            analytics.logEvent("relaxing_s_Al",this)
                        } catch (e : Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
    }
    /**
     * The ad controller calls back into onFinished or onFailed; if anything here throws, the
     * pending action runs at once so the click is not lost.
     */
    internal fun showInterstitialAd() {
        try {
            val adUnitId = MyApp.prefHelper.earthAdmobDashboardId.toString()
            val showLoadingAd = MyApp.prefHelper.isDashIntLoading
            TimeBaseAdController.maybeShowInterstitial(
                activity,
                adUnitId,
                showLoadingAd,
                this,
                "other",
                binding?.adLoading?.root!!
            )
        } catch (e: Exception) {
            handlePendingAction()
            e.printStackTrace()
        }
    }

    companion object {
         /**
          * Shared by every instance and reset only when the process restarts.
          */
         var firstOpenLogged = false
    }
}
