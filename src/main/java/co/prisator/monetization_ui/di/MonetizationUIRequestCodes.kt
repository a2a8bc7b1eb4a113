package co.prisator.monetization_ui.di

/**
 * Request codes supplied from outside the monetization_ui module, which does not
 * declare its own.
 */
data class MonetizationUIRequestCodes(
    val subscriptionPlanSelectionPurchased: Int,
    val purchaseThanking: Int,
    val purchasing: Int,
)
