package viewmodel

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
}
