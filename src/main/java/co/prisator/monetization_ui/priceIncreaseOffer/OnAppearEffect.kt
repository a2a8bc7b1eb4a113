/*
 * Suspending helper that runs the given appear callback once per call.
 */
package co.prisator.monetization_ui.priceIncreaseOffer

private suspend fun onAppearEffect(onAppear: () -> Unit) {
    onAppear.invoke()
}
