/*
 * Supplies the ordered page list and the button label for each page, reading strings through the
 * injected resource provider.
 */
package co.prisator.marcopolo.ui.screens.plusTour

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R

@StabilityInferred(parameters = 0)
class PlusTourViewModel(private val _repository: ResourceProviderIntf) : ViewModel() {
    val pages: List<TourCarouselPage>
        get() = PlusTourCarouselPage.values().toList()

    /**
     * With six pages, index 5 yields the start-using string, and any other index, even an
     * out-of-range one, yields next.
     */
    fun callToActionTextForPage(index: Int): String =
        _repository.stringResource(
            if (pages.size - 1 == index) R.string.plus_tour_start_using_plus else R.string.next
        )
}
