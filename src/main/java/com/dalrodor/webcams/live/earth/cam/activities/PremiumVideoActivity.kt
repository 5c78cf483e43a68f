/*
 * A fragment that lists premium webcam videos and opens a player for the one tapped. The list is
 * parsed from a JSON array, taken from a copy saved in preferences or, when that is empty, from
 * the bundled premiumcam.json asset. onCreateView inflates the binding, and onViewCreated then
 * sets up the toolbar, banner, back handling, list data and analytics; onDestroyView tears down
 * the shared collapsible banner and clears the binding. Item clicks and back pops share
 * clickLocked, so a second action is ignored while it is set, and navigateBack acts only when
 * pendingAction is "onBackCall". Ad failures reach the view model's adFailed value, which the view
 * observes.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemClickListener
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds.TimeBaseAdController
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import app.adapters.PremiumCamAdapter
import ads.mediation.BannerAdManager
import databinding.PremiumVideoBinding
import viewmodel.CategoryViewModel
import app.ui.callbacks.PremiumVideoBackCallback
import app.ui.callbacks.PremiumVideoBackCoroutine
import app.ui.callbacks.PremiumVideoInitListCoroutine
import app.ui.callbacks.PremiumVideoObserver
import app.ui.callbacks.PremiumVideoVisibilityCallback
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Receives list taps through OnItemClickListener and interstitial results through IntersCallBack,
 * and is its own callback for both.
 */
