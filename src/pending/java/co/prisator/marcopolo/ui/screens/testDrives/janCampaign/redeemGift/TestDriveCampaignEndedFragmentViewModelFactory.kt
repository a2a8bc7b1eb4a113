/*
 * Lets ViewModelProvider build the campaign-ended view model from a referrer and resource provider
 * fixed at construction.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign.redeemGift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.analytics.AnalyticSchema

class TestDriveCampaignEndedFragmentViewModelFactory(
    private val _referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    private val _resourceProvider: ResourceProviderIntf,
) :
    ViewModelProvider.NewInstanceFactory() {

    /**
     * The modelClass argument is not consulted; every call builds the same view model type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TestDriveCampaignEndedFragmentViewModel(
        _referrer, _resourceProvider
    ) as T
}
