/*
 * Reaches the language screen in two ways and checks how Apply and back leave it. One way is the
 * start flow, with langControlFirstTime set before launch; the other is navigating there from the
 * dashboard with a callFrom argument. Rows are read from the RecyclerView's laid-out holders, and
 * runUntil drives the looper between steps.
 */
package com.dalrodor.webcams.live.earth.cam

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.dalrodor.webcams.live.earth.cam.activities.MainActivity
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The language screen: its list, Apply (interstitial, saved language, dashboard) and back from the drawer. */
@RunWith(RobolectricTestRunner::class)
class LanguageScreenTest : AppTest() {

    private fun list(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.recyclerView)!!

    /**
     * Only rows laid out on screen have a holder, so for any other position the !! fails the test.
     */
    private fun row(activity: MainActivity, position: Int) =
        list(activity).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun listsTheLanguagesAndSwallowsBackInTheStartFlow() {
        prefs("langControlFirstTime" to true)
        val activity = launch()
        assertEquals(R.id.activityLocalization, destination(activity))
        assertEquals("Languages", activity.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(18, list(activity).adapter!!.itemCount)
        assertEquals("Afrikaans", row(activity, 0).findViewById<TextView>(R.id.txtLang)!!.text.toString())
        activity.onBackPressedDispatcher.onBackPressed()
        // A predicate that never holds makes runUntil spend all 100 steps, so whatever the back
        // press posted has run. The screen must still be the language list, because back is
        // swallowed in the start flow.
        runUntil(100) { false }
        assertEquals(R.id.activityLocalization, destination(activity))
    }

    @Test
    fun applyShowsTheInterstitialSavesThePickedLanguageAndOpensTheDashboard() {
        prefs("langControlFirstTime" to true)
        // Set before launch so the screen loads an interstitial, and the test waits until the
        // holder has it.
        MyApp.prefHelper.earthAdmobDashboardId = "dash-int"
        val activity = launch()
        runUntil { InterstitialAdHolder.interstitialAd != null }
        val ad = InterstitialAdHolder.interstitialAd!!
        row(activity, 3).performClick()
        // A few steps let the adapter rebind after the pick, so the row is fetched again before
        // checking which speaker icon shows.
        runUntil(20) { false }
        val french = row(activity, 3)
        assertEquals(View.VISIBLE, french.findViewById<View>(R.id.imgLangListSpeaker)!!.visibility)
        assertEquals(View.GONE, row(activity, 2).findViewById<View>(R.id.imgLangListSpeaker)!!.visibility)
        activity.findViewById<View>(R.id.applyLanguage)!!.performClick()
        runUntil { destination(activity) != R.id.activityLocalization }
        assertEquals(R.id.dashBoardActivity, destination(activity))
        // Row 3 is French, so its code is what Apply saves.
        assertEquals("fr", MyApp.prefHelper.languageName)
        // The held interstitial was shown (its show callback attached).
        assertNotNull(ad.fullScreenContentCallback)
    }

    @Test
    fun applyWithNoRowPickedKeepsTheSavedLanguage() {
        prefs("langControlFirstTime" to true)
        MyApp.prefHelper.languageName = "de"
        val activity = launch()
        // With no row picked, Apply still goes to the dashboard and the saved language stays de.
        activity.findViewById<View>(R.id.applyLanguage)!!.performClick()
        runUntil { destination(activity) != R.id.activityLocalization }
        assertEquals(R.id.dashBoardActivity, destination(activity))
        assertEquals("de", MyApp.prefHelper.languageName)
    }

    @Test
    fun openedFromTheDashboardBackPopsToIt() {
        val activity = launch()
        assertEquals(R.id.dashBoardActivity, destination(activity))
        Navigation.findNavController(activity, R.id.nav_host_fragment)
            .navigate(R.id.activityLocalization, bundleOf("callFrom" to "ActivityDashboard"))
        runUntil(20) { false }
        assertEquals(R.id.activityLocalization, destination(activity))
        activity.onBackPressedDispatcher.onBackPressed()
        runUntil { destination(activity) != R.id.activityLocalization }
        assertEquals(R.id.dashBoardActivity, destination(activity))
        // Back saves nothing here, and the language still reads en.
        assertEquals("en", MyApp.prefHelper.languageName)
    }
}
