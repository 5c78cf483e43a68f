/*
 * Shows a fixed list of country names in a vertical RecyclerView, with a back arrow and a
 * remove-ads button that both go through CountryClickListener. Unless storage reports the app as
 * ad-free, onCreate starts an interstitial load and a native ad request over the same country
 * list. Leaving the screen goes through showInterstitialAd. backPressed is set first, then a ready
 * interstitial is shown, or the activity finishes when no ad is ready. loadInterstitialAd owns the
 * single interstitialAd field and replaces it whenever the ad it holds has not finished loading.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrodor.webcams.live.earth.cam.listeners.AlreadyPurchasedOkListener
import com.dalrodor.webcams.live.earth.cam.listeners.InterstitialAdListener
import com.dalrodor.webcams.live.earth.cam.listeners.NativeAdListener
import com.dalrodor.webcams.live.earth.cam.listeners.PurchasedOkListener
import com.dalrodor.webcams.live.earth.cam.adapters.CountryAdapter
import com.dalrodor.webcams.live.earth.cam.utils.AdConstants
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R

class ActivityCamCountry : BaseActivity() {

    private lateinit var mAdapter: CountryAdapter
    /**
     * Element type is Any, matching the list handed to both CountryAdapter and NativeAdListener in
     * onCreate.
     */
    private val countries = arrayListOf<Any>(
        "Argentina", "Austria", "Canada", "China", "Finland",
        "France", "Germany", "Greece", "Hungary", "Iceland", "Italy", "Japan",
        "Maldives", "Netherlands", "Norway", "Poland", "Russia",
        "South Africa", "Spain", "Sweden", "Switzerland", "Taiwan",
        "Thailand", "Ukraine", "United Kingdom", "United States"
    )
    /**
     * Set to true by the back arrow and by onBackPressed before showInterstitialAd runs. Once
     * true, an unready ad finishes the activity instead of starting a new load.
     */
    private var backPressed = false
    /**
     * Null until loadInterstitialAd first runs, and onCreate calls it only when the app is not
     * ad-free. showInterstitialAd dereferences it with !! only on that same not-ad-free path.
     */
    private var interstitialAd: InterstitialAd? = null
    private val logTag = "InterstitialCountry"

    /**
     * Builds a titleless, cancelable, full-width dialog with its window background cleared. The OK
     * button gets a PurchasedOkListener that holds this activity and the dialog.
     */
    override fun showPurchasedDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_in_app_purchased)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        dialog.window!!.setBackgroundDrawable(null)
        dialog.show()
        val btnOk = dialog.findViewById<View>(R.id.btn_inapp_ok) as Button
        btnOk.setOnClickListener(PurchasedOkListener(this, dialog))

    }

    /**
     * Action code 0 is the back arrow. It marks backPressed and goes through the interstitial
     * path, so the screen closes after an ad or at once when no ad is ready. Action 1 is
     * remove-ads. If a purchase is already recorded it shows the already-purchased dialog;
     * otherwise it starts the billing flow for the live-cam product id. Any other code throws.
     */
    inner class CountryClickListener(private val action: Int, private val host: Any) : View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {

                0 -> {
                    (host as ActivityCamCountry).backPressed=true
                    (host as ActivityCamCountry).showInterstitialAd(AdConstants.interstitialId)
                    return
                }
                1-> {
                    if (purchases().isPurchased()) {
                        showAlreadyPurchasedDialog((host as ActivityCamCountry))
                    } else {
                        billingHelper().purchase(
                            (host as ActivityCamCountry),
                            getString(R.string.product_id_live_cam)
                        )
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        /**
         * Builds the same dialog shape as showPurchasedDialog, but with the already-purchased
         * layout. Its OK button is wired to AlreadyPurchasedOkListener, which receives only the
         * dialog.
         */
        fun showAlreadyPurchasedDialog(host: ActivityCamCountry) {
            val dialog = Dialog(host)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_in_app_already_purchased)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            dialog.window!!.setBackgroundDrawable(null)
            dialog.show()
            val btnOk = dialog.findViewById<View>(R.id.btn_inapp_already_ok) as Button
            btnOk.setOnClickListener(AlreadyPurchasedOkListener(dialog))
        }
    }

    fun showInterstitialAd(adUnitId: String?) {

        if (!(BaseActivity.appStorage.isAdFree())) {

            // Only an ad that has loaded and is not invalidated is shown. The listener is attached
            // through a load config before show is called, so InterstitialAdListener receives this
            // ad's events together with the ad unit id.
            if (interstitialAd!!.isAdLoaded && !interstitialAd!!.isAdInvalidated) {
                val listener = InterstitialAdListener(this, adUnitId)
                val loadAdConfig =
                    interstitialAd!!.buildLoadAdConfig().withAdListener(listener).build()
                interstitialAd!!.loadAd(loadAdConfig)
                interstitialAd!!.show()
                Log.d(logTag, "FB SHOW")
            } else {
                // No usable ad. Before a back press a fresh load is requested; after one, the
                // activity closes at once.
                if (!backPressed)
                    loadInterstitialAd(adUnitId)
                else {
                    finish()
                }
            }
        } else {
            // Ad-free users reach the same choice without touching interstitialAd, so a back press
            // simply finishes the screen.
            if (!backPressed)
                loadInterstitialAd(adUnitId)
            else {
                finish()
            }

        }
    }

    // No super call: the screen is finished by showInterstitialAd, or by the ad's listener once the
    // ad is closed, not before the ad is shown.
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        backPressed = true
        showInterstitialAd(AdConstants.interstitialId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cam_country)
        // Fullscreen is set after setContentView and hides the status bar for this window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        mAdapter = CountryAdapter(countries, this)
        findViewById<RecyclerView>(R.id.rv_all_countries).layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )

        findViewById<RecyclerView>(R.id.rv_all_countries).adapter = mAdapter
        findViewById<TextView>(R.id.tv_heading).text = "All Countries"

        findViewById<ImageView>(R.id.back_arrow).setOnClickListener(CountryClickListener(0, this))
        findViewById<ImageView>(R.id.btn_remove_ads).setOnClickListener(CountryClickListener(1,this))

        // Ads are requested only for users who are not ad-free. The interstitial load here gives
        // showInterstitialAd a non-null field later on.
        if (!(BaseActivity.appStorage.isAdFree())) {
            loadInterstitialAd(AdConstants.interstitialId)
            Log.i("RecyclerNative", "native${countries.size}")
            // Registers a test device with the ad SDK before the native request is made.
            AdSettings.addTestDevice("0e1b6bf1-4080-4d55-954a-9a6121196af9")
            val nativeAd = NativeAd(this, AdConstants.nativeId)
            val nativeAdListener = NativeAdListener(this, nativeAd, countries)
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build())
        }
    }

    /**
     * There are three outcomes. With no ad yet, one is created and loaded. A loaded ad is kept as
     * it is. An ad that is still loading or has failed is dropped, and a new one is created and
     * loaded. For example, two calls in a row before the first load completes build two
     * InterstitialAd objects, and only the second stays referenced. The returned value is the
     * field after this update and is never null.
     */
    fun loadInterstitialAd(adUnitId: String?): InterstitialAd {

        AdSettings.addTestDevice("0e1b6bf1-4080-4d55-954a-9a6121196af9");
        if (interstitialAd == null) {
            interstitialAd = InterstitialAd(this, adUnitId)
            interstitialAd!!.loadAd()
            Log.e(logTag, "interstitialAdFbT == null --- so Load FB Ad")
        } else {
            if (interstitialAd!!.isAdLoaded) {
                Log.e(logTag, "facebook Already loaded")
            } else {
                interstitialAd = InterstitialAd(this, adUnitId)
                interstitialAd!!.loadAd()
                Log.e(logTag, "facebook else request new ad")
            }
        }
        return interstitialAd as InterstitialAd
    }



}
