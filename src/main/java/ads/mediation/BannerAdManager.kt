/*
 * Requests AdMob banners sized to the screen width and leaves showing them to listener classes.
 * loadBanner checks the network, the purchase flag and the ad unit id, shows the shimmer, then
 * routes by type to loadRecyclerBanner or loadDashboardBanner. In either one, isDashboard false
 * switches to a collapsible banner anchored at the top or bottom. The dashboard banner is created
 * once, kept in the companion and moved into whichever container asks for it next. The listeners
 * write the companion fields as loads finish.
 */
package ads.mediation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.dalrodor.webcams.live.earth.cam.utils.MyApp

class BannerAdManager {


    fun Activity.getAdSize(): AdSize {

        // Determine the screen width to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        // Converts pixels to dp for the adaptive size call; for example 1080 px at density 2.625
        // gives 411.43, truncated to 411.
        val adWidth = (widthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    fun loadBanner(
        activity: Activity,
        bannerView: FrameLayout,
        adUnitId: String,
        shimmerParent: ConstraintLayout,
        isDashboard: Boolean,
        type: String
    ) {
        // Any exception here is printed and swallowed; no listener is attached then, so the views
        // stay in whatever state they had reached.
        try {
            val cm: ConnectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network, or one that is not connected, nothing is requested and
            // nothing changes.
            val isInternetAvailable = cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected
            if (isInternetAvailable) {
                // Nothing is requested for purchased users, for a blank id, or for the id "0"; in
                // those cases the shimmer stays as it was.
                if (!MyApp.prefHelper.isAppPurchased && (!adUnitId.isBlank() && adUnitId != "0")

                ) {

                    shimmerParent.visibility = View.VISIBLE
                    // The type must match exactly; any other string leaves the shimmer visible
                    // with nothing requested.
                    if (type == "Recycler") {
                        activity.loadRecyclerBanner(
                            shimmerParent,
                            bannerView, adUnitId,
                            isDashboard
                        )

                    } else if (type == "Dashboard") {

                        activity.loadDashboardBanner(
                            shimmerParent,
                            bannerView, adUnitId,
                            isDashboard
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * With isDashboard true, it reuses the one companion-held banner if there is one, and
     * otherwise creates and stores it; with false, it loads a top-anchored collapsible banner
     * instead.
     */
    @SuppressLint("VisibleForTests")
    fun Activity.loadDashboardBanner(
        shimmerView: ConstraintLayout,
        bannerView: FrameLayout,
        adUnitId: String,
        isDashboard: Boolean
    ) {
        if (isDashboard) {
            // On the reuse path no new request is made, and the stored banner is shown right away
            // with the shimmer hidden.
            if (dashboardBanner != null) {
                // The banner must leave its previous container first, because addView needs a view
                // without a parent.
                if (dashboardBanner!!.parent != null) {
                    val parent = dashboardBanner?.parent
                    (parent as? ViewGroup)?.removeView(dashboardBanner)
                }
                bannerView.addView(dashboardBanner)
                // Later loads and refreshes of this banner report to the container now holding it.
                dashboardBanner?.adListener = BannerAdListener(bannerView, shimmerView, this@BannerAdManager)
                bannerView.visibility = View.VISIBLE
                shimmerView.visibility = View.GONE
            } else {
                val adRequest = AdRequest.Builder().build()

                // The view is stored before loading so that BannerAdListener.onAdLoaded, which
                // reads this field, finds it.
                dashboardBanner = AdView(this).apply {
                    adSize = this@loadDashboardBanner.getAdSize()
                }
                dashboardBanner?.adUnitId = adUnitId
                dashboardBanner?.loadAd(adRequest)
                dashboardBanner?.adListener = BannerAdListener(bannerView, shimmerView, this@BannerAdManager)


            }
        } else {
            loadCollapsibleBanner("top", this, adUnitId, bannerView, shimmerView)
        }
    }

    /**
     * Unlike the dashboard path, each call builds a new banner that only its listener keeps, and
     * nothing caches it; isDashboard false loads a bottom-anchored collapsible one.
     */
    @SuppressLint("VisibleForTests")
    fun Activity.loadRecyclerBanner(
        shimmerView: ConstraintLayout,
        bannerView: FrameLayout,
        adUnitId: String,
        isDashboard: Boolean
    ) {
        if (isDashboard) {
            val adRequest = AdRequest.Builder().build()

            val adView = AdView(this)
            adView.adSize = getAdSize()
            adView.adUnitId = adUnitId
            adView.loadAd(adRequest)
            adView.adListener = RecyclerBannerAdListener(bannerView, adView, shimmerView, this@BannerAdManager)
        } else {
            loadCollapsibleBanner("bottom", this, adUnitId, bannerView, shimmerView)
        }
    }

    /**
     * Builds a new AdView on every call; it becomes BannerAdManager.collapsibleBanner only when
     * its listener sees a successful load.
     */
    fun loadCollapsibleBanner(
        anchor: String,
        activity: Activity,
        adUnit: String,
        frameLayout: FrameLayout,
        shimmerParent: ConstraintLayout
    ) {


        val extras = Bundle()
        // The AdMob adapter reads the "collapsible" extra as the anchor edge, "top" or
        // "bottom".
        extras.putString("collapsible", anchor)
        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()

        val adView = AdView(activity)
        adView.adSize = activity.getAdSize()
        adView.adUnitId = adUnit
        adView.loadAd(adRequest)
        adView.adListener = CollapsibleBannerAdListener(frameLayout, adView, shimmerParent, this@BannerAdManager)

    }

    /**
     * Process-wide state shared by every BannerAdManager instance and the banner listeners.
     */
    companion object {
        var collapsibleBanner: AdView? = null
        /**
         * Set when a dashboard banner is created and cleared by BannerAdListener on failure; while
         * it is non-null, loadDashboardBanner reuses it instead of requesting again.
         */
        var dashboardBanner: AdView? = null

        /**
         * Set to true by each banner listener's onAdLoaded.
         */
        var loaded = false

    }


}
