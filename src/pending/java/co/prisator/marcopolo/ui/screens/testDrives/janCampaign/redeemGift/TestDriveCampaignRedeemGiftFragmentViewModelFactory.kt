/*
 * Builds the redeem-gift view model for ViewModelProvider, passing along the referrer, repository
 * bundle and resource provider it was given. The user manager and preferences are not passed, so
 * they fall back to the view model's default arguments.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign.redeemGift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.RepositoryBundleIntf

class TestDriveCampaignRedeemGiftFragmentViewModelFactory(
    private val _referrer: AnalyticSchema.Properties.JanCampaignReferrer,
    private val _repositoryBundle: RepositoryBundleIntf,
    private val _resourceProvider: ResourceProviderIntf
) : ViewModelProvider.NewInstanceFactory() {

    //
    // Implementation
    //

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Ignores modelClass and always returns this view model, cast to T without a check.
        return TestDriveCampaignRedeemGiftFragmentViewModel(
            _referrer = _referrer,
            _repositoryBundle = _repositoryBundle,
            _resourceProvider = _resourceProvider
        ) as T
    }
}
