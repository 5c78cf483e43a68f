/*
 * Runs a speedometer screen: it registers GPS or network location updates through the
 * activity-scoped CategoryViewModel, whose listener hands each fix to updateSpeed, where the gauge
 * needle, current and top speed, distance and average speed are redrawn. Trip state such as
 * distance, maxSpeed, lastLocation and the tracking flags lives in the view model, so it outlasts
 * this fragment's view and is redrawn on return. Every way out (back press, interstitial finished
 * or failed, or a failure to show it) goes through showAd and ends in leaveScreen. The unit choice
 * is held in the companion speedUnit and turned into speedMultiplier, which every speed figure is
 * scaled by.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.binding.NativeAdContentBinding
import app.ui.callbacks.MultiClickListener
import app.ui.callbacks.RatingActionClickListener
import app.ui.callbacks.SpeedometerClickListener
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.InterstitialAdHolder
import com.dalrodor.webcams.live.earth.cam.timeBaseAd.TimeBaseAds
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import viewmodel.CategoryViewModel

class Speedometer : Fragment(), CategoryViewModel.SpeedListener, InterstitialAdHolder.IntersCallBack {
    // The result comes back to this fragment, which then starts the location updates when either
    // precise or approximate location was granted.
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
        if (grants.values.any { it }) {
            requestLocationUpdates()
        }
    }
    @JvmField var binding: NativeAdContentBinding?=null
    internal lateinit var activity: Activity
    /**
     * Turns Location.speed, which is in metres per second, into the shown unit: 3.6 for km/h,
     * 2.2369363 for mph and 1.9438444 for knots, so 10 m/s shows as 36.0 km/h.
     */
    private var speedMultiplier = 3.6f
    val viewModel: CategoryViewModel by activityViewModels()
    private val updateIntervalMs = 1000L // Update interval in milliseconds
    @JvmField var active = true


    companion object {
        /**
         * Unit codes are 1 mph, 2 km/h and 3 knots; any other value makes the multiplier
         * when-expressions throw. Being in the companion, it is shared by every instance for the
         * life of the process.
         */
        var speedUnit: Int = 2
        /**
         * Makes the first opening in a process log "speed_Al" and every later one "speed_s_Al".
         */
        var analyticsSent = false
    }

    @JvmField val logTag = "SpeedometerActivity"

    override fun showTime(time: String) {
        binding?.footer?.text = time
    }

    /**
     * Portrait is restored first if the orientation was locked. The back stack is popped only when
     * this screen is still the current destination and visible, so a late call, for example an ad
     * ending after the user already left, does not pop some other screen.
     */
    fun leaveScreen() {
        if (viewModel.orientationLocked) {
            viewModel.orientationLocked = false
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        try {
            val currentDestination = findNavController().currentDestination
            if (currentDestination != null) {
                if (currentDestination.id == R.id.speedometer) {
                    if (isVisible) {
                        findNavController().popBackStack()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFinished(value: String) {
        leaveScreen()
    }


    override fun updateSpeed(location: Location) {
        // Update the gauge and the trip statistics from the new location
        if (viewModel.isTracking) {
            //calc speed
            val anim: ObjectAnimator? = if ((location.speed * speedMultiplier) - 30 <= 210) {
                ObjectAnimator.ofFloat(
                    binding?.badge, View.ROTATION,
                    location.speed * speedMultiplier - 30
                )
            } else {
                ObjectAnimator.ofFloat(
                    binding?.badge, View.ROTATION,
                    210f
                )
            }
            anim?.duration = 600
            anim?.start()

            //CURRENT AND MAX SPEED
            val currentSpeed = location.speed * speedMultiplier
            // maxSpeed is kept in m/s, so a later unit change rescales the shown top speed as
            // well.
            if (viewModel.maxSpeed < location.speed) viewModel.maxSpeed = location.speed
            binding?.store?.text = String.format("%.1f", currentSpeed)
            binding?.advertiser?.text = String.format("%.1f", viewModel.maxSpeed * speedMultiplier)
            // The step is measured from the previous fix, or from startLocation for the first one,
            // and divided by 1000, so distance stays in kilometres whatever unit is chosen; if
            // both are null nothing is added.
            var distanceStep = if (viewModel.lastLocation != null) {
                viewModel.lastLocation?.distanceTo(location)?.div(1000.0)
            } else {
                viewModel.startLocation?.distanceTo(location)?.div(1000.0)
            }
            if (distanceStep != null) {
                viewModel.distance += distanceStep
            }
            binding?.callToAction?.text = String.format("%.1f", viewModel.distance)

            // This is distance in kilometres divided by elapsed hours, in km/h. For example 3 km
            // over 1800 s is 3 / 0.5 = 6. It is shown in the selected unit (speedMultiplier / 3.6
            // turns km/h into it), and as 0 while tripTimeSeconds is still zero, where the float
            // division would yield Infinity or NaN.
            val avgSpeedKmh = (viewModel.distance / (viewModel.tripTimeSeconds / 3600f))
            // The next step is measured from viewModel.currentLocation, not from the location
            // passed in here.
            viewModel.lastLocation = viewModel.currentLocation
            Log.d(logTag, "speed: $avgSpeedKmh")
            binding?.headline?.text = String.format("%.1f", if (viewModel.tripTimeSeconds == 0L) 0.0 else avgSpeedKmh * speedMultiplier / 3.6f)
        }
    }

    /**
     * A failed ad leaves the screen as onFinished does.
     */
    override fun onFailed(value: String?) {
        leaveScreen()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(logTag, "updateLocation: ${speedUnit}")

        // Whenever any activity result arrives, the multiplier and labels are rebuilt from the
        // shared speedUnit.
        speedMultiplier = when (speedUnit) {
            1 -> 2.2369363f
            2 -> 3.6f
            3 -> 1.9438444f
            else -> throw NoWhenBranchMatchedException()
        }
        applyUnitLabels()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must be an Activity or this cast throws; the reference serves system services,
        // strings, the popup menu and the ad calls.
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The fragment's own layoutInflater is used and the container is ignored; the fragment
        // attaches the returned root.
        val bind=NativeAdContentBinding.inflate(layoutInflater)
        binding = bind
        return bind.root
    }

    override fun onDestroyView() {
        viewModel.locationListener?.let { viewModel.locationManager?.removeUpdates(it) }
        viewModel.speedLiveData.removeObservers(this)
        // the activity-scoped view model outlives this view, so it must not keep the fragment
        if (viewModel.speedListener === this) viewModel.speedListener = null
        // With binding null, later listener or ad callbacks that go through binding?. draw
        // nothing.
        binding=null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The manager, listener and speedListener are set before requestLocationUpdates runs
        // below, which depends on viewModel.locationManager and a non-null locationListener.
        viewModel.locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        viewModel.locationListener = viewModel.defaultLocationListener
        viewModel.speedListener = this

        // Only stored values 1 to 3 are copied; any other value leaves speedUnit as it already
        // was.
        when (MyApp.prefHelper.prefs!!.getInt("speedUnit", 2)) {
            1 -> speedUnit = 1
            2 -> speedUnit = 2
            3 -> speedUnit = 3
        }
        speedMultiplier = when (speedUnit) {
            1 -> 2.2369363f
            2 -> 3.6f
            3 -> 1.9438444f
            else -> throw NoWhenBranchMatchedException()
        }

        applyUnitLabels()

        Log.d(logTag, "onCreate: ${viewModel.isTracking}")

        // On a resumed trip the screen is redrawn once from the last saved fix and the flag is
        // cleared, so this runs only on the first view after resuming.
        if (viewModel.resumeTrip) {
            binding?.subtitle?.text = activity.getString(R.string.continue_trip)
            binding?.subtitle?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.play_arrow,
                0,
                0,
                0
            )
            // Nothing is drawn when neither a last nor a start fix was saved.
            val lastFix = viewModel.lastLocation ?: viewModel.startLocation
            lastFix?.let {
                //calc speed
                val anim: ObjectAnimator? = if ((it.speed * speedMultiplier) - 30 <= 210) {
                    ObjectAnimator.ofFloat(
                        binding?.badge, View.ROTATION,
                        it.speed * speedMultiplier - 30
                    )
                } else {
                    ObjectAnimator.ofFloat(
                        binding?.badge, View.ROTATION,
                        210f
                    )
                }
                anim!!.duration = 600
                anim.start()

                //CURRENT AND MAX SPEED
                val currentSpeed = it.speed * speedMultiplier
                if (viewModel.maxSpeed < it.speed) viewModel.maxSpeed = it.speed
                binding?.store?.text = String.format("%.1f", currentSpeed)
                binding?.advertiser?.text =
                    String.format("%.1f", viewModel.maxSpeed * speedMultiplier)
                // Since it is itself lastLocation or startLocation, the step here measures a fix
                // against itself and adds 0 km.
                var distanceStep = if (viewModel.lastLocation != null) {
                    viewModel.lastLocation?.distanceTo(it)?.div(1000.0)
                } else {
                    viewModel.startLocation?.distanceTo(it)?.div(1000.0)
                }
                if (distanceStep != null) {
                    viewModel.distance += distanceStep
                }
                binding?.callToAction?.text = String.format("%.1f", viewModel.distance)

                val avgSpeedKmh = (viewModel.distance / (viewModel.tripTimeSeconds / 3600f))
                viewModel.lastLocation = viewModel.currentLocation
                Log.d(logTag, "speed: $avgSpeedKmh")
                binding?.headline?.text = String.format("%.1f", if (viewModel.tripTimeSeconds == 0L) 0.0 else avgSpeedKmh * speedMultiplier / 3.6f)
            }
            // The trip time text saved in the view model is shown until the next update arrives.
            showTime(viewModel.timeText)
            viewModel.resumeTrip = false
        } else if (viewModel.isTracking) {
            binding?.subtitle?.text = activity.getString(R.string.stop_trip)
            binding?.subtitle?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_stop,
                0,
                0,
                0
            )
        }

        binding?.apply {
            adBinding?.let {
                it.imageView1?.setOnClickListener(SpeedometerClickListener(this@Speedometer, 0))
                it.imageView2?.setOnClickListener { anchor ->
                    val popup = PopupMenu(activity, anchor)
                    // Item ids 1 to 3 equal the speedUnit codes, so the chosen itemId goes
                    // straight into speedUnit; the order values list mph, km/h, then knots.
                    popup.menu.add(0, 1, 0, R.string.unit_mile_per_hour)
                    popup.menu.add(0, 2, 1, R.string.unit_km_per_hour)
                    popup.menu.add(0, 3, 2, R.string.unit_knot)
                    popup.setOnMenuItemClickListener { item ->
                        speedUnit = item.itemId
                        speedMultiplier = when (speedUnit) {
                            1 -> 2.2369363f
                            2 -> 3.6f
                            3 -> 1.9438444f
                            else -> throw NoWhenBranchMatchedException()
                        }
                        applyUnitLabels()
                        true
                    }
                    popup.show()
                }
            }

            // A trip starts only once the GPS updates are running; a running trip pauses.
            subtitle.setOnClickListener(MultiClickListener(2, this@Speedometer, this))

            // Toggle between landscape and portrait
            star.setOnClickListener(SpeedometerClickListener(this@Speedometer, 1))
            icon.setOnClickListener(RatingActionClickListener(2, this@Speedometer, this))
            // Tied to viewLifecycleOwner, the callback is removed with the view; back presses go
            // through showAd rather than popping directly.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        showAd()
                    }
                }
            )
        }

        // Location updates are requested only while no interstitial is showing.
        if (!InterstitialAdHolder.isAdShowing) {
            requestLocationUpdates()
        }

        // The emitted value is ignored; each emission only redraws the trip button's label and
        // icon from isTracking.
        viewModel.speedLiveData.observe(viewLifecycleOwner) {
            val tracking = viewModel.isTracking
            binding?.subtitle?.text =
                activity.getString(if (tracking) R.string.stop_trip else R.string.continue_trip)
            binding?.subtitle?.setCompoundDrawablesWithIntrinsicBounds(
                if (tracking) R.drawable.ic_stop else R.drawable.play_arrow,
                0,
                0,
                0
            )
        }

        // The flag is set before logging, so a failed logEvent still counts as the first event.
        if (!analyticsSent) {
            analyticsSent = true
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            try {
                Log.d("123456", "speed_Al")
                mFirebaseAnalytics.logEvent("speed_Al", bundle)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            try {
                Log.d("123456", "speed_s_Al")
                mFirebaseAnalytics.logEvent("speed_s_Al", bundle)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * If showing the ad throws, for example because the native ad container is missing, the screen
     * is left straight away through leaveScreen.
     */
    fun showAd() {
        try {
            // This fragment is passed as the callback, so the ad outcome comes back through
            // onFinished or onFailed. With the view gone, the !! on the native ad root throws and
            // the catch leaves the screen instead.
            TimeBaseAds.TimeBaseAdController.maybeShowInterstitial(
                activity,
                MyApp.prefHelper.earthAdmobDashboardId.toString(),
                MyApp.prefHelper.isDashIntLoading, this, "other",
                binding?.nativeAdContent?.root!!
            )
        } catch (e: Exception) {
            leaveScreen()
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when the GPS provider is enabled, a location permission is held and the
     * request was made. A SecurityException during registration is logged, and false is
     * returned.
     */
    fun requestLocationUpdates(): Boolean {
        try {
            val locationManager =
                activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // The GPS provider must be switched on even when only approximate location is granted;
            // otherwise a Snackbar is shown and nothing is registered.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                try {
                    val snk = Snackbar.make(
                        binding!!.constraint,
                        "Ensure your GPS is enabled",
                        Snackbar.LENGTH_LONG
                    )
                    snk.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return false
            }
            // With neither permission held, the request is launched and false returned;
            // permissionLauncher calls this method again once either is granted.
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request permissions
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
                return false
            }
            // Approximate location alone does not allow the GPS provider; the network provider
            // then gives the fixes.
            val provider = if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
            try {
                // Removing the listener before registering keeps repeated calls from stacking
                // registrations. A null locationListener makes !! throw, which the outer catch
                // turns into false. Time and distance minimums of 0 ask for every fix the provider
                // produces.
                viewModel.locationManager?.removeUpdates(viewModel.locationListener!!)
                viewModel.locationManager?.requestLocationUpdates(
                    provider,
                    0L,
                    0f,
                    viewModel.locationListener!!
                )
            } catch (e: SecurityException) {
                Log.d("321654", "Security Exception, no location available")
                return false
            }
            return true
        } catch (e: Exception) {
            Log.d("location", "fetchLocation: {${e.message}}")
            return false
        }
    }

    /**
     * The same unit label goes into three views; an unknown unit returns early and leaves the
     * labels as they were.
     */
    private fun applyUnitLabels() {
        val label = when (speedUnit) {
            1 -> {
                Log.d(logTag, "MPH: ${speedUnit}")
                R.string.unit_mile_per_hour
            }
            2 -> {
                Log.d(logTag, "KMP: ${speedUnit}")
                R.string.unit_km_per_hour
            }
            3 -> {
                Log.d(logTag, "KNOTS: ${speedUnit}")
                R.string.unit_knot
            }
            else -> return
        }
        binding?.attribution?.setText(label)
        binding?.body?.setText(label)
        binding?.price?.setText(label)
    }

}
