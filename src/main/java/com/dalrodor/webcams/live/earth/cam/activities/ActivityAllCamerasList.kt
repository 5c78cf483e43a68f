/*
 * Lists every camera from CamThumbnailResolver.cams in a vertical RecyclerView and, for
 * non-premium users, starts loading an interstitial ad and a native ad. onCreate copies the
 * cameras into cameraList, hands that list to an AllCamAdapter, and passes the same list object to
 * AllCamsNativeAdListener. onResume passes cameraList back to the adapter. The header back arrow
 * simply finishes the activity, and the remove-ads button either starts a purchase or, for premium
 * users, shows an already-purchased dialog.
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
import com.dalrodor.webcams.live.earth.cam.listeners.DialogDismissListener
import com.dalrodor.webcams.live.earth.cam.listeners.PurchaseDialogListener
import com.dalrodor.webcams.live.earth.cam.listeners.AllCamsNativeAdListener
import com.dalrodor.webcams.live.earth.cam.adapters.AllCamAdapter
import com.dalrodor.webcams.live.earth.cam.helpers.AdConstants
import com.dalrodor.webcams.live.earth.cam.helpers.AdManager
import com.dalrodor.webcams.live.earth.cam.helpers.CamThumbnailResolver
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R

class ActivityAllCamerasList : BaseActivity(),
    IntentLauncher {

    /**
     * Filled once in onCreate by copying the elements of CamThumbnailResolver.cams, so later
     * additions or removals in that source list do not appear here.
     */
    var cameraList: ArrayList<Any>? = ArrayList()
    /**
     * Created unconditionally in onCreate, even when cameraList is empty.
     */
    var adapter: AllCamAdapter? = null
    var interstitialAd: InterstitialAd?=null
    private val logTag = "InterstitialALLCam"


    /**
     * Lazily created map from view id to found view, so repeated lookups of one id skip
     * findViewById.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Example: rv_all_live_cams is looked up twice in onCreate; the first call runs findViewById
     * and caches it, the second returns the cached view. A null result never counts as cached, so
     * a missing id is searched again each time.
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
     * PurchaseDialogListener holding this activity and the dialog.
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
            PurchaseDialogListener(this, dialog)
        )
        dialog.show()


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_cameras)
        getWindow()
            .setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        AdManager.setup(this)
        Log.d("getCountryFrom", "In All Cams List-- " +CamThumbnailResolver.cams.size )
        cameraList?.addAll(CamThumbnailResolver.cams)


        val rv = findCachedView(ViewIds.rv_all_live_cams) as RecyclerView
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Unlike the favourites screen, the adapter is attached here even when the camera list is
        // empty.
        adapter = AllCamAdapter(cameraList, this, this, false)
        (findCachedView(ViewIds.rv_all_live_cams) as RecyclerView).adapter = adapter

        // Premium users skip both the interstitial and the native ad request.
        if (!appStorage.isPremium()) {
            val unit = AdConstants.interstitialAdUnit
            AdSettings.addTestDevice("0e1b6bf1-4080-4d55-954a-9a6121196af9")


            // In onCreate the field still holds its initial null, so the first branch runs and
            // creates and loads a new ad.
            if (interstitialAd == null) {
                InterstitialAd(this, unit).also { interstitialAd = it }.loadAd()
                Log.e(
                    logTag,
                    "interstitialAdFbT == null --- so Load FB Ad"
                )
            } else {
                //Load another Ad
                if (interstitialAd!!.isAdLoaded) {
                    Log.e(
                        logTag,
                        "facebook Already loaded"
                    )

                } else {
                    InterstitialAd(this, unit).also { interstitialAd = it }.loadAd()
                    Log.e(
                        logTag,
                        "facebook else request new ad"
                    )


                }
            }


                // mList is the very object the adapter was built with, so the native-ad listener
                // and the adapter share one list.
                val mList = cameraList!!
                val nativeAdId = AdConstants.nativeAdUnit
                Log.i(
                    "RecyclerNative",
                    "native" + mList.size
                )

            AdSettings.addTestDevice("0e1b6bf1-4080-4d55-954a-9a6121196af9")

                val nativeAd = NativeAd(this, nativeAdId)
                val listener = AllCamsNativeAdListener(
                    this,
                    nativeAd,
                    mList
                )
                nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build())



        }
        (findCachedView(ViewIds.tv_heading) as TextView).text = "All Cameras"
        (findCachedView(ViewIds.back_arrow) as ImageView).setOnClickListener(AllCamsClickListener(0, this))
        (findCachedView(ViewIds.btn_remove_ads) as ImageView).setOnClickListener(AllCamsClickListener(1, this))


    }
    /**
     * Mode 0 finishes the activity with no interstitial; mode 1 is the remove-ads button. target
     * must be an ActivityAllCamerasList or the cast throws, and any other mode does nothing.
     */
    class AllCamsClickListener(private val mode: Int, private val target: Any):
        View.OnClickListener{
        override fun onClick(v: View) {
            when(mode){
                0 -> (target as ActivityAllCamerasList).finish()
                1 -> { val act = target as ActivityAllCamerasList
                    // Premium users get the already-purchased dialog; everyone else starts the
                    // purchase flow for the product id string resource.
                    if(BaseActivity.premiumStore().isPremium()) showAlreadyPurchasedDialog(act)
                    else BaseActivity.billingHelper().purchase(act, act.getString(R.string.product_id_live_cam))
                }
            }


        }
    }

    override fun launchIntent(intent: Intent) {
        startActivity(intent)
    }


    companion object {
        /**
         * Lives in the companion so the nested, non-inner AllCamsClickListener can call it; builds
         * a titleless, cancelable, full-width dialog whose OK button gets a DialogDismissListener
         * for that dialog.
         */
        fun showAlreadyPurchasedDialog(activity: ActivityAllCamerasList) {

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
                DialogDismissListener(dialog))
            dialog.show()
        }
    }


    override fun onResume() {

        super.onResume()
        // Skips the update when the list is null or empty or no adapter exists. The
        // non-short-circuit and evaluates both sides, which costs nothing here since neither side
        // has effects. updateList receives the same list object the adapter already holds.
        if(cameraList != null && cameraList!!.isNotEmpty() and (adapter!=null)){
            adapter!!.updateList(cameraList)
        }

    }
}
