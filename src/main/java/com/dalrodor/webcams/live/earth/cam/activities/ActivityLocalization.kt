/*
 * Lists the app's languages, records the one the user picks, and moves on to the dashboard after
 * an interstitial ad step. onViewCreated builds one ModelLocalization row per Language value and
 * hands the rows to LocalLangAdapter. It may also load a native ad into the ads area. The adapter
 * reports a tapped row through localizeNum, which stores its code and marks that row selected.
 * Apply, and Back when the screen was opened from the dashboard, both go through showAd. The
 * interstitial controller then calls onFinished, which runs handleBack; pendingAction tells
 * handleBack which path to take and is cleared after every run.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import app.adapters.LocalLangAdapter
import common.AdLoadingBinding
import ads.mediation.NativeAdLoader
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ActivityLocalizationBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.interfaces.LocalizeItem
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.model.ModelLocalization
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds.TimeBaseAdController
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import helpers.ViewUtils
import helpers.ViewUtils.hide
import languages.Language
import viewmodel.CategoryViewModel

// Fragment that lets the user pick the app language
class ActivityLocalization : Fragment(), LocalizeItem, InterstitialAdHolder.IntersCallBack {

    /**
     * Set in onCreateView and nulled in onDestroyView, so it holds views only while the fragment's
     * view exists. Code that dereferences it with !! must run inside that window.
     */
    private var binding: ActivityLocalizationBinding? = null
    /**
     * Assigned in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity
    /**
     * Rows shown by the adapter. localizeNum changes their isSelected flags in place, so the
     * adapter sees the new state without getting a new list.
     */
    private lateinit var langListDataArrayList: ArrayList<ModelLocalization>
    /**
     * Created in onViewCreated, so localizeNum can only run after the list has been set up.
     */
    private lateinit var adapter: LocalLangAdapter
    private var loaded = false
    // Starts from the saved language, so Apply without a picked row keeps it.
    private var selectedLanguageName = MyApp.prefHelper.languageName.toString()
    /**
     * Scoped to the host activity, so the isBack and adFailed flags are shared with other
     * fragments of that activity.
     */
    private val viewModel: CategoryViewModel by activityViewModels()

    companion object {
        const val ZERO_INDEX = 0
    }

    /**
     * "onBackCall" makes handleBack only pop this screen. Any other value, including empty, makes
     * it save the language and open the dashboard.
     */
    private var pendingAction = ""

    /**
     * Runs once the ad step ends, from onFinished or from showAd's catch block. Both branches
     * first check that this fragment is the current destination, so a late or repeated call after
     * navigation has moved on does nothing.
     */
    private fun handleBack() {

        if (pendingAction == "onBackCall") {
            try {
                val navController = findNavController()
                val currentDestination = navController.currentDestination
                // Popping is limited to when this screen is on top and visible, so the back stack
                // is not popped from another screen.
                if (currentDestination?.id == R.id.activityLocalization) {
                    if (isVisible) { // Ensure the fragment is visible
                        navController.popBackStack()
                    }
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        } else {
            val bundle = Bundle()
            // Saved before the bundle is built, so "languageName" carries the stored value.
            MyApp.prefHelper.languageName = selectedLanguageName
            bundle.putString("languageName", MyApp.prefHelper.languageName)

            // Navigation is skipped when the fragment is detached or hidden, but the language has
            // already been saved above.
            if (isAdded && isVisible) { // Ensure the fragment is visible and added
                try {
                    val navController = findNavController()
                    val currentDestination = navController.currentDestination
                    if (currentDestination?.id == R.id.activityLocalization) {
                        view?.let {
                            // Uses the NavController found from this view; after onDestroyView,
                            // view is null and no navigation happens.
                            Navigation.findNavController(it).navigate(
                                R.id.action_activityLocalization_to_dashBoardActivity, bundle
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Clearing the flag means a later Apply press takes the save path even if an earlier Back
        // press set "onBackCall".
        pendingAction = ""
    }



    /**
     * Callback from the interstitial flow when it ends; the value argument is ignored.
     */
    override fun onFinished(value: String) {
        handleBack() // Handle the back navigation
    }

    /**
     * Only raises the shared adFailed flag; this method does not navigate.
     */
    override fun onFailed(error: String?) {
        viewModel.adFailed.value = true
    }
    /**
     * Called by the adapter with a row's code. If the code matches the third row, index is 2 and
     * only that row ends up selected. If nothing matches, index is -1 and the flags stay as they
     * were, but selectedLanguageName still takes the new code and the list is redrawn.
     */
    override fun localizeNum(languageName: String) {
        selectedLanguageName=languageName
        val index = langListDataArrayList.indexOfFirst { it.localCode == languageName }
        if(index != -1) {
            langListDataArrayList.forEachIndexed { idx, item ->
                item.isSelected = idx == index
            }
        }
        // Redraws the whole list, since both the old and the new selected row change.
        adapter.notifyDataSetChanged()
    }
    /**
     * Hands the dashboard interstitial id, its loading flag, this fragment as callback and the
     * loading overlay to the controller. If that call throws, handleBack runs directly, so Apply
     * or Back still completes without the ad.
     */
    private fun showAd() {
        try {
            TimeBaseAdController.maybeShowInterstitial(activity, MyApp.prefHelper.earthAdmobDashboardId.toString(), MyApp.prefHelper.isDashIntLoading, this,"ActLocalization",
                binding?.adLoading?.root!!
            )
        } catch (e: Exception) {
            handleBack()
            e.printStackTrace()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        activity = context as Activity
    }

    /**
     * Inflates the layout and builds the binding by hand, looking up each required child by id. If
     * any lookup returns null, a NullPointerException naming that view's resource is thrown, so
     * the layout must contain every one of these views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and attach set to false; the fragment manager adds the returned
        // view to the container.
        val view = layoutInflater.inflate(R.layout.activity_localization, null, false)
        val adLoadingId = R.id.adLoading
        val adLoading = ViewBindings.findChildViewById<View>(view, adLoadingId)
        if (adLoading != null) {
            // adLoading is an included layout, so it is wrapped in its own AdLoadingBinding.
            val adLoadingBinding = AdLoadingBinding.bind(adLoading)
            val adsLayout =
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.adsLayout)
            if (adsLayout != null) {
                val tvUpdate =
                    ViewBindings.findChildViewById<TextView>(view, R.id.applyLanguage)
                if (tvUpdate != null) {
                    val applyLanguageLayoutId = R.id.applyLanguageLayout
                    val applyLanguageLayout =
                        ViewBindings.findChildViewById<ConstraintLayout>(view, applyLanguageLayoutId)
                    if (applyLanguageLayout != null) {
                        val localizationLayout =
                            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.localizationLayout)
                        if (localizationLayout != null) {
                            val nativeLayoutId = R.id.nativeLayout
                            val nativeLayout = ViewBindings.findChildViewById<View>(view, nativeLayoutId)
                            if (nativeLayout != null) {
                                // nativeLayout is also bound as an AdLoadingBinding; onViewCreated
                                // uses its frameLayout as the ad frame and its relativeLayout as
                                // the loading placeholder.
                                val nativeAdBinding = AdLoadingBinding.bind(nativeLayout)
                                val recyclerView =
                                    ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                                if (recyclerView != null) {
                                    val title =
                                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title)
                                    if (title != null) {
                                        val toolbar =
                                            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.toolbar)
                                        if (toolbar != null) {
                                            // The cast requires the inflated root to be a
                                            // ConstraintLayout.
                                            this@ActivityLocalization.binding = ActivityLocalizationBinding(
                                                view as ConstraintLayout,
                                                adLoadingBinding,
                                                adsLayout,
                                                tvUpdate,
                                                applyLanguageLayout,
                                                localizationLayout,
                                                nativeAdBinding,
                                                recyclerView,
                                                title,
                                                toolbar
                                            )
                                            return view
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: " + view.resources
                                                    .getResourceName(R.id.toolbar)
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: " + view.resources
                                                .getResourceName(R.id.title)
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: " + view.resources
                                            .getResourceName(R.id.recyclerView)
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: " + view.resources
                                        .getResourceName(nativeLayoutId)
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: " + view.resources
                                    .getResourceName(R.id.localizationLayout)
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: " + view.resources
                                .getResourceName(applyLanguageLayoutId)
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources
                            .getResourceName(R.id.applyLanguage)
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources
                        .getResourceName(R.id.adsLayout)
                )
            }
        } else {
            throw NullPointerException("Missing required view with ID: " + view.resources
                .getResourceName(adLoadingId))
        }
    }
    /**
     * Dropping the binding stops the fragment from holding views after they are destroyed.
     */
    override fun onDestroyView() {
        viewModel.isBack.removeObservers(this)
        binding = null

        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // toString on a null string gives "null", so callFrom is never null; a missing argument
        // just fails the dashboard check in the Back handler.
        val callFrom = arguments?.getString("callFrom").toString()
       binding?.let { localizationBinding ->
            val nativeAdLoader = NativeAdLoader()
            // The ads area is shown only when online, the app is not purchased and an ad unit id
            // is set; otherwise it is hidden.
            val adsLayout = localizationBinding.adsLayout!!
            val adFrame = binding?.nativeLayout?.frameLayout!!
            // An unset key returns an empty string, which is blank, so the ads area is hidden.
            val adUnitId = MyApp.prefHelper.prefs!!.getString("earth_localization_earth_admob_n", "")
            val loadingLayout = binding?.nativeLayout?.relativeLayout!!
            // Defaults to 2 when unset and is passed to the native loader.
            val ctaFullInt = MyApp.prefHelper.prefs!!.getInt("ctaFullInt_lang", 2)
            // Defaults to true; it decides whether the loading placeholder shows while the native
            // ad loads.
            val loadLang = MyApp.prefHelper.prefs!!.getBoolean("load_lang", true)
            // Any exception during ad setup is only logged, so the language list below is still
            // built.
            try {
                if (ViewUtils.isNetworkAvailable(activity)) {
                    if (!MyApp.prefHelper.isAppPurchased) {
                        if (!adUnitId.isNullOrBlank()) {
                            adsLayout.visibility = View.VISIBLE
                            adFrame.visibility = View.VISIBLE
                            if (loadLang) {
                                loadingLayout.visibility = View.VISIBLE
                            } else {
                                loadingLayout.hide()
                            }
                            nativeAdLoader.loadNativeLang(
                                activity,
                                adsLayout,
                                adUnitId,
                                adFrame,
                                loadingLayout,
                                ctaFullInt
                            )
                        } else {
                            adsLayout.hide()
                        }
                    } else {
                        adsLayout.hide()
                    }
                } else {
                    adsLayout.hide()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Rows are rebuilt on each view creation in Language order, with none selected; the
            // adapter gets the saved language name.
            langListDataArrayList = ArrayList()
            localizationBinding.title.text = activity.getString(R.string.local_lang)
            langListDataArrayList.addAll(Language.values()
                .map { language ->
                    ModelLocalization(
                        language.languageName,
                        language.localCode,
                        false
                    )
                })
            // The saved language name is dereferenced with !!, so the preference must be non-null
            // when the view is created.
            adapter = LocalLangAdapter(langListDataArrayList, this, MyApp.prefHelper.languageName!!, activity)
            // Apply always goes through the ad step; navigation happens in onFinished or in
            // showAd's fallback.
            localizationBinding.applyLanguage.setOnClickListener {
                showAd()
            }
            localizationBinding.recyclerView.setHasFixedSize(true)
            localizationBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
            localizationBinding.recyclerView.adapter = adapter
        }

        // The callback is enabled and tied to the view lifecycle, so it takes every Back press
        // while the view exists. When not opened from the dashboard, Back does nothing here.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (callFrom == "ActivityDashboard") {
                    // Set before showAd so that handleBack, whether run from onFinished or from
                    // the catch, takes the pop-only path.
                    pendingAction = "onBackCall"
                    showAd()
                }
            }
        })

        // Observe isBack
        viewModel.isBack.observe(viewLifecycleOwner) { isBack ->
            if (isBack == true) {
                // Runs the same step as onFinished when the shared isBack flag turns true.
                handleBack()
                // Reset so the shared flag does not act again when a screen observes it later.
                viewModel.adFailed.value = false
            }
        }
        // Logs the "lang_Al" event with an empty bundle on each view creation; a failure is only
        // printed.
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val bundle = Bundle()
        try {
            Log.d("123456","lang_Al")
            firebaseAnalytics.logEvent("lang_Al", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
