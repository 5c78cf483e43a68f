/*
 * Shows speedometer settings as a fragment with two groups of three options: speed units (unitMph,
 * unitKmh, unitKnots) and transport modes (modeCar, modeCycle, modeWalk). onCreateView builds the
 * view binding by looking up every required child. onViewCreated highlights the codes saved in
 * preferences, gives each option and the toolbar's first icon a listener, and logs an analytics
 * event. highlightOption is the shared routine that paints one option green and its two siblings
 * dark, and for speed units it also sets the shared Speedometer.speedUnit. Because the binding
 * exists only between onCreateView and onDestroyView, highlightOption does nothing when called
 * outside that window.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.ActivitySpeedometerSettingBinding
import app.ui.callbacks.SpeedometerSettingNavListener
import app.ui.callbacks.SpeedometerSettingOptionListener
import app.ui.callbacks.SpeedometerSettingPresetListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import toolbar.ToolbarBinding

class SpeedometerSetting : Fragment() {

    /**
     * Set by onCreateView and cleared by onDestroyView; highlightOption reads it through ?. so
     * calls made after the view is gone have no effect.
     */
    private var speedometerBinding: ActivitySpeedometerSettingBinding? = null
    /**
     * Host Activity captured in onAttach and used as the context for colours and analytics; being
     * lateinit, it throws if read before attachment.
     */
    private lateinit var activity: Activity

    /**
     * Codes 1–3 pick a speed unit (1 unitMph, 2 unitKmh, 3 unitKnots) and codes 4–6 pick a
     * transport mode (4 modeCar, 5 modeCycle, 6 modeWalk). Each case gives the chosen view the
     * green stroke background and green text, and the other two in its group the dark background
     * and white text. A code outside 1–6 matches no branch and changes nothing.
     */
    fun highlightOption(id: Int) {
        // Using let to handle the nullable binding safely in one block
        speedometerBinding?.let { binding ->
            when (id) {
                // Handle Speed Units
                1 -> {
                    binding.unitMph.setBackgroundResource(R.drawable.background_stoke_green)
                    binding.unitKmh.setBackgroundResource(R.drawable.background_stoke_dark)
                    binding.unitKnots.setBackgroundResource(R.drawable.background_stoke_dark)
                    binding.unitMph.setTextColor(ContextCompat.getColor(activity, R.color.green))
                    binding.unitKmh.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    binding.unitKnots.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    // Keeps Speedometer.speedUnit equal to the highlighted unit code; for example,
                    // a saved speedUnit of 3 repaints unitKnots and sets it to 3.
                    Speedometer.speedUnit = 1
                }
                2 -> {
                    binding.unitMph.setBackgroundResource(R.drawable.background_stoke_dark)
                    binding.unitKmh.setBackgroundResource(R.drawable.background_stoke_green)
                    binding.unitKnots.setBackgroundResource(R.drawable.background_stoke_dark)
                    binding.unitMph.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    binding.unitKmh.setTextColor(ContextCompat.getColor(activity, R.color.green))
                    binding.unitKnots.setTextColor(ContextCompat.getColor(activity, R.color.white))

                    Speedometer.speedUnit = 2
                }
                3 -> {
                    binding.unitMph.setBackgroundResource(R.drawable.background_stoke_dark)
                    binding.unitKmh.setBackgroundResource(R.drawable.background_stoke_dark)
                    binding.unitKnots.setBackgroundResource(R.drawable.background_stoke_green)
                    binding.unitMph.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    binding.unitKmh.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    binding.unitKnots.setTextColor(ContextCompat.getColor(activity, R.color.green))
                    Speedometer.speedUnit = 3
                }
                // Handle Transport Modes // car, cycle, walk
                4 -> {
                    // The mode cases only repaint views and update no shared state, unlike the
                    // unit cases.
                    binding.modeCar.setBackgroundResource(R.drawable.background_stoke_green)
                    binding.modeCycle.setBackgroundResource(R.drawable.background_stoke_dark)
                    binding.modeWalk.setBackgroundResource(R.drawable.background_stoke_dark)
                    // Colors
                    binding.modeCar.setTextColor(ContextCompat.getColor(activity, R.color.green))
                    binding.modeCycle.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    binding.modeWalk.setTextColor(ContextCompat.getColor(activity, R.color.white))
                }
                5 -> {
                    binding.modeCar.setBackgroundResource(R.drawable.background_stoke_dark)
                    binding.modeCycle.setBackgroundResource(R.drawable.background_stoke_green)
                    binding.modeWalk.setBackgroundResource(R.drawable.background_stoke_dark)
                    // Colors
                    binding.modeCar.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    binding.modeCycle.setTextColor(ContextCompat.getColor(activity, R.color.green))
                    binding.modeWalk.setTextColor(ContextCompat.getColor(activity, R.color.white))
                }
                6 -> {
                    binding.modeCar.setBackgroundResource(R.drawable.background_stoke_dark)
                    binding.modeCycle.setBackgroundResource(R.drawable.background_stoke_dark)
                    binding.modeWalk.setBackgroundResource(R.drawable.background_stoke_green)
                    // Colors
                    binding.modeCar.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    binding.modeCycle.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    binding.modeWalk.setTextColor(ContextCompat.getColor(activity, R.color.green))
                }

            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the context is not an Activity.
        activity = context as Activity

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the fragment manager attaches the returned root.
        val view = layoutInflater.inflate(R.layout.activity_speedometer_setting, null, false)
        // id tracks the view currently being looked up, so the error below names the first missing
        // one. For example, if unitKnots is absent, the message names unitKnots.
        var id = R.id.mode
        val mode = ViewBindings.findChildViewById<TextView>(view, id)
        if (mode != null) {
            id = R.id.modeCar
            val modeCar = ViewBindings.findChildViewById<TextView>(view,
                R.id.modeCar
            )
            if (modeCar != null) {
                id = R.id.modeCycle
                val modeCycle = ViewBindings.findChildViewById<TextView>(view,
                    R.id.modeCycle
                )
                if (modeCycle != null) {
                    id = R.id.modeWalk
                    val modeWalk = ViewBindings.findChildViewById<TextView>(view,
                        R.id.modeWalk
                    )
                    if (modeWalk != null) {
                        id = R.id.toolbarSpeed
                        val toolbarSpeed =
                            ViewBindings.findChildViewById<View>(view, R.id.toolbarSpeed)
                        if (toolbarSpeed != null) {
                            // The toolbar is an included layout bound with ToolbarBinding; its
                            // imageView1 and imageView2 are used in onViewCreated.
                            val toolbarBinding = ToolbarBinding.bind(toolbarSpeed)
                            id = R.id.unitKmh
                            val unitKmh = ViewBindings.findChildViewById<TextView>(view,
                                R.id.unitKmh
                            )
                            if (unitKmh != null) {
                                id = R.id.unitKnots
                                val unitKnots = ViewBindings.findChildViewById<TextView>(view,
                                    R.id.unitKnots
                                )
                                if (unitKnots != null) {
                                    id = R.id.unitMph
                                    val unitMph = ViewBindings.findChildViewById<TextView>(view,
                                        R.id.unitMph
                                    )
                                    if (unitMph != null) {
                                        id = R.id.units
                                        val units = ViewBindings.findChildViewById<TextView>(view,
                                            R.id.units
                                        )
                                        if (units != null) {
                                            // Reached only when all required views were found; the
                                            // cast assumes the layout root is a ConstraintLayout.
                                            speedometerBinding = ActivitySpeedometerSettingBinding(
                                                view as ConstraintLayout
                                            , mode, modeCar, modeCycle, modeWalk, toolbarBinding, unitKmh, unitKnots, unitMph, units)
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
        // Only reached after a failed lookup; getResourceName gives the full resource name of the
        // missing ID.
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroyView() {
        // Releases every view reference before super, so highlightOption becomes a no-op after
        // this point.
        speedometerBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // prefs!! requires MyApp.prefHelper to have its preferences loaded before this screen
        // opens.
        val prefs = MyApp.prefHelper.prefs!!
        // With nothing saved, the defaults are unit code 2 (unitKmh) and mode code 5 (modeCycle).
        // Units use 1–3 and modes use 4–6, so these two calls each repaint their own group.
        val savedSpeedUnit = prefs.getInt("speedUnit", 2)
        highlightOption(savedSpeedUnit)
        val savedModeUnit = prefs.getInt("modeUnit", 5)
        highlightOption(savedModeUnit)
        // The three listener classes are reused across both groups, each given this fragment and
        // an index (0 for unitMph and unitKmh, 1 for unitKnots, modeCar and modeCycle, 2 for
        // modeWalk); what a click does is defined in those classes.
        speedometerBinding?.let { it ->
            it.toolbarSpeed.imageView1.setOnClickListener(SpeedometerSettingNavListener(this@SpeedometerSetting, 0))
            // INVISIBLE hides the second toolbar icon but keeps its space in the layout, unlike
            // GONE.
            it.toolbarSpeed.imageView2.visibility = View.INVISIBLE
            it.unitMph.setOnClickListener(SpeedometerSettingOptionListener(this@SpeedometerSetting, 0))
            it.unitKmh.setOnClickListener(SpeedometerSettingPresetListener(this@SpeedometerSetting, 0))
            it.unitKnots.setOnClickListener(SpeedometerSettingNavListener(this@SpeedometerSetting, 1))

            it.modeCar.setOnClickListener(SpeedometerSettingOptionListener(this@SpeedometerSetting, 1))
            it.modeCycle.setOnClickListener(SpeedometerSettingPresetListener(this@SpeedometerSetting, 1))
            it.modeWalk.setOnClickListener(SpeedometerSettingNavListener(this@SpeedometerSetting, 2))
        }

        // Logs a screen event with an empty parameter bundle; any exception from logging is
        // printed rather than thrown.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val analytics = Bundle().apply {}
        try {
            Log.d("123456", "speed_setting_Al")
            firebaseAnalytics.logEvent("speed_setting_Al", analytics)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }


}
