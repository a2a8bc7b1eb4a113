package co.prisator.marcopolo.ui.screens.subscriptions

/**
 * Play Store page where the user manages payment methods.
 */
private const val PlayStorePaymentMethodUri = "https://play.google.com/store/paymentmethods"
