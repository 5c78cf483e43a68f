package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Activity-scoped state shared by the fragments of MainActivity. */
class CategoryViewModel : ViewModel() {
    val navigateTrigger = MutableLiveData<Boolean>()
    val navigateEvent: LiveData<Boolean> get() = navigateTrigger

    /** Set when a screen's interstitial fails; the screen observing it then runs its pending step. */
    val adFailed = MutableLiveData<Boolean>()
    fun setAdFailed(failed: Boolean) {
        adFailed.value = failed
    }
}
