/*
 * Robolectric tests of the browse screens reached from the dashboard: countries and categories
 * with their counts, the cams listed under one of each, the player they open, stars saved from a
 * list, and the search. Each test launches MainActivity past the splash, empties the cam table,
 * and navigates with a nav-graph action. It then polls the main looper until a RecyclerView has an
 * adapter and laid-out rows before reading their texts. The player is checked through the HTML its
 * WebView last loaded, which must contain the chosen cam's address.
 */
package com.dalrodor.webcams.live.earth.cam

import android.app.Activity
import android.os.SystemClock
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.dalrodor.webcams.live.earth.cam.activities.MainActivity
import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity
import com.dalrodor.webcams.live.earth.cam.database.CamDatabase
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Countries and categories from the dashboard, the cams of one of them, and the search. */
@RunWith(RobolectricTestRunner::class)
class BrowseTest : AppTest() {

    /**
     * Runs the DAO work with runBlocking on the IO dispatcher, so the test thread waits for Room's
     * result. It uses the same database instance the app gets from CamDatabase.getInstance.
     */
    private fun <T> db(activity: Activity, work: dao.CamDao.() -> T): T =
        runBlocking(Dispatchers.IO) { CamDatabase.getInstance(activity).getCamDao().work() }

    private fun open(action: Int): MainActivity {
        val activity = launch()
        // Deletes every stored cam before navigating, so each test starts with no favourites left
        // by an earlier one.
        db(activity) { getAll().forEach { delete(it) } }
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(action)
        return activity
    }

    private fun shownList(activity: MainActivity, id: Int): RecyclerView {
        // A list counts as shown only when it has an adapter and at least one laid-out child.
        // getChildAt reaches only laid-out rows, not every adapter item.
        runUntil { activity.findViewById<RecyclerView>(id)?.let { it.adapter != null && it.childCount > 0 } == true }
        return activity.findViewById(id)!!
    }

