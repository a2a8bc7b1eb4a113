/*
 * Turns the paid product manager's active guest pass expiration into display text for the settings
 * activity.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings

import android.text.format.DateUtils

import androidx.lifecycle.ViewModel

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

import org.slf4j.Logger

class SubscriptionActivePassSettingsViewModel(
    private val _resourceProvider: ResourceProviderIntf,
    private val _paidProductManager: PaidProductManager,
    private val _log: Logger
) : ViewModel() {

    /**
     * Computed on every access and never cached. A null date from the manager yields null, while a
     * real date is formatted with FORMAT_NO_YEAR, so the year is left out.
     */
    val activePlusPassExpirationDate: String?
        get() {
            return _paidProductManager.getActiveGuestPassExpirationDate()?.let {
                _resourceProvider.formatDateTime(it, DateUtils.FORMAT_NO_YEAR)
            }
        }

}
