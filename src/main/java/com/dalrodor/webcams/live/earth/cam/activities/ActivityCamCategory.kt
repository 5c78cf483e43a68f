/*
 * Shows the grid of webcam categories, logs a Firebase Analytics event when one is tapped, and
 * opens the matching camera list, showing an interstitial ad first when no purchase is recorded.
 * onCreate fills the native and banner ad slots and wires each tile and button to a
 * CategoryClickListener whose position number picks the action. A tap stores jsonFileName and
 * categoryName on the activity and then calls openCategoryWithAd. That method either shows a ready
 * interstitial or goes straight to openCamsList. The backPressed flag, set by the back key or the
 * back arrow, makes the same method finish the activity instead of opening a list.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cams.core.main.base.common.ViewIds
import app.cams.core.main.base.common.listeners.DismissListener
import app.cams.core.main.base.common.listeners.PurchasedDialogListener
import app.cams.core.main.base.common.listeners.InterstitialAdListener
import app.cams.core.main.base.common.ads.BannerAdListener
import app.cams.core.main.base.common.ads.NativeAdListener
import app.cams.core.main.base.common.storage.AdConstants
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import kotlin.jvm.internal.Ref
import java.util.HashMap

class ActivityCamCategory : BaseActivity() {

    /**
     * Null until loadInterstitialAd first runs. onCreate calls it only when no purchase is
     * recorded, and openCategoryWithAd dereferences it with !! only on that same not-purchased
     * path.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Asset name of the chosen category list, such as "street.json". CategoryClickListener sets it
     * before calling openCategoryWithAd, which force-unwraps it when opening a list.
     */
    var jsonFileName: String? = null
    /**
     * Display title passed to the list screen under the "Name" extra. It stays null until a
     * category tile is tapped.
     */
    var categoryName: String? = null
    val logTag = "InterstitialCamCat"
    /**
     * Once true, openCategoryWithAd finishes the activity instead of opening a list. The back key
     * and the back arrow set it, and nothing in this class clears it.
     */
    var backPressed = false

    /**
     * Assigned in onCreate. The click handlers read it with ?., so a null value just skips the
     * analytics event.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * super.onBackPressed is not called. Leaving the screen goes through openCategoryWithAd, which
     * calls finish when no interstitial is ready or when the purchase is recorded.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        AdSessionHolder.tearDownSession()
        // Must be set before openCategoryWithAd runs. Otherwise that method would try to open a
        // camera list and force-unwrap jsonFileName, which is still null if no tile was tapped.
        backPressed = true
        openCategoryWithAd(AdConstants.interstitialFbId)
    }


    /**
     * Overrides the BaseActivity hook. Shows a full-width, untitled, cancelable dialog whose OK
     * button is handled by a PurchasedDialogListener built from this activity and the dialog.
     */
    override fun onPurchaseCompleted() {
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
        val btnOk = dialog.findViewById<Button>(R.id.btn_inapp_ok)
        btnOk.setOnClickListener(PurchasedDialogListener(this, dialog))
    }

    /**
     * Map from view id to its looked-up view, created on first use and filled by getCachedView.
     */
    private var viewCache: HashMap<Int, View>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any getCachedView call, because lookups go through findViewById on this
        // content view.
        setContentView(R.layout.activity_cam_category)

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // All ad loading is skipped when a purchase is recorded, but the click listeners below are
        // wired in both cases.
        if (!appStorage.isPurchased()) {
            // Starts the interstitial request early so it can be loaded by the time a tile is
            // tapped. It also makes interstitialAd non-null, which openCategoryWithAd relies on.
            loadInterstitialAd(AdConstants.interstitialFbId)

            val nativeAdLayout: NativeAdLayout =
                getCachedView(ViewIds.category_native_fb_frame_layout) as NativeAdLayout
            var fbNativeAd: NativeAd
            val nativeAdId = AdConstants.fbId
            Log.e("nativeClass", "ID $nativeAdId")
            AdSettings.addTestDevice("3c9ff40e-6f38-436d-8d30-0dfdc9ee5d3c")
            fbNativeAd = NativeAd(this, nativeAdId)
            // Holder for the ad view, starting empty. It is handed to NativeAdListener together
            // with the ad and its target layout.
            val nativeAdViewRef = Ref.ObjectRef<View?>()
            nativeAdViewRef.element = null

            // Load a new ad from the Facebook Audience Network
            fbNativeAd.loadAd(
                fbNativeAd.buildLoadAdConfig()
                    .withAdListener(NativeAdListener(fbNativeAd, this, nativeAdViewRef, nativeAdLayout))
                    .build()
            )


            // A second native ad with the same placement id fills the second slot. It has its own
            // NativeAd and its own holder, so the two listeners keep separate state.
            val nativeAdLayout2: NativeAdLayout =
                getCachedView(ViewIds.category_native_fb_frame_layout2) as NativeAdLayout
            var fbNativeAd2: NativeAd
            val nativeAdId2 = AdConstants.fbId
            Log.e("nativeClass", "ID $nativeAdId2")
            AdSettings.addTestDevice("3c9ff40e-6f38-436d-8d30-0dfdc9ee5d3c")
            fbNativeAd2 = NativeAd(this, nativeAdId2)
            val nativeAdViewRef2 = Ref.ObjectRef<View?>()
            nativeAdViewRef2.element = null

            // Load a new ad from the Facebook Audience Network
            fbNativeAd2.loadAd(
                fbNativeAd2.buildLoadAdConfig()
                    .withAdListener(NativeAdListener(fbNativeAd2, this, nativeAdViewRef2, nativeAdLayout2))
                    .build()
            )

            // Banner slot: the container is emptied before the 50dp-high AdView starts its
            // request. BannerAdListener receives both the container and the view.
            val frameLayout = getCachedView(ViewIds.category_fb_banner_frame_layout) as FrameLayout
            val bannerId = AdConstants.bannerFbId

            AdSettings.addTestDevice("64830943-9286-463f-848a-e6a96a45aed0")

            val adView = AdView(this, bannerId, AdSize.BANNER_HEIGHT_50)
            frameLayout.removeAllViews()
            if (adView.parent != null) {
                (adView.parent as ViewGroup).removeView(adView)
            }
            adView.loadAd(
                adView.buildLoadAdConfig().withAdListener(BannerAdListener(frameLayout, adView))
                    .build()
            )

        }
        (getCachedView(ViewIds.category_street) as ConstraintLayout).setOnClickListener(
            CategoryClickListener(
                2,
                this
            )
        )
        (getCachedView(ViewIds.category_nature) as ConstraintLayout).setOnClickListener(
            CategoryClickListener(
                3,
                this
            )
        )
        (getCachedView(ViewIds.category_highway) as ConstraintLayout).setOnClickListener(
            CategoryClickListener(
                4,
                this
            )
        )
        (getCachedView(ViewIds.category_city) as ConstraintLayout).setOnClickListener(
            CategoryClickListener(
                5,
                this
            )
        )
        (getCachedView(ViewIds.category_beach) as ConstraintLayout).setOnClickListener(
            CategoryClickListener(
                6,
                this
            )
        )
        (getCachedView(ViewIds.category_airport) as ConstraintLayout).setOnClickListener(
            CategoryClickListener(
                7,
                this
            )
        )
        (getCachedView(ViewIds.category_animals) as ConstraintLayout).setOnClickListener(
            CategoryClickListener(
                8,
                this
            )
        )
        (getCachedView(ViewIds.category_hotel) as ConstraintLayout).setOnClickListener(
            CategoryClickListener(
                9,
                this
            )
        )
        (getCachedView(ViewIds.category_port) as ConstraintLayout).setOnClickListener(
            CategoryClickListener(
                10,
                this
            )
        )
        (getCachedView(ViewIds.tv_heading) as TextView).setText("Categories")
        (getCachedView(ViewIds.back_arrow) as ImageView).setOnClickListener(
            CategoryClickListener(
                0,
                this
            )
        )
        (getCachedView(ViewIds.btn_remove_ads) as ImageView).setOnClickListener(
            CategoryClickListener(
                1,
                this
            )
        )
    }

    /**
     * Calls findViewById only on the first request for an id and returns the stored view
     * afterwards. For example, a second call with ViewIds.category_street returns the map entry
     * without a lookup. An id that is not found stores null, so it is searched again on each call.
     * The non-null casts at the call sites then throw.
     */
    fun getCachedView(resId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    /**
     * Starts ActivityCategoryCamsList with the asset name under "fileName" and the current
     * categoryName under "Name".
     */
    fun openCamsList(fileName: String) {
        val intent = Intent(this, ActivityCategoryCamsList::class.java)
        intent.putExtra("fileName", fileName)
        intent.putExtra("Name", categoryName)
        startActivity(intent)
    }

    /**
     * Picks one of three outcomes: show a ready interstitial, open the category list, or finish
     * after back. Example: no purchase, ad still loading, backPressed false. A fresh request is
     * started and the list opens at once without an ad.
     */
    fun openCategoryWithAd(adId: String) {
        if (!appStorage.isPurchased()) {
            // Relies on onCreate having created interstitialAd when no purchase is recorded; the
            // !! throws otherwise. An invalidated ad counts as not ready.
            if (!interstitialAd!!.isAdLoaded || interstitialAd!!.isAdInvalidated) {
                if (!backPressed) {
                    // Starts a new request before opening the list, so a later call can find a
                    // loaded ad.
                    loadInterstitialAd(adId)
                    openCamsList(jsonFileName!!)
                } else
                    finish()

            } else {
                // Ready-ad path: an InterstitialAdListener for this activity and adId is attached
                // through a load config, and then the ad is shown. The list is not opened here.
                val listener = InterstitialAdListener(this, adId)
                interstitialAd!!.loadAd(interstitialAd!!.buildLoadAdConfig().withAdListener(
                    listener
                ).build())
                interstitialAd!!.show()
                Log.d(logTag, "FB SHOW")
            }
        } else {
            // With the purchase recorded no ad is shown, but loadInterstitialAd is still called
            // before the list opens.
            if(!backPressed) {
                loadInterstitialAd(adId)
                openCamsList(jsonFileName!!)
            }
            else
                finish()
        }

    }

    /**
     * Keeps an ad that is already loaded. Any other ad, including one still mid-request, is
     * replaced by a new request. The result is never null.
     * A loaded ad that has been invalidated is replaced too.
     */
    fun loadInterstitialAd(adId: String): InterstitialAd {
        AdSettings.addTestDevice("0e249974-99a9-4604-93d9-ea5d1a3e28b2")
        if (interstitialAd == null) {
            interstitialAd = InterstitialAd(this, adId)
            interstitialAd!!.loadAd()

            Log.e(logTag, "interstitialAdFbT == null --- so Load FB Ad")

        } else {
            if (interstitialAd!!.isAdLoaded && !interstitialAd!!.isAdInvalidated) {
                Log.e(logTag, "facebook Already loaded")
            } else {
                interstitialAd = InterstitialAd(this, adId)
                interstitialAd!!.loadAd()

                Log.e(logTag, "facebook else request new ad")
            }
        }

        return interstitialAd as InterstitialAd
    }


    /**
     * Click handler shared by the tiles and buttons. position selects the action: 0 is the back
     * arrow, 1 the remove-ads button, and 2 to 10 the nine categories. context is typed Any and
     * cast in each branch, so passing another type throws ClassCastException.
     */
    class CategoryClickListener(private val position: Int, private val context: Any) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (position) {
                // Same effect as the back key, except that AdSessionHolder.tearDownSession is not
                // called.
                0 -> {
                    (context as ActivityCamCategory).backPressed = true
                    context.openCategoryWithAd(AdConstants.interstitialFbId)
                }
                1 -> {

                    // When ad removal is already bought, shows the already-purchased dialog.
                    // Otherwise calls bp.purchase with the activity and the product id string
                    // resource.
                    if (appStorage.isPurchased()) {
                        showAlreadyPurchasedDialog(context as ActivityCamCategory)
                    }

                    else
                        bp.purchase(context as Activity, context.getString(R.string.product_id_live_cam))
                }
                // Each category branch follows one pattern. It logs an analytics event named after
                // the category with a "clicked" parameter, stores the asset file and title on the
                // activity, then goes through openCategoryWithAd. Example: position 3 logs
                // NatureViewCameras and sets nature.json and "Nature Cameras".
                2 -> {
                    val bundle = Bundle()
                    bundle.putString("StreetViewCameras", "clicked")
                    (context as ActivityCamCategory).firebaseAnalytics?.logEvent("StreetViewCameras", bundle)
                    context.jsonFileName = "street.json"
                    context.categoryName = "Street View Cameras"
                    context.openCategoryWithAd(AdConstants.interstitialFbId)

                }
                3 -> {
                    val bundle = Bundle()
                    bundle.putString("NatureViewCameras", "clicked")
                    (context as ActivityCamCategory).firebaseAnalytics?.logEvent("NatureViewCameras", bundle)
                    context.jsonFileName = "nature.json"
                    context.categoryName = "Nature Cameras"
                    context.openCategoryWithAd(AdConstants.interstitialFbId)
                }
                4 -> {
                    val bundle = Bundle()
                    bundle.putString("HighwayViewCameras", "clicked")
                    (context as ActivityCamCategory).firebaseAnalytics?.logEvent("HighwayViewCameras", bundle)

                    context.jsonFileName = "highway.json"
                    context.categoryName = "Highway Cameras"
                    context.openCategoryWithAd(AdConstants.interstitialFbId)
                }
                5 -> {
                    val bundle = Bundle()
                    bundle.putString("CityViewCameras", "clicked")
                    (context as ActivityCamCategory).firebaseAnalytics?.logEvent("CityViewCameras", bundle)

                    context.jsonFileName = "city.json"
                    context.categoryName = "City Cameras"
                    context.openCategoryWithAd(AdConstants.interstitialFbId)
                }
                6 -> {
                    val bundle = Bundle()
                    bundle.putString("BeachViewCameras", "clicked")
                    (context as ActivityCamCategory).firebaseAnalytics?.logEvent("BeachViewCameras", bundle)

                    context.jsonFileName = "beach.json"
                    context.categoryName = "Beach Cameras"
                    context.openCategoryWithAd(AdConstants.interstitialFbId)
                }
                7 -> {
                    val bundle = Bundle()
                    bundle.putString("AirportViewCameras", "clicked")
                    (context as ActivityCamCategory).firebaseAnalytics?.logEvent("AirportViewCameras", bundle)

                    context.jsonFileName = "airport.json"
                    context.categoryName = "Airport Cameras"
                    context.openCategoryWithAd(AdConstants.interstitialFbId)
                }
                8 -> {
                    val bundle = Bundle()
                    bundle.putString("AnimalsViewCameras", "clicked")
                    (context as ActivityCamCategory).firebaseAnalytics?.logEvent("AnimalsViewCameras", bundle)

                    context.jsonFileName = "animals.json"
                    context.categoryName = "Animals Cameras"
                    context.openCategoryWithAd(AdConstants.interstitialFbId)
                }
                9 -> {
                    val bundle = Bundle()
                    bundle.putString("HotelViewCameras", "clicked")
                    (context as ActivityCamCategory).firebaseAnalytics?.logEvent("HotelViewCameras", bundle)

                    context.jsonFileName = "hotels.json"
                    context.categoryName = "Hotels Cameras"
                    context.openCategoryWithAd(AdConstants.interstitialFbId)
                }
                10 -> {
                    val bundle = Bundle()
                    bundle.putString("PortViewCameras", "clicked")
                    (context as ActivityCamCategory).firebaseAnalytics?.logEvent("PortViewCameras", bundle)

                    context.jsonFileName = "port.json"
                    context.categoryName = "Port Cameras"
                    context.openCategoryWithAd(AdConstants.interstitialFbId)
                }

            }

        }

    }

    companion object {
        /**
         * Builds the same full-width, untitled, cancelable dialog as onPurchaseCompleted, but with
         * the already-purchased layout. Its OK button is handled by a DismissListener given the
         * dialog.
         */
        fun showAlreadyPurchasedDialog(context: ActivityCamCategory) {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_in_app_already_purchased)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window!!.setBackgroundDrawable(null)
            dialog.show()
            val btnOk = dialog.findViewById<Button>(R.id.btn_inapp_already_ok)
            btnOk.setOnClickListener(DismissListener(dialog))
        }
    }
}
