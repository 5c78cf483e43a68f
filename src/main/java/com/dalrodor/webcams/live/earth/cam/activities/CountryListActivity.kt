/*
 * Shows the webcams of one country as a list, read from a saved or bundled JSON source and
 * filtered by the "title" argument, and lets the user open a cam in the player or toggle it as a
 * favourite. For users without a purchase, a row click can be gated: an interstitial if enough
 * time has passed since the last ad, a premium screen on every third counted click, or direct
 * navigation. The action to run afterwards is stored in pendingAction, with camModel and
 * clickedPosition, and dispatchPendingAction runs it and resets it. Ad and premium results call
 * back into dispatchPendingAction, so those fields must be set before the ad or premium screen is
 * launched. Favourite toggles query CamDatabase on the IO dispatcher, delete or insert a row, and
 * refresh the list item on the main thread.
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
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapters.CountryCamAdapter
import app.binding.ItemBinding
import app.binding.CountryListBinding
import app.ui.callbacks.CountryListBackCallback
import app.ui.callbacks.CountryListLoadCoroutine
import app.ui.callbacks.CountryListVisibilityCallback
import common.clickCount as clickCounter
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.database.CamDatabase
import com.dalrodor.webcams.live.earth.cam.interfaces.OnItemClickListener
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.model.CamModel
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.AdLoadingBinding
import org.json.JSONArray
import com.dalrodor.webcams.live.earth.cam.database.CameraData
import viewmodel.CategoryViewModel
import app.binding.AdBinding

/**
 * Receives row and favourite clicks through OnItemClickListener and interstitial results through
 * IntersCallBack.
 */
class CountryListActivity : Fragment(), OnItemClickListener ,InterstitialAdHolder.IntersCallBack{

    /**
     * Set in onCreateView and cleared in onDestroyView, so work that finishes after the view is
     * gone reaches it only through safe calls and is dropped.
     */
    var binding: CountryListBinding? = null
    /**
     * Assigned in onAttach by casting the context, so attaching to a host that is not an Activity
     * throws ClassCastException.
     */
    lateinit var activity: Activity
    /**
     * Indexed by the adapter position in the favourite updates, so its order must match the rows
     * shown.
     */
    lateinit var mList: ArrayList<CamModel>
    var camAdapter: CountryCamAdapter? = null
    lateinit var mListAll: ArrayList<CamModel>
    /**
     * Debounce flag: set on a row click and cleared adDelayMillis later, so rapid taps during that
     * window are ignored.
     */
    private var clickLocked = false
    /**
     * Read by dispatchPendingAction and the premium result, and assigned in both click handlers
     * before either can run.
     */
    private lateinit var camModel: CamModel
    /**
     * Set only on the favourite path that opens the premium screen, for use when that screen
     * returns.
     */
    private var clickedPosition: Int = 0

    /**
     * Shared with the host activity, so adFailed values survive this fragment's view being
     * recreated.
     */
    val viewModel: CategoryViewModel by activityViewModels()
    private var jsonFile: String = ""
    private val adDelayMillis = 1200L

    companion object {
        /**
         * Kept in the companion object, so it stays set across fragment instances for the rest of
         * the process.
         */
        var analyticsSent = false
    }

    /**
     * The result code is ignored. A pending favourite toggle is applied for camModel at
     * clickedPosition, and then any pending action runs.
     */
    private val activityPremium =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

