package co.prisator.marcopolo.ui.screens.home.rootNavigationTabui

import androidx.lifecycle.MutableLiveData
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SecondOpsIntf
import co.prisator.hbmx.mp.SecondSyncDelegateIntf

class SecondsTabViewModel : SecondSyncDelegateIntf {

    // region public
    val readyToShowSecondsTab: MutableLiveData<Boolean> = MutableLiveData()
    // endregion public
    // region private
    private val _secondOps: SecondOpsIntf?
    // endregion private

    /**
     * 1. Set up live data
     * 2. Establish listener
     */
    init {
        // Without a data layer, every call here is a no-op and readyToShowSecondsTab stays null.
        val secondsDataLayer = (ApplicationIntf.getSecondsDataLayer())
        _secondOps = secondsDataLayer?.secondOps
        readyToShowSecondsTab.value = _secondOps?.shouldShowSecondUi()
        // Keeps a reference to this until stopListener runs, so callers must pair the two.
        _secondOps?.addSyncDelegate(this)
    }

    // region public cleanup
    /**
     * Cleanup Listener
     */
    fun stopListener() {
        _secondOps?.removeSyncDelegate(this)
    }
    // endregion public cleanup

    // region public methods
    fun enableSeconds() {
        _secondOps?.enableSeconds()
        // Only publish a new value when the state changed
        if (readyToShowSecondsTab.value != _secondOps?.shouldShowSecondUi()) {
            readyToShowSecondsTab.value = _secondOps?.shouldShowSecondUi()
        }
    }
    // endregion public methods

    // region SecondSyncDelegateIntfImplementation
    /**
     * Update UI on sync completion
     */
    override fun onSyncComplete(initialSync: Boolean) {
        // Republished on every sync, even when the value is unchanged, unlike enableSeconds.
        readyToShowSecondsTab.value = _secondOps?.shouldShowSecondUi()
    }
    // endregion SecondSyncDelegateIntfImplementation
}
