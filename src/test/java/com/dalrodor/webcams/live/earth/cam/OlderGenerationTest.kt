/*
 * Builds the older activities one at a time with Robolectric.buildActivity instead of navigating
 * MainActivity. It follows them from the privacy and loading screen through the home, its drawer
 * and dialogs, the list screens and the two players. Setting up the privacy screen fills
 * CamsRepository and FavoriteCams, so tests that need cams or favourites call loadOlderData first,
 * and calling it again shows what a screen saved. Screens share static state, such as AdIds,
 * CamsRepository, FavoriteCams, BaseActivity.appStorage and the AdSettings.failLoadsForTests flag,
 * which is reset after every test. Started screens are taken from shadows, and lists are compared
 * as the visible texts of rows bound straight from each adapter.
 */
package com.dalrodor.webcams.live.earth.cam

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrodor.webcams.live.earth.cam.activities.ActivityAllCamFavList
import com.dalrodor.webcams.live.earth.cam.activities.ActivityAllCamerasList
import com.dalrodor.webcams.live.earth.cam.activities.ActivityAllCamsList
import com.dalrodor.webcams.live.earth.cam.activities.ActivityCamCategory
import com.dalrodor.webcams.live.earth.cam.activities.ActivityCamCountry
import com.dalrodor.webcams.live.earth.cam.activities.ActivityCamCountryList
import com.dalrodor.webcams.live.earth.cam.activities.ActivityCategoryCamsList
import com.dalrodor.webcams.live.earth.cam.activities.ActivityWebViewVideoPlay
import com.dalrodor.webcams.live.earth.cam.activities.ActivityYoutubeVideoPlay
import com.dalrodor.webcams.live.earth.cam.activities.ActivityLiveCamHome
import com.dalrodor.webcams.live.earth.cam.activities.ActivityPrivacyAndLoadingAnim
import com.dalrodor.webcams.live.earth.cam.activities.BaseActivity
import com.dalrodor.webcams.live.earth.cam.callbacks.VideoWebViewClient
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.models.LiveCam
import com.dalrodor.webcams.live.earth.cam.utils.AdIds
import com.dalrodor.webcams.live.earth.cam.utils.CamsRepository
import com.dalrodor.webcams.live.earth.cam.utils.FavoriteCams
import com.facebook.ads.AdSettings
import com.google.android.material.navigation.NavigationView
import com.preference.PowerPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONArray
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The older generation: its privacy and loading screen, its home with tiles, drawer and dialogs, its list screens and its players. */
@RunWith(RobolectricTestRunner::class)
class OlderGenerationTest : AppTest() {

    /**
     * failLoadsForTests is static and several tests set it partway through, so resetting it here
     * keeps failed ad loads from reaching the next test.
     */
    @After
    fun adsLoadAgain() {
        AdSettings.failLoadsForTests = false
    }

    /** Runs the main looper until [activity] starts another screen, and returns that intent. */
    private fun nextScreen(activity: Activity, maxSteps: Int = 400): Intent? {
        var next: Intent? = null
        // nextStartedActivity also removes the intent it returns, so the one found is kept in
        // next; if nothing is started within maxSteps the result is null.
        runUntil(maxSteps) { next = shadowOf(activity).nextStartedActivity; next != null }
        return next
    }

    private fun accept(splash: ActivityPrivacyAndLoadingAnim) {
        splash.findViewById<View>(R.id.radio_btn).performClick()
        splash.findViewById<View>(R.id.btn_active).performClick()
    }

    /**
     * A home built without an intent, for tests that start there.
     */
    private fun home() = Robolectric.buildActivity(ActivityLiveCamHome::class.java).setup().get()

