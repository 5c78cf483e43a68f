/*
 * Plays one embedded YouTube video in a landscape web view inside a fragment, with an interstitial
 * ad step on the way out. onViewCreated reads the video id from the arguments, checks
 * connectivity, configures the binding's web view and calls loadVideo, which builds an embed URL
 * and wraps it in an HTML page. A back press goes through onBackCall, which marks pendingAction as
 * "PAD", turns the screen to portrait and asks the time-based ad controller for an interstitial,
 * with this fragment as the callback. When the ad finishes, or the request throws,
 * navigateBackIfPad navigates up and clears the marker; an ad failure is only pushed into the
 * activity-scoped view model.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ui.callbacks.PlayerToggleLambda
import app.binding.PlayerActivityBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds
import com.dalrodor.webcams.live.earth.cam.utils.CustomWebView
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import common.AdLoadingBinding
import androidx.navigation.fragment.findNavController
import viewmodel.CategoryViewModel

/**
 * Acts as the ad callback for showAd, so onFinished and onFailed decide what happens after the
 * back press.
 */
class PlayerActivity : Fragment(), InterstitialAdHolder.IntersCallBack {

    // Use nullable, enables the view to be recreated properly

    private var binding: PlayerActivityBinding? = null
    /**
     * Set in onAttach from the host context; the cast throws if the fragment is attached to a
     * context that is not an Activity.
     */
    lateinit var activity: Activity
    /**
     * Debounce flag for back presses, cleared by a coroutine in onBackCall after delayMillis.
     */
    private var isBackInProgress: Boolean = false
    /**
     * Used as the video when the arguments lack any of the three required keys.
     */
    private var videoId = "FEl4H16MBUs"
    private val tag = "ActivityDisplayVideo"
    private val key = "KEY"
    /**
     * Scoped to the host activity through the owner, extras and factory lambdas, so other
     * fragments of the same activity share this instance and its adFailed state.
     */
    internal val viewModel: CategoryViewModel by viewModels(
        { requireActivity() },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory })
    /**
     * With 1200 ms, a second back press within 1.2 seconds of the first is ignored.
     */
    private val delayMillis = 1200L
    /**
     * Holds "PAD" only between a back press and the ad outcome; navigateBackIfPad acts on it once
     * and then empties it.
     */
    private var pendingAction: String = ""


    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and the fragment's own layoutInflater, then checked by hand:
        // each required view is looked up and a NullPointerException naming the missing resource
        // id is thrown if it is absent.
        val view =
            layoutInflater.inflate(R.layout.player_activity, null, false) as LinearLayout
        val adLoading = view.findViewById<View>(R.id.adLoading)

        if (adLoading != null) {
            val adLoadingBinding = AdLoadingBinding.bind(adLoading)

            val webview = view.findViewById<CustomWebView>(R.id.webview)

            if (webview != null) {
                binding = PlayerActivityBinding(
                    view,
                    adLoadingBinding,
                    webview
                )
                return view
            }
            val missingId = view.resources.getResourceName(R.id.webview)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val missingId = view.resources.getResourceName(R.id.adLoading)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroyView() {
        viewModel.adFailed.removeObservers(this)
        // The web view is destroyed before binding is dropped, so no later lifecycle call reaches
        // it.
        binding?.container?.destroy()
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding?.container?.onPause()
        // Marks the pause in the shared flag so the next onResume knows to reload the page.
        wasPaused = true
    }

    override fun onResume() {
        super.onResume()
        if (wasPaused) {
            // Resumes the web view and reloads the embed page, since playback state after a pause
            // is not kept.
            binding?.container?.onResume()
            loadVideo()
            wasPaused = false
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // a pause of an earlier player must not make this one's first onResume reload the video
        wasPaused = false

        // Landscape for playback; every exit path sets portrait again before leaving.
        activity.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        try {
            // The id is read only when videoId, jsonFile and title are all present; otherwise the
            // default id stays. An exception while reading leaves the screen by navigating up.
            if (arguments?.containsKey("videoId") == true && arguments?.containsKey("jsonFile") == true && arguments?.containsKey(
                    "title"
                ) == true
            ) {

                videoId = arguments?.getString("videoId").toString()
                Log.d(tag, "videoId: $videoId")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            findNavController().navigateUp()

        }


        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo: NetworkInfo? = cm.activeNetworkInfo
        // The value is true when a connected network exists; the dialog below is
        // shown when it is false.
        val isConnected = netInfo != null && netInfo.isConnected

        if (!isConnected) {
            AlertDialog.Builder(activity).apply {
                setIcon(R.mipmap.ic_launcher)
                setTitle(activity.getString(R.string.no_internet))
                setMessage(activity.getString(R.string.check_internet))
                setPositiveButton(activity.getString(R.string.ok)) { _, _ ->
                    // leaving without the back path, so portrait is put back here
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    findNavController().navigateUp()
                }
                create().show()
            }
        } else {
            // Configure WebView
            binding?.container?.settings?.apply {
                mediaPlaybackRequiresUserGesture = false
                javaScriptEnabled = true
            }
            binding?.container?.webChromeClient = WebChromeClient()

            loadVideo()

        }

        // Handle back button
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // While the ad loading overlay is visible the back press is swallowed, so the
                    // user cannot leave during the ad.
                    val isAdVisible =
                        binding?.adLoading?.root?.visibility == View.VISIBLE
                    if (isAdVisible) return
                    onBackCall()
                }
            })

        // React to ad state updates
        viewModel.adFailed.observe(viewLifecycleOwner, Observer(PlayerToggleLambda(this)))

        val analytics = FirebaseAnalytics.getInstance(activity)
        val bundle = Bundle()
        try {
            Log.d("123456", "player_Al")

            analytics.logEvent("player_Al", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The flag blocks repeat presses; for example, two presses 300 ms apart call showAd once, and
     * a press after 1200 ms can call it again.
     */
    private fun onBackCall() {
        try {
            if (

                !isBackInProgress
            ) {
                isBackInProgress = true

                try {
                    // Set before showAd so that both onFinished and the error branch in showAd
                    // know the ad came from a back press.
                    pendingAction = "PAD"
                    activity.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

                    showAd()
                } catch (e: Exception) {
                    e.printStackTrace()

                }
                lifecycleScope.launch {
                    delay(delayMillis)
                    isBackInProgress = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showAd() {
        try {
            val category = "other"
            // The progress layout is force-unwrapped; if binding is already null this throws, and
            // the catch below still navigates back because pendingAction is "PAD".
            TimeBaseAds.TimeBaseAdController.maybeShowInterstitial(
                activity,
                MyApp.prefHelper.admobPlayerInt.toString(),
                MyApp.prefHelper.loadPlayerI,
                this,
                progressLayout = binding?.adLoading?.root!!,
                screenName = category
            )


        } catch (e: Exception) {

            navigateBackIfPad()
            e.printStackTrace()
        }

    }

    private fun loadVideo() {
        // The query asks for autoplay, inline playback, the JavaScript API and hidden controls,
        // and passes the package name as origin.
        val iframeHtml = buildString {
            append("https://www.youtube.com/embed/")
            append(videoId)
            append("?autoplay=1")  // Auto-play enabled
            append("&rel=0")       // No related videos
            append("&fs=0")        // NO FULLSCREEN BUTTON
            append("&modestbranding=1") // Minimal YouTube branding
            append("&showinfo=0")  // Hide video info
            append("&playsinline=1") // Play inline
            append("&enablejsapi=1") // Enable JavaScript API
            append("&origin=")
            append(activity.packageName)
            append("&key=")
            append(key)
            append("&controls=0")   // Hide player controls
        }

        // Wrap iframe in HTML
        val playerHtml = """
            <html>
            <head>
                <style>
                    body {
                        margin: 0;
                        padding: 0;
                        background-color: black;
                    }
                    #video-container {
                        position: relative;
                        padding-top: 56.25%; /* 16:9 aspect ratio */
                        width: 100%;
                        overflow: hidden;
                    }
                    iframe {
                        position: absolute;
                        top: -55px;
                        width: 100%;
                        height: calc(100% + 55px);
                        left: 0;
                    }
                    .ytp-pause-overlay,
                    .ytp-ce-element {
                        display: none !important;
                    }
                </style>
            </head>
            <body>
                <div id="video-container">
                    <iframe src="$iframeHtml" frameborder="0" allow="autoplay; encrypted-media" allowfullscreen></iframe>
                </div>
            </body>
            </html>
        """

        // The base URL gives the inline page a https YouTube origin instead of a blank one; the
        // history URL is left null.
        binding?.container?.loadDataWithBaseURL(
            "https://www.youtube.com",
            playerHtml,
            "text/html",
            "utf-8",
            null
        )

    }


    override fun onFinished(value: String) {
        // Called when the interstitial flow ends; it completes the back navigation begun in
        // onBackCall.
        navigateBackIfPad()
    }

    override fun onFailed(error: String?) {
        // Only records the failure in the shared view model; navigation here depends on whatever
        // observes adFailed.
        viewModel.setAdFailed(true)
    }

    internal fun navigateBackIfPad() {
        // The destination id and isVisible checks keep navigateUp from firing when another screen
        // is already on top or this fragment is not shown, e.g. if the callback arrives late after
        // the user has left.
        if (pendingAction == "PAD") {
            try {
                val currentEntry = findNavController().currentBackStackEntry
                if (currentEntry?.destination?.id == R.id.playerActivity && isVisible) {
                    findNavController().navigateUp()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Cleared in every case, so a later ad callback without a new back press does not
        // navigate.
        pendingAction = ""

    }

    /**
     * Kept in the companion, so the flag is shared by every instance; each new view clears it, and
     * onResume reloads the video only after a pause.
     */
    companion object {
        @JvmField
        var wasPaused: Boolean = false
    }
}
