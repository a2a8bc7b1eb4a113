/*
 * Builds SendGuestPassUserSelectionViewModel with the constructor arguments that the default
 * no-argument factory cannot supply. It ignores the requested class and always builds this view
 * model, cast to T. It should therefore only be used to obtain that type.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.mp.InviteSource
import co.prisator.marcopolo.datalayer.repository.RepositoryBundleIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection.SharingUserListType

@StabilityInferred(parameters = 0)
class SendGuestPassUserSelectionViewModelFactory(
    private val _resourceProvider: ResourceProviderIntf,
    private val _sharingType: SharingUserListType,
    private val _inviteSource: InviteSource,
    private val _repositoryBundle: RepositoryBundleIntf,
    private val _paidProductManager: PaidProductManager,
    private val analyticTracker: AnalyticTracker
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Makes a new instance on each call; the ViewModelProvider store decides which instance is
     * kept across configuration changes.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SendGuestPassUserSelectionViewModel(
            _resourceProvider,
            _sharingType,
            _inviteSource,
            _repositoryBundle,
            _paidProductManager,
            analyticTracker
        ) as T
    }
}
