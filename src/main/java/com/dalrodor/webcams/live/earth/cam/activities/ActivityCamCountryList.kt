/*
 * Lists the webcams of one country, named by the launching intent's "countryName" extra. It
 * filters the shared CamThumbnailResolver.camLinks into liveCams and hands that list to
 * AllCamAdapter. The adapter and a native ad request are set up only when at least one camera
 * matches, and onResume pushes liveCams to the adapter again. Back navigation, remove-ads
 * purchases and the interstitial lifecycle follow the same backPressed, showInterstitialAd and
 * loadInterstitialAd flow as ActivityCamCountry, using the List-prefixed listeners. The activity
 * also serves as IntentLauncher by starting whatever intent it is given.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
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
import com.dalrodor.webcams.live.earth.cam.interfaces.IntentLauncher
import com.dalrodor.webcams.live.earth.cam.listeners.ListAlreadyPurchasedOkListener
import com.dalrodor.webcams.live.earth.cam.listeners.ListInterstitialListener
import com.dalrodor.webcams.live.earth.cam.listeners.ListNativeAdListener
import com.dalrodor.webcams.live.earth.cam.listeners.ListPurchasedOkListener
import com.dalrodor.webcams.live.earth.cam.adapters.AllCamAdapter
import com.dalrodor.webcams.live.earth.cam.model.ModelCamLink
import com.dalrodor.webcams.live.earth.cam.utils.AdConstants
import com.dalrodor.webcams.live.earth.cam.utils.AdManager
import com.dalrodor.webcams.live.earth.cam.utils.CamThumbnailResolver
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R

class ActivityCamCountryList : BaseActivity() , IntentLauncher {

    /**
     * Set in onCreate from the intent extra. It is used both as the heading text and as the exact
     * match key for ModelCamLink.country.
     */
    lateinit var countryName: String
    /**
     * Set by the back arrow or onBackPressed. Once true, an unready ad finishes the screen instead
     * of triggering a reload.
     */
    private var backPressed = false
    /**
     * Filled once in onCreate with the matching cameras. This list is passed to AllCamAdapter, to
     * ListNativeAdListener and to every onResume update.
     */
    private val liveCams = arrayListOf<Any>()
    /**
     * Stays null when no camera matched, because the adapter is built only for a non-empty list.
     */
    private var adapter: AllCamAdapter? = null
    /**
     * Null until loadInterstitialAd runs, which happens only when the app is not ad-free. The !!
     * uses in showInterstitialAd sit on that same path.
     */
    private var interstitialAd: InterstitialAd? = null
    private val logTag = "InterstitialCamCountry"

    /**
     * Builds a titleless, cancelable, full-width dialog with a cleared background. OK goes to
     * ListPurchasedOkListener with this activity and the dialog.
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
        btnOk.setOnClickListener(ListPurchasedOkListener(this, dialog))

    }

    /**
     * Action 0 marks backPressed and goes through the interstitial path. Action 1 shows the
     * already-purchased dialog when a purchase is recorded, and otherwise starts billing for the
     * live-cam product id. Any other code throws.
     */
    inner class CountryListClickListener(private val action: Int, private val host: Any) : View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {

                0 -> {
                    (host as ActivityCamCountryList).backPressed=true
                    (host as ActivityCamCountryList).showInterstitialAd(AdConstants.interstitialId)
                    return
                }
                1-> {
                    if (purchases().isPurchased()) {
                        showAlreadyPurchasedDialog((host as ActivityCamCountryList))
                    } else {
                        billingHelper().purchase(
                            (host as ActivityCamCountryList),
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
         * Builds the same dialog with the already-purchased layout. Its OK button closes through
         * ListAlreadyPurchasedOkListener, which is given only the dialog.
         */
        fun showAlreadyPurchasedDialog(host: ActivityCamCountryList) {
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
            btnOk.setOnClickListener(ListAlreadyPurchasedOkListener(dialog))
        }
    }

    fun showInterstitialAd(adUnitId: String?) {
        if (!(BaseActivity.appStorage.isAdFree())) {
            // Shows only a loaded, non-invalidated ad, after attaching ListInterstitialListener
            // through a load config.
            if (interstitialAd!!.isAdLoaded && !interstitialAd!!.isAdInvalidated) {
                val listener = ListInterstitialListener(this, adUnitId)
                var loadAdConfig =
                    interstitialAd!!.buildLoadAdConfig().withAdListener(listener).build()
                interstitialAd!!.loadAd(loadAdConfig)
                interstitialAd!!.show()
                Log.d(logTag, "FB SHOW")
            } else {
                // No usable ad. It reloads before a back press and finishes after one.
                if (!backPressed)
                    loadInterstitialAd(adUnitId)
                else {
                    finish()
                }
            }
        } else {
            // The ad-free path never dereferences interstitialAd. A back press just finishes the
            // screen.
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
        setContentView(R.layout.activity_all_cameras)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Runs before the interstitial and native requests below.
        AdManager.initialize(this)


        if (!BaseActivity.appStorage.isAdFree()) {
            loadInterstitialAd(AdConstants.interstitialId)
        }

        // The extra must be present. A missing extra yields null, and the cast to non-null String
        // then throws, ending onCreate.
        countryName = intent.getStringExtra("countryName") as String
        findViewById<TextView>(R.id.tv_heading).text = countryName
        findViewById<ImageView>(R.id.back_arrow).setOnClickListener(CountryListClickListener(0,this))

        // keep only the cameras located in the selected country
        Log.d("getCountryFrom", "All -- ${CamThumbnailResolver.camLinks.size}")
        val countryCams = ArrayList<Any>()
        // Each camLinks entry is cast to ModelCamLink, so an entry of another type throws.
        // Matching is exact string equality. With countryName "Japan", a camera whose country is
        // "Japan" is kept, while "japan" or "Japan " is not.
        for (i in 0 until CamThumbnailResolver.camLinks.size) {
            val cam = CamThumbnailResolver.camLinks[i] as ModelCamLink
            if (cam.country == countryName) {
                countryCams.add(cam)
            }
        }
        liveCams.addAll(countryCams)
        findViewById<RecyclerView>(R.id.rv_all_live_cams).layoutManager =
            LinearLayoutManager(this,RecyclerView.VERTICAL,false)

        // With zero matches, no adapter is attached and no native ad is requested, so the list
        // stays empty.
        if (liveCams.size > 0){
            adapter = AllCamAdapter(liveCams,this,this,false)
            findViewById<RecyclerView>(R.id.rv_all_live_cams).adapter = adapter
            if (!(BaseActivity.appStorage.isAdFree())) {
                Log.i("RecyclerNative", "native${liveCams.size}")
                // Registers a test device with the ad SDK before the native request.
                AdSettings.addTestDevice("0e249974-99a9-4604-93d9-ea5d1a3e28b2")
                val nativeAd = NativeAd(this, AdConstants.nativeId)
                val nativeAdListener = ListNativeAdListener(this, nativeAd, liveCams)
                nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build())
            }
        }

        findViewById<ImageView>(R.id.btn_remove_ads).setOnClickListener(CountryListClickListener(1,this))
    }

    /**
     * With no ad yet, one is created and loaded. A loaded ad is kept. An ad that is still loading
     * or has failed is replaced by a new one and loaded again. For example, a second call made
     * before the first load finishes discards the first object. The returned field is never null.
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

    /**
     * Fulfils IntentLauncher by starting the given intent from this activity.
     */
    override fun launchIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Each return to the foreground pushes liveCams to the adapter again. The check skips this
     * when nothing matched, and in that case the adapter is also null.
     */
    override fun onResume() {
        super.onResume()
        if (liveCams.size > 0){adapter?.updateItems(liveCams)}
    }
}