    @Test
    fun startsOnThePrivacyScreenAndGoesToTheHome() {
        val splash = Robolectric.buildActivity(ActivityPrivacyAndLoadingAnim::class.java).setup().get()
        // Prints what the screen shows, for reading in the test log.
        println("ActivityPrivacyAndLoadingAnim shows: " + visibleTexts(splash.window.decorView))
        assertEquals(View.INVISIBLE, splash.findViewById<View>(R.id.btn_active).visibility)
        accept(splash)
        val next = nextScreen(splash)!!
        assertEquals(ActivityLiveCamHome::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // Remote config defaults went through PowerPreference into the ad ids; the asset's cams were read.
        assertEquals("fb-interstitial-home-a", AdIds.interstitialIdOne)
        assertEquals(6, CamsRepository.allCams.size)
        val home = Robolectric.buildActivity(ActivityLiveCamHome::class.java, next).setup().get()
        val texts = visibleTexts(home.window.decorView)
        println("ActivityLiveCamHome shows: $texts")
        // The home is built from the intent the splash started and must show the all-cams and
        // countries tiles plus an ad.
        assertTrue(texts.containsAll(listOf(home.getString(R.string.all_cams), home.getString(R.string.countries), "Ad")))
    }

    @Test
    fun aReturningUserGoesHomeAfterTheAnimationWithTheSavedFavourites() {
        val app = RuntimeEnvironment.getApplication()
        // Terms accepted and favourites saved before the splash is built, so it skips the privacy
        // step and reads them as it starts.
        app.getSharedPreferences("IsTermsAllow", 0).edit().putBoolean("IsTermsAllow", true).commit()
        PowerPreference.init(app)
        // Two saved favourites written with different sets of keys, and both must come back with
        // their names and ids.
        PowerPreference.getDefaultFile().putString("saveCam", """[
            {"id":15,"name":"Eiffel Tower","url_mjpeg":"u","country":"France","city":"Paris","thumbnail":"t","flag":"f","fav":"yes"},
            {"b":16,"c":"Tower Bridge","d":"u","e":"United Kingdom","f":"London","g":"t","h":"f","i":"yes"}]""")
        val splash = Robolectric.buildActivity(ActivityPrivacyAndLoadingAnim::class.java).setup().get()
        // A returning user sees the animation rather than the privacy choice and is sent home
        // without accepting anything.
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.lottieAnimationView).visibility)
        assertEquals(View.INVISIBLE, splash.findViewById<View>(R.id.radio_btn).visibility)
        assertEquals(ActivityLiveCamHome::class.java.name, nextScreen(splash)!!.component!!.className)
        assertEquals(listOf("Eiffel Tower", "Tower Bridge"), FavoriteCams.favorites.map { (it as LiveCam).name })
        // The saved favourites also mark the matching cams in the repository with fav yes.
        assertEquals(listOf(15, 16), CamsRepository.allCams.filter { it.fav == "yes" }.map { it.id })
    }

    @Test
    fun aSplashRecreatedDuringTheAnimationGoesHomeOnce() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("IsTermsAllow", 0).edit().putBoolean("IsTermsAllow", true).commit()
        // recreate swaps in a new splash while the animation runs, and idling ten seconds lets
        // every pending task run.
        Robolectric.buildActivity(ActivityPrivacyAndLoadingAnim::class.java).setup().recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Drains every screen started through the application. Only one home start may be there,
        // so the old and the new splash must not both move on.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(listOf(ActivityLiveCamHome::class.java.name), started)
    }

    @Test
    fun withoutAcceptingThePrivacyScreenStaysAndItsLinkOpensThePolicy() {
        val splash = Robolectric.buildActivity(ActivityPrivacyAndLoadingAnim::class.java).setup().get()
        splash.findViewById<View>(R.id.btn_disable).performClick()
        // Declining stores nothing and starts nothing within 200 looper steps.
        assertNull(nextScreen(splash, maxSteps = 200))
        assertFalse(splash.isFinishing)
        assertFalse(splash.getSharedPreferences("IsTermsAllow", 0).getBoolean("IsTermsAllow", false))
        splash.findViewById<View>(R.id.tv_privacy).performClick()
        val policy = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals("https://policy.example/privacy", policy.dataString)
    }

    @Test
    fun failedAdLoadsStillMoveOn() {
        // Every ad load fails until the reset after the test. The splash must still move on, and
        // the tile starts its screen at once without running the looper.
        AdSettings.failLoadsForTests = true
        val splash = Robolectric.buildActivity(ActivityPrivacyAndLoadingAnim::class.java).setup().get()
        accept(splash)
        assertEquals(ActivityLiveCamHome::class.java.name, nextScreen(splash)!!.component!!.className)
        val home = home()
        home.findViewById<View>(R.id.home_countries).performClick()
        assertEquals(ActivityCamCountry::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun eachTileShowsItsAdThenOpensItsScreen() {
        val home = home()
        listOf(
            R.id.home_all_cameras to ActivityAllCamerasList::class.java,
            R.id.home_favorites to ActivityAllCamFavList::class.java,
            R.id.home_categories to ActivityCamCategory::class.java,
            R.id.home_countries to ActivityCamCountry::class.java
        ).forEach { (tile, screen) ->
            home.findViewById<View>(tile).performClick()
            // nextScreen runs the looper until the tile's ad has closed and the screen is started,
            // and the opened screen must not finish on setup.
            val next = nextScreen(home)!!
            assertEquals(screen.name, next.component!!.className)
            val opened = Robolectric.buildActivity(screen, next).setup().get()
            assertFalse(opened.isFinishing)
        }
    }

    @Test
    fun drawerEntriesStartTheirIntentsOrDialogs() {
        val home = home()
        val menu = home.findViewById<NavigationView>(R.id.navigationView).menu
        // performIdentifierAction runs the menu's item handling as if the entry were tapped.
        fun pick(id: Int) = menu.performIdentifierAction(id, 0)

        pick(R.id.nav_rate_us)
        // Rating and exit each open a dialog with its own rating bar, while the other entries
        // start intents.
        assertTrue(ShadowDialog.getLatestDialog().run { isShowing && findViewById<View>(R.id.rate_us_rating_bar) != null })
        pick(R.id.nav_exit_app)
        assertTrue(ShadowDialog.getLatestDialog().run { isShowing && findViewById<View>(R.id.exit_rating_bar) != null })
        pick(R.id.nav_more_apps)
        assertEquals(home.getString(R.string.other_more_app), shadowOf(home).nextStartedActivity.dataString)
        pick(R.id.nav_recommend_app)
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + home.packageName))
        // With no store to buy from, going premium starts nothing.
        pick(R.id.nav_go_premium)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun backShowsTheExitDialogWhoseRatingClosesItAndWhoseButtonLeaves() {
        val home = home()
        home.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit.isShowing)
        // Setting a rating closes the dialog with no other step. Back then shows the same dialog
        // object again.
        exit.findViewById<RatingBar>(R.id.exit_rating_bar).rating = 4f
        assertFalse(exit.isShowing)
        home.onBackPressed()
        assertTrue(exit.isShowing)
        exit.findViewById<Button>(R.id.dialog_button_exit).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun lowRatingsAskForACommentByMailAndHighOnesOpenTheStore() {
        val home = home()
        home.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_rate_us, 0)
        val rateUs = ShadowDialog.getLatestDialog()
        // Two stars closes the rating dialog and opens a comment dialog on top of it.
        rateUs.findViewById<RatingBar>(R.id.rate_us_rating_bar).rating = 2f
        assertFalse(rateUs.isShowing)
        val comment = ShadowDialog.getLatestDialog()
        assertTrue(comment.isShowing)
        comment.findViewById<EditText>(R.id.et_comment).setText("More beaches")
        comment.findViewById<Button>(R.id.comment_btn).performClick()
        // The comment is mailed through a chooser around an ACTION_SENDTO intent, with its text
        // prefixed by Comment :.
        val mail = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("Comment : More beaches", mail.getStringExtra(Intent.EXTRA_TEXT))
        // The rating bar of the closed dialog still reacts, and five stars opens the store page.
        rateUs.findViewById<RatingBar>(R.id.rate_us_rating_bar).rating = 5f
        assertEquals("https://play.google.com/store/apps/details?id=" + home.packageName, shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun removeAdsLeavesAnUnpaidUserUnpaid() {
        val home = home()
        home.findViewById<View>(R.id.toolbar_remove_ad).performClick()
        assertNull(shadowOf(home).nextStartedActivity)
        // A purchase result that reaches the screen anyway is refused: there is no licence key to check it with.
        home.onActivityResult(32459, Activity.RESULT_OK, Intent().putExtra("RESPONSE_CODE", 0)
            .putExtra("INAPP_PURCHASE_DATA", """{"productId":"remove_ads","purchaseToken":"t"}""")
            .putExtra("INAPP_DATA_SIGNATURE", "s"))
        // After the result, the stored state and the visible premium container still show the user
        // as unpaid.
        assertFalse(BaseActivity.appStorage.isPurchased())
        assertFalse(BaseActivity.bp.isPurchased(home.getString(R.string.product_id_live_cam)))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.premium_container).visibility)
    }

    /** The older data as the privacy screen loads it: the asset's cams and the saved favourites. */
    private fun loadOlderData() {
        // Setup alone, with no accept, fills the repository and reads the saved favourites again,
        // so a second call shows what earlier steps saved.
        Robolectric.buildActivity(ActivityPrivacyAndLoadingAnim::class.java).setup()
    }

    private inline fun <reified T : Activity> open(intent: Intent = Intent()): T {
        // setClass aims the given intent at T and changes that intent; the idle lets work posted
        // during setup run before the screen is used.
        val activity = Robolectric.buildActivity(T::class.java, intent.setClass(RuntimeEnvironment.getApplication(), T::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun list(activity: Activity) =
        (activity.findViewById<RecyclerView>(R.id.rv_all_live_cams) ?: activity.findViewById(R.id.rv_all_countries))!!

    /** The row at [position] as the list's adapter makes and binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun row(activity: Activity, position: Int): View {
        // Creating and binding a holder directly reaches any position, laid out or not, and each
        // call gives a new view. The cast lets the adapter take a holder of unknown type.
        val adapter = list(activity).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(list(activity), adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    private fun rows(activity: Activity) =
        (0 until (list(activity).adapter?.itemCount ?: 0)).map { visibleTexts(row(activity, it)).joinToString() }

    /**
     * Matches only a row whose joined texts equal name exactly.
     */
    private fun rowOf(activity: Activity, name: String) = row(activity, rows(activity).indexOf(name))

    private fun assetNames(file: String): List<String> {
        val array = JSONArray(RuntimeEnvironment.getApplication().assets.open(file).bufferedReader().readText())
        // The name of each object in the asset's JSON array, in file order.
        return (0 until array.length()).map { array.getJSONObject(it).getString("name") }
    }

    /** The names with the native ad that the list puts after its first two rows. */
    private fun withAd(names: List<String>) = names.toMutableList().apply { add(minOf(2, size), "Ad") }

    @Test
    fun theCamListsShowTheirCamsAndARowOpensThePlayerOnThatCam() {
        loadOlderData()
        val all = open<ActivityAllCamerasList>()
        assertEquals(withAd(assetNames("youtube_all_cams.json")), rows(all))
        val fromAsset = open<ActivityAllCamsList>(Intent().putExtra("fileName", "street.json"))
        // The asset is read by a task, so the test waits for more than the ad's single row.
        runUntil { rows(fromAsset).size > 1 }
        // The native ad comes in before the cams that the task reads from the asset.
        assertEquals(listOf("Ad") + assetNames("street.json"), rows(fromAsset))

        rowOf(all, "Eiffel Tower").performClick()
        val play = shadowOf(all).nextStartedActivity
        assertEquals(ActivityYoutubeVideoPlay::class.java.name, play.component!!.className)
        val player = Robolectric.buildActivity(ActivityYoutubeVideoPlay::class.java, play).setup().get()
        assertEquals("Eiffel Tower", player.camModel!!.name)
        // The player's video link is the cam's url, and Eiffel Tower sits at index 2 of the
        // repository.
        assertEquals(CamsRepository.allCams[2].url, player.camModel!!.videoUrl)
        assertFalse(player.isFinishing)
    }

    @Test
    fun aCategoryTileOpensItsCamsAfterItsAdAndTheyAreOnlyThatCategorys() {
        val categories = open<ActivityCamCategory>()
        categories.findViewById<View>(R.id.category_beach).performClick()
        // The ad is up; the list opens when it is closed.
        assertNull(shadowOf(categories).nextStartedActivity)
        // nextScreen then runs the looper until the ad is closed and the list is started with the
        // category's file name.
        val next = nextScreen(categories)!!
        assertEquals(ActivityCategoryCamsList::class.java.name, next.component!!.className)
        assertEquals("beach.json", next.getStringExtra("fileName"))
        val beach = open<ActivityCategoryCamsList>(next)
        assertEquals("Beach Cameras", beach.findViewById<TextView>(R.id.tv_heading).text.toString())
        assertEquals(withAd(assetNames("beach.json")), rows(beach))
    }

    @Test
    fun aCountryOpensTheListOfOnlyItsCams() {
        loadOlderData()
        val countries = open<ActivityCamCountry>()
        // 27 countries are listed, and the France list holds only its one cam followed by the ad.
        assertEquals(27, rows(countries).size)
        rowOf(countries, "France").performClick()
        val france = open<ActivityCamCountryList>(shadowOf(countries).nextStartedActivity)
        assertEquals("France", france.findViewById<TextView>(R.id.tv_heading).text.toString())
        assertEquals(listOf("Eiffel Tower", "Ad"), rows(france))
    }

    @Test
    fun aFavouriteAddedInAListIsKeptShowsInTheFavouritesAndCanBeRemovedThere() {
        loadOlderData()
        val all = open<ActivityAllCamerasList>()
        // Marks Tower Bridge, index 3 of the repository, as a favourite from its row.
        rowOf(all, "Tower Bridge").findViewById<View>(R.id.iv_cam_fav).performClick()
        // Saved: the privacy screen reads it back on the next start.
        loadOlderData()
        assertEquals(listOf("Tower Bridge"), FavoriteCams.favorites.map { (it as LiveCam).name })
        val favourites = open<ActivityAllCamFavList>()
        assertEquals(listOf("Tower Bridge", "Ad"), rows(favourites))
        // Unmarking in the favourites list removes the row at once and leaves just the ad. After
        // reloading, the saved favourites are empty and the repository's mark is an empty string.
        rowOf(favourites, "Tower Bridge").findViewById<View>(R.id.iv_cam_fav).performClick()
        assertEquals(listOf("Ad"), rows(favourites))
        loadOlderData()
        assertTrue(FavoriteCams.favorites.isEmpty())
        assertEquals("", CamsRepository.allCams[3].fav)
    }

    @Test
    fun backLeavesEachListThroughItsAdWhereItHasOne() {
        // The lists of cams leave at once by their back arrow.
        listOf(open<ActivityAllCamerasList>(), open<ActivityAllCamsList>(Intent().putExtra("fileName", "port.json")),
            open<ActivityCategoryCamsList>(Intent().putExtra("fileName", "port.json"))).forEach {
            it.findViewById<View>(R.id.back_arrow).performClick()
            assertTrue(it.isFinishing)
        }
        // Favourites, categories and countries show their loaded ad first and leave when it closes.
        listOf(open<ActivityAllCamFavList>(), open<ActivityCamCategory>(), open<ActivityCamCountry>(),
            open<ActivityCamCountryList>(Intent().putExtra("countryName", "France"))).forEach {
            // Back shows the loaded ad, and the screen stays until the looper idles, which closes
            // the ad and finishes the screen.
            it.onBackPressed()
            assertFalse(it.isFinishing)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(it.isFinishing)
        }
        // With no ad loaded, favourites leave at once.
        AdSettings.failLoadsForTests = true
        val favourites = open<ActivityAllCamFavList>()
        favourites.onBackPressed()
        assertTrue(favourites.isFinishing)
    }

    @Test
    fun removeAdsOnAListLeavesAnUnpaidUserUnpaidAndAReportedPurchaseShowsItsDialog() {
        loadOlderData()
        // Covers each screen with a remove-ads button: clicking it starts nothing and stores no
        // purchase.
        listOf(open<ActivityAllCamerasList>(), open<ActivityAllCamsList>(Intent().putExtra("fileName", "city.json")),
            open<ActivityAllCamFavList>(), open<ActivityCamCategory>(),
            open<ActivityCategoryCamsList>(Intent().putExtra("fileName", "city.json")), open<ActivityCamCountry>(),
            open<ActivityCamCountryList>(Intent().putExtra("countryName", "Japan"))).forEach { screen ->
            screen.findViewById<View>(R.id.btn_remove_ads).performClick()
            assertNull(shadowOf(screen).nextStartedActivity)
            assertFalse(BaseActivity.appStorage.isPurchased())
            (screen as BaseActivity).purchaseListener.onProductPurchased(screen.getString(R.string.product_id_live_cam), null)
            val purchased = ShadowDialog.getLatestDialog()
            assertTrue(purchased.isShowing && purchased.findViewById<View>(R.id.btn_inapp_ok) != null)
            purchased.dismiss()
            assertFalse(BaseActivity.appStorage.isPurchased())
        }
    }

    /**
     * The resource id that the favourite icon's drawable was made from, read through its shadow.
     */
    private fun heart(player: Activity) = shadowOf(player.findViewById<ImageView>(R.id.video_fav).drawable).createdFromResId

    /**
     * The last URL the player's WebView was asked to load.
     */
    private fun page(player: Activity) = shadowOf(player.findViewById<WebView>(R.id.frame_web_view)).lastLoadedUrl

    @Test
    fun aCategoryRowOpensTheYoutubePlayerWhichPlaysThatCamWithItsAds() {
        loadOlderData()
        val nature = open<ActivityCategoryCamsList>(Intent().putExtra("fileName", "nature.json"))
        rowOf(nature, "Niagara Falls").performClick()
        val player = open<ActivityYoutubeVideoPlay>(shadowOf(nature).nextStartedActivity)
        assertEquals("Niagara Falls", player.camModel!!.name)
        // The stand-in player shows the video id of the cam's link, and reports it loaded, then started.
        assertEquals("YouTube: liveCam0004", (player.youtubeFragment.view as TextView).text.toString())
        assertTrue(ShadowLog.getLogsForTag("MinimalAct").map { it.msg }.containsAll(listOf("onLoaded: liveCam0004", "onVideoStarted: OK", "onPlaying: ")))
        // Niagara Falls is not a favourite, so the heart is the outline, and both the native frame
        // and the banner show an ad.
        assertEquals(R.drawable.ic_heart_outline, heart(player))
        assertEquals(listOf("Ad"), visibleTexts(player.findViewById(R.id.youtube_video_native_fb_frame_layout)))
        assertEquals(listOf("Ad"), visibleTexts(player.findViewById(R.id.admob_banner_video_live_cam)))
    }

    @Test
    fun theYoutubePlayersButtonsGoFullScreenStoreAndRemoveTheFavouriteAndShare() {
        loadOlderData()
        val player = open<ActivityYoutubeVideoPlay>(Intent().putExtra("camModel", CamsRepository.allCams[3]))
        player.findViewById<View>(R.id.full_screen_text).performClick()
        // isFullscreen is private, so it is read by reflection.
        assertTrue(ActivityYoutubeVideoPlay::class.java.getDeclaredField("isFullscreen").apply { isAccessible = true }.getBoolean(player))

        // Tapping tv_fav sets the filled heart and tapping video_fav afterwards clears it, so both
        // reach the same favourite mark.
        player.findViewById<View>(R.id.tv_fav).performClick()
        assertEquals(R.drawable.ic_favourite, heart(player))
        // Saved: the privacy screen reads it back on the next start, and the all-cams list marks it.
        loadOlderData()
        assertEquals(listOf("Tower Bridge"), FavoriteCams.favorites.map { (it as LiveCam).name })
        // A favourite added in the player marks the repository cam with true rather than the yes
        // that the saved JSON used.
        assertEquals("true", CamsRepository.allCams[3].fav)
        player.findViewById<View>(R.id.video_fav).performClick()
        assertEquals(R.drawable.ic_heart_outline, heart(player))
        loadOlderData()
        assertTrue(FavoriteCams.favorites.isEmpty())

        player.findViewById<View>(R.id.share_text).performClick()
        val share = shadowOf(player).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + player.packageName))
    }

    @Test
    fun theWebViewPlayerStartedByItsIntentShowsTheCamPageItIsGiven() {
        loadOlderData()
        val cam = CamsRepository.allCams[1]
        val player = open<ActivityWebViewVideoPlay>(Intent().putExtra("camModel", cam))
        println("ActivityWebViewVideoPlay loads: " + page(player))
        // The page loaded is exactly the cam's url, through the player's VideoWebViewClient.
        assertEquals(cam.url, page(player))
        assertTrue(shadowOf(player.findViewById<WebView>(R.id.frame_web_view)).webViewClient is VideoWebViewClient)
    }

    @Test
    fun backOnEachPlayerShowsItsLoadedAdThenLeavesAndLeavesAtOnceWithoutOne() {
        loadOlderData()
        val cam = Intent().putExtra("camModel", CamsRepository.allCams[0])
        // Each open gets its own copy of the intent, because open retargets the intent it is given
        // with setClass.
        listOf(open<ActivityYoutubeVideoPlay>(Intent(cam)), open<ActivityWebViewVideoPlay>(Intent(cam))).forEach {
            it.onBackPressed()
            assertFalse(it.isFinishing)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(it.isFinishing)
        }
        // With loads failing there is no ad to show, so back finishes at once.
        AdSettings.failLoadsForTests = true
        listOf(open<ActivityYoutubeVideoPlay>(Intent(cam)), open<ActivityWebViewVideoPlay>(Intent(cam))).forEach {
            it.onBackPressed()
            assertTrue(it.isFinishing)
        }
        AdSettings.failLoadsForTests = false
        // A paying user (set by this test: the billing answers unpaid) gets no ads and leaves at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppStorage", 0).edit().putBoolean("isPremium", true).commit()
        listOf(open<ActivityYoutubeVideoPlay>(Intent(cam)), open<ActivityWebViewVideoPlay>(Intent(cam))).forEach {
            assertFalse(visibleTexts(it.window.decorView).contains("Ad"))
            it.onBackPressed()
            assertTrue(it.isFinishing)
        }
    }

    @Test
    fun playersStartedWithoutTheirCam() {
        // The WebView player logs the missing cam and shows its own page.
        val player = open<ActivityWebViewVideoPlay>()
        // A fixed page is loaded when no cam is given.
        assertEquals("https://www.youtube.com/watch?v=nMxQcOCKOB4", page(player))
        assertFalse(player.isFinishing)
        // The YouTube player reads the cam's favourite mark as it starts and fails without it.
        assertThrows(NullPointerException::class.java) { Robolectric.buildActivity(ActivityYoutubeVideoPlay::class.java).setup() }
    }
}
