/*
 * Shows a vertical list of webcams read from a JSON asset whose name arrives in the launching
 * intent's "fileName" extra, and for users who have not purchased, starts loading an interstitial
 * ad and a native ad. onCreate wires the RecyclerView adapter to the shared camList, then runs
 * LoadCamsTask, which parses the asset off the main thread and appends CamItem objects on the main
 * thread, refreshing the adapter after each one. The same camList is handed to NativeAdAdder, so
 * the adapter and the native ad listener work on one list. Header buttons either close the
 * activity or start the purchase flow, which shows a dialog instead if the purchase was already
 * made.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.app.Dialog
import android.content.Intent
import android.os.AsyncTask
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
import c.b.b.a.ViewUtils
import c.e.a.a.a.a.a.IntentLauncher
import c.f.a.a.a.a.ViewIds
import c.f.a.a.a.a.c.DismissDialogListener
import c.f.a.a.a.a.c.NativeAdAdder
import c.f.a.a.a.a.c.PurchasedDialogListener
import c.f.a.a.a.a.d.AllCamAdapter
import c.f.a.a.a.a.g.CamItem
import c.f.a.a.a.a.h.AdConstants
import c.f.a.a.a.a.h.AdManager
import c.f.a.a.a.a.h.CamThumbnailResolver
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import org.json.JSONArray
import org.json.JSONException

class ActivityAllCamsList : BaseActivity(), IntentLauncher {
    /**
     * Shared backing list: the adapter, NativeAdAdder and LoadCamsTask all hold this same
     * instance, so items added here appear once the adapter is notified.
     */
    private var camList: ArrayList<Any> = ArrayList()
    private val logTag = "InterstitialALLCam"
    private var adapter: AllCamAdapter? = null
    /**
     * Asset file name from the intent extra "fileName"; LoadCamsTask dereferences it with !!, so
     * launching without the extra makes the background read throw.
     */
    private var fileName: String? = null
    private var interstitialAd: InterstitialAd? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_cameras)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        AdManager.init(this)
        fileName = intent.getStringExtra("fileName")
        val rv: RecyclerView = findViewById(ViewIds.rv_all_live_cams)
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter is built over camList while it is still empty, and LoadCamsTask fills it
        // later.
        adapter = AllCamAdapter(camList, this, this, false)
        findViewById<RecyclerView>(ViewIds.rv_all_live_cams).adapter = adapter
        // Ads are requested only when the purchase flag is false.
        if (appStorage.isPurchased().not()) {
            AdSettings.addTestDevice("TEST_DEVICE_HASH")
            // On a new activity instance this field starts null, so a fresh interstitial is
            // created and loaded; an existing one is kept only if it already reports a loaded ad.
            if (interstitialAd == null) {
                interstitialAd =
                    InterstitialAd(this, AdConstants.interstitialPlacementId)
                interstitialAd!!.loadAd()
                Log.e(
                    logTag,
                    "interstitialAdFbT == null --- so Load FB Ad"
                )
            } else {
                if (interstitialAd!!.isAdLoaded()) {
                    Log.e(
                        logTag,
                        "facebook Already loaded"
                    )
                } else {
                    interstitialAd = InterstitialAd(
                        this,
                        AdConstants.interstitialPlacementId
                    )
                    interstitialAd!!.loadAd()
                    Log.e(
                        logTag,
                        "facebook else request new ad"
                    )
                }
            }
            Log.i("RecyclerNative", "native${camList.size}")
            AdSettings.addTestDevice("TEST_DEVICE_HASH")
            val nativeAd = NativeAd(this, AdConstants.nativePlacementId)
            // NativeAdAdder receives camList itself, so whatever it does with the loaded ad acts
            // on the list the adapter displays.
            val nativeAdListener = NativeAdAdder(this, nativeAd, camList)
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build())
        }
        // Started after the ad requests; parsing runs in the background and the items arrive
        // through onPostExecute.
        LoadCamsTask().execute()
        val tvHeading: TextView = findViewById(ViewIds.tv_heading)
        tvHeading.text = "All Cameras"
        findViewById<ImageView>(ViewIds.back_arrow).setOnClickListener(
            ActivityButtonClickListener(
                0,
                this
            )
        )
        // Index 1 routes the remove-ads icon to the purchase branch of
        // ActivityButtonClickListener, while index 0 above makes the back arrow finish the
        // activity.
        findViewById<ImageView>(ViewIds.btn_remove_ads).setOnClickListener(
            ActivityButtonClickListener(
                1,
                this
            )
        )
    }

    inner class LoadCamsTask : AsyncTask<Any?, Any?, Any>() {
        override fun onPreExecute() {
            super.onPreExecute()
            Log.d("async", "preExecute")
        }

        /**
         * Reads the whole asset as text and parses it into one JSONArray; a read or parse failure
         * here is not caught in this method.
         */
        override fun doInBackground(vararg params: Any?): Any {
            Log.d("async", "background")
            val json = assets.open(fileName!!).bufferedReader().use {
                it.readText()
            }
            return JSONArray(json)
        }

        /**
         * Runs on the main thread. Every element must carry id, name, url_mjpeg, country, city,
         * thumbnail and flag; the first missing or mistyped key throws JSONException, which ends
         * the loop but keeps the earlier items, so of three objects where the second lacks "city",
         * only the first is shown.
         */
        override fun onPostExecute(result: Any) {
            val jsonArray = result as JSONArray
            try {
                Log.d("async", "postExecute")
                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.getJSONObject(i)
                    val id = obj.getInt("id")
                    val name = obj.getString("name")
                    val url = obj.getString("url_mjpeg")
                    val country = obj.getString("country")
                    val city = obj.getString("city")
                    val thumbNail = obj.getString("thumbnail")
                    obj.getString("flag")
                    Log.d(
                        "fileJson",
                        "id$id , name$name, url$url, country$country, city$city, thumbnail$thumbNail"
                    )
                    val camItem =
                        CamItem()
                    camItem.id = id
                    camItem.name = name
                    camItem.url = url
                    camItem.country = country
                    // The "thumbnail" field read above is only logged. What is set here is the
                    // cam's favourite mark, from CamThumbnailResolver and the camera id.
                    val thumbNailUrl: String =
                        CamThumbnailResolver.resolve(
                            id
                        ).toString()
                    camItem.setThumbnailUrl(thumbNailUrl)
                    camList.add(camItem)
                    // Notified once per item, so the list grows on screen as each entry is
                    // appended.
                    adapter?.notifyDataSetChanged()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Maps a fixed index to an action: 0 finishes the activity, 1 shows the already-purchased
     * dialog or starts the purchase of product_id_live_cam, and any other index throws.
     */
    class ActivityButtonClickListener(private val index: Int, private val activity: ActivityAllCamsList) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            when (index) {
                0 -> {
                    activity.finish()
                }

                1 -> {
                    val isPurchased = appStorage.isPurchased()
                    if (isPurchased) {
                        showAlreadyPurchasedDialog(activity)
                    } else {
                        bp.purchase(activity, activity.getString(R.string.product_id_live_cam))
                    }
                }

                else -> {
                    throw NullPointerException()
                }
            }
        }

    }

    override fun startActivityFromIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Builds a cancelable dialog with no title; requestWindowFeature has to come before
     * setContentView, as Android requires.
     */
    override fun showPurchasedDialog() {
        //Ad Removed Dialog
        val purchasedDialog = Dialog(this)
        purchasedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        purchasedDialog.setCancelable(true)
        purchasedDialog.setContentView(R.layout.dialog_in_app_purchased)
        val window =
            purchasedDialog.window!!
        // Stretches the dialog to the full screen width while its height follows the content.
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val btnOk = ViewUtils.findDialogView(
            window,
            null,
            purchasedDialog,
            R.id.btn_inapp_ok
        ) as Button
        // The listener is given both the activity and the dialog.
        btnOk.setOnClickListener(PurchasedDialogListener(this, purchasedDialog))
        purchasedDialog.show()
    }
    companion object {
        /**
         * Placed in the companion so the nested click listener, which holds only an activity
         * reference, can call it; the steps match showPurchasedDialog but use the
         * already-purchased layout and button.
         */
        fun showAlreadyPurchasedDialog(activity: ActivityAllCamsList) {
            //Ad Already Removed Dialog
            val alreadyPurchasedDialog = Dialog(activity)
            alreadyPurchasedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            alreadyPurchasedDialog.setCancelable(true)
            alreadyPurchasedDialog.setContentView(R.layout.dialog_in_app_already_purchased)
            val window =
                alreadyPurchasedDialog.window!!
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val btnAdAlreadyRemovedOk = ViewUtils.findDialogView(
                window,
                null,
                alreadyPurchasedDialog,
                R.id.btn_inapp_already_ok
            ) as Button
            // The listener is given the dialog itself.
            btnAdAlreadyRemovedOk.setOnClickListener(
                DismissDialogListener(alreadyPurchasedDialog)
            )
            alreadyPurchasedDialog.show()
        }
    }
}
