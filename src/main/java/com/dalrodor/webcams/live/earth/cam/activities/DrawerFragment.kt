/*
 * Builds the side menu: it hides the premium entries once the app is purchased, wires each row to
 * an action, and installs a back handler tied to the view's lifecycle. The rate-us row builds a
 * new dialog on each tap. That dialog sends the user to the Play Store listing, or to any app that
 * can open the link. After the view is set up, a second dialog goes to AdHelper and two of its
 * views are looked up. One of two analytics events is then logged, chosen by the drawerShown flag,
 * which lives in the companion object and so is shared across fragment instances. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.callbacks.DrawerPremiumClickListener
import app.ui.callbacks.DrawerRateClickListener
import app.ui.callbacks.DrawerShareClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import databinding.FragmentDrawerBinding
import app.settings.AdHelper
import java.util.Objects

/**
 * Side menu fragment: share, rate, premium and more-apps entries, plus back handling that closes
 * the enclosing drawer, or else goes back to the dashboard.
 */
class DrawerFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared so the fragment stops
     * holding the destroyed view tree.
     */
    private var _binding: FragmentDrawerBinding? = null
    /**
     * Set in onAttach by casting the context, which throws if the host is not an Activity.
     */
    private lateinit var activity: Activity
    lateinit var rateUsExitButton: RelativeLayout
    lateinit var textCancel: TextView

    /**
     * Reassigned in onViewCreated each time a view is created; it is separate from the local
     * dialog built on each rate-us tap.
     */
    lateinit var dialog: Dialog

    /**
     * AdHelper is created only when onViewCreated first reads value; later views of the same
     * fragment reuse that instance.
     */
    private val lazyDialogHelper = lazy { AdHelper() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Inflated without a container, so the root is not attached here; the fragment machinery
        // adds the returned view.
        _binding = FragmentDrawerBinding.inflate(layoutInflater)

        return _binding!!.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding?.apply {

            // For purchased users both the premium row and its badge are hidden, so the row's
            // click listener below can no longer be reached.
            if (MyApp.prefHelper.isAppPurchased) {
                drawerProLayout.isVisible = false
                icon4kPro.isVisible = false
            }

            drawerPrivacyPolicy.setOnClickListener(DrawerShareClickListener(this@DrawerFragment, 0))

            drawerProLayout.setOnClickListener {

                startActivity(Intent(activity, PremiumActivity::class.java))

            }

            drawerRateUS.setOnClickListener {

                // A new dialog is made per tap, and the listeners below capture this local one
                // rather than the dialog field.
                val dialog = Dialog(activity)
                dialog.setCanceledOnTouchOutside(true)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_rate_us)

                // Stretches the dialog to full width; requireNonNull throws if the dialog has no
                // window.
                Objects.requireNonNull(dialog.window)?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )

                // The !! operators mean dialog_rate_us must contain both ids, or this throws.
                val close = dialog.findViewById<RelativeLayout>(R.id.closeBtnExit)!!
                val submit = dialog.findViewById<RelativeLayout>(R.id.rateUsBtnExit)!!

                submit.setOnClickListener {

                    val intent = Intent(Intent.ACTION_VIEW).apply {


                        data =
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                        Log.d("555555", "resumed")
                        // Pinning the package limits the intent to the Play Store app; on devices
                        // lacking it, startActivity throws and the catch below opens the link in
                        // whatever else handles it.
                        setPackage("com.android.vending")
                    }
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        // Retries without the package pin so any handler, such as a browser, can
                        // open the same URI; if none exists, the error is only printed.
                        try { startActivity(Intent(Intent.ACTION_VIEW, intent.data)) } catch (e2: ActivityNotFoundException) { e2.printStackTrace() }
                    }

                    // Runs whether or not an activity was started, so the dialog always closes
                    // after submit.
                    dialog.dismiss()
                }

                close.setOnClickListener {
                    dialog.dismiss()
                }

                dialog.show()
            }

            drawerShareUs.setOnClickListener {
                val link = "https://play.google.com/store/apps/details?id=" + activity.packageName
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(
                    Intent.EXTRA_TEXT, context?.getString(R.string.app_name) +
                            " is an great app for streaming all live cameras across the world just in your fingertips. I found it really helpful for me. I highly recommend it for everyone. Have a look now." + "\n\n" + link
                )
                // The chooser makes the user pick a target each time rather than using a default
                // share app.
                startActivity(Intent.createChooser(intent, "Sharing Option"))
            }
            drawer4kStream.setOnClickListener(DrawerPremiumClickListener(this@DrawerFragment, 1))

            drawerMoreApps.setOnClickListener(DrawerRateClickListener(this@DrawerFragment, 1))


            drawerLanguages.setOnClickListener(DrawerShareClickListener(this@DrawerFragment, 2))


            // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed
            // and registered again for each new view.
            this@DrawerFragment.requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // the drawer holding this fragment's container, if any
                        val drawer = root.parent?.parent as? DrawerLayout
                        // With no DrawerLayout two levels up, back pops the navigation stack
                        // instead.
                        if (drawer == null) findNavController().popBackStack()
                        else if (drawer.isDrawerOpen(GravityCompat.START) || drawer.isDrawerOpen(GravityCompat.END)) drawer.closeDrawers()
                        else {
                            // a closed drawer lets back go on to the activity's own handling
                            isEnabled = false
                            // Disabling first stops the dispatcher from sending this press back to
                            // this callback, which would loop; re-enabling keeps later presses
                            // here.
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                            isEnabled = true
                        }
                    }
                }
            )

        }

        dialog = Dialog(activity)
        lazyDialogHelper.value.loadDialogAd(activity, dialog)


        // Both views must exist in the dialog after loadDialogAd returns; otherwise the !! throws.
        rateUsExitButton = dialog.findViewById<RelativeLayout>(R.id.rateUsBtnExit)!!
        textCancel = dialog.findViewById<TextView>(R.id.textCancel)!!

        // first drawer open of the process vs. later ones
        if (!drawerShown)
        {
            // The flag is set before logging, so if logEvent throws, the first-open event is not
            // tried again.
            drawerShown = true
            val analytics = FirebaseAnalytics.getInstance(activity)
            val params = Bundle()
            // Exceptions from analytics are caught and printed so they do not break building the
            // view.
            try {
                Log.d("123456", "drawer_Al")
                analytics.logEvent("drawer_Al", params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else
        {
            val analytics = FirebaseAnalytics.getInstance(activity)
            val params = Bundle()
            try {
                Log.d("123456", "drawer_s_Al")
                analytics.logEvent("drawer_s_Al", params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    companion object {
        /**
         * Process-wide and shared by every DrawerFragment instance; it is false when the process
         * starts.
         */
        var drawerShown: Boolean = false
    }
}
