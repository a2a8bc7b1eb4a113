/*
 * Holds the number of guest passes remaining, as LiveData for the gift screen. The count is taken
 * from PaidProductManager at construction and re-read whenever willShow is called.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

class GuestPassGiftViewModel(
    private val _repository: ResourceProviderIntf,
    private val _paidProductManager: PaidProductManager,
) : ViewModel() {
    private val _guestPassesRemaining = MutableLiveData(_paidProductManager.guestPassesRemaining())
    /**
     * Exposed read-only, so only this class changes the count.
     */
    val guestPassesRemaining = _guestPassesRemaining as LiveData<Short>

    /**
     * Setting value this way must happen on the main thread, and observers are notified even if
     * the count has not changed.
     */
    fun willShow() {
        _guestPassesRemaining.value = _paidProductManager.guestPassesRemaining()
    }
}
