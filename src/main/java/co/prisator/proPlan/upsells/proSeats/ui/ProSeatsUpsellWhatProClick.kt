package co.prisator.proPlan.upsells.proSeats.ui

/**
 * Forwards the "what Pro has to offer" action to the ViewModel.
 */
private class ProSeatsUpsellWhatProClick(private val viewModel: ProSeatsUpsellViewModel) :
    () -> Unit {
    /**
     * Implements the function type so one instance works as a click handler.
     */
    override fun invoke() {
        viewModel.onWhatProHasToOfferClick()
    }
}