    /**
     * Reads one view's text from each laid-out row, top to bottom. The !! fails the test when a
     * row lacks that view.
     */
    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id)!!.text.toString() }

    private fun playerPage(activity: MainActivity): String {
        // The page counts as loaded once loadDataWithBaseURL has been called on the WebView. The
        // data passed there is the HTML the tests search for a cam's address.
        runUntil { activity.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        assertEquals(R.id.playerActivity, destination(activity))
        return shadowOf(activity.findViewById<WebView>(R.id.webview)!!).lastLoadDataWithBaseURL.data
    }

    @Test
    fun countriesAreGroupedFromTheAssetWithTheirCounts() {
        val activity = open(R.id.action_dashBoardActivity_to_countriesActivity)
        val list = shownList(activity, R.id.countriesRecycler)
        // The adapter holds ten country groups. The quantity text is the count followed by Videos,
        // even when the count is 1.
        assertEquals(10, list.adapter!!.itemCount)
        assertEquals(listOf("United States", "Japan", "Brazil"), texts(list, R.id.countryName).take(3))
        assertEquals(listOf("3 Videos", "2 Videos", "1 Videos"), texts(list, R.id.countryQuantity).take(3))
    }

    @Test
    fun aCountryListsItsCamsAndACamOpensInThePlayer() {
        val activity = open(R.id.action_dashBoardActivity_to_countriesActivity)
        shownList(activity, R.id.countriesRecycler).getChildAt(0).performClick()
        runUntil { destination(activity) == R.id.countryListActivity }
        val cams = shownList(activity, R.id.countryRecycler)
        assertEquals(listOf("Times Square", "Central Park", "Waikiki Beach"), texts(cams, R.id.txtTitle))
        cams.getChildAt(1).performClick()
        // Row 1 of the United States list is Central Park, whose address is expected to be cam11.
        assertTrue(playerPage(activity).contains("https://example.com/cam11"))
    }

    @Test
    fun theThirdTapBetweenInterstitialsGoesThroughThePremiumScreenThenOpensTheCountry() {
        val activity = open(R.id.action_dashBoardActivity_to_countriesActivity)
        val list = shownList(activity, R.id.countriesRecycler)
        // Marking an interstitial as just shown keeps this tap inside the interval. With
        // clickCount at 2, the tap on the third country starts PremiumActivity instead of opening
        // the country.
        TimeBaseAds.lastShownTime = SystemClock.elapsedRealtime()
        common.clickCount = 2
        list.getChildAt(2).performClick()
        val premium = shadowOf(activity).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, premium.component!!.className)
        // The result from the premium screen, with request code 111, lets the held navigation go
        // on to Brazil's list, which holds only Copacabana Beach.
        shadowOf(activity).receiveResult(premium, 111, null)
        runUntil { destination(activity) == R.id.countryListActivity }
        assertEquals(listOf("Copacabana Beach"), texts(shownList(activity, R.id.countryRecycler), R.id.txtTitle))
    }

    @Test
    fun aFavouriteStarredInACountryListShowsInFavourites() {
        val activity = open(R.id.action_dashBoardActivity_to_countriesActivity)
        shownList(activity, R.id.countriesRecycler).getChildAt(1).performClick()
        runUntil { destination(activity) == R.id.countryListActivity }
        shownList(activity, R.id.countryRecycler).getChildAt(0).findViewById<ImageView>(R.id.imgIsFav)!!.performClick()
        // The star is saved off the main thread, so the test polls the DAO until Japan's first
        // cam, Shibuya Crossing, is stored.
        runUntil { db(activity) { findByTitle("Shibuya Crossing") }.isNotEmpty() }

        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.favouriteActivity)
        val favourites = shownList(activity, R.id.favouriteRecycler)
        assertEquals(listOf("Shibuya Crossing"), texts(favourites, R.id.favTitle))
    }

    @Test
    fun aShortLinkCamInACountryListGetsItsVideoThumbnail() {
        // Replaces the stored countries with a single cam whose URL is a youtu.be short link, so
        // its thumbnail has to come from the id after the host.
        MyApp.prefHelper.countries = """[{"id":"1","name":"Lima Plaza","url":"https://youtu.be/abc123XYZ","country":"Peru","category":"city","city":"Lima"}]"""
        val activity = open(R.id.action_dashBoardActivity_to_countriesActivity)
        shownList(activity, R.id.countriesRecycler).getChildAt(0).performClick()
        runUntil { destination(activity) == R.id.countryListActivity }
        val thumb = shownList(activity, R.id.countryRecycler).getChildAt(0).findViewById<ImageView>(R.id.imgThumb)!!
        // Glide keeps the request on the view; its model is the address that was asked for.
        val request = thumb.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)!!
        val model = request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request)
        // The id abc123XYZ from the short link goes into the thumbnail address, which uses http.
        assertEquals("http://img.youtube.com/vi/abc123XYZ/0.jpg", model)
    }

    @Test
    fun categoriesShowTheirIconsAndCountsFromTheCategoryFiles() {
        val activity = open(R.id.action_dashBoardActivity_to_categoryActivity)
        val list = shownList(activity, R.id.categoriesRecycler)
        assertEquals(10, list.adapter!!.itemCount)
        assertEquals(listOf("Street", "Nature", "Beach"), texts(list, R.id.txtTitle).take(3))
        // Each of the first three categories holds four cams.
        assertEquals(listOf("4 Videos", "4 Videos", "4 Videos"), texts(list, R.id.txtQuantity).take(3))
    }

    @Test
    fun aCategoryListsItsCamsAndACamOpensInThePlayer() {
        val activity = open(R.id.action_dashBoardActivity_to_categoryActivity)
        shownList(activity, R.id.categoriesRecycler).getChildAt(0).performClick()
        runUntil { destination(activity) == R.id.categoryListActivity }
        val cams = shownList(activity, R.id.categoryRecycler)
        assertEquals("Times Square", cams.getChildAt(0).findViewById<TextView>(R.id.camTitle)!!.text.toString())
        // The Street category's adapter holds four cams, with Times Square first.
        assertEquals(4, cams.adapter!!.itemCount)
        cams.getChildAt(0).performClick()
        assertTrue(playerPage(activity).contains("https://example.com/cam1"))
    }

    @Test
    fun aStarTappedWhileTheCategoryListClosesIsStillSaved() {
        val activity = open(R.id.action_dashBoardActivity_to_categoryActivity)
        shownList(activity, R.id.categoriesRecycler).getChildAt(0).performClick()
        runUntil { destination(activity) == R.id.categoryListActivity }
        val star = shownList(activity, R.id.categoryRecycler).getChildAt(0).findViewById<ImageView>(R.id.camStar)!!
        // Back is taken first, so the screen's view is sure to be gone before the star's work comes back.
        Navigation.findNavController(activity, R.id.nav_host_fragment).popBackStack()
        // The star is tapped after the pop, so its save must still finish without the list's view.
        star.performClick()
        // Polling stops after at most 200 steps of 50 ms; if nothing was saved by then, the count
        // assertion below fails.
        runUntil(200) { db(activity) { findByTitle("Times Square") }.isNotEmpty() }
        assertEquals(R.id.categoryActivity, destination(activity))
        // Exactly one row, so the tap saved the cam once and the screen stayed closed.
        assertEquals(1, db(activity) { findByTitle("Times Square") }.size)
    }

    @Test
    fun theCategoryToolbarBackLeavesTheScreen() {
        val activity = open(R.id.action_dashBoardActivity_to_categoryActivity)
        shownList(activity, R.id.categoriesRecycler)
        // On the category screen, backButton is the toolbar's back and returns to the dashboard.
        activity.findViewById<ImageView>(R.id.backButton)!!.performClick()
        runUntil { destination(activity) == R.id.dashBoardActivity }
        assertEquals(R.id.dashBoardActivity, destination(activity))
    }

    @Test
    fun searchFiltersTheCamsByNameAndATapOpensThePlayer() {
        val activity = open(R.id.action_dashBoardActivity_to_categoryActivity)
        shownList(activity, R.id.categoriesRecycler)
        // On the category screen, the toolbar's actionButton opens the search.
        activity.findViewById<ImageView>(R.id.actionButton)!!.performClick()
        runUntil { destination(activity) == R.id.searchActivity }
        val list = shownList(activity, R.id.searchRecycler)
        activity.findViewById<EditText>(R.id.searchField)!!.setText("park")
        // The filter text is lowercase but matches Park in the titles, so the match ignores case;
        // exactly two rows remain.
        runUntil { list.childCount == 2 }
        assertEquals(listOf("Central Park", "Hyde Park"), texts(list, R.id.camTitle))
        list.getChildAt(1).performClick()
        // The second match, Hyde Park, is expected to carry cam14.
        assertTrue(playerPage(activity).contains("https://example.com/cam14"))
    }
}
