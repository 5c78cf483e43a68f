/*
 * Drives the app's home screen: a navigation drawer, four tiles that open the camera list,
 * favourites, categories and countries screens, and a premium purchase button. onCreate builds the
 * exit and rate-us dialogs once and keeps them in fields, which the back handler and drawer menu
 * later show. For users who have not purchased, it loads two native ads and four interstitials,
 * one per tile. Each tile click logs an analytics event and, if its interstitial is ready, passes
 * the navigation through showInterstitialAd as a callback so the next screen opens after the ad is
 * closed. The companion functions take the activity as context and read its analytics field and
 * log tag.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAdLayout
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.ads.NativeAdLoader
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.utils.AdIds
import com.dalrodor.webcams.live.earth.cam.utils.CamThumbnailResolver

/**
 * Home activity; also receives drawer menu clicks through setNavigationItemSelectedListener in
 * onCreate.
 */
class ActivityLiveCamHome : BaseActivity(), NavigationView.OnNavigationItemSelectedListener{

    /**
     * Nothing in this class sets this to true, so onBackPressed only resets it when it is already
     * set.
     */
    private var backPressedOnce: Boolean = false
    /**
     * Built in onCreate; the drawer's rate-us item shows it.
     */
    private var rateUsDialog:Dialog? = null
    /**
     * Built in onCreate; the non-null assertions in onBackPressed and the drawer handler rely on
     * onCreate having run first.
     */
    private var exitDialog: Dialog?= null
    private var analytics: FirebaseAnalytics? = null
    private var drawerLayout: DrawerLayout? = null
    private var drawerToggle: ActionBarDrawerToggle? = null

    //Ads
    private var interstitialAdOne: InterstitialAd? = null
    /**
     * Each interstitial belongs to one home tile; all four stay null when the user has purchased,
     * which makes the tile handlers skip the ad.
     */
    private var interstitialAdTwo: InterstitialAd? = null
    private var interstitialAdThree: InterstitialAd? = null
    private var interstitialAdFour: InterstitialAd? = null

    /**
     * Read by showInterstitialAd through its context parameter, so it must stay reachable from the
     * companion object.
     */
    private val adLogTag: String = "InterstitialAdHome"

    /**
     * Builds the ad and starts an asynchronous load, then returns at once, so the ad is usually
     * not loaded yet; callers must check isAdLoaded before showing it.
     */
    private fun loadInterstitialAd(facebookID: String): InterstitialAd {

        // Registers the test device again on every call, once for each of the four interstitials.
        AdSettings.addTestDevice("60a3e9a0-c8e4-4541-8cb8-6cdf128c9ade")
        // function to load FB interstitial
        val interstitialAd = InterstitialAd(this, facebookID)
        // Load a new interstitial.
        interstitialAd.loadAd()

        return interstitialAd
    }

