/*
 * Passes the referrer into the give-gift view model, which the default no-argument factory could
 * not supply.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign.giveGift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.marcopolo.analytics.AnalyticSchema

class TestDriveCampaignGiveGiftFragmentViewModelFactory(
    private val _referrer: AnalyticSchema.Properties.JanCampaignReferrer
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always builds this one type, so the unchecked cast only holds
        // when that type is requested.
        return TestDriveCampaignGiveGiftFragmentViewModel(_referrer) as T
    }
}
