/*
 * Builds the multitask highlight upsell view model from a referrer, an offer variant and a
 * resource provider, which it keeps until the view model store asks for an instance.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.multitaskHighlightDark

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.analytics.AnalyticSchema

class PlusWholeFamilyGraphicMultitaskHighlightDarkViewModelFactory(
    private val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    private val variant: AnalyticSchema.Properties.SubPlusOfferVariant,
    private val resourceProvider: ResourceProviderIntf
) : ViewModelProvider.Factory {

    /**
     * Returns that one view model for whatever class is requested, so callers must request it by
     * its own type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MultitaskHighlightUpsellViewModel(referrer, variant, resourceProvider) as T
}
