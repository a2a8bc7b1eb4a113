/*
 * Supplies the referrer used when the legacy-removal screen leads to the subscription offer.
 */
package co.prisator.marcopolo.ui.screens.legacyRemoval

import co.prisator.marcopolo.MPStatic
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

class LegacyRemovalViewModel(
    _repository: ContextRepositoryIntf,
    _paidProductManager: PaidProductManager = MPStatic.appComponent.paidProductManager
) {
    /**
     * The result is fixed: it does not depend on the constructor arguments or on any feature flag.
     */
    fun getOfferReferrer(): SubPlusOfferReferrer {
        return SubPlusOfferReferrer.LEGACY_SUNSET_TAKEOVER
    }
}
