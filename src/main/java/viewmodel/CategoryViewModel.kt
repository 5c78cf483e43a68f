package viewmodel

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Activity-scoped state shared by the fragments of MainActivity. */
class CategoryViewModel : ViewModel() {
    val navigateTrigger = MutableLiveData<Boolean>()
    val navigateEvent: LiveData<Boolean> get() = navigateTrigger
    /** Set when a screen's interstitial fails; the language screen observes it as isBack. */
    val adFailed = MutableLiveData<Boolean>()
    val isBack: LiveData<Boolean> get() = adFailed

    private val navigationPending = MutableLiveData<Boolean>()
    val navigationEvent: LiveData<Boolean> get() = navigationPending
    fun setNavigationPending(pending: Boolean) {
        navigationPending.value = pending
    }
    fun setAdFailed(failed: Boolean) {
        adFailed.value = failed
    }

    // Speedometer trip state, kept here so a trip outlives the speedometer's view.
    interface SpeedListener {
        fun updateSpeed(location: Location)
        fun showTime(time: String)
    }

    var locationManager: LocationManager? = null
    var locationListener: LocationListener? = null
    var speedListener: SpeedListener? = null
    /** Stores each fix as currentLocation, then hands it to the speedometer. */
    val defaultLocationListener = LocationListener { location ->
        currentLocation = location
        speedListener?.updateSpeed(location)
    }
    var isTracking = false
        private set
    val speedLiveData = MutableLiveData<Boolean>()
    var maxSpeed = 0f
    var distance = 0.0
    var tripTimeSeconds = 0L
    var timeText = "00:00:00"
    var startLocation: Location? = null
    var lastLocation: Location? = null
    var currentLocation: Location? = null
    var resumeTrip = false
    var orientationLocked = false

    private val handler = Handler(Looper.getMainLooper())
    private val timerTask = object : Runnable {
        override fun run() {
            // Example: after 3725 ticks timeText is "01:02:05". Hours do not wrap, so 360000 ticks
            // shows "100:00:00".
            tripTimeSeconds++
            timeText = String.format("%02d:%02d:%02d", tripTimeSeconds / 3600, tripTimeSeconds / 60 % 60, tripTimeSeconds % 60)
            speedListener?.showTime(timeText)
            // Reposts itself every second until removed. It counts ticks, so a busy main thread
            // makes it lag behind wall time.
            handler.postDelayed(this, 1000)
        }
    }

    /** Starts or pauses the trip: the timer runs only while tracking; a trip starts from the last known fix. */
    fun setTracking(tracking: Boolean) {
        isTracking = tracking
        // Removed first so that two calls with true do not run two timers at double speed.
        handler.removeCallbacks(timerTask)
        if (tracking) {
            // Kept across pause and resume. It stays null if no fix had arrived when the trip
            // started.
            if (startLocation == null) startLocation = currentLocation
            handler.postDelayed(timerTask, 1000)
        }
        speedLiveData.value = tracking
    }

    override fun onCleared() {
        // Stops the self-reposting timer, which would otherwise keep this ViewModel reachable from
        // the main looper.
        handler.removeCallbacks(timerTask)
    }
}
