/*
 * Robolectric tests of the all-cams list, the player it opens, the premium screen shown between
 * interstitials, and favourites stored through the Room DAO. Each screen test launches
 * MainActivity past the splash and resets the cam table to the favourites it is given. It then
 * navigates with a nav-graph action and polls the main looper until the list shows rows. Stars are
 * saved off the main thread, so tests poll the DAO until a row appears or disappears before they
 * assert. The last two tests call the DAO and the cam loader directly, without driving any screen.
 */
package com.dalrodor.webcams.live.earth.cam

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.dalrodor.webcams.live.earth.cam.activities.MainActivity
import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity
import com.dalrodor.webcams.live.earth.cam.database.CamDatabase
import com.dalrodor.webcams.live.earth.cam.database.CameraData
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The all-cams list, the player it opens, and the favourites kept in the Room database. */
@RunWith(RobolectricTestRunner::class)
class CamsTest : AppTest() {

    /**
     * The first bundled cam as a star saves it: the title twice, then address, country, category,
     * city and a true favourite flag. Stored rows are compared to it by data-class equality.
     */
    private val timesSquare = CameraData("Times Square", "Times Square", "https://example.com/cam1", "United States", "street", "New York", true)

    private fun <T> db(activity: Activity, work: dao.CamDao.() -> T): T =
        runBlocking(Dispatchers.IO) { CamDatabase.getInstance(activity).getCamDao().work() }

    /** Starts the app with an empty favourites table and opens [destination] from the dashboard. */
    private fun open(action: Int, vararg favourites: CameraData): MainActivity {
        val activity = launch()
        // Clearing and inserting run in one blocking call, so the table holds exactly the given
        // favourites before the screen reads it.
        db(activity) { getAll().forEach { delete(it) }; favourites.forEach { insert(it) } }
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(action)
        return activity
    }

    private fun shownList(activity: MainActivity, id: Int): RecyclerView {
        // Waits until the list has an adapter and at least one laid-out row, since only those rows
        // can be read through getChildAt.
        runUntil { activity.findViewById<RecyclerView>(id)?.let { it.adapter != null && it.childCount > 0 } == true }
        return activity.findViewById(id)!!
    }

