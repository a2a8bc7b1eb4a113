/*
 * Holds the state for a takeover alert dialog. The referrer in Properties selects an alert type,
 * and each text, alignment, visibility flag and purchase is derived from that type on first
 * access. Show and close analytics are also delegated to that type, with the Properties passed
 * along on show.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.os.Parcelable

import androidx.lifecycle.ViewModel

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

import kotlinx.parcelize.Parcelize

/**
 * The product manager falls back to the application instance's one when omitted; the factory
 * always passes one explicitly.
 */
class TakeoverAlertViewModel(
    val properties: Properties,
    private val _context: ResourceProviderIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
) : ViewModel() {
    /**
     * Every lazy value below reads alertType, so the referrer is resolved once and all derived
     * values come from the same type.
     */
    val alertType by lazy { AlertType.fromReferrer(properties.referrer) }

    val title by lazy { alertType.title(_context, _paidProductManager) }
    val moreInfo by lazy { alertType.moreInfo(_context) }
    val actionButtonText by lazy { alertType.actionButtonText(_context) }
    val declineButtonText by lazy { alertType.declineButtonText(_context) }
    val declineButtonGravity by lazy { alertType.declineButtonGravity }
    val titleAlignment by lazy { alertType.titleAlignment }
    val moreInfoAlignment by lazy { alertType.moreInfoAlignment }
    /**
     * Each lazy value is computed on first read and then cached for the life of the view model.
     */
    val purchase by lazy { alertType.createPurchase(_paidProductManager) }
    val didAppearTrackerScope by lazy { alertType.didAppearTrackerScope }
    val brandingVisible by lazy { alertType.brandingVisible }

    /**
     * Not lazy, so each call asks the product manager again.
     */
    fun isFamilyPerkVisible() = _paidProductManager.isFamilyPlanOwner()

    fun handleShowAnalytics() {
        alertType.handleShowAnalytics(properties)
    }

    fun handleCloseAnalytics(wasCanceled: Boolean) {
        alertType.handleCloseAnalytics(wasCanceled)
    }

    /**
     * Parcelable so it can be stored in a Bundle; only referrer is required, and the other fields
     * default to null or false.
     */
    @Parcelize
    data class Properties(
        val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        val variant: AnalyticSchema.Properties.SubPlusOfferVariant? = null,
        val autoRenewReferrer: AnalyticSchema.Properties.AutoRenewReferrer? = null,
        val isTriggeredFromBrazePush: Boolean = false,
    ) : Parcelable
}
