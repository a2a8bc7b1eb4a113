/*
 * Supplies the guest passes screen with the gifting product id and the remaining pass count from
 * the paid product manager. It also updates two preference flags when that screen becomes active.
 */
package co.prisator.marcopolo.ui.screens.guestPasses.availablePasses

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

class GuestPassesAvailableViewModel(
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _preferences: KeyValueStore = Preferences.getInstance()

) {

    /**
     * A null result makes the activity show an error toast instead of opening the gifting screen.
     */
    fun getAssociatedProductId(): String? {
        return _paidProductManager.productIdForGiftingGuestPasses()
    }
    fun getNumberOfAvailablePasses(): Int {
        return _paidProductManager.guestPassesRemaining().toInt()
    }

    /**
     * Marks the takeover as seen and clears the need-to-show flag, so `shouldShow` then returns
     * false.
     */
    fun viewDidBecomeActive() {
        _preferences.setBoolean("HAS_SEEN_GUEST_PASS_AVAILABLE_TAKEOVER", true)
        _preferences.setBoolean("NEEDS_TO_SHOW_GUEST_PASS_AVAILABLE_TAKEOVER", false)
    }
}