    /**
     * Shows a full-width, title-less confirmation dialog; its OK button only dismisses it.
     */
    override fun showPurchasedDialog() {
        // Create custom dialog object
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_in_app_purchased)
        // The window is present once the dialog has been created, so the assertion holds here;
        // MATCH_PARENT width with WRAP_CONTENT height stretches the layout across the screen.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(null)
        dialog.show()
        val btnOk = dialog.findViewById<View>(R.id.btn_inapp_ok) as Button
        btnOk.setOnClickListener {
            dialog.dismiss()

        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when(item.itemId) {

            // bp is inherited and not declared here; the product id comes from a string resource,
            // the same one the home and toolbar buttons use.
            R.id.nav_go_premium -> bp.purchase(this,getString(R.string.product_id_live_cam))
            R.id.nav_rate_us ->  {
                rateUsDialog?.show()
            }
            R.id.nav_more_apps-> {
                val moreAppsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.other_more_app)))
                // Replaces the activity's own intent with the browser intent before starting it.
                intent = moreAppsIntent
                startActivity(moreAppsIntent)
            }
            R.id.nav_recommend_app ->  {
                val recommendIntent = Intent()
                recommendIntent.action = Intent.ACTION_SEND
                // The share text ends with a store link built from the running package name.
                recommendIntent.putExtra(Intent.EXTRA_TEXT, "Here is an app featured by 250+ Live Cams all around the world.I would recommend you to use & enjoy your time with this app.\nhttps://play.google.com/store/apps/details?id=$packageName")
                recommendIntent.type = "text/plain"
                val shareIntent = Intent.createChooser(recommendIntent, null)
                startActivity(shareIntent)
            }
            R.id.nav_exit_app -> {
                exitDialog!!.show()
            }
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Closes the drawer from the same edge that onBackPressed checks, whichever item was
        // picked, unknown ids included.
        drawer.closeDrawer(8388611)

        // Returning true marks the item as handled for every id.
        return true
    }

    /**
     * Never calls super, so Back alone never finishes the activity: it closes an open drawer
     * first, otherwise consumes a pending backPressedOnce flag, otherwise shows the exit dialog.
     */
    override fun onBackPressed() {
        if (drawerLayout!!.isDrawerOpen(8388611)) {
            drawerLayout!!.closeDrawer(8388611)
        } else {
            if (backPressedOnce){
                backPressedOnce = false
            }else {
                exitDialog!!.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_cam_home)

        // Full-screen mode is set after setContentView, so the layout is already attached when the
        // flag applies.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)

        analytics = FirebaseAnalytics.getInstance(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The toolbar is set as the support action bar on the line above, so the assertion holds
        // here.
        supportActionBar!!.setTitle(null)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        exitDialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        exitDialog!!.setCancelable(true)
        exitDialog!!.setContentView(R.layout.exit_dialog_live_cam)
        // Any rating closes the dialog and logs the value under a key derived from the event name;
        // for example, 4 stars logs 4.0 as a double.
        exitDialog!!.findViewById<RatingBar>(R.id.exit_rating_bar).setOnRatingBarChangeListener { _, rating, _ ->
            exitDialog?.dismiss()
            val event = Bundle()
            event.putDouble("${AppConstants.EXIT_DIALOG_RATING}_RATING", rating.toDouble())
            analytics?.logEvent(AppConstants.EXIT_DIALOG_RATING, event)
        }
        exitDialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        exitDialog!!.window!!.setBackgroundDrawable(null)
        // The exit button is the only path here that finishes the activity; super refers to the
        // activity's superclass because the lambda is inside onCreate.
        exitDialog!!.findViewById<Button>(R.id.dialog_button_exit).setOnClickListener {
            val event = Bundle()
            event.putString("Button_Pressed", "Exit_Btn")
            analytics?.logEvent("Exit_Dialog_Exit_BTN",event)
            super.finish()
        }
        
        // Built like the exit dialog, but its views are reached with safe calls, so a missing
        // rating bar skips the listener instead of throwing.
        rateUsDialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        rateUsDialog?.setCancelable(true)
        rateUsDialog?.setContentView(R.layout.rate_us_dialog_layout)
        rateUsDialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        rateUsDialog?.window!!.setBackgroundDrawable(null)
        rateUsDialog?.findViewById<RatingBar>(R.id.rate_us_rating_bar)
            ?.setOnRatingBarChangeListener { _, rating, _ ->

                rateUsDialog?.dismiss()
                val event = Bundle()
                event.putDouble(AppConstants.RATE_US_DIALOG_RATE_US, rating.toDouble())
                analytics?.logEvent(AppConstants.RATE_US_DIALOG_RATE_US_RATING, event)

                // toInt truncates: 2.5 stars becomes 2 and opens the feedback dialog, while 3.0 or
                // more opens the store listing.
                if (rating.toInt() <= 2) {
                    showCommentDialog(this@ActivityLiveCamHome)
                }else{
                    openPlayStoreListing(this@ActivityLiveCamHome)
                }
            }

        drawerLayout = findViewById(R.id.drawer_layout)
        // Ties the hamburger icon to the drawer; syncState below aligns the icon with the drawer's
        // current open or closed state.
        drawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close)
        drawerToggle!!.drawerArrowDrawable.color = ContextCompat.getColor(this, R.color.white)
        drawerLayout!!.addDrawerListener(drawerToggle!!)
        drawerToggle!!.syncState()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        val navigationView = findViewById<NavigationView>(R.id.navigationView)
        // A null tint list keeps the menu icons in their own colours.
        navigationView.itemIconTintList = null
        findViewById<NavigationView>(R.id.navigationView).setNavigationItemSelectedListener(this)

        Log.d("getCountryFrom","In Home List-- ${CamThumbnailResolver.liveCamList.size}")

        // Ads are requested only for users who have not purchased; purchasers get the premium
        // banner hidden instead.
        if (!appStorage.isPurchased()) {

            //dashboard
            val nativeAdContainer = findViewById<NativeAdLayout>(R.id.dashboard_native_fb_frame_layout)
            NativeAdLoader.loadNativeAd(this, nativeAdContainer, AdIds.nativeIdOne)

            //dashboard
            val nativeAdContainer2 = findViewById<NativeAdLayout>(R.id.dashboard_native_facebook_layout2)
            NativeAdLoader.loadNativeAd(this, nativeAdContainer2, AdIds.nativeIdTwo)
            // All four interstitials start loading now, so each has time to finish before its tile
            // is tapped.
            interstitialAdOne = loadInterstitialAd(AdIds.interstitialIdOne)
            interstitialAdTwo = loadInterstitialAd(AdIds.interstitialIdTwo)
            interstitialAdThree = loadInterstitialAd(AdIds.interstitialIdThree)
            interstitialAdFour = loadInterstitialAd(AdIds.interstitialIdFour)
        }else {
            Log.d("InAppPurchased","Purchased")
            findViewById<ConstraintLayout>(R.id.premium_container).visibility = View.GONE
        }

        findViewById<Button>(R.id.home_go_premium).setOnClickListener {
            val event = Bundle()
            event.putString("Button_Pressed", "GoPremium_Home")
            analytics?.logEvent("Premium_Btn",event)

            bp.purchase(this,getString(R.string.product_id_live_cam))
        }

        findViewById<ConstraintLayout>(R.id.home_all_cameras).setOnClickListener {
            val event = Bundle()
            event.putString("Button_Pressed", "AllCameras")
            analytics?.logEvent("Home_Btn",event)

            // The ad is shown only when it exists, has loaded, and neither the global flag nor
            // stored state marks a purchase; otherwise the screen opens at once. The same check
            // repeats for the other three tiles.
            if (interstitialAdOne != null && interstitialAdOne!!.isAdLoaded && !AppConstants.PURCHASED && !appStorage.isPurchased()) {
                // reload=true and callFun=true mean the ad is requested again after it closes, and
                // the lambda then opens the list screen.
                showInterstitialAd(this@ActivityLiveCamHome, interstitialAdOne!!, true, true) {
                    startActivity(Intent(this@ActivityLiveCamHome, ActivityAllCamList::class.java))
                }
            } else {
                startActivity(Intent(this@ActivityLiveCamHome, ActivityAllCamList::class.java))
            }
        }

        findViewById<ConstraintLayout>(R.id.home_favorites).setOnClickListener{
            val event = Bundle()
            event.putString("Button_Pressed", "Favourites")
            analytics?.logEvent("Home_Btn", event)

            if (interstitialAdTwo != null && interstitialAdTwo!!.isAdLoaded && !AppConstants.PURCHASED && !appStorage.isPurchased()) {
                showInterstitialAd(this@ActivityLiveCamHome, interstitialAdTwo!!, true, true) {
                    startActivity(Intent(this@ActivityLiveCamHome, ActivityFavList::class.java))
                }
            } else {
                startActivity(Intent(this@ActivityLiveCamHome, ActivityFavList::class.java))
            }
        }

        findViewById<ConstraintLayout>(R.id.home_categories).setOnClickListener {
            val event = Bundle()
            event.putString("Button_Pressed", "Categories")
            analytics?.logEvent("Home_Btn",event)

            if (interstitialAdThree != null && interstitialAdThree!!.isAdLoaded && !AppConstants.PURCHASED && !appStorage.isPurchased()) {
                showInterstitialAd(this@ActivityLiveCamHome, interstitialAdThree!!, true, true) {
                    startActivity(Intent(this@ActivityLiveCamHome, ActivityCategories::class.java))
                }
            } else {
                startActivity(Intent(this@ActivityLiveCamHome, ActivityCategories::class.java))
            }
        }

        findViewById<ConstraintLayout>(R.id.home_countries).setOnClickListener {
            val event = Bundle()
            event.putString("Button_Pressed", "Countries")
            analytics?.logEvent("Home_Btn",event)

            if (interstitialAdFour != null && interstitialAdFour!!.isAdLoaded && !AppConstants.PURCHASED && !appStorage.isPurchased()) {
                showInterstitialAd(this@ActivityLiveCamHome, interstitialAdFour!!, true, true) {
                    startActivity(Intent(this@ActivityLiveCamHome, ActivityCountries::class.java))
                }
            } else {
                startActivity(Intent(this@ActivityLiveCamHome, ActivityCountries::class.java))
            }
        }

        findViewById<ImageView>(R.id.toolbar_remove_ad).setOnClickListener {
            // Already-purchased users get a notice instead of a second purchase flow.
            if (appStorage.isPurchased()) {
                showAlreadyPurchasedDialog(this)
            } else {
                bp.purchase(this@ActivityLiveCamHome, getString(R.string.product_id_live_cam))
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible again, for example after returning from an
        // ad or a tile screen, hiding the loading overlay.
        findViewById<ConstraintLayout>(R.id.add_loading).visibility = View.INVISIBLE
    }

    companion object {

        /**
         * Opens the store page built from the package name; any exception while starting it is
         * logged and swallowed, so a device without a handler leaves the user on the home screen.
         */
        fun openPlayStoreListing(context: ActivityLiveCamHome) {
            try {
                Log.d("exitRateClick ", "rateAppURL")
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)))
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
                Log.d("exitRateClick ", "" + Unit )
            }
        }

        /**
         * Same dialog pattern as showPurchasedDialog, with the already-purchased layout and its
         * own OK button.
         */
        fun showAlreadyPurchasedDialog(context: ActivityLiveCamHome) {
            // Create custom dialog object
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_in_app_already_purchased)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setBackgroundDrawable(null)
            dialog.show()
            val btnOk = dialog.findViewById<View>(R.id.btn_inapp_already_ok) as Button
            btnOk.setOnClickListener {
                dialog.dismiss()
            }
        }

        /**
         * Opened for ratings of two or below; Cancel only closes it, while Comment closes it, logs
         * an event and hands the text to an email app.
         */
        fun showCommentDialog(context: ActivityLiveCamHome) {
            // Create custom dialog object
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.comment_dialog_layout)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setBackgroundDrawable(null)
            dialog.show()

            val commentField = dialog.findViewById<EditText>(R.id.et_comment)
            val btnCancelComment = dialog.findViewById<Button>(R.id.comment_cancel_btn)
            val btnComment = dialog.findViewById<Button>(R.id.comment_btn)
            btnCancelComment.setOnClickListener {
                dialog.dismiss()
            }

            btnComment.setOnClickListener {
                dialog.dismiss()
                // Send a comment to your application's developers
                val email = "feedback@mail.example"
                val subject = "Feedback from the ${context.getString(R.string.app_name)}"
                // The body is "Comment : " followed by whatever the user typed, which may be
                // empty.
                val message = "Comment : ${commentField?.text}".trimIndent()

                val event = Bundle()
                event.putString("Button_Pressed", "Comment")
                context.analytics?.logEvent("COMMENT_DIALOG",event)

                // ACTION_SENDTO with the recipient in EXTRA_EMAIL lets the email app prefill the
                // address, subject and body.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:") // only email apps should handle this
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    putExtra(Intent.EXTRA_TEXT, message)
                }
                try {
                    context.startActivity(Intent.createChooser(intent, "Send Feedback"))
                } catch (e: android.content.ActivityNotFoundException) {
                    // A missing email app is logged only when the testing flag is on; otherwise it
                    // fails silently.
                    if (AppConstants.TESTING)
                        Log.e("FEED_BACK", "OOPS!", e)
                }
            }
        }

        /**
         * Shows the ad if it is loaded and not invalidated and runs the callback only after it is
         * dismissed; otherwise it runs the callback immediately. reloadFullPageAd requests a fresh
         * ad in either path, and callFun gates the callback.
         */
        fun showInterstitialAd(context: ActivityLiveCamHome, interstitialAdFb: InterstitialAd, reloadFullPageAd: Boolean,callFun:Boolean,commonAdCallback: () -> Unit) {

            if (interstitialAdFb.isAdLoaded && !interstitialAdFb.isAdInvalidated) {

                // Reloads the ad and runs the callback once the shown ad is closed
                val interstitialAdListener = object : InterstitialAdListener {
                    override fun onInterstitialDisplayed(ad: Ad?) {}

                    // Dismissal is the single point where the deferred navigation runs; errors and
                    // clicks do nothing.
                    override fun onInterstitialDismissed(ad: Ad?) {
                        if (reloadFullPageAd) interstitialAdFb.loadAd()
                        if (callFun)
                            commonAdCallback()
                    }

                    override fun onError(ad: Ad?, adError: AdError?) {}

                    override fun onAdLoaded(ad: Ad?) {}

                    override fun onAdClicked(ad: Ad?) {}

                    override fun onLoggingImpression(ad: Ad?) {}
                }
                // The listener is attached through a load config built from this ad, and show
                // follows directly, relying on the isAdLoaded check above.
                interstitialAdFb.loadAd(interstitialAdFb.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build())
                interstitialAdFb.show()
                android.util.Log.d(context.adLogTag, "FB SHOW")
            } else {
                // Fallback path: no ad is shown, so the callback runs at once and the user is not
                // blocked.
                if (reloadFullPageAd) interstitialAdFb.loadAd()
                if (callFun)
                    commonAdCallback()
            }
        }

    }
}
