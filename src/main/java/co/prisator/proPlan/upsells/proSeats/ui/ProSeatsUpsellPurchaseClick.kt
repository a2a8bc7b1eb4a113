package co.prisator.proPlan.upsells.proSeats.ui

/**
 * Forwards the purchase action to the ViewModel.
 */
private class ProSeatsUpsellPurchaseClick(private val viewModel: ProSeatsUpsellViewModel) :
    () -> Unit {
    /**
     * Implements the function type so one instance works as a click handler.
     */
    override fun invoke() {
        viewModel.onPurchaseButtonClick()
    }
}
