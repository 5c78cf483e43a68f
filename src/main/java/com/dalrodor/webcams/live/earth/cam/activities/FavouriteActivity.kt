/*
 * Shows the user's favourite webcams from the local database in a list, with a banner ad, a
 * toolbar share button and a back button. Taps are gated for unpurchased users: either an
 * interstitial is shown or every third counted tap sends them to PremiumActivity first. The tapped
 * action is parked in pendingAction and replayed by runPendingAction once the ad or premium screen
 * returns. Favourite toggles write to CamDatabase on an IO coroutine and then update camList and
 * the adapter on the main thread. SaveCamJob reads selectedCam and selectedPosition from here to
 * finish a toggle that was deferred.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.database.CamDatabase
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemClickListener
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import ads.mediation.BannerAdManager
import app.adapters.FavouriteCamAdapter
import app.binding.AdBinding
import common.AdLoadingBinding
import app.binding.ItemBinding
import app.binding.ListScreenBinding
import com.dalrodor.webcams.live.earth.cam.database.CameraData
import common.clickCount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import viewmodel.CategoryViewModel

class FavouriteActivity : Fragment(), OnItemClickListener, InterstitialAdHolder.IntersCallBack {

    companion object {
        /**
         * Held in the companion, so it outlives this fragment; the first view creation logs
         * "favourite_Al" and every later one logs "favourite_s_Al".
         */
        var analyticsLogged = false
    }

    /**
     * Set in onAttach and used as the Context for the database, ads, intents and strings, so none
     * of these may run before attach.
     */
    lateinit var hostActivity: Activity
    var binding: ListScreenBinding? = null
    lateinit var selectedCam: CamModel
    lateinit var camList: ArrayList<CamModel>
    var adapter: FavouriteCamAdapter? = null
    var selectedPosition: Int = 0
    /**
     * Set on an item tap and cleared by a coroutine after clickDelayMs, so any further taps inside
     * those 1200 ms are ignored.
     */
    var clickLocked: Boolean = false
    val viewModel: CategoryViewModel by activityViewModels()
    val clickDelayMs: Long = 1200
    /**
     * Registered in a field initializer because a result launcher must be registered before the
     * fragment is created; launching it later from a click is allowed.
     */
    var premiumLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A favourite toggle deferred behind the premium screen is finished by SaveCamJob off the
        // main thread; any other parked action is replayed directly.
        if (pendingAction == "onFavClick") {
            CoroutineScope(Dispatchers.IO).launch {
                SaveCamJob(this@FavouriteActivity).run()
            }
        } else {
            runPendingAction()
        }
    }

    /**
     * Holds "onItemClick", "onFavClick" or "onBackCall" between the tap and its replay;
     * runPendingAction resets it to empty.
     */
    var pendingAction: String = ""

    override fun onItemClick(position: Int, cameraModel: CamModel) {
        if (!clickLocked) {
            clickLocked = true

            selectedCam = cameraModel

            // Unpurchased users reach the player through an ad, the premium screen or directly,
            // depending on the interstitial timer and the shared tap counter.
            if (!MyApp.prefHelper.isAppPurchased) {
                pendingAction = "onItemClick"
                val currentTimeMillis = SystemClock.elapsedRealtime()
                Log.d("CheckER", "currentTimeMillis->$currentTimeMillis")
                // With the default 30000 ms timer and an ad shown 10000 ms ago, elapsed is 10000,
                // which is below the timer, so the tap is counted instead of showing an ad.
                val elapsed = currentTimeMillis - TimeBaseAds.lastShownTime
                val value = MyApp.prefHelper.prefs!!.getInt("timeBaseAdTimer", 30000)
                if (elapsed >= value) {
                    showInterstitialAd()
                } else {
                    clickCount++
                    if (clickCount >= 3) {
                        clickCount = 0
                        val premiumIntent = Intent(
                            hostActivity, PremiumActivity::class.java
                        )
                        premiumLauncher.launch(premiumIntent)
                    } else {
                        runPendingAction()
                    }
                }
            } else {
                // Stripping the watch-page prefix from cUrl leaves only the video id for the
                // player.
                val data = bundleOf("videoId" to cameraModel.cUrl.replace("https://www.youtube.com/watch?v=", ""))
                data.putString("title", cameraModel.cTitle)
                data.putString("jsonFile", "allcams.json")
                openPlayer(data)
            }
            // Runs on every unlocked tap, whichever branch was taken, so the lock always clears
            // after the delay.
            lifecycleScope.launch {
                delay(clickDelayMs)
                clickLocked = false
            }
        }
    }

    override fun onFavClick(position: Int, model: CamModel) {
        // The counter grows for purchased users too, but only unpurchased users are redirected and
        // have it reset.
        clickCount++
        if (clickCount >= 3) {
            if (!MyApp.prefHelper.isAppPurchased) {
                clickCount = 0
                pendingAction = "onFavClick"
                selectedPosition = position
                selectedCam = model
                val intent = Intent(
                    hostActivity, PremiumActivity::class.java
                )
                premiumLauncher.launch(intent)
                return
            }
        }
        // Toggles by title: an existing row is deleted and the item is marked unfavourited,
        // otherwise the item is marked favourite and inserted.
        CoroutineScope(Dispatchers.IO).launch {
            val favcam = CameraData(
                model.cTitle,
                model.cTitle,
                model.cUrl,
                model.cCountry,
                model.cCategory,
                model.cCity,
                true
            )
            val database = CamDatabase.getInstance(hostActivity)
            val dbCam = database.getCamDao().findByTitle(model.cTitle)
            // Example: a cam already stored under its title gives a non-empty result, so it is
            // removed and the list is reloaded from the database.
            if (dbCam.isNotEmpty()) {
                Log.d("onFavClick", "else: ")
                database.getCamDao().delete(
                    CameraData(
                        model.cTitle,
                        model.cTitle,
                        model.cUrl,
                        model.cCountry,
                        model.cCategory,
                        model.cCity,
                        false
                    )
                )
                // camList and the adapter are view state, so they are changed only on the main
                // thread.
                withContext(Dispatchers.Main) {
                    this@FavouriteActivity.camList[position].cFav = false
                    binding?.list?.adapter?.notifyItemChanged(position)
                }
                // The removed cam leaves the list; an empty list shows the empty state.
                loadCams(ArrayList(0))
            } else {
                Log.d("onFavClick", "isEmpty: ")
                withContext(Dispatchers.Main) {
                    this@FavouriteActivity.camList[position].cFav = true
                    this@FavouriteActivity.binding?.list?.adapter?.notifyItemChanged(position)
                }
                database.getCamDao().insert(favcam)
            }
        }

    }

    private fun viewModelObserver() {
        // onFailed sets adFailed, and this rebuilds the list from the database on IO; the observer
        // lives with viewLifecycleOwner.
        viewModel.adFailed.observe(viewLifecycleOwner) {
            CoroutineScope(Dispatchers.IO).launch {
                loadCams(ArrayList(0))
            }
        }
    }

    fun runPendingAction() {
        when (pendingAction) {
            "onItemClick" -> {
                val data = bundleOf("videoId" to selectedCam.cUrl.replace("https://www.youtube.com/watch?v=", ""))
                data.putString("title", selectedCam.cTitle)
                data.putString("jsonFile", "allcams.json")
                openPlayer(data)
            }

            "onBackCall" -> {
                // Pops only while this fragment is visible and is the current destination, so a
                // back action replayed after navigating away does not pop another screen.
                val entry = findNavController().currentBackStackEntry
                val isInThisScreen = entry != null && entry.destination.id == R.id.favouriteActivity
                if (this@FavouriteActivity.isVisible && isInThisScreen) {
                    findNavController().popBackStack()
                }
            }
        }
        pendingAction = ""
    }

    fun openPlayer(data: Bundle) {
        // Navigation is skipped if the fragment is detached, hidden or no longer the current
        // destination; navigation errors are printed and swallowed.
        if (isAdded && isVisible)
            try {
                val entry = findNavController().currentBackStackEntry
                val isInThisScreen = entry != null && entry.destination.id == R.id.favouriteActivity
                if (isInThisScreen) {
                    val action =
                        R.id.action_favouriteActivity_to_playerActivity
                    view?.let { Navigation.findNavController(it).navigate(action, data) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails with a ClassCastException if the context is not an Activity.
        hostActivity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val v = layoutInflater.inflate(R.layout.activity_favourite, null, false)
        // Every required view must be present; otherwise fail with the id of the first missing one
        var missingId = R.id.adLoading
        // Each lookup updates missingId before it runs, so if, for example, bannerAdLayout is
        // absent, the labelled block exits and the exception names bannerAdLayout.
        run bind@{
            val adLoadingView = v.findViewById<View>(R.id.adLoading) ?: return@bind
            val adLoading = AdLoadingBinding.bind(adLoadingView)
            missingId = R.id.bannerAd
            val banner = v.findViewById<FrameLayout>(R.id.bannerAd) ?: return@bind
            missingId = R.id.bannerAdLayout
            val bannerAdLayout = v.findViewById<ConstraintLayout>(R.id.bannerAdLayout) ?: return@bind
            missingId = R.id.banner_loading
            val bannerLoadingView = v.findViewById<View>(R.id.banner_loading) ?: return@bind
            val bannerAdBinding = ItemBinding.bindPrimary(bannerLoadingView)
            missingId = R.id.favouriteRecycler
            val list = v.findViewById<RecyclerView>(R.id.favouriteRecycler) ?: return@bind
            missingId = R.id.noFav
            // noFav is only checked for presence and is not stored in the binding.
            v.findViewById<ImageView>(R.id.noFav) ?: return@bind
            missingId = R.id.noFavLayout
            val noFavLayout = v.findViewById<LinearLayout>(R.id.noFavLayout) ?: return@bind
            missingId = R.id.toolbarFavourite
            val toolbarView = v.findViewById<View>(R.id.toolbarFavourite) ?: return@bind
            val adBinding = AdBinding.bind(toolbarView)
            binding = ListScreenBinding(
                v as RelativeLayout,
                adLoading,
                banner,
                bannerAdLayout,
                bannerAdBinding,
                list,
                noFavLayout,
                adBinding
            )
            // A non-local return out of the inline run, so the throw below is reached only through
            // return@bind.
            return v
        }
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))

    }

    override fun onDestroyView() {
        val isPurchased = MyApp.prefHelper.isAppPurchased
        // The banner is hidden for unpurchased users before the shared collapsible banner is
        // detached from its parent and destroyed.
        val banner = binding?.banner!!
        if (!isPurchased) {
            banner.visibility = View.GONE
        }
        BannerAdManager.collapsibleBanner?.parent?.let {
            (it as ViewGroup).removeView(BannerAdManager.collapsibleBanner)
        }
        BannerAdManager.collapsibleBanner?.destroy()
        // Clearing the static reference lets the next banner load start fresh rather than reuse a
        // destroyed view.
        BannerAdManager.collapsibleBanner = null
        viewModel.adFailed.removeObservers(this)
        // Later coroutines use binding?. and so become no-ops once the view is gone.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            if (MyApp.prefHelper.isAppPurchased) {
                it.adBinding.actionButton.visibility = View.GONE
            }
            // Loads the recycler banner into the banner frame while the banner_loading view shows
            // progress.
            BannerAdManager().loadBanner(
                hostActivity, it.banner,
                MyApp.prefHelper.recyclerAdmobB!!,
                it.bannerAdBinding.root,
                MyApp.prefHelper.recyclerBannerControl,
                "Recycler"
            )
            // The toolbar back button and the system back callback share the same onBackCall path.
            it.adBinding.backButton.setOnClickListener {
                pendingAction = "onBackCall"
                runPendingAction()
            }
            it.adBinding.actionButton.setOnClickListener {
                openShareIntent(hostActivity)
            }
            it.adBinding.titleText.text = hostActivity.getString(R.string.favorite)
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view and is not stacked
        // on later visits.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    pendingAction = "onBackCall"
                    runPendingAction()
                }
            })
        val list = ArrayList<CamModel>(0)
        // The list is filled from the database off the main thread; loadCams switches back to Main
        // for the views.
        CoroutineScope(Dispatchers.IO).launch {
            loadCams(list)
        }
        viewModelObserver()
        if (!analyticsLogged) {
            analyticsLogged = true
            val analytics = FirebaseAnalytics.getInstance(hostActivity)
            val params = Bundle()
            try {
                Log.d("123456", "favourite_Al")
                analytics.logEvent("favourite_Al", params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val analytics = FirebaseAnalytics.getInstance(hostActivity)
            val params = Bundle()
            try {
                Log.d("123456", "favourite_s_Al")
                analytics.logEvent("favourite_s_Al", params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Reads the stored favourites into camList and shows them, or the empty state when there are none. */
    suspend fun loadCams(list: ArrayList<CamModel>) {
        val database = CamDatabase.getInstance(hostActivity)
        // Rows are appended to the given list, so callers pass a new empty list to get exactly the
        // stored favourites.
        for (cam in database.getCamDao().getAll()) {
            list.add(CamModel(cam.cId, cam.cTitle, cam.cUrl, cam.cCountry, cam.cCategory, cam.cCity, cam.cFav))
        }
        withContext(Dispatchers.Main) {
            camList = list
            // A new adapter is built on every load, so the list shown always matches the last
            // database read.
            adapter = FavouriteCamAdapter(hostActivity, camList, this@FavouriteActivity)
            binding?.list?.adapter = adapter
            binding?.noFavLayout?.visibility = if (camList.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /** Shares the favourite cams, a "title: url" line each, through the system share sheet. */
    fun openShareIntent(activity: Activity) {
        // Sharing does nothing until the first load has set camList.
        if (!::camList.isInitialized) return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_favourites))
            putExtra(Intent.EXTRA_TEXT, camList.joinToString("\n") { it.cTitle + ": " + it.cUrl })
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_favourites)))
    }

    fun showInterstitialAd() {
        try {
            // This fragment is the callback: onFinished replays the pending action and onFailed
            // triggers a list reload through the view model.
            TimeBaseAds.TimeBaseAdController.maybeShowInterstitial(
                hostActivity,
                MyApp.prefHelper.earthAdmobDashboardId.toString(),
                MyApp.prefHelper.isDashIntLoading,
                this@FavouriteActivity,
                "other",
                binding?.adLoading?.root!!
            )
        } catch (e: Exception) {
            // If starting the ad throws, for example because the binding is gone, the parked
            // action still runs.
            runPendingAction()
            e.printStackTrace()
        }
    }

    override fun onFinished(value: String) {
        runPendingAction()
    }

    override fun onFailed(error: String?) {
        viewModel.setAdFailed(true)
    }
}