    /** Waits for the player to load its page and returns the page. */
    private fun playerPage(activity: MainActivity): String {
        // The player has loaded once its WebView received loadDataWithBaseURL; the data from that
        // call is returned as the page.
        runUntil { activity.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        assertEquals(R.id.playerActivity, destination(activity))
        return shadowOf(activity.findViewById<WebView>(R.id.webview)!!).lastLoadDataWithBaseURL.data
    }

    /**
     * The !! fails the test when the row lacks the title view.
     */
    private fun rowTitle(list: RecyclerView, row: Int, titleId: Int) =
        list.getChildAt(row).findViewById<TextView>(titleId)!!.text.toString()

    @Test
    fun allCamsListShowsTheBundledCams() {
        val activity = open(R.id.action_dashBoardActivity_to_allCamsActivity)
        val list = shownList(activity, R.id.allCamsRecycler)
        assertEquals(R.id.allCamsActivity, destination(activity))
        // The adapter holds all sixteen bundled cams, though only laid-out rows are read.
        assertEquals(16, list.adapter!!.itemCount)
        assertEquals("Times Square", rowTitle(list, 0, R.id.camTitle))
        assertEquals("Japan", list.getChildAt(1).findViewById<TextView>(R.id.camCountry)!!.text.toString())
    }

    @Test
    fun tappingACamOpensThePlayerOnItsUrl() {
        val activity = open(R.id.action_dashBoardActivity_to_allCamsActivity)
        shownList(activity, R.id.allCamsRecycler).getChildAt(1).performClick()
        val page = playerPage(activity)
        // The page is passed as the assertion message, so a failure shows what was loaded.
        assertTrue(page, page.contains("https://example.com/cam2"))
    }

    @Test
    fun withoutNetworkOkLeavesThePlayerInPortrait() {
        val activity = open(R.id.action_dashBoardActivity_to_allCamsActivity)
        val list = shownList(activity, R.id.allCamsRecycler)
        // With no active network info, tapping a cam shows an alert instead of playing.
        shadowOf(activity.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        list.getChildAt(1).performClick()
        runUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The player has already turned to sensor landscape when the alert appears.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        ShadowAlertDialog.getLatestAlertDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runUntil { destination(activity) != R.id.playerActivity }
        assertEquals(R.id.allCamsActivity, destination(activity))
        // Pressing OK is expected to leave the player, return to the list, and set portrait again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun everyThirdTapBetweenInterstitialsOpensThePremiumScreen() {
        val activity = open(R.id.action_dashBoardActivity_to_allCamsActivity)
        val list = shownList(activity, R.id.allCamsRecycler)
        // lastShownTime set to now puts the tap inside the interstitial interval. With clickCount
        // at 2 this is the third tap: it starts PremiumActivity, stays on the list, and sets the
        // count back to 0.
        TimeBaseAds.lastShownTime = SystemClock.elapsedRealtime()
        common.clickCount = 2
        list.getChildAt(0).performClick()
        assertEquals(PremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(R.id.allCamsActivity, destination(activity))
        assertEquals(0, common.clickCount)
    }

    @Test
    fun aFavouriteStarredInTheListShowsInFavouritesAfterARestart() {
        val first = open(R.id.action_dashBoardActivity_to_allCamsActivity)
        val star = shownList(first, R.id.allCamsRecycler).getChildAt(0).findViewById<ImageView>(R.id.camStar)!!
        star.performClick()
        runUntil { db(first) { findByTitle("Times Square") }.isNotEmpty() }
        // Exactly one row, equal to timesSquare, so the star saves every field of the cam with the
        // favourite flag set.
        assertEquals(listOf(timesSquare), db(first) { getAll() })

        // launch builds a new MainActivity, and the favourites screen reads the row back from the
        // database.
        val again = launch()
        Navigation.findNavController(again, R.id.nav_host_fragment).navigate(R.id.action_dashBoardActivity_to_favouriteActivity)
        val favourites = shownList(again, R.id.favouriteRecycler)
        assertEquals(1, favourites.adapter!!.itemCount)
        assertEquals("Times Square", rowTitle(favourites, 0, R.id.favTitle))
        // The empty-state layout is hidden while at least one favourite exists.
        assertEquals(View.GONE, again.findViewById<View>(R.id.noFavLayout)!!.visibility)
    }

    @Test
    fun starringAgainRemovesTheFavouriteAndAStarCanBeSetOnceMore() {
        // Times Square is stored before the screen opens, so the first tap on its star removes it.
        val activity = open(R.id.action_dashBoardActivity_to_allCamsActivity, timesSquare)
        val list = shownList(activity, R.id.allCamsRecycler)
        list.getChildAt(0).findViewById<ImageView>(R.id.camStar)!!.performClick()
        runUntil { db(activity) { getAll() }.isEmpty() }
        assertTrue(db(activity) { getAll() }.isEmpty())
        // The same row's star, now unset, saves the cam again, equal to the original.
        list.getChildAt(0).findViewById<ImageView>(R.id.camStar)!!.performClick()
        runUntil { db(activity) { getAll() }.isNotEmpty() }
        assertEquals(listOf(timesSquare), db(activity) { getAll() })
    }

    @Test
    fun removingTheLastFavouriteShowsTheEmptyState() {
        val activity = open(R.id.action_dashBoardActivity_to_favouriteActivity, timesSquare)
        val favourites = shownList(activity, R.id.favouriteRecycler)
        favourites.getChildAt(0).findViewById<ImageView>(R.id.favStar)!!.performClick()
        // Removal is asynchronous, so the test waits for the adapter to empty.
        runUntil { favourites.adapter!!.itemCount == 0 }
        assertEquals(0, favourites.adapter!!.itemCount)
        // With no favourites left, the empty-state layout is shown and the table is empty.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noFavLayout)!!.visibility)
        assertTrue(db(activity) { getAll() }.isEmpty())
    }

    @Test
    fun aFavouriteOpensInThePlayer() {
        val activity = open(R.id.action_dashBoardActivity_to_favouriteActivity, timesSquare)
        shownList(activity, R.id.favouriteRecycler).getChildAt(0).performClick()
        val page = playerPage(activity)
        assertTrue(page, page.contains("https://example.com/cam1"))
    }

    @Test
    fun shareSendsTheFavouriteCams() {
        val activity = open(R.id.action_dashBoardActivity_to_favouriteActivity, timesSquare)
        shownList(activity, R.id.favouriteRecycler)
        activity.findViewById<View>(R.id.actionButton)!!.performClick()
        // The share action starts a chooser that carries the real send intent in EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The text for one favourite is its title, a colon, a space and its address.
        assertEquals("Times Square: https://example.com/cam1", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun daoFindsByTitleReplacesOnTheSameIdAndDeletesById() {
        // get() without setup only creates the activity object, used here as the Context for the
        // database; no screen runs.
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val hare = CameraData("O'Hare", "O'Hare", "https://example.com/ohare", "United States", "airport", "Chicago", true)
        db(activity) {
            getAll().forEach { delete(it) }
            // The copy of hare keeps its id with a new address, so inserting it replaces the first
            // O'Hare row instead of adding another.
            insert(timesSquare); insert(hare); insert(hare.copy(cUrl = "https://example.com/ohare2"))
        }
        // findByTitle returns only the replacing row, and the table holds two rows.
        assertEquals(listOf(hare.copy(cUrl = "https://example.com/ohare2")), db(activity) { findByTitle("O'Hare") })
        assertEquals(2, db(activity) { getAll() }.size)
        // The row passed to delete differs in title and flag but shares hare's id, and it still
        // removes O'Hare, so delete matches on the id.
        db(activity) { delete(hare.copy(cTitle = "other", cFav = false)) }
        assertEquals(listOf(timesSquare), db(activity) { getAll() })
    }

    @Test
    fun loaderGivesTheRemoteConfigStringWhenStoredElseTheAsset() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val asset = activity.assets.open("allcams.json").bufferedReader().use { it.readText() }
        // With no remote string stored, loadAllCams returns the asset's text unchanged.
        assertEquals(asset, MyApp.prefHelper.loadAllCams(activity))
        MyApp.prefHelper.liveCamRecords = """[{"id":"9","name":"Remote","url":"u","country":"c","category":"k","city":"y"}]"""
        // Once liveCamRecords holds a string, loadAllCams returns that string instead of the
        // asset.
        assertEquals(MyApp.prefHelper.liveCamRecords, MyApp.prefHelper.loadAllCams(activity))
    }
}
