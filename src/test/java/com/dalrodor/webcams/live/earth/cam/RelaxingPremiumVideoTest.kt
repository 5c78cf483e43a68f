/*
 * Opens two dashboard lists, relaxing cams and premium videos, and checks their rows, the player
 * they open and the favourite they store. open clears the favourites table, taps a dashboard
 * button and waits for a filled list. favourites then reads the table back, and playerPage returns
 * the HTML handed to the player's WebView. Premium rows depend on the purchase state, so one test
 * records a lifetime purchase before launch to hide the badge and allow playback.
 */
package com.dalrodor.webcams.live.earth.cam

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.dalrodor.webcams.live.earth.cam.activities.MainActivity
import com.dalrodor.webcams.live.earth.cam.activities.PremiumActivity
import com.dalrodor.webcams.live.earth.cam.database.CamDatabase
import com.dalrodor.webcams.live.earth.cam.database.CameraData
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The relaxing cams and premium videos lists, opened from the dashboard. */
@RunWith(RobolectricTestRunner::class)
class RelaxingPremiumVideoTest : AppTest() {

    /**
     * The DAO call runs on the IO dispatcher, and runBlocking holds the test until it returns.
     */
    private fun favourites(activity: MainActivity) =
        runBlocking(Dispatchers.IO) { CamDatabase.getInstance(activity).getCamDao().getAll() }

    /** Starts the app, clears the favourites, taps [button] on the dashboard and waits for the list [listId]. */
    private fun open(button: Int, listId: Int): Pair<MainActivity, RecyclerView> {
        val activity = launch()
        // Deleting every stored favourite first means the star test compares against a table
        // holding only the row it adds.
        runBlocking(Dispatchers.IO) { CamDatabase.getInstance(activity).getCamDao().run { getAll().forEach { delete(it) } } }
        activity.findViewById<View>(button)!!.performClick()
        // Rows can be read only once the RecyclerView exists, has an adapter and has at least one
        // child laid out, so all three are awaited.
        runUntil { activity.findViewById<RecyclerView>(listId)?.let { it.adapter != null && it.childCount > 0 } == true }
        return activity to activity.findViewById(listId)!!
    }

    /**
     * row is a laid-out child index, which matches the adapter position only while the list is
     * unscrolled.
     */
    private fun text(list: RecyclerView, row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id)!!.text.toString()

    private fun playerPage(activity: MainActivity): String {
        // The player sets its page through loadDataWithBaseURL, so the tests search its HTML, not
        // a URL, for the cam address.
        runUntil { activity.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        assertEquals(R.id.playerActivity, destination(activity))
        return shadowOf(activity.findViewById<WebView>(R.id.webview)!!).lastLoadDataWithBaseURL.data
    }

    @Test
    fun relaxingListShowsTheBundledCams() {
        val (activity, list) = open(R.id.btnRelaxingMusic, R.id.relaxingRecycler)
        assertEquals(R.id.relaxingActivity, destination(activity))
        // Five bundled cams are listed, and the loading indicator is hidden once they show.
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals("Rain on the Lake", text(list, 0, R.id.camTitle))
        assertEquals("Norway", text(list, 0, R.id.camCountry))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.dataLoading)!!.visibility)
    }

    @Test
    fun tappingARelaxingCamOpensThePlayer() {
        val (activity, list) = open(R.id.btnRelaxingMusic, R.id.relaxingRecycler)
        list.getChildAt(0).performClick()
        val page = playerPage(activity)
        assertTrue(page, page.contains("https://example.com/relax1"))
    }

    @Test
    fun theRelaxingStarMakesAFavourite() {
        val (activity, list) = open(R.id.btnRelaxingMusic, R.id.relaxingRecycler)
        list.getChildAt(0).findViewById<View>(R.id.camStar)!!.performClick()
        runUntil { favourites(activity).isNotEmpty() }
        // The stored row must equal this CameraData exactly, including the relaxing tag and the
        // final true.
        assertEquals(listOf(CameraData("Rain on the Lake", "Rain on the Lake", "https://example.com/relax1", "Norway", "relaxing", "Bergen", true)),
            favourites(activity))
    }

    @Test
    fun premiumListShowsTheBundledCamsWithTheirBadge() {
        val (activity, list) = open(R.id.premium4k, R.id.premiumRecycler)
        assertEquals(R.id.premiumVideoActivity, destination(activity))
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals("Northern Lights HD", text(list, 0, R.id.premiumTitle))
        assertEquals("Iceland", text(list, 0, R.id.premiumCountry))
        // For an unpaid user, the first row shows its premium badge.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.premiumBadge)!!.visibility)
    }

    @Test
    fun aPremiumVideoSendsAUserWhoHasNotPaidToThePremiumScreen() {
        val (activity, list) = open(R.id.premium4k, R.id.premiumRecycler)
        list.getChildAt(0).performClick()
        // An unpaid tap starts PremiumActivity and leaves the list in place instead of opening the
        // player.
        assertEquals(PremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(R.id.premiumVideoActivity, destination(activity))
    }

    @Test
    fun aPremiumVideoOpensThePlayerForAPayingUser() {
        // The purchase is recorded before launch, so the user already counts as paid when the list
        // is built; the badge is then hidden and the tap plays.
        BillingClient.recordPurchaseForTests("live.street.cams.lifetime")
        val (activity, list) = open(R.id.premium4k, R.id.premiumRecycler)
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.premiumBadge)!!.visibility)
        list.getChildAt(0).performClick()
        val page = playerPage(activity)
        assertTrue(page, page.contains("https://example.com/hd1"))
    }

    @Test
    fun backFromThePremiumListReturnsToTheDashboard() {
        val (activity, _) = open(R.id.premium4k, R.id.premiumRecycler)
        activity.onBackPressedDispatcher.onBackPressed()
        // Back pops the premium list, and the wait covers the navigation settling on the
        // dashboard.
        runUntil { destination(activity) == R.id.dashBoardActivity }
        assertEquals(R.id.dashBoardActivity, destination(activity))
    }
}