class PremiumVideoActivity : Fragment(), OnItemClickListener,
    InterstitialAdHolder.IntersCallBack {
    /**
     * Assigned in onAttach, so reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var activity: Activity
    /**
     * Non-null only from onCreateView until onDestroyView sets it back to null.
     */
    internal var binding: PremiumVideoBinding? = null

    internal lateinit var camList: ArrayList<CamModel>
    internal var adapter: PremiumCamAdapter? = null
    private var selectedCam: CamModel?=null
    /**
     * Set to true by a purchased item click or by a back pop; nothing in this class sets it back
     * to false.
     */
    internal var clickLocked = false
    internal val viewModel: CategoryViewModel by activityViewModels()
    internal val delayMs: Long = 1200

    override fun onItemClick(position: Int, cameraModel: CamModel) {
        selectedCam = cameraModel
        if (MyApp.prefHelper.isAppPurchased) {
            if (!clickLocked){
                clickLocked = true
                Log.d("clicker","onItemClick: ${cameraModel.cTitle}")
                val videoId = cameraModel.cUrl.replace("https://www.youtube.com/watch?v=", "")
                val playerArgs = bundleOf(
                    "videoId" to videoId,
                    "title" to cameraModel.cTitle,
                    "jsonFile" to "premiumcam.json"
                )
                openPlayer(playerArgs)
                lifecycleScope.launch { PremiumVideoBackCoroutine(this@PremiumVideoActivity) }
            }
        }else {
            // Users who have not purchased go to the premium screen instead of the player,
            // although selectedCam is still recorded above.
            val intent = Intent(activity, PremiumActivity::class.java)
            resultLauncher.launch(intent)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        activity = context as Activity
    }


    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The binding was set in onCreateView just before this, so this block runs on a normal
        // view creation.
        binding?.let { binding ->
            if (MyApp.prefHelper.isAppPurchased) {
                this.binding?.toolbarPremium?.actionButton?.visibility=View.GONE
            }

            // The !! throws NullPointerException if no banner unit id is stored in preferences.
            BannerAdManager().loadBanner(
                activity, binding.bannerAd, MyApp.prefHelper.recyclerAdmobB!!,
                binding.bannerLoading.root,
                MyApp.prefHelper.recyclerBannerControl,
                "Recycler"
            )

            binding.toolbarPremium.backButton.setOnClickListener() {
                requireActivity().onBackPressedDispatcher.onBackPressed()

            }


            binding.toolbarPremium.actionButton.setOnClickListener {
                startActivity(Intent(activity, PremiumActivity::class.java))
            }
            binding.toolbarPremium.titleText.text = "${activity.getString(R.string.hd_videos)}"

            binding.dataLoading.visibility = View.VISIBLE

        }
        // Back press shows an interstitial first and navigates back once it finishes
        // navigateBack only pops while the pending action is "onBackCall", so the ad callback or
        // the view model observer cannot pop on its own.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, PremiumVideoBackCallback(this)
        )


        // A fresh list for each view creation, so a recreated view reloads the entries instead of
        // appending duplicates.
        camList = ArrayList()

        var loadedData = ""
        try {
            val assetName = "premiumcam.json"

            val savedData = MyApp.prefHelper.loadPremiumCam(activity)
            // An empty saved string means no copy is stored, so the bundled asset is read instead.
            loadedData = if (savedData != "") {
                savedData

            } else {
                val inputStream = activity.assets.open(assetName)
                val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
                reader.use { it.readText() }
            }

            Log.d("openViewData", loadedData)


        } catch (e: Exception) {
            Log.d("openViewData", "$e")
        }
        val cams: MutableList<CamModel> = ArrayList<CamModel>(0)
        // Each element must be an object with string fields id, name, url, country, category and
        // city; getString throws JSONException for a missing key, and every entry starts with the
        // favourite flag false.
        val jsonArray = JSONArray(loadedData)
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            val cid = jsonObject.getString("id")
            val name = jsonObject.getString("name")
            val url = jsonObject.getString("url")
            val country = jsonObject.getString("country")

            val category = jsonObject.getString("category")
            val city = jsonObject.getString("city")



            cams.add(CamModel(cid, name, url, country, category, city, false))

        }
        camList.addAll(cams)


        lifecycleScope.launch {
            PremiumVideoInitListCoroutine(this@PremiumVideoActivity)
        }

        viewModel.adFailed.observe(viewLifecycleOwner, PremiumVideoObserver(PremiumVideoVisibilityCallback(this)))

        // analyticsSent lives in the companion object, so it lasts for the whole process: the
        // first view creation logs prem_video_Al and every later one, even in a new fragment
        // instance, logs prem_video_s_Al.
        if (!analyticsSent) {
            analyticsSent = true
            val analytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            try {
                Log.d("123456", "prem_video_Al")
                analytics.logEvent("prem_video_Al", bundle)

            } catch (e: Exception) {
                e.printStackTrace()
            }


        } else {
            val analytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            try {
                Log.d("123456", "prem_video_s_Al")
                analytics.logEvent("prem_video_s_Al", bundle)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = PremiumVideoBinding.inflate(layoutInflater)
        return binding!!.root
    }



    companion object {
        @JvmField var analyticsSent = false
    }

    override fun onDestroyView() {
        val dashBannerControl = MyApp.prefHelper.dashBannerControl
        // The !! throws if the binding is already null.
        val bannerAd = binding?.bannerAd!!
        if (!dashBannerControl) {
            bannerAd.visibility = View.GONE
        }
        // The collapsible banner is a static field shared across screens, so it is detached from
        // its parent before it is destroyed and then set to null so that no later screen reuses a
        // destroyed view.
        val collapsible = BannerAdManager.collapsibleBanner
        if (collapsible != null) {
            if (collapsible.getParent() != null) {
                (collapsible.getParent() as ViewGroup).removeView(BannerAdManager.collapsibleBanner)
            }
        }
        
        BannerAdManager.collapsibleBanner?.destroy()
        BannerAdManager.collapsibleBanner = null
        viewModel.adFailed.removeObservers(this@PremiumVideoActivity)

        // Cleared before super.onDestroyView so the fragment holds no views once its view is gone.
        binding = null
        super.onDestroyView()
    }


    override fun onFavClick(position: Int, model: CamModel) {


    }


    /**
     * The only value navigateBack acts on is "onBackCall", and every call to navigateBack resets
     * it to empty.
     */
    internal var pendingAction: String = ""   // "onBackCall"


    /**
     * The value passed to this callback is ignored; a finished interstitial always leads to
     * navigateBack.
     */
    override fun onFinished(value: String) {
        navigateBack()


    }

    /**
     * A failed ad does not navigate here; it sets adFailed on the shared view model, and the
     * observer registered in onViewCreated reacts to that.
     */
    override fun onFailed(message: String?) {
        viewModel.setAdFailed(true)

    }




    /**
     * Pops only when this fragment is the current destination and is visible, so a late ad
     * callback cannot pop a different screen. pendingAction is cleared on every path, so a
     * repeated call does nothing.
     */
    fun navigateBack() {
        if (pendingAction == "onBackCall") {
            if (!clickLocked) {
                clickLocked = true
                val currentDest = findNavController().currentDestination
                if (currentDest?.id == R.id.premiumVideoActivity) {
                    if (this@PremiumVideoActivity.isVisible) {
                        findNavController().popBackStack()
                    }
                }

                lifecycleScope.launch { PremiumVideoBackCoroutine(this@PremiumVideoActivity) }
            }
        }
        pendingAction = ""
    }



    /**
     * Registered as a property initializer, which places it before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->

    }

     /**
      * Passes this fragment as the callback, so the result comes back through onFinished or
      * onFailed. Any exception, including the !! on the ad loading view when the binding is gone,
      * falls back to navigating back at once.
      */
     fun showInterstitialAd() {

        try {
            val placement =
                MyApp.prefHelper.earthAdmobDashboardId.toString()
            val showLoadingAd =MyApp.prefHelper.isDashIntLoading
            TimeBaseAdController.maybeShowInterstitial(
                activity,  placement, showLoadingAd, this,"other",binding?.adLoading?.root!!
            )
        } catch (e: Exception) {
            navigateBack()
            e.printStackTrace()
        }


    }

    fun openPlayer(bundle: Bundle?) {
        // The added, visible and current destination checks keep navigate from being called on a
        // controller whose current destination has no such action. Any exception that still occurs
        // is only printed.
        if (isAdded && isVisible) {
            try {
                val currentDest = findNavController().currentDestination
                if (currentDest?.id == R.id.premiumVideoActivity) {
                    view?.let { view ->
                        view.findNavController().navigate(R.id.action_premiumVideoActivity_to_playerActivity, bundle)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