            if (pendingAction == "onFavClick") {
                CoroutineScope(Dispatchers.IO).launch {

                    // Built with cFav false and used only for the delete branch.
                    val camEntity = CameraData(
                        cId = camModel.cTitle,
                        cTitle = camModel.cTitle,
                        cUrl = camModel.cUrl,
                        cCountry = camModel.cCountry,
                        cCategory = camModel.cCategory,
                        cCity = camModel.cCity,
                        cFav = false
                    )
                    val database = CamDatabase.getInstance(activity)
                    // A non-empty result means the title is already stored, so the toggle removes
                    // it.
                    val isInFav = database.getCamDao().findByTitle(camModel.cTitle)
                    if (isInFav.isNotEmpty()) {
                        database.getCamDao().delete(camEntity)
                        withContext(Dispatchers.Main) {
                            mList[clickedPosition].cFav = false
                            binding?.footer?.adapter?.notifyItemChanged(clickedPosition)
                        }
                    } else {
                        val camEntity2 = CameraData(
                            cId = camModel.cTitle,
                            cTitle = camModel.cTitle,
                            cUrl = camModel.cUrl,
                            cCountry = camModel.cCountry,
                            cCategory = camModel.cCategory,
                            cCity = camModel.cCity,
                            cFav = true
                        )
                        // The list flag and the row are updated before the insert below runs.
                        withContext(Dispatchers.Main) {
                            mList[clickedPosition].cFav = true
                            binding?.footer?.adapter?.notifyItemChanged(clickedPosition)
                        }
                        database.getCamDao().insert(camEntity2)
                    }
                }
            }
            // Runs on the main thread right away, without waiting for the IO work above. A pending
            // "onItemClick" navigates to the player, and "onFavClick" matches no branch there, so
            // it is only cleared.
            dispatchPendingAction()
        }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without a parent and checks each required child in turn, building the binding
        // only if every one is present.
        val root = layoutInflater.inflate(R.layout.activity_country_list, null, false)
        // Id of the view currently being looked up, reported if it is missing
        var missingId = R.id.adLoading
        val adLoading: View? = ViewBindings.findChildViewById(root, R.id.adLoading)
        if (adLoading != null) {
            val adLoadingBinding = AdLoadingBinding.bind(adLoading)
            // missingId is moved forward before each lookup, so the exception names the first
            // absent view. For example, if adLoading and countryRecycler exist but
            // nativeAdmobContainer does not, the message names nativeAdmobContainer.
            missingId = R.id.countryRecycler
            val countryRecycler: RecyclerView? =
                ViewBindings.findChildViewById(root, R.id.countryRecycler)
            if (countryRecycler != null) {
                missingId = R.id.nativeAdmobContainer
                val nativeAdmobContainer: FrameLayout? =
                    ViewBindings.findChildViewById(root, R.id.nativeAdmobContainer)
                if (nativeAdmobContainer != null) {
                    missingId = R.id.nativeLoadingView
                    val nativeLoadingView: View? =
                        ViewBindings.findChildViewById(root, R.id.nativeLoadingView)
                    if (nativeLoadingView != null) {
                        val itemBinding = ItemBinding.bindSecondary(nativeLoadingView)
                        missingId = R.id.toolbarCountryList
                        val toolbarCountryList: View? =
                            ViewBindings.findChildViewById(root, R.id.toolbarCountryList)
                        if (toolbarCountryList != null) {
                            val extraThree = AdBinding.bind(toolbarCountryList)
                            binding = CountryListBinding(
                                root as RelativeLayout,
                                adLoadingBinding,
                                countryRecycler,
                                nativeAdmobContainer,
                                itemBinding,
                                extraThree
                            )
                            return binding!!.root
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName: String = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var title = ""
        // The list is loaded only when both keys are present. Otherwise the title stays unset and
        // mListAll is never filled.
        if (arguments?.containsKey("title") == true) {
            if (arguments?.containsKey("jsonFile") == true) {
                Log.d("TAG852", "arguments: ")

                // A key that is present with a null value becomes the text "null" through
                // toString.
                title = arguments?.getString("title").toString()
                binding?.extraThree?.titleText?.text = title

                jsonFile = arguments?.getString("jsonFile").toString()
                mListAll = ArrayList()
                // The title doubles as the country filter: openData keeps only entries whose
                // country equals it.
                mListAll.addAll(openData(jsonFile, title))
                val allCams = mListAll
                val database = CamDatabase.getInstance(activity)
                // Runs in a new scope that is not tied to the view lifecycle, so leaving the
                // screen does not cancel it.
                CoroutineScope(Dispatchers.IO).launch {
                    CountryListLoadCoroutine(allCams, database, this@CountryListActivity)
                }
            }
        }

        binding?.let { b ->

            b.extraThree.actionButton.visibility = View.INVISIBLE
            b.extraThree.backButton.setOnClickListener { callBackPage() }
            // Registered with viewLifecycleOwner, so the callback is removed when the view is
            // destroyed and added again with each new view.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                CountryListBackCallback(this)
            )
        }

        viewModel.adFailed.observe(viewLifecycleOwner,
            Observer(CountryListVisibilityCallback(this))
        )



        // The first view created in the process logs one event and later views log the other.
        // Logging exceptions are caught and printed.
        if (!analyticsSent) {
            analyticsSent = true
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            try {
                Log.d("123456", "countryList_Al")
                firebaseAnalytics.logEvent("countryList_Al", Bundle())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            try {
                Log.d("123456", "countryList_s_Al")
                firebaseAnalytics.logEvent("countryList_s_Al", Bundle())

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    // Reads the cam list (saved JSON first, bundled asset otherwise) and keeps the cams of the given country
    private fun openData(assetName: String, country: String): ArrayList<CamModel> {
        // If neither source yields text, json stays empty and the JSONArray parse below throws,
        // because that call is outside the try.
        var json = ""
        try {
            val savedJson = MyApp.prefHelper.loadCountries(activity)
            // Text saved in preferences takes priority whenever it is non-empty. The assetName
            // argument is used only as a fallback.
            json = if (savedJson != "") {
                savedJson
            } else {
                activity.assets.open(assetName).bufferedReader().use { it.readText() }
            }
            Log.d("openViewData", json)
        } catch (e: Exception) {
            Log.d("openViewData", e.toString())
        }

        val list = ArrayList<CamModel>(0)
        val camsArray = JSONArray(json)
        // Every element needs all six string keys, or getString throws JSONException. Matching is
        // exact and case-sensitive: a filter of "Spain" keeps "Spain" but not "spain". cFav always
        // starts false.
        for (i in 0 until camsArray.length()) {
            val camObject = camsArray.getJSONObject(i)
            val model = CamModel(
                camObject.getString("id"),
                camObject.getString("name"),
                camObject.getString("url"),
                camObject.getString("country"),
                camObject.getString("category"),
                camObject.getString("city"),
                false
            )
            if (camObject.getString("country") == country) {
                list.add(model)
            }
        }
        return list
    }

    /**
     * Overwrites any pending action and runs the back navigation immediately.
     */
    fun callBackPage() {
        pendingAction = "onBackCall"
        dispatchPendingAction()
    }

    /**
     * Runs the stored action and then always resets it to "". Values with no branch, including ""
     * and "onFavClick", only get reset.
     */
    fun dispatchPendingAction() {
        when (pendingAction) {
            "onItemClick" -> {
                // Removes the watch-URL prefix so that only the video id is passed. A URL in any
                // other form is passed on unchanged.
                val videoId = camModel.cUrl.replace("https://www.youtube.com/watch?v=", "")
                val args = bundleOf("videoId" to videoId)
                args.putString("title", camModel.cTitle)
                args.putString("jsonFile", jsonFile)

                navigateToPlayer(args)
            }
            "onBackCall" -> {
                try {
                    val currentDest = NavHostFragment.findNavController(this).currentDestination
                    // Pops only while the list is the current destination and visible, so a late
                    // back event cannot pop another screen.
                    if (currentDest?.id == R.id.countryListActivity && isVisible) {
                        NavHostFragment.findNavController(this).popBackStack()
                    }
                } catch (e: IllegalArgumentException) {
                    Log.d("TAG852", "IllegalArgumentException: ${e.message}")
                }
            }
        }
        pendingAction = ""
    }

    private fun navigateToPlayer(args: Bundle) {
        // Skips navigation when an ad or premium result arrives after the fragment is hidden or
        // detached.
        if (!isAdded || !isVisible) return

        try {
            val currentDest = NavHostFragment.findNavController(this).currentDestination

            // The action is started only from the list destination, and any navigation exception
            // is printed.
            if (currentDest?.id == R.id.countryListActivity) {
                view?.let {
                    Navigation.findNavController(it)
                        .navigate(R.id.action_countryListActivity_to_playerActivity, args)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        viewModel.adFailed.removeObservers(this)
        // Clearing the binding makes later ad and database callbacks find null through their safe
        // calls.
        binding = null
        super.onDestroyView()
    }

    /**
     * Example without a purchase: with the timer preference at 30000 and the last ad shown 10000
     * ms ago, the interstitial is skipped and the counter goes up. If the counter reaches 3, it is
     * reset and the premium screen opens, and the player follows when that screen returns.
     * Otherwise the player opens right away.
     */
    override fun onItemClick(position: Int, cameraModel: CamModel) {
        if (clickLocked) return

        clickLocked = true
        camModel = cameraModel

        if (!MyApp.prefHelper.isAppPurchased) {
            pendingAction = "onItemClick"
            val currentTimeMillis = SystemClock.elapsedRealtime()
            Log.d("CheckER", "currentTimeMillis->$currentTimeMillis")

            val timeElapsedSinceLastAd = (currentTimeMillis - TimeBaseAds.lastShownTime)
            // The preference value, 30000 by default, is compared with an elapsedRealtime
            // difference, so it is in milliseconds.
            if (timeElapsedSinceLastAd >= MyApp.prefHelper.prefs!!.getInt("timeBaseAdTimer", 30000)) {
                showInterstitialAd()
            } else {
                // This counter comes from the common package, not from this fragment, and
                // onFavClick advances it too.
                clickCounter++

                if (clickCounter >= 3) {
                    clickCounter = 0
                    val intent = Intent(activity, PremiumActivity::class.java)
                    activityPremium.launch(intent)
                } else {
                    dispatchPendingAction()
                }
            }
        } else {
            // Purchased users skip every gate and leave pendingAction untouched.
            val videoId = cameraModel.cUrl.replace("https://www.youtube.com/watch?v=", "")
            val args = bundleOf("videoId" to videoId)
            args.putString("title", cameraModel.cTitle)
            args.putString("jsonFile", jsonFile)
            navigateToPlayer(args)
        }

        // The lock is released on lifecycleScope, so destroying the fragment cancels the release
        // along with the fragment.
        lifecycleScope.launch {
            delay(adDelayMillis)
            clickLocked = false
        }
    }

    /**
     * Holds "onItemClick", "onBackCall" or "onFavClick" while an action waits for an ad or premium
     * result, and "" otherwise.
     */
    var pendingAction: String = ""

    /**
     * Passes this fragment as the callback, so onFinished dispatches the pending action. If the
     * binding is already null, the !! throws inside the try, and the action is dispatched at once.
     */
    fun showInterstitialAd() {
        try {
            val placementId = MyApp.prefHelper.earthAdmobDashboardId.toString()
            TimeBaseAds.TimeBaseAdController.maybeShowInterstitial(
                activity,
                placementId,
                MyApp.prefHelper.isDashIntLoading,
                this,
                "other",
                binding?.header?.root!!
            )
        } catch (e: Exception) {
            dispatchPendingAction()
            e.printStackTrace()
        }
    }

    /**
     * The value is ignored. Any finished ad continues with the pending action.
     */
    override fun onFinished(value: String) {
        dispatchPendingAction()
    }

    /**
     * Only reports the failure to the shared view model and does not dispatch the pending action
     * itself.
     */
    override fun onFailed(placementId: String?) {
        viewModel.setAdFailed(true)
    }

    override fun onFavClick(position: Int, model: CamModel) {

            // Each favourite click counts toward the shared counter. For example, after two row
            // clicks the counter is 2, so this click makes it 3. It is then reset, and the toggle
            // moves to the premium result.
            clickCounter++

            if (clickCounter >= 3) {
                // Purchased users are not gated here, and their counter keeps growing without
                // being reset.
                if (!MyApp.prefHelper.isAppPurchased) {
                    clickCounter = 0
                    pendingAction = "onFavClick"
                    clickedPosition = position
                    camModel = model
                    val intent = Intent(activity, PremiumActivity::class.java)
                    activityPremium.launch(intent)
                    return
                }
            }


        // The same toggle as in the premium result, but using the position passed in directly.
        CoroutineScope(Dispatchers.IO).launch {

            // Used when the title is already stored: that row is removed.
            val camEntity = CameraData(
                cId = model.cTitle,
                cTitle = model.cTitle,
                cUrl = model.cUrl,
                cCountry = model.cCountry,
                cCategory = model.cCategory,
                cCity = model.cCity,
                cFav = false
            )
            val database = CamDatabase.getInstance(activity)
            val isInFav = database.getCamDao().findByTitle(model.cTitle)
            if (isInFav.isNotEmpty()) {
                database.getCamDao().delete(camEntity)
                withContext(Dispatchers.Main) {
                    mList[position].cFav = false
                    binding?.footer?.adapter?.notifyItemChanged(position)
                }
            } else {
                val camEntity2 = CameraData(
                    cId = model.cTitle,
                    cTitle = model.cTitle,
                    cUrl = model.cUrl,
                    cCountry = model.cCountry,
                    cCategory = model.cCategory,
                    cCity = model.cCity,
                    cFav = true
                )
                withContext(Dispatchers.Main) {
                    mList[position].cFav = true
                    binding?.footer?.adapter?.notifyItemChanged(position)
                }
                // The insert runs after the row is already shown as a favourite.
                database.getCamDao().insert(camEntity2)
            }
        }
    }
}
