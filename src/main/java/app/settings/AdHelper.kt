/*
 * Builds the exit and rate-us dialogs from one shared layout. Each public loader passes its own ad
 * unit id, read from the app's stored preferences, to setUpDialog. setUpDialog inflates a fresh
 * binding, wires the five stars, the submit button and the dismiss handler to this helper, and
 * starts the native ad load last. The binding field therefore holds the views of the most recently
 * built dialog.
 */
package app.settings

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import ads.mediation.NativeAdLoader
import app.adapters.DialogButtonClickListener
import binding.RatingDialogBinding
import com.dalrodor.webcams.live.earth.cam.utils.MyApp

/**
 * Fills the exit dialog (dashboard) and the rate-us dialog (drawer): a native ad slot, five stars
 * that set [rating], and a submit button that acts on it.
 */
class AdHelper {
    @JvmField
    var rating = 0
    /**
     * Reading it before setUpDialog has run throws; each setUpDialog call replaces it with a new
     * inflation.
     */
    lateinit var binding: RatingDialogBinding

    fun loadExitAd(activity: Activity, dialog: Dialog) {
        setUpDialog(activity, dialog, MyApp.prefHelper.earthAdmobDashboardN.toString())
    }

    fun loadDialogAd(activity: Activity, dialog: Dialog) {
        setUpDialog(activity, dialog, MyApp.prefHelper.earthRatingAdmobN.toString())
    }

    private fun setUpDialog(activity: Activity, dialog: Dialog, adId: String) {
        // Has to come before setContentView, because Android refuses window features once content
        // has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = RatingDialogBinding.inflate(activity.layoutInflater)
        dialog.setContentView(binding.root)
        // Set after the content so the dialog spans the full screen width and is only as tall as
        // its content.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        binding.starOne.setOnClickListener(StarOneToggleListener(this, 0))
        binding.starTwo.setOnClickListener(StarTwoToggleListener(this, 0))
        binding.starThree.setOnClickListener(com.applovin.impl.a.a.b.a.ScreenActionClickListener(this, 12))
        binding.starFour.setOnClickListener(StarOneToggleListener(this, 1))
        binding.starFive.setOnClickListener(StarTwoToggleListener(this, 1))
        binding.rateUsBtnExit.setOnClickListener(DialogButtonClickListener(1, this, activity, dialog))
        dialog.setOnDismissListener(RatingDismissListener(this))
        // The load starts only after every listener is attached, into this binding's loading view
        // and ad container.
        NativeAdLoader().loadNativeAdmob(activity, binding.nativeLoadingViewExit, binding.nativeAdmobContainerExit, adId, false)
    }
}
