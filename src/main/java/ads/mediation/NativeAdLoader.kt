/*
 * Requests and renders Google Mobile Ads native ads into host containers for several screens. The
 * show* entry points check connectivity, the purchased flag in MyApp.prefHelper and the ad unit
 * id, set the banner, container and shimmer visibility, then hand off to a load* method. Each load
 * method does one of two things. If no ad is held, it builds an AdLoader with muted video and
 * passes the outcome to a load listener and an ad listener, both given this loader and the
 * container. If an ad is held (cachedAd per instance, dashAd and langAd shared through the
 * companion), it inflates a template chosen by the layout number and renders that ad through
 * populateNativeAdView, with no new request.
 */
package ads.mediation

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import helpers.ViewUtils.hide
import helpers.ViewUtils.isNetworkAvailable

/**
 * The constructor takes no arguments, and the only per-instance state is cachedAd; dashAd, langAd
 * and loadingFlag live in the companion and are shared by all instances.
 */
class NativeAdLoader() {

    /**
     * While non-null, loadNativeAdmobBanner renders this ad instead of requesting one. It is a
     * public var, so holders of the loader reference, including the listeners that receive this,
     * can set or clear it.
     */
    var cachedAd: NativeAd? = null

    /**
     * Each rejected case leaves bannerLayout INVISIBLE, which keeps its space in the parent
     * layout: no network, a purchased app, or a null or blank adId. Only a non-blank id shows the
     * banner and container and goes on to load. Any exception from the checks or the load call is
     * printed and swallowed, so the caller never sees a failure.
     */
    fun showBannerAd(
        activity: Activity,
        bannerLayout: ConstraintLayout,
        adContainer: FrameLayout,
        adId: String?,
        shimmerLayout: RelativeLayout,
        layout: Int,
        isShimmer: Boolean
    ) {
        try {
            // Returning here means no request is attempted while offline.
            if (!isNetworkAvailable(activity)) {
                bannerLayout.visibility = View.INVISIBLE
                return
            }
            // Connectivity is checked before the purchase flag, so an offline purchased user
            // leaves through the first branch; both branches end the same way.
            if (MyApp.prefHelper.isAppPurchased) {
                bannerLayout.visibility = View.INVISIBLE
                return
            } else if (!adId.isNullOrBlank()) {
                bannerLayout.visibility = View.VISIBLE
                adContainer.visibility = View.VISIBLE
                // isShimmer decides whether the placeholder shows while the request is pending;
                // with false it is hidden through the hide() helper.
                if (isShimmer) {
                    shimmerLayout.visibility = View.VISIBLE
                } else {
                    shimmerLayout.hide()
                }
                // adId is smart-cast to a non-null String here, because isNullOrBlank returned
                // false.
                loadNativeAdmobBanner(
                    activity,
                    bannerLayout,
                    adId,
                    adContainer,
                    shimmerLayout,
                    layout
                )
            } else {
                bannerLayout.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same gating as showBannerAd, except that every rejected case uses the hide() helper instead
     * of INVISIBLE. The accepted case goes to loadNativeDash, which is keyed on the shared dashAd
     * rather than cachedAd.
     */
    fun showDashAd(
        activity: Activity,
        bannerLayout: ConstraintLayout,
        adContainer: FrameLayout,
        adId: String?,
        shimmerLayout: RelativeLayout,
        layout: Int,
        isShimmer: Boolean
    ) {
        try {
            if (!isNetworkAvailable(activity)) {
                bannerLayout.hide()
                return
            }
            if (MyApp.prefHelper.isAppPurchased) {
                bannerLayout.hide()
                return
            } else if (!adId.isNullOrBlank()) {
                bannerLayout.visibility = View.VISIBLE
                adContainer.visibility = View.VISIBLE
                if (isShimmer) {
                    shimmerLayout.visibility = View.VISIBLE
                } else {
                    shimmerLayout.hide()
                }
                loadNativeDash(
                    activity,
                    bannerLayout,
                    adId,
                    adContainer,
                    shimmerLayout,
                    layout
                )
            } else {
                bannerLayout.hide()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Branches on the shared dashAd. When it is null, a new request is built and the result is
     * left entirely to the listeners. Otherwise the held ad is rendered synchronously into
     * adContainer. bannerLayout and shimmerLayout are passed only to the ad listener, so on the
     * reuse path their visibility stays as the caller left it.
     */
    fun loadNativeDash(
        activity: Activity,
        bannerLayout: ConstraintLayout,
        adId: String,
        adContainer: FrameLayout,
        shimmerLayout: RelativeLayout,
        layout: Int
    ) {
        try {
            if (dashAd == null) {
                val adLoaderBuilder = AdLoader.Builder(activity, adId)
                // The load listener receives the layout number, this loader and the container, so
                // rendering after a successful load happens inside it rather than in this method.
                adLoaderBuilder.forNativeAd(SmallNativeAdLoadListener(layout, activity, this,adContainer))

                // Every request this class builds starts video assets muted.
                val videoOptions =
                    VideoOptions.Builder().setStartMuted(true).build()
                // Only layout 1 places the AdChoices badge bottom-right and uses NativeAdListener.
                // Any other value, for example 2, 9 or 0, places it top-right and uses
                // NativeAdListenerAlt. Both listeners receive the shimmer, banner and container
                // views.
                if (layout == 1) {
                    val adOptions = NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT).setVideoOptions(videoOptions).build()
                    adLoaderBuilder.withNativeAdOptions(adOptions)
                    val adLoader = adLoaderBuilder.withAdListener(NativeAdListener(this,shimmerLayout,bannerLayout,adContainer)).build()
                    adLoader.loadAd(AdRequest.Builder().build())
                } else {
                    val adOptions = NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).setVideoOptions(videoOptions).build()
                    adLoaderBuilder.withNativeAdOptions(adOptions)
                    val adLoader = adLoaderBuilder.withAdListener(NativeAdListenerAlt(this,shimmerLayout,bannerLayout,adContainer)).build()
                    adLoader.loadAd(AdRequest.Builder().build())
                }
            } else {
                // Reuse the already loaded ad instead of requesting a new one
                Log.d("NativeAdsStart", "nativeAdMobNotNullDash: ")
                // The layout number picks the template: 1 to 9 each map to their own layout, and
                // anything else, such as 0 or 10, falls back to the same template as 8. Inflation
                // uses a null parent, and the root is cast to NativeAdView, so a template whose
                // root is another type throws ClassCastException, which is caught below.
                val adView: NativeAdView = when (layout) {
                    1 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner, null) as NativeAdView
                    }
                    2 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_2, null) as NativeAdView
                    }
                    3 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_3, null) as NativeAdView
                    }
                    4 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_4, null) as NativeAdView
                    }
                    5 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_btn_down, null) as NativeAdView
                    }
                    6 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_2_cta, null) as NativeAdView
                    }
                    7 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_3_cta, null) as NativeAdView
                    }
                    8 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_4_cta, null) as NativeAdView
                    }
                    9 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner1, null) as NativeAdView
                    }
                    else -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_4_cta, null) as NativeAdView
                    }
                }
                // The view is filled completely before it is attached to the container.
                populateNativeAdView(dashAd!!, adView)
                // Clearing first means a repeated call replaces the previous ad view instead of
                // stacking a second one.
                adContainer.removeAllViews()
                adContainer.addView(adView)
                adContainer.visibility = View.VISIBLE
            }
        } catch (e3: Exception) {
            // Failures in inflation, casting or rendering are printed and not rethrown, so the
            // caller cannot tell a failed render from a successful one.
            e3.printStackTrace()
        }
    }

    /**
     * Same cache-or-request pattern as loadNativeDash, but keyed on the per-instance cachedAd.
     * SmallBannerNativeAdLoadedListener receives loaded ads. SplashAdListener handles layout 1 and
     * SplashAdListenerAlt handles any other number.
     */
    fun loadNativeAdmobBanner(
        activity: Activity,
        bannerLayout: ConstraintLayout,
        adId: String,
        adContainer: FrameLayout,
        shimmerLayout: RelativeLayout,
        layout: Int
    ) {
        try {
            if (cachedAd == null) {
                val adLoaderBuilder = AdLoader.Builder(activity, adId)
                // The listener receives this loader, so after the ad arrives it can reach cachedAd
                // and the public methods.
                adLoaderBuilder.forNativeAd(com.applovin.exoplayer2.a.SmallBannerNativeAdLoadedListener(layout, this, activity, adContainer))
                val videoOptions =
                    VideoOptions.Builder().setStartMuted(true).build()
                // The AdChoices split is the same as in loadNativeDash: layout 1 gives
                // bottom-right, every other number top-right.
                if (layout == 1) {
                    val adOptions = NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT).setVideoOptions(videoOptions).build()
                    adLoaderBuilder.withNativeAdOptions(adOptions)
                    val adLoader = adLoaderBuilder.withAdListener(SplashAdListener(this,shimmerLayout,bannerLayout,adContainer)).build()
                    adLoader.loadAd(AdRequest.Builder().build())
                } else {
                    val adOptions = NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).setVideoOptions(videoOptions).build()
                    adLoaderBuilder.withNativeAdOptions(adOptions)
                    val adLoader = adLoaderBuilder.withAdListener(SplashAdListenerAlt(this,shimmerLayout,bannerLayout,adContainer)).build()
                    adLoader.loadAd(AdRequest.Builder().build())
                }
            } else {
                Log.d("NativeAdsStart", "nativeAdMobNotNull: ")
                // Same table as loadNativeDash: for example layout 5 inflates
                // admob_nav_layout_small_banner_btn_down, and an unlisted number falls back to
                // admob_nav_layout_small_banner_4_cta.
                val adView: NativeAdView = when (layout) {
                    1 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner, null) as NativeAdView
                    }
                    2 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_2, null) as NativeAdView
                    }
                    3 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_3, null) as NativeAdView
                    }
                    4 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_4, null) as NativeAdView
                    }
                    5 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_btn_down, null) as NativeAdView
                    }
                    6 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_2_cta, null) as NativeAdView
                    }
                    7 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_3_cta, null) as NativeAdView
                    }
                    8 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_4_cta, null) as NativeAdView
                    }
                    9 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner1, null) as NativeAdView
                    }
                    else -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_4_cta, null) as NativeAdView
                    }
                }
                // Each call binds the held ad to a freshly inflated view, so the same NativeAd can
                // be shown again after the screen is rebuilt.
                populateNativeAdView(cachedAd!!, adView)
                adContainer.removeAllViews()
                adContainer.addView(adView)
                adContainer.visibility = View.VISIBLE
            }
        } catch (e3: Exception) {
            e3.printStackTrace()
        }
    }

    /**
     * The gate is written inline here: no network, a purchased app or an empty adId hides both
     * views and returns. There is no held-ad check, so every call issues a new request. There is
     * no try/catch, so an exception from the builder reaches the caller.
     */
    fun loadNativeAdmob(
        activity: Activity,
        bannerLayout: ConstraintLayout,
        adContainer: FrameLayout,
        adId: String,
        isProgressBar: Boolean,
    ) {
        if (!isNetworkAvailable(activity) || MyApp.prefHelper.isAppPurchased || adId == "") {
            adContainer.hide()
            bannerLayout.hide()
            return
        }
        Log.d("NativeMediation", "loadNativeAdmob: ")
        val adLoader: AdLoader?
        val adLoaderBuilder = AdLoader.Builder(activity, adId)
        // The trailing 0 tells this call apart from loadNativeAdmobAllCams, which passes 1 to the
        // same listener class; isProgressBar is forwarded unchanged.
        adLoaderBuilder.forNativeAd(NativeLayoutAdListener(this,isProgressBar,activity,adContainer,0))

        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        // No AdChoices placement is set, so the SDK default position applies.
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        adLoaderBuilder.withNativeAdOptions(adOptions)
        // Ad events, including load failures, go to NativeAdmobListener, which receives
        // bannerLayout, adContainer and this loader.
        adLoader = adLoaderBuilder.withAdListener(NativeAdmobListener(bannerLayout,adContainer,this))?.build()
        adLoader?.loadAd(AdRequest.Builder().build())
    }

    /**
     * Same flow as loadNativeAdmob, with variant 1 for NativeLayoutAdListener and
     * NativeAdmobLoadListener as the ad listener. The views are hidden in the opposite order, but
     * both are hidden before returning, so the result is the same.
     */
    fun loadNativeAdmobAllCams(activity: Activity, bannerLayout: ConstraintLayout, adContainer: FrameLayout, adId: String, isProgressBar: Boolean) {
        if (!isNetworkAvailable(activity) || MyApp.prefHelper.isAppPurchased || adId == "") {
            bannerLayout.hide()
            adContainer.hide()
            return
        }
        Log.d("NativeMediation", "loadNativeAdmobAllCams: ")
        val adLoader: AdLoader?
        val adLoaderBuilder = AdLoader.Builder(activity, adId)
        adLoaderBuilder.forNativeAd(NativeLayoutAdListener(this, isProgressBar, activity, adContainer, 1))

        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        adLoaderBuilder.withNativeAdOptions(adOptions)
        adLoader = adLoaderBuilder.withAdListener(NativeAdmobLoadListener(bannerLayout,adContainer,this))?.build()
        adLoader?.loadAd(AdRequest.Builder().build())
    }

    /**
     * A third copy of the cache-or-request pattern, keyed on the shared langAd.
     * SmallNativeAdListener receives loaded ads. Layout 1 uses NativeAdListenerSecondary with
     * AdChoices bottom-right; any other number uses NativeAdListenerTertiary with AdChoices
     * top-right.
     */
    fun loadNativeLang(
        activity: Activity,
        bannerLayout: ConstraintLayout,
        adId: String,
        adContainer: FrameLayout,
        shimmerLayout: RelativeLayout,
        layout: Int
    ) {
        try {
            if (langAd == null) {
                val adLoaderBuilder = AdLoader.Builder(activity, adId)
                adLoaderBuilder.forNativeAd(SmallNativeAdListener(layout, activity, this,adContainer))
                val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
                if (layout == 1) {
                    val adOptions = NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT).setVideoOptions(videoOptions).build()
                    adLoaderBuilder.withNativeAdOptions(adOptions)
                    val adLoader = adLoaderBuilder.withAdListener(NativeAdListenerSecondary(this,shimmerLayout,bannerLayout,adContainer)).build()
                    adLoader.loadAd(AdRequest.Builder().build())
                } else {
                    val adOptions = NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).setVideoOptions(videoOptions).build()
                    adLoaderBuilder.withNativeAdOptions(adOptions)
                    val adLoader = adLoaderBuilder.withAdListener(NativeAdListenerTertiary(this,shimmerLayout,bannerLayout,adContainer)).build()
                    adLoader.loadAd(AdRequest.Builder().build())
                }
            } else {
                Log.d("NativeAdsStart", "nativeAdMobNotNullLang: ")
                // This table matches the other two reuse paths. Keep all three in step when adding
                // a template, because a number missing from one table falls back to the layout-8
                // template there without any error.
                val adView : NativeAdView = when (layout) {
                    1 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner, null) as NativeAdView
                    }
                    2 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_2, null) as NativeAdView
                    }
                    3 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_3, null) as NativeAdView
                    }
                    4 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_4, null) as NativeAdView
                    }
                    5 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_btn_down, null) as NativeAdView
                    }
                    6 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_2_cta, null) as NativeAdView
                    }
                    7 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_3_cta, null) as NativeAdView
                    }
                    8 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_4_cta, null) as NativeAdView
                    }
                    9 -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner1, null) as NativeAdView
                    }
                    else -> {
                        activity.layoutInflater.inflate(R.layout.admob_nav_layout_small_banner_4_cta, null) as NativeAdView
                    }
                }
                // langAd is read through the companion, so an ad held by one loader instance is
                // rendered by any other instance that calls this.
                populateNativeAdView(langAd!!, adView)
                adContainer.removeAllViews()
                adContainer.addView(adView)
                adContainer.visibility = View.VISIBLE
            }
        } catch (e3: Exception) {
            e3.printStackTrace()
        }
    }

    /** Shows a loaded native ad in [container], as the category loader does. */
    fun populateNativeAd(activity: Activity, nativeAd: NativeAd, container: FrameLayout) {
        // Uses the same variant 5 that loadNativeAdmobCategory passes, then calls the callback
        // directly. An ad that is already loaded therefore goes through the same rendering path
        // with no request.
        com.applovin.exoplayer2.a.CategoryNativeAdLoadedListener(5, this, activity, container).onNativeAdLoaded(nativeAd)
    }

    /**
     * The gate matches loadNativeAdmob, and there is no held-ad check. Loaded ads go to
     * CategoryNativeAdLoadedListener with variant 5, the same listener that populateNativeAd calls
     * by hand. Other ad events go to ContainerAdListener.
     */
    fun loadNativeAdmobCategory(
        activity: Activity,
        adContainer: FrameLayout,
        adId: String,
        bannerLayout: ConstraintLayout,
    ){
        if (!isNetworkAvailable(activity) || MyApp.prefHelper.isAppPurchased || adId == "") {
            adContainer.hide()
            bannerLayout.hide()
            return
        }
        Log.d("NativeMediation", "loadNativeAdmobCategory: ")
        val adLoader: AdLoader?
        val adLoaderBuilder = AdLoader.Builder(activity, adId)
        adLoaderBuilder.forNativeAd(com.applovin.exoplayer2.a.CategoryNativeAdLoadedListener(5, this, activity, adContainer))
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        adLoaderBuilder.withNativeAdOptions(adOptions)
        adLoader = adLoaderBuilder.withAdListener(ContainerAdListener(bannerLayout,adContainer,this))?.build()
        adLoader?.loadAd(AdRequest.Builder().build())
    }

    /**
     * Everything here is shared by every NativeAdLoader instance, so dashAd and langAd are seen by
     * all screens that use any loader.
     */
    companion object{
        /**
         * When non-null, loadNativeDash renders this ad instead of requesting.
         */
        var dashAd: NativeAd? = null
        /**
         * When non-null, loadNativeLang renders this ad instead of requesting.
         */
        var langAd: NativeAd? = null
        var loadingFlag = false
        /**
         * Binds asset views by fixed ids, so every template used above must contain them. ad_media
         * must be a MediaView and ad_headline a TextView, because both are cast unconditionally.
         * Each other asset is cast only when the ad actually has that field, and its visibility is
         * otherwise changed through ?., so a template without that view is tolerated.
         */
        fun populateNativeAdView(ad: NativeAd, adView: NativeAdView) {
            adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            adView.priceView = adView.findViewById(R.id.ad_price)
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            adView.storeView = adView.findViewById(R.id.ad_store)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
            (adView.headlineView as TextView).text = ad.headline
            // mediaContent is assigned even when it is null; the ?. guards only the view.
            adView.mediaView?.mediaContent = ad.mediaContent
            // A missing body, call to action, price, store, rating or advertiser becomes
            // INVISIBLE. That keeps its space, so the template keeps its shape whichever fields an
            // ad supplies.
            if (ad.body == null) {
                adView.bodyView?.visibility = View.INVISIBLE
            } else {
                adView.bodyView?.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = ad.body
            }
            if (ad.callToAction == null) {
                adView.callToActionView?.visibility = View.INVISIBLE
            } else {
                adView.callToActionView?.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = ad.callToAction
            }
            // Unlike the other assets, a missing icon uses GONE, so its space is removed from the
            // layout.
            if (ad.icon == null) {
                adView.iconView?.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(ad.icon?.drawable)
                adView.iconView?.visibility = View.VISIBLE
            }
            if (ad.price == null) {
                adView.priceView?.visibility = View.INVISIBLE
            } else {
                adView.priceView?.visibility = View.VISIBLE
                (adView.priceView as TextView).text = ad.price
            }
            if (ad.store == null) {
                adView.storeView?.visibility = View.INVISIBLE
            } else {
                adView.storeView?.visibility = View.VISIBLE
                (adView.storeView as TextView).text = ad.store
            }
            // starRating is a Double and RatingBar takes a Float, so a rating of 4.5 is shown as
            // 4.5f.
            if (ad.starRating == null) {
                adView.starRatingView?.visibility = View.INVISIBLE
            } else {
                (adView.starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
                adView.starRatingView?.visibility = View.VISIBLE
            }
            if (ad.advertiser == null) {
                adView.advertiserView?.visibility = View.INVISIBLE
            } else {
                (adView.advertiserView as TextView).text = ad.advertiser
                adView.advertiserView?.visibility = View.VISIBLE
            }
            // Called after every asset view has been assigned and filled, so the ad is registered
            // with the complete set of views.
            adView.setNativeAd(ad)
            val mediaContent = ad.mediaContent
            val videoController = mediaContent?.videoController
            // The callbacks object overrides nothing, so video events are received and ignored.
            // Ads without video content skip this entirely.
            if (videoController != null && videoController.hasVideoContent()) {
                videoController.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {}
            }
            // Only the call-to-action view should react to clicks
            try {
                // ad_call_to_action is not in this list, so it keeps its clickability. Every call
                // uses ?., so a template missing one of these views skips it instead of throwing.
                adView.mediaView?.isClickable = false
                adView.iconView?.isClickable = false
                adView.advertiserView?.isClickable = false
                adView.storeView?.isClickable = false
                adView.starRatingView?.isClickable = false
                adView.priceView?.isClickable = false
                adView.bodyView?.isClickable = false
                adView.headlineView?.isClickable = false
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e2: IllegalArgumentException) {
                e2.printStackTrace()
            } catch (e3: Exception) {
                e3.printStackTrace()
            }
        }
    }


    /**
     * isShowAd only chooses VISIBLE or GONE for bannerLayout before the request; the load runs
     * either way. If the gate in loadNativeAdmob rejects, it hides bannerLayout regardless of
     * isShowAd. Exceptions that loadNativeAdmob lets through are printed and swallowed here.
     */
    fun showNativeAdmob(activity: Activity,adContainer: FrameLayout,adId: String,bannerLayout: ConstraintLayout,isProgressBar:Boolean,isShowAd:Boolean){
        try {
            if (isShowAd) {
                bannerLayout.visibility = View.VISIBLE
            } else {
                bannerLayout.visibility = View.GONE
            }
            loadNativeAdmob(activity, bannerLayout, adContainer,adId, isProgressBar)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
