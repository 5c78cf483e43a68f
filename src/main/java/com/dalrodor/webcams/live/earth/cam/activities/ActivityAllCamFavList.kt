/*
 * Shows the user's favourite cameras in a vertical list. For non-premium users it also loads a
 * native ad and an interstitial ad that is shown on the way out. onCreate reads the favourites
 * from AdManager after AdManager.setup, builds the adapter only when that list is non-empty, and
 * starts loading the interstitial. onResume re-reads the favourites into the adapter. Both back
 * paths (system back and the header arrow) set backPressed before calling showAdThenExit, which
 * shows a loaded, valid interstitial or else finishes the activity.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.helpers.view.ViewUtils
import com.callbacks.intent.IntentLauncher
import com.dalrodor.webcams.live.earth.cam.ViewIds
import com.dalrodor.webcams.live.earth.cam.listeners.DialogCloseListener
import com.dalrodor.webcams.live.earth.cam.listeners.FavNativeAdListener
import com.dalrodor.webcams.live.earth.cam.listeners.InterstitialAdListener
import com.dalrodor.webcams.live.earth.cam.listeners.PurchaseClickListener
import com.dalrodor.webcams.live.earth.cam.adapters.FavCamAdapter
import com.dalrodor.webcams.live.earth.cam.helpers.AdConstants
import com.dalrodor.webcams.live.earth.cam.helpers.AdManager
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R

class ActivityAllCamFavList : BaseActivity(), IntentLauncher {

    /**
     * Overwritten by AdManager.favorites in onCreate and onResume, so the initial empty list is
     * never displayed; onCreate's null check covers that source being null.
     */
    var favList: ArrayList<Any>? = ArrayList()
    /**
     * Set true by both exit paths before showAdThenExit; when true, a missing or invalidated ad
     * makes showAdThenExit finish instead of requesting another ad.
     */
    var backPressed = false
    /**
     * Stays null when the favourites are empty in onCreate, so the let block in onResume then does
     * nothing.
     */
    var adapter: FavCamAdapter? = null
    /**
     * Assigned by loadInterstitialAd; showAdThenExit dereferences it with !! for non-premium
     * users, relying on onCreate having loaded it for them.
     */
    var interstitialAd: InterstitialAd?=null
    private val logTag = "InterstitialFavCam"


    /**
     * Lazily created map from view id to found view, so repeated lookups of one id skip
     * findViewById.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Example: the first call for rv_all_live_cams runs findViewById and stores the result, and
     * the second call returns the stored view. A null result is stored too but fails the null
     * check, so a missing id is searched again on every call.
     */
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    /**
     * Builds a fresh titleless, cancelable, full-width dialog on each call; its OK button gets a
     * PurchaseClickListener holding this activity and the dialog.
     */
    override fun showPurchasedDialog() {


        // custom dialog
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_in_app_purchased)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )


        val okBtn = ViewUtils.findViewInWindow(dialog.window!!, null, dialog, R.id.btn_inapp_ok) as Button

        okBtn.setOnClickListener(
            PurchaseClickListener(this, dialog)
        )
        dialog.show()



    }

    override fun onBackPressed() {
        backPressed = true
        showAdThenExit(AdConstants.interstitialAdUnit)
        // Runs right after showAdThenExit returns, whether that call showed an ad or called
        // finish().
        AdConstants.unitType.reset()

    }
    /**
     * Non-premium with a loaded, non-invalidated interstitial shows it; otherwise backPressed
     * decides: false requests a new ad, true finishes. Both callers set backPressed first, so the
     * no-ad path always finishes.
     */
    private fun showAdThenExit(id: String) {
        if (!appStorage.isPremium()) {

            if (interstitialAd!!.isAdLoaded && !interstitialAd!!.isAdInvalidated) {

                val adListener = InterstitialAdListener(
                    this, id
                )
                // The ad is given a fresh config carrying an InterstitialAdListener for this
                // activity and unit id, and loadAd is called with it just before show().
                val loadAdConfig = interstitialAd!!.buildLoadAdConfig().withAdListener(adListener)
                    .build()
                interstitialAd!!.loadAd(loadAdConfig)
                interstitialAd!!.show()
                Log.d(logTag, "FB SHOW")
            } else {
                if (!backPressed)
                    loadInterstitialAd(id)
                else finish()
            }
        } else {
            if (!backPressed)
                loadInterstitialAd(id)
            else finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_fav_cameras)
        getWindow()
            .setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        AdManager.setup(this)
        // The adapter and FavNativeAdListener below both receive this same list object.
        favList = AdManager.favorites


        val rv = findCachedView(ViewIds.rv_all_live_cams) as RecyclerView
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // With no favourites, no adapter is set and no native ad is requested, but the
        // interstitial below is still loaded.
        if (favList != null && favList!!.isNotEmpty()) {
            adapter = FavCamAdapter(favList!!, this, this, true)
            (findCachedView(ViewIds.rv_all_live_cams) as RecyclerView).adapter = adapter

            if (!appStorage.isPremium()) {

                val mList = favList!!
                val unit = AdConstants.nativeAdUnit
                Log.i(
                    "RecyclerNative",
                    "native" + mList.size
                )

                // Registers a test device with the Audience Network SDK before the native ad
                // request.
                AdSettings.addTestDevice("0e1b6bf1-4080-4d55-954a-9a6121196af9")

                val nativeAd = NativeAd(this, unit)
                val listener = FavNativeAdListener(this, nativeAd, mList)

                nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build())

            }
        }
        if (!appStorage.isPremium()) {
            // Loaded up front so showAdThenExit can find a ready ad on exit.
            loadInterstitialAd(AdConstants.interstitialAdUnit)
        }
        (findCachedView(ViewIds.tv_heading) as TextView).text = "Favourite Cameras"
        (findCachedView(ViewIds.back_arrow) as ImageView).setOnClickListener( FavClickListener(0,this)
        )
        (findCachedView(ViewIds.btn_remove_ads) as ImageView).setOnClickListener( FavClickListener(1,this)
        )

    }

    /**
     * Mode 0 is wired to the header back arrow and mode 1 to the remove-ads button in onCreate;
     * target must be an ActivityAllCamFavList or the cast throws, and any other mode does nothing.
     */
    class FavClickListener(private val mode: Int, private val target: Any): View.OnClickListener{


        override fun onClick(v: View) {

            when(mode){
                0 -> {
                    val act = target as ActivityAllCamFavList
                    // Same exit path as onBackPressed, but without the unitType reset.
                    act.backPressed = true
                    act.showAdThenExit(AdConstants.interstitialAdUnit)

                }
                1 -> {
                    val act = target as ActivityAllCamFavList
                    // Premium users get the already-purchased dialog; everyone else starts the
                    // purchase flow for the product id string resource.
                    if(BaseActivity.premiumStore().isPremium()) showAlreadyPurchasedDialog(act)
                    else BaseActivity.billingHelper().purchase(act, act.getString(R.string.product_id_live_cam))

                }
            }

        }
    }

    override fun onResume() {
        // Re-read on every return to the foreground so changes made elsewhere show up; the adapter
        // only receives them if onCreate created it.
        this.favList = AdManager.favorites
        val favourites = this.favList

        this.adapter?.let {
            it.items = favourites
            it.notifyDataSetChanged()
            }
        super.onResume()
    }

    /**
     * Keeps an already loaded ad; when there is none yet, or it is not loaded, a new
     * InterstitialAd for id replaces it and starts loading. Every branch leaves interstitialAd
     * set, so the final cast does not fail.
     */
    fun loadInterstitialAd(id: String): InterstitialAd {

        AdSettings.addTestDevice("0e249974-99a9-4604-93d9-ea5d1a3e28b2")
        if (interstitialAd == null) {
            InterstitialAd(this, id).also { interstitialAd = it }.loadAd()
            Log.e(
                logTag,
                "interstitialAdFb == null --- so Load FB Ad"
            )
        } else {
            //Load another Ad
            if (interstitialAd!!.isAdLoaded) {
                Log.e(
                    logTag,
                    "facebook Already loaded"
                )

            } else {
                InterstitialAd(this, id).also { interstitialAd = it }.loadAd()
                Log.e(
                    logTag,
                    "facebook else request new ad"
                )

            }
        }
        return interstitialAd as InterstitialAd
    }

    override fun launchIntent(intent: Intent) {
        startActivity(intent)
    }

    companion object {

        /**
         * Lives in the companion so the nested, non-inner FavClickListener can call it; builds a
         * titleless, cancelable, full-width dialog whose OK button gets a DialogCloseListener for
         * that dialog.
         */
        fun showAlreadyPurchasedDialog(activity: ActivityAllCamFavList) {

            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_in_app_already_purchased)
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )

            val okBtn = ViewUtils.findViewInWindow(dialog.window!!, null, dialog, R.id.btn_inapp_already_ok) as Button

            okBtn.setOnClickListener(
                DialogCloseListener(dialog)
            )
            dialog.show()

        }

    }
}
