/*
 * Shows a star-rating screen as a fragment. onCreateView builds a StarRatingBinding by looking up
 * each required child view. onViewCreated then starts an ad from stored preferences, resets the
 * five stars, wires click listeners and logs an analytics event. The binding exists only between
 * onCreateView and onDestroyView, and the host Activity captured in onAttach is reused for the ad
 * loader and analytics. Leaving the screen goes through goToNext, which picks a destination and
 * hands it to navigate; navigate acts only while this fragment is the current navigation
 * destination.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import app.binding.StarRatingBinding
import app.ui.callbacks.MultiClickListener
import app.ui.callbacks.NoopBackCallback
import app.ui.callbacks.RatingActionClickListener
import app.ui.callbacks.RatingStarClickListener
import ads.mediation.NativeAdLoader
import androidx.navigation.fragment.findNavController
import common.AdLoadingBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.utils.MyApp

class RatingActivity : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside that window and must
     * not be held past the view's life.
     */
    private var ratingBinding: StarRatingBinding? = null
    @JvmField var counter = initialValue
    /**
     * Host Activity captured in onAttach; because it is lateinit, reading it before attachment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity


    fun navigate(id: Int, bundle: Bundle?) {
        // Both checks are needed because findNavController and view would be unusable
        // once the fragment is detached or hidden.
        if (isAdded&& isVisible) {
            // Any exception thrown while finding or using the NavController is printed and
            // swallowed here instead of propagating out of the click.
            try {
                val navController = findNavController()
                // Action IDs are only valid from their own source destination, so this check stops
                // a repeated tap from firing a rating-screen action after navigation has already
                // moved elsewhere.
                if (navController.currentDestination?.id == R.id.ratingActivity)
                    view?.let {
                        // Uses the NavController found from the fragment's root view; when view is
                        // null, nothing happens.
                        Navigation.findNavController(it).navigate(
                            id,
                            bundle
                        )
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * When rating is true, the localization screen opens with a bundle tagging callFrom as
     * "RatingActivity"; when it is false, the dashboard opens with no arguments.
     */
    fun goToNext(rating: Boolean) {
        if (rating) {
            val mBundle = Bundle()
            mBundle.putString("callFrom", "RatingActivity")
            navigate(R.id.action_ratingActivity_to_activityLocalization, mBundle)
        } else
            navigate(R.id.action_ratingActivity_to_dashBoardActivity, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        activity = context as Activity

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the fragment's own layoutInflater and no parent, so the returned root is
        // attached by the fragment manager, not here.
        val view = layoutInflater.inflate(R.layout.activity_rating, null, false)
        // id always holds the ID currently being looked up, so a failed lookup falls out of the
        // chain with that ID still set. For example, if give_us_rating is absent, id is
        // R.id.give_us_rating when the error is built below.
        var id =
            R.id.adsLayout
        val adsLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
        if (adsLayout != null) {
            id = R.id.enjoy_our_app
            val enjoyOurApp = ViewBindings.findChildViewById<TextView>(view,
                R.id.enjoy_our_app
            )
            if (enjoyOurApp != null) {
                id = R.id.give_us_rating
                val giveUsRating = ViewBindings.findChildViewById<TextView>(view,
                    R.id.give_us_rating
                )
                if (giveUsRating != null) {
                    id = R.id.nativeLayout
                    val adLayout =
                        ViewBindings.findChildViewById<View>(view, R.id.nativeLayout)
                    if (adLayout != null) {
                        // The nativeLayout child is an included layout, so it is bound with
                        // AdLoadingBinding and passed into StarRatingBinding as a nested binding,
                        // not as a plain view.
                        val adLoadingBinding = AdLoadingBinding.bind(adLayout)
                        id = R.id.nextScreen
                        val nextScreen = ViewBindings.findChildViewById<TextView>(view,
                            R.id.nextScreen
                        )
                        if (nextScreen != null) {
                            id = R.id.rateLayout
                            val rateLayout = ViewBindings.findChildViewById<ConstraintLayout>(
                                view,
                                R.id.rateLayout
                            )
                            if (rateLayout != null) {
                                id = R.id.rateUs
                                val rateUs = ViewBindings.findChildViewById<TextView>(view,
                                    R.id.rateUs
                                )
                                if (rateUs != null) {
                                    id = R.id.ratingStars
                                    val ratingStars = ViewBindings.findChildViewById<ConstraintLayout>(
                                        view,
                                        R.id.ratingStars
                                    )
                                    if (ratingStars != null) {
                                        id = R.id.starFive
                                        val starFive = ViewBindings.findChildViewById<ImageView>(view,
                                            R.id.starFive
                                        )
                                        if (starFive != null) {
                                            id = R.id.starFour
                                            val starFour = ViewBindings.findChildViewById<ImageView>(view,
                                                R.id.starFour
                                            )
                                            if (starFour != null) {
                                                id = R.id.starOne
                                                val starOne = ViewBindings.findChildViewById<ImageView>(view,
                                                    R.id.starOne
                                                )
                                                if (starOne != null) {
                                                    id = R.id.starThree
                                                    val starThree = ViewBindings.findChildViewById<ImageView>(view,
                                                        R.id.starThree
                                                    )
                                                    if (starThree != null) {
                                                        id = R.id.starTwo
                                                        val starTwo = ViewBindings.findChildViewById<ImageView>(view,
                                                            R.id.starTwo
                                                        )
                                                        if (starTwo != null) {
                                                            // Reached only when every required view was found;
                                                            // the cast assumes the root of activity_rating is a
                                                            // ConstraintLayout.
                                                            ratingBinding = StarRatingBinding(
                                                                view as ConstraintLayout,
                                                                adsLayout
                                                            , enjoyOurApp, giveUsRating, adLoadingBinding, nextScreen, rateLayout, rateUs, ratingStars, starFive, starFour, starOne, starThree, starTwo)
                                                            return view
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a failed lookup; getResourceName turns the numeric ID into its full
        // resource name for the message.
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroyView() {
        // Clearing the binding before super drops every view reference, so the fragment does not
        // keep destroyed views alive between view lifecycles.
        ratingBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nativeAdLoader = NativeAdLoader()
        // Precondition: ratingBinding is non-null here, because onCreateView either sets it or
        // throws; it!! asserts that.
        ratingBinding.let {
            val adsLayout = it!!.secondParent
            val nativeLayout = it.label
            val nativeAdLayout = nativeLayout.frameLayout
            // prefs!! requires MyApp.prefHelper to have its preferences loaded before this screen
            // opens.
            val prefs = MyApp.prefHelper.prefs!!
            // Fallbacks when keys are missing: an empty backup ad ID, a show count of 2, and
            // native loading enabled.
            val backupAdId = prefs.getString("earth_rating_admob_n", "")
            val bannerNative = it.label
            val bannerNativeLayout = bannerNative.relativeLayout
            val showCount = prefs.getInt("ctaFullInt_rate", 2)
            val loadNative = prefs.getBoolean("load_rate", true)

            // Passes the host activity, the ad container and the two layouts inside the included
            // ad view to NativeAdLoader together with those settings; what actually appears is
            // decided by the loader.
            nativeAdLoader.showBannerAd(
                activity,
                adsLayout,
                nativeAdLayout,
                backupAdId,
                bannerNativeLayout,
                showCount,
                loadNative
            )
        }
        // Inside run, this is the binding and this@RatingActivity is the fragment, so each
        // listener below receives both.
        ratingBinding?.run {
            // Goes on to the language screen when its flag (first-time or regular, as on the splash)
            // is set, else to the dashboard.
            nextScreen.setOnClickListener { goToNext(MyApp.prefHelper.prefs!!.getBoolean(if (MyApp.prefHelper.isFirstTimeUser) "langControlFirstTime" else "langControl", false)) }
            // All five stars are reset to the unselected image on every view creation; no earlier
            // choice is restored here.
            starOne.setImageResource(R.drawable.unstar)
            starTwo.setImageResource(R.drawable.unstar)
            starThree.setImageResource(R.drawable.unstar)
            starFour.setImageResource(R.drawable.unstar)
            starFive.setImageResource(R.drawable.unstar)
            // The listener class and its int argument differ per star, so each star's click
            // behaviour is defined in those listener classes rather than in this fragment.
            starOne.setOnClickListener(MultiClickListener(0
                , this, this@RatingActivity))
            starTwo.setOnClickListener(RatingStarClickListener(this, this@RatingActivity))
            starThree.setOnClickListener(RatingActionClickListener(0
                , this, this@RatingActivity))
            starFour.setOnClickListener(MultiClickListener(1
                , this, this@RatingActivity))
            starFive.setOnClickListener(RatingStarClickListener(this@RatingActivity, this))
            rateUs.setOnClickListener(RatingActionClickListener(this@RatingActivity, this))
        }
        // Registered against viewLifecycleOwner, so the callback is removed when the view is
        // destroyed and added again in the next onViewCreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            NoopBackCallback()
        )
        // Logs a screen event with an empty parameter bundle; any exception from logging is
        // printed rather than thrown.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val analytics = Bundle().apply {}
        try {
            Log.d("123456", "rating_Al")
            firebaseAnalytics.logEvent("rating_Al", analytics)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Starting value for counter.
         */
        const val initialValue = 0
    }
}
