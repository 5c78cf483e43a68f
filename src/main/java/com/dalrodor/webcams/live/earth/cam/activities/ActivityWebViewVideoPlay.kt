/*
 * Plays a camera's page full screen in a WebView and, for non-premium users, keeps a Facebook
 * Audience Network interstitial ready for when the user presses back. onCreate reads the CamItem
 * extra and starts the ad load before it sets up the WebView, then loads the camera URL or a
 * fallback page. The interstitialAd field is shared state: loadInterstitial creates or reuses it,
 * and onBackPressed reads whether it is loaded and still valid to choose between finishing and
 * showing the ad.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.dalrodor.webcams.live.earth.cam.callbacks.InterstitialListener
import com.dalrodor.webcams.live.earth.cam.callbacks.VideoWebViewClient
import com.dalrodor.webcams.live.earth.cam.models.CamItem
import com.dalrodor.webcams.live.earth.cam.utils.AdConstants
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R

@SuppressLint("SetJavaScriptEnabled")
@Suppress("PrivatePropertyName", "DEPRECATION")
class ActivityWebViewVideoPlay : BaseActivity()  {

    private val logTag = "InterstitialCamVideo"
    private var webView: WebView? = null
    private var camModel: CamItem? = null
    private var isRequestPending: Boolean = false
    private var interstitialAd: InterstitialAd? = null

    override fun onBackPressed() {
        backPressHandler.dispatch()
        isRequestPending = true
        val placementId = AdConstants.placementId
        // Premium users short-circuit the check, so interstitialAd is never dereferenced for them;
        // for everyone else onCreate has already assigned it through loadInterstitial.
        if (appStorage!!.isPremium ||
                (!interstitialAd!!.isAdLoaded
                        || interstitialAd!!.isAdInvalidated)) {
            // handle activity Finish for Premium Users or if(isRequestPending)
            if (isRequestPending) {
                // This closes the screen with no ad, for premium users or when no loaded, valid ad
                // is available.
                finish()
            } else {
                loadInterstitial(placementId)
            }
        } else {
            // Interstitial Ad with FB
            var adListener: InterstitialAdListener = InterstitialListener(this, placementId)
            // InterstitialListener is attached through a load config, and the ad that the check
            // above found loaded and valid is shown right away.
            interstitialAd!!.loadAd(interstitialAd!!.buildLoadAdConfig().withAdListener(adListener).build())
            interstitialAd!!.show()
            Log.d(logTag, "FB SHOW")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view_video)
        // The screen stays on so a long live stream is not cut off by the display timeout.
        this@ActivityWebViewVideoPlay.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        this@ActivityWebViewVideoPlay.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // as? leaves camModel null when the extra is missing or of another type; its own page loads
        // below.
        camModel = intent.getSerializableExtra("camModel") as? CamItem
        // Load Ad
        if (!appStorage!!.isPremium) {
            val placementId = AdConstants.placementId
            // Loading starts here so that an ad may be ready by the time the user presses back.
            loadInterstitial(placementId)
        }
        webView = findViewById(R.id.frame_web_view)
        webView?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webView?.settings?.useWideViewPort = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.setSaveFormData(true)
        // JavaScript and DOM storage (below) are enabled because embedded video players generally
        // need both to run.
        webView?.settings?.javaScriptEnabled = true
        webView?.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // Cache, history and form data are cleared each time the screen opens, so earlier sessions
        // leave nothing behind in this WebView.
        webView?.clearCache(true)
        webView?.clearHistory()
        webView?.clearFormData()
        webView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        webView?.isSaveEnabled = false;
        webView?.settings?.setDomStorageEnabled(true)
        Log.d("fileJson", "urllink" + camModel?.url)

        // The fallback page loads when the extra was missing or its url is null.
        webView?.loadUrl(camModel?.url ?: "https://www.youtube.com/watch?v=nMxQcOCKOB4");

        webView?.webViewClient = VideoWebViewClient(this)
    }

    override fun onPurchaseCompleted() {
    }

    /**
     * Load Interstitial Ad (FB)
     */
    fun loadInterstitial(placementId: String): InterstitialAd {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
        // There are three cases: with no instance, one is created and loaded; a loaded ad is kept;
        // any other state (still loading or failed) is replaced by a fresh instance and a new
        // load.
        if (interstitialAd == null) {
            interstitialAd = InterstitialAd(this@ActivityWebViewVideoPlay, placementId)
            // Load a new interstitial ad
            interstitialAd!!.loadAd()
            Log.e(logTag, "interstitialAdFbT == null --- so Load FB Ad")
        } else if (interstitialAd?.isAdLoaded == true) {
            Log.e(logTag, "facebook Already loaded")
        } else {
            interstitialAd = InterstitialAd(this@ActivityWebViewVideoPlay, placementId)
            // Load a new interstitial ad
            interstitialAd!!.loadAd()
            Log.e(logTag, "facebook else request new ad")
        }
        // The cast cannot fail, because every branch above leaves interstitialAd non-null.
        return interstitialAd as InterstitialAd
    }
}
