/*
 * Plays one webcam's YouTube stream full-screen, surrounded by favourite, share and full-screen
 * controls, plus ads for non-premium users. onCreate reads the CamItem from the intent, starts
 * player initialization, loads ads and wires each control to a ClickHandler that reads
 * youtubePlayer and camModel back from this activity. When initialization succeeds, the video id
 * parsed from the cam URL is cued and played. Playback listeners restart the video when a pause is
 * followed by a stop. Back presses either show a ready Facebook interstitial or finish the
 * activity.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.dalrodor.webcams.live.earth.cam.ViewIds
import com.dalrodor.webcams.live.earth.cam.ads.BannerAdListener
import com.dalrodor.webcams.live.earth.cam.ads.NativeAdListener
import com.dalrodor.webcams.live.earth.cam.callbacks.InterstitialAdListener
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.models.CamItem
import com.dalrodor.webcams.live.earth.cam.utils.AdConstants
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

class ActivityYoutubeVideoPlay : BaseActivity(), YouTubePlayer.OnInitializedListener {
    private val developerKey = "KEY"
    /**
     * Assigned in onCreate from the layout before initialize is called, so onResume can rely on
     * it.
     */
    lateinit var youtubeFragment: YouTubePlayerSupportFragment
    /**
     * Stays null until onInitializationSuccess receives a player, and ClickHandler ignores
     * full-screen taps while it is null.
     */
    var youtubePlayer: YouTubePlayer? = null
    /**
     * Mirrors the full-screen state the player reports through the listener set in
     * onInitializationSuccess.
     */
    private var isFullscreen = false
    /**
     * Set once from the intent extra. ClickHandler reads and changes it when the favourite control
     * is tapped.
     */
    var camModel: CamItem? = null


    private val logTag = "InterstitialCamVideo"
    /**
     * Created only when isPremium is false, so for premium users it stays null.
     */
    private var interstitialAdFbT: InterstitialAd? = null
    private var backPressed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_video_play)

        // Hides the status bar so the player can use the whole screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val intent = intent
        // A missing or wrongly typed extra leaves camModel null, which makes the favourite lookup
        // below throw.
        camModel = intent.getSerializableExtra("camModel") as? CamItem
        youtubeFragment = supportFragmentManager.findFragmentById(R.id.fragment_youtube_player_view) as YouTubePlayerSupportFragment
        youtubeFragment.initialize(developerKey, this)

        if (!appStorage.isPremium) {
            interstitialAdFbT = loadInterstitialAd(AdConstants.fbInterstitialId)

            loadFacebookNativeAd()
        }

        findViewById<ImageView>(ViewIds.video_full_screen).setOnClickListener(
            ClickHandler(
                ClickHandler.FULL_SCREEN,
                this
            )
        );

        findViewById<TextView>(ViewIds.full_screen_text).setOnClickListener(
            ClickHandler(ClickHandler.FULL_SCREEN, this)
        );

        // The activity needs a cam with a non-null favourite text. toBoolean is true only for
        // "true" in any letter case, so every other value shows the outline icon.
        val favourite = camModel!!.favourite!!

        if (favourite.toBoolean()) {
            findViewById<ImageView>(ViewIds.video_fav).setImageResource(R.drawable.ic_favourite);
        } else {
            findViewById<ImageView>(ViewIds.video_fav).setImageResource(R.drawable.ic_heart_outline);
        }

        findViewById<ImageView>(ViewIds.video_fav).setOnClickListener(ClickHandler(ClickHandler.FAV, this));


        findViewById<TextView>(ViewIds.tv_fav).setOnClickListener(ClickHandler(ClickHandler.FAV, this));

        findViewById<ImageView>(ViewIds.video_share).setOnClickListener(ClickHandler(ClickHandler.SHARE, this));


        findViewById<TextView>(ViewIds.share_text).setOnClickListener(ClickHandler(ClickHandler.SHARE, this));
    }


    override fun onResume() {
        super.onResume()
        try {
            // Initialization is requested again on every resume, including the one right after
            // onCreate. If it throws, the activity closes instead of showing a dead player.
            youtubeFragment.initialize(developerKey, this)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
        Log.i("MinimalAct", "Act onResume: ")
    }


    /**
     * Set when playback pauses and cleared by the next stop, so only a stop that follows a pause
     * restarts playback, and only once.
     */
    private var wasPaused = false

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider?,
        player: YouTubePlayer?,
        wasRestored: Boolean
    ) {
        if (null == player) return

        Log.d("InitializeYoutubeList", "Success")
        youtubePlayer = player

        // A restored player keeps its video, so cueing and styling run only on a fresh start. If
        // any of these calls throws, the method returns before any listener is attached.
        if (!wasRestored) try {
            // cueVideo loads the video without starting it. Both the play() call and
            // PlayerListener.onLoaded request playback, so the stream starts on its own.
            player.cueVideo(extractVideoId(camModel?.videoUrl))
            player.play()
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL)
            player.setOnFullscreenListener { fullscreen: Boolean ->
                isFullscreen = fullscreen
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            return
        }
        // Listener Playback State
        try {
            // Listeners are attached after both fresh and restored starts.
            player.setPlayerStateChangeListener(PlayerListener(player))

            player.setPlaybackEventListener(object : YouTubePlayer.PlaybackEventListener {
                override fun onPlaying() {
                    Log.i("MinimalAct", "onPlaying: ")
                }

                override fun onPaused() {
                    Log.i("MinimalAct", "onPaused: ")
                    wasPaused = true
                }

                override fun onStopped() {
                    Log.i("MinimalAct", "onStopped: ")
                    if (wasPaused) {
                        wasPaused = false
                        try {
                            player.play()
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onBuffering(isBuffering: Boolean) {
                    Log.i("MinimalAct", "onBuffering: $isBuffering")
                }

                override fun onSeekTo(newPositionMillis: Int) {
                    Log.i("MinimalAct", "onSeekTo: $newPositionMillis")
                }
            })
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            return
        }
    }



    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider,
        result: YouTubeInitializationResult
    ) {
        try {
            // Only a toast is shown, and the activity stays open with an empty player.
            Toast.makeText(this, "Failed to initialize.", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the video id from a cam URL, or null when no id pattern matches. For example, a
     * short link ending "/abc123&feature=youtu.be" loses its suffix and yields "abc123".
     */
    private fun extractVideoId(youtubeUrl: String?): String? {
        var youtubeUrl = youtubeUrl
        // Removing this suffix first keeps it out of the short-link id, which is everything after
        // the last slash.
        val newUrl = youtubeUrl?.replace("&feature=youtu.be", "")
        youtubeUrl = newUrl


        if (youtubeUrl != null && youtubeUrl.lowercase(Locale.getDefault()).contains("youtu.be")) {
            val index: Int = youtubeUrl.lastIndexOf("/")

            return youtubeUrl.substring(index + 1)
        }

        // The lookbehind starts the match after watch?v=, /videos/ or embed/, and the match stops
        // at #, & or ?. So "watch?v=abc123&t=5" gives "abc123".
        val pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*"
        val compiledPattern = Pattern.compile(pattern)
        val matcher = compiledPattern.matcher(youtubeUrl)
        return if (matcher.find()) {
            matcher.group()
        } else {
            null
        }
    }

    override fun onPurchaseCompleted() {
    }
    /**
     * Reuses the current interstitial if it has already loaded. Otherwise it creates and loads a
     * new one for the given id, stores it in interstitialAdFbT and returns it.
     */
    private fun loadInterstitialAd(facebookAdId: String): InterstitialAd {
        AdSettings.addTestDevice("0e249974-99a9-4604-93d9-ea5d1a3e28b2")
        if (interstitialAdFbT == null) {
            interstitialAdFbT = InterstitialAd(this, facebookAdId)
            interstitialAdFbT!!.loadAd()
            Log.e(logTag, "interstitialAdFbT == null --- so Load FB Ad")
        } else {
            if (interstitialAdFbT!!.isAdLoaded()) {
                Log.e(logTag, "facebook Already loaded")
            } else {
                interstitialAdFbT = InterstitialAd(this, facebookAdId)
                interstitialAdFbT!!.loadAd()
                Log.e(logTag, "facebook else request new ad")
            }
        }
        return interstitialAdFbT!!
    }


    override fun onBackPressed() {
        adHelper.prepare()
        backPressed = true
        val fbInterstitialId = AdConstants.fbInterstitialId


        // Since backPressed has just been set to true, premium users reach finish() with no ad.
        if (appStorage.isPremium) {
            if (!backPressed)
                loadInterstitialAd(fbInterstitialId)
            else {
                finish()
            }
        } else {
            // Non-premium users always have an interstitial from onCreate. If it is loaded and
            // still valid, it is shown; otherwise the activity finishes.
            if (interstitialAdFbT!!.isAdLoaded && !interstitialAdFbT!!.isAdInvalidated) {
                val adListener = InterstitialAdListener(this, fbInterstitialId)

                // The ready ad is loaded again with an InterstitialAdListener attached before
                // show(), and the activity is not finished on this path.
                interstitialAdFbT!!.loadAd(interstitialAdFbT!!
                    .buildLoadAdConfig()
                    .withAdListener(adListener)
                    .build())
                interstitialAdFbT!!.show()
                Log.d(logTag, "FB SHOW")
            } else {
                if (!backPressed) loadInterstitialAd(fbInterstitialId)
                else {
                    finish()
                }
            }
        }


    }

    // Loads the Facebook native ad and then the AdMob adaptive banner below the player.
    private fun loadFacebookNativeAd(){


        val fbNativeAdBelowStatusLayout: NativeAdLayout = findViewById(ViewIds.youtube_video_native_fb_frame_layout)
        val fbNativeId = AdConstants.fbNativeId
        Log.e("nativeClass", "ID $fbNativeId")
        AdSettings.addTestDevice("3c9ff40e-6f38-436d-8d30-0dfdc9ee5d3c")
        val fbNativeAd = NativeAd( this, fbNativeId)
        // A holder starting at null is shared with NativeAdListener, together with the ad and the
        // layout it is meant for.
        val nativeAd = Ref.ObjectRef<Any?>()
        nativeAd.element = null
        val fbListener = NativeAdListener(fbNativeAd, this, nativeAd, fbNativeAdBelowStatusLayout)
        fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(fbListener).build())

        val adMobBannerId = AdConstants.AdMobBannerId
        // The banner request below is sent right away, without waiting for this initialization
        // callback.
        MobileAds.initialize(this) { }
        val bannerContainer = findViewById<FrameLayout>(R.id.admob_banner_video_live_cam)
        val adView = AdView(this)
        adView.setAdUnitId(adMobBannerId)
        bannerContainer.addView(adView)
        val adRequest = AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .build()
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        // Screen width in dp, e.g. 1080 px at density 2.75 gives 392. The anchored adaptive size
        // is computed for this width in the current orientation.
        val adWidth = (outMetrics.widthPixels / outMetrics.density).toInt()
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        adView.setAdSize(adSize)
        adView.loadAd(adRequest)
        // The listener is set after loadAd has already been called.
        adView.setAdListener(BannerAdListener())
    }

}
