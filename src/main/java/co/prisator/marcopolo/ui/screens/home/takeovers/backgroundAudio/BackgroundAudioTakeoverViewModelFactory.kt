/*
 * Supplies a ViewModelProvider with BackgroundAudioTakeoverViewModel instances built from the
 * referrer, variant and resource provider given at construction.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.backgroundAudio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.analytics.AnalyticSchema

class BackgroundAudioTakeoverViewModelFactory(
    private val _referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    private val _variant: AnalyticSchema.Properties.SubPlusOfferVariant,
    private val _resourceProvider: ResourceProviderIntf
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is never checked, so any requested class gets this view model, cast unchecked to
     * T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BackgroundAudioTakeoverViewModel(
            _referrer,
            _variant,
            resourceProvider = _resourceProvider
        ) as T
    }
}
