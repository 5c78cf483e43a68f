/*
 * Checks the rating screen that the start flow opens when rateUsControlFirstTime is set. Tapping
 * stars sets a rating, and submitting chooses between a reminder toast, a feedback mail and the
 * store page. Next goes on to a screen chosen by further flags. Each test builds its screen
 * through ratingScreen and presses views by id through click.
 */
package com.dalrodor.webcams.live.earth.cam

import android.content.Intent
import android.view.View
import com.dalrodor.webcams.live.earth.cam.activities.MainActivity
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The rating screen: stars, the three submit outcomes, and where Next goes. */
@RunWith(RobolectricTestRunner::class)
class RatingScreenTest : AppTest() {

    private fun ratingScreen(vararg flags: Pair<String, Boolean>): MainActivity {
        // Extra flags are added after rateUsControlFirstTime, and the helper fails at once if
        // launch does not land on the rating screen.
        prefs("rateUsControlFirstTime" to true, *flags)
        val activity = launch()
        assertEquals(R.id.ratingActivity, destination(activity))
        return activity
    }

    /**
     * Clicks the views in the given order; a missing id fails through the !!.
     */
    private fun click(activity: MainActivity, vararg ids: Int) =
        ids.forEach { activity.findViewById<View>(it)!!.performClick() }

    @Test
    fun submitWithNoStarAsksForARating() {
        val activity = ratingScreen()
        // A second tap on the same star takes the rating back to none.
        click(activity, R.id.starOne, R.id.starOne, R.id.rateUs)
        assertEquals(activity.getString(R.string.provide_rating), ShadowToast.getTextOfLatestToast())
        // With no rating, only the toast appears and no activity is started.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aLowRatingOpensTheFeedbackMail() {
        val activity = ratingScreen()
        // Two stars counts as low, so submitting sends an ACTION_SEND Intent aimed at the Gmail
        // package.
        click(activity, R.id.starTwo, R.id.rateUs)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("com.google.android.gm", intent.`package`)
    }

    @Test
    fun aHighRatingOpensTheStorePageAndTheStarsReset() {
        val activity = ratingScreen()
        // Four stars counts as high and opens the app's own store listing, built from its package
        // name.
        click(activity, R.id.starFour, R.id.rateUs)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName, intent.dataString)
        // Submitting again straight after shows the reminder toast, which proves the first submit
        // cleared the stars.
        click(activity, R.id.rateUs)
        assertEquals(activity.getString(R.string.provide_rating), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backIsSwallowedAndNextGoesToTheDashboard() {
        val activity = ratingScreen()
        // Back is consumed, so the screen stays on ratingActivity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.ratingActivity, destination(activity))
        click(activity, R.id.nextScreen)
        runUntil(20) { false }
        assertEquals(R.id.dashBoardActivity, destination(activity))
    }

    @Test
    fun nextGoesToTheLanguageScreenWhenItsFlagIsSet() {
        val activity = ratingScreen("langControlFirstTime" to true)
        // With langControlFirstTime set, Next leads to the language screen instead of the
        // dashboard.
        click(activity, R.id.nextScreen)
        runUntil(20) { false }
        assertEquals(R.id.activityLocalization, destination(activity))
    }
}
