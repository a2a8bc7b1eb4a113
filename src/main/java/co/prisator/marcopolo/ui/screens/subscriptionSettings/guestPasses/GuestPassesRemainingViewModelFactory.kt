/*
 * Builds GuestPassesRemainingViewModel for a ViewModelProvider, passing a PaidProductManager and
 * KeyValueStore that default to the application's manager and the shared Preferences.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

class GuestPassesRemainingViewModelFactory(
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _preferences: KeyValueStore = Preferences.getInstance()
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass and always builds this one view model, so the cast holds only when that
     * class is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return GuestPassesRemainingViewModel(
            _paidProductManager,
            _preferences
        ) as T
    }
}
